// Stand-in for Matisse (com.zhihu.matisse.internal.entity.CaptureStrategy), which no registry serves: where a photo taken
// with the camera is stored and which FileProvider authority hands it to the camera app.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}

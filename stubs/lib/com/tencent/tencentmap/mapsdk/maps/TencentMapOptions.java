// Stand-in for the map SDK's TencentMapOptions (host map renderer, not served).
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapOptions {
    public TencentMapOptions setCustomUserID(String customUserId) {
        return this;
    }
}

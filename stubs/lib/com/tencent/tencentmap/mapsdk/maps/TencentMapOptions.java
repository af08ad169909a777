// Stand-in for the map SDK's TencentMapOptions (host map renderer, not served).
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapOptions {
    private String customUserId;

    public TencentMapOptions setCustomUserID(String customUserId) {
        this.customUserId = customUserId;
        return this;
    }

    public String getCustomUserId() {
        return customUserId;
    }
}

// Stand-in for the navigation support library's NetBuilder (host HTTP transport, not served): one
// request to make.
package com.tencent.navi.surport.net;

public class NetBuilder {
    private String url;

    public NetBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }
}

// Stand-in for the map SDK's NetResponse (host HTTP transport, not served): one HTTP answer.
package com.tencent.tencentmap.net;

public class NetResponse {
    public int statusCode;
    public byte[] data;

    public NetResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}

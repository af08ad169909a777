// Stand-in for the navigation support library's NetResult (host HTTP transport, not served): the
// outcome of one request.
package com.tencent.navi.surport.net;

public class NetResult {
    private final int code;
    private final String data;

    public NetResult(int code, String data) {
        this.code = code;
        this.data = data;
    }

    /** True for an HTTP 2xx answer. */
    public boolean success() {
        return code >= 200 && code < 300;
    }

    /** HTTP status, or -1 when no answer came. */
    public int getCode() {
        return code;
    }

    /** The answer's body as text. */
    public String getData() {
        return data;
    }
}

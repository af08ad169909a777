/*
 * An unchecked exception carrying a server result code and message; BaseRequest reports it for
 * "FAIL" results.
 */
package com.branotra.expdriver.common.network;

/**************************************
 * 功    能 : 自定义异常
 *
 **************************************/

public class TokenCodeException extends RuntimeException {
    String msg ;
    String responseCode;

    public String getMsg() {
       // A null message comes back as an empty string, while getResponseCode() may still return
       // null.
       return msg==null?"":msg;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public TokenCodeException(String responseCode, String msg) {
        super("Http request failed with response code " + responseCode);
        this.responseCode = responseCode;
        this.msg = msg;
    }
}

/*
 * Checked exception that carries the HTTP status code, readable through getResponseCode and shown
 * in the message.
 */
package cn.britenor.library.network.okhttp.exception;

/**
 * HTTP 状态码不是 2xx 时抛出。
 */
public class ResponseCodeException extends Exception {

    private final int responseCode;

    public ResponseCodeException(int responseCode) {
        super("HTTP response code " + responseCode);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

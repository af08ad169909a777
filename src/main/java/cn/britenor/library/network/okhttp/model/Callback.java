/*
 * Receives one request's result: a parsed Response on success, otherwise the exception.
 */
package cn.britenor.library.network.okhttp.model;

public interface Callback {
    void onResponse(Response resp);
    void onFailure(Exception e);
}

/*
 * Declares a single no-argument onLoad notification for listeners.
 */
package cn.britenor.library.network.okhttp.model;

public interface LoadDataListener {
    void onLoad();
}

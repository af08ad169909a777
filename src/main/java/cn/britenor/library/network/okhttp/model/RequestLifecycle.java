/*
 * Three notifications for a load's start, its success, and a failure with message.
 */
package cn.britenor.library.network.okhttp.model;

public interface RequestLifecycle {
    void startLoading();
    void loadFinished();
    void loadFailed(String error);
}

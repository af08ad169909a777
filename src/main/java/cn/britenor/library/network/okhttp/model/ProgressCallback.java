/*
 * Extends Callback with progress reports, passed as a boxed Double value.
 */
package cn.britenor.library.network.okhttp.model;

public interface ProgressCallback extends Callback {
    void onProgress(Double progress);
}

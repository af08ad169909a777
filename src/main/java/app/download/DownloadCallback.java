/*
 * Per-URL download outcome: bytes received, a failure, or removal before any result.
 */
package app.download;

public interface DownloadCallback {
    void onDownloaded(String url, byte[] data);

    void onFail(String url);

    void onRemoved(String url);
}

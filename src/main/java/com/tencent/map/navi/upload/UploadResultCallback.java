/*
 * Receives the network reply for a log upload and forwards the body of a successful reply to
 * LogUploader.onUploadResult. Null or failed results are dropped without logging.
 */
package com.tencent.map.navi.upload;

import com.tencent.navi.surport.net.NetManager;
import com.tencent.navi.surport.net.NetResult;

class UploadResultCallback implements NetManager.OnNetCallback {
    final LogUploader logUploader;

    UploadResultCallback(LogUploader logUploader) {
        this.logUploader = logUploader;
    }

    @Override
    public void onNetResult(int reqCode, NetResult netResult) {
        if (netResult == null) {
            return;
        }
        if (netResult.success()) {
            logUploader.onUploadResult(netResult.getData());
        }
    }
}

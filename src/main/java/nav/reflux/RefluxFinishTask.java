/*
 * Runs the final upload step for a recording in the background, then reports the outcome on the
 * main thread. doInBackground calls RefluxUploader.uploadFile with the pre-upload response and the
 * head. onPostExecute tells the uploader's callback that the upload finished or failed, and clears
 * mTask in both cases.
 */
package nav.reflux;

import android.os.AsyncTask;

import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.navi.surport.logutil.TLog;

class RefluxFinishTask extends AsyncTask<Void, Void, Void> {

    final SCFilePreUploadV02Rsp rsp;
    final RefluxUploader uploader;
    final RefluxHead head;
    private boolean failed;

    RefluxFinishTask(RefluxUploader uploader, SCFilePreUploadV02Rsp rsp, RefluxHead head) {
        this.uploader = uploader;
        this.rsp = rsp;
        this.head = head;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // Exceptions are logged and recorded, so onPostExecute reports the upload as failed
            // when uploadFile threw.
            RefluxUploader.uploadFile(uploader, rsp, head);
        } catch (Exception e) {
            failed = true;
            TLog.e("navi", 1, "engine record reflux:" + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // With no callback set the outcome is dropped, but mTask is still cleared below.
        if (uploader.callback != null) {
            if (!failed) {
                uploader.callback.onUploadFinished();
            } else {
                uploader.callback.onUploadFailed();
            }
        }
        uploader.mTask = null;
    }
}

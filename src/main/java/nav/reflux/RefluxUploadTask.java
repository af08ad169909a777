/*
 * Requests a pre-upload response for a head in the background and passes it to the uploader's
 * handler as message 3. doInBackground calls RefluxUploader.requestPreUpload and turns any
 * exception into null. onPostExecute runs on the main thread and clears preUploadTask whatever the
 * outcome.
 */
package nav.reflux;

import android.os.AsyncTask;
import android.os.Message;

import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.navi.surport.logutil.TLog;

class RefluxUploadTask extends AsyncTask<Void, Void, SCFilePreUploadV02Rsp> {

    final RefluxUploader uploader;
    final RefluxHead head;

    RefluxUploadTask(RefluxUploader uploader, RefluxHead head) {
        this.uploader = uploader;
        this.head = head;
    }

    @Override
    protected void onPostExecute(SCFilePreUploadV02Rsp SCFilePreUploadV02Rsp) {
        super.onPostExecute(SCFilePreUploadV02Rsp);
        // A response is forwarded only when the handler exists; any pending message 3 is replaced,
        // and the new one carries the response and the head as a two-element array.
        if (SCFilePreUploadV02Rsp != null && uploader.handler != null) {
            uploader.handler.removeMessages(3);
            Message message = uploader.handler.obtainMessage(3);
            message.obj = new Object[]{SCFilePreUploadV02Rsp, head};
            uploader.handler.sendMessage(message);
        } else if (uploader.callback != null) {
            uploader.callback.onUploadFailed();
        }
        uploader.preUploadTask = null;
    }

    @Override
    protected SCFilePreUploadV02Rsp doInBackground(Void... voids) {
        try {
            return RefluxUploader.requestPreUpload(uploader, uploader.context, head);
        } catch (Exception e) {
            TLog.e("navi", 1, "engine record reflux:" + e.getMessage());
            return null;
        }
    }
}

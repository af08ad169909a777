/*
 * Appends one chunk of recorded bytes to the reflux file named in the head, on an AsyncTask
 * background thread. The uploader's mTask is cleared only when appendData returns normally; on an
 * exception the error is logged and the task ends.
 */
package nav.reflux;

import android.os.AsyncTask;

import com.tencent.navi.surport.logutil.TLog;

class RefluxDataTask extends AsyncTask<Void, Void, Void> {

    final RefluxUploader uploader;
    final byte[] data;
    final RefluxHead head;

    RefluxDataTask(RefluxUploader uploader, byte[] data, RefluxHead head) {
        this.uploader = uploader;
        this.data = data;
        this.head = head;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            uploader.appendData(data, head.fileName);
        } catch (Exception e) {
            TLog.e("navi", 1, "engine record reflux:" + e.getMessage());
            return null;
        }
        uploader.mTask = null;
        return null;
    }
}

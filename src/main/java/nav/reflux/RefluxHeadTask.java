/*
 * Sends the reflux head through uploader.uploadHead on an AsyncTask background thread. As in the
 * data task, mTask is cleared only on success; an exception is logged and otherwise dropped.
 */
package nav.reflux;

import android.os.AsyncTask;

import com.tencent.navi.surport.logutil.TLog;

class RefluxHeadTask extends AsyncTask<Void, Void, Void> {

    final RefluxUploader uploader;
    final RefluxHead head;

    RefluxHeadTask(RefluxUploader uploader, RefluxHead head) {
        this.uploader = uploader;
        this.head = head;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            uploader.uploadHead(head);
        } catch (Exception e) {
            TLog.e("navi", 1, "engine record reflux:" + e.getMessage());
            return null;
        }
        uploader.mTask = null;
        return null;
    }
}

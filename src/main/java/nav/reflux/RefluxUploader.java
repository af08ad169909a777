/*
 * Writes recorded data into files under the reflux directory and uploads them. Data from write is
 * appended to the file through appendData. finish posts the head and then starts upload, whose
 * pre-upload reply supplies the address that uploadFile posts the file to, after which the file is
 * deleted. A main-looper message carrying that reply and the head starts the finishing task. mTask
 * holds only the most recently started task.
 */
package nav.reflux;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.ama.protocol.common.SCFilePreUploadV02Rsp;
import com.tencent.map.search.SearchConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import navi.util.FileUtils;
import navi.util.NaviPaths;
import navi.util.NetUtil2;

/**
 * 回流记录的写入与上传：数据追加到 reflux 目录下的文件；上传先向 SearchConfig.refluxUrl
 * 预上传（文件名、大小、会话），再把文件发到回复给的地址。
 */
public class RefluxUploader {
    public interface UploadCallback {
        void onUploadFailed();

        void onUploadPaused();

        void onUploadFinished();
    }

    final Context context;
    final UploadCallback callback;
    AsyncTask<Void, Void, Void> mTask;
    AsyncTask<Void, Void, SCFilePreUploadV02Rsp> preUploadTask;
    final Handler handler;

    public RefluxUploader(Context context, UploadCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
        // Bound to the main looper, so finishing tasks are created and started on the main thread,
        // which is where AsyncTask.execute is meant to be called, whichever thread posts the
        // message.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 3) {
                    // The message object must be an array whose first element is the pre-upload
                    // reply and whose second is the head; messages with any other what value are
                    // ignored.
                    Object[] args = (Object[]) msg.obj;
                    mTask = new RefluxFinishTask(RefluxUploader.this, (SCFilePreUploadV02Rsp) args[0], (RefluxHead) args[1]);
                    mTask.execute();
                }
            }
        };
    }

    public void write(byte[] data, RefluxHead head) {
        mTask = new RefluxDataTask(this, data, head);
        mTask.execute();
    }

    public void upload(RefluxHead head) {
        // A missing head or an unset reflux URL fails at once through the callback, which may be
        // null.
        if (head == null || SearchConfig.refluxUrl == null) {
            if (callback != null) {
                callback.onUploadFailed();
            }
            return;
        }
        // While a pre-upload task is held, further calls do nothing, so repeated upload calls do
        // not start parallel pre-uploads.
        if (preUploadTask == null) {
            preUploadTask = new RefluxUploadTask(this, head);
            preUploadTask.execute();
        }
    }

    /** Ends a recording: its head goes up, then the file. */
    public void finish(RefluxHead head) {
        // execute runs tasks one at a time on AsyncTask's serial executor, so this head task runs
        // before the pre-upload task that upload queues.
        mTask = new RefluxHeadTask(this, head);
        mTask.execute();
        upload(head);
    }

    static File file(Context context, String fileName) {
        return new File(NaviPaths.getRefluxDir(context), fileName);
    }

    void appendData(byte[] data, String fileName) throws IOException {
        // Opened in append mode, so each write adds to the end and a missing file is created; the
        // stream is closed even if write throws.
        try (FileOutputStream out = new FileOutputStream(file(context, fileName), true)) {
            out.write(data);
        }
    }

    void uploadHead(RefluxHead head) throws Exception {
        // Without a configured URL the head is silently not sent, whereas upload reports the same
        // case as a failure.
        if (SearchConfig.refluxUrl == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("file_name", head.fileName);
        json.put("timestamp", head.timestamp);
        json.put("session", head.sessionId);
        NetUtil2.postRequest(SearchConfig.refluxUrl, "head", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static SCFilePreUploadV02Rsp requestPreUpload(RefluxUploader uploader, Context context, RefluxHead head) throws Exception {
        File file = file(context, head.fileName);
        JSONObject json = new JSONObject();
        json.put("file_name", head.fileName);
        // File.length() is 0 for a missing file, so the request then reports size 0.
        json.put("size", file.length());
        json.put("session", head.sessionId);
        byte[] rsp = NetUtil2.postRequest(SearchConfig.refluxUrl, "preupload", json.toString().getBytes(StandardCharsets.UTF_8));
        if (rsp == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(new String(rsp, StandardCharsets.UTF_8));
            SCFilePreUploadV02Rsp result = new SCFilePreUploadV02Rsp();
            result.errCode = obj.optInt("errcode");
            result.fileId = obj.optString("file_id");
            result.uploadUrl = obj.optString("upload_url");
            // A missing errcode reads as 0 and counts as success; a nonzero code, a null reply or
            // unparsable JSON all return null.
            return result.errCode == 0 ? result : null;
        } catch (JSONException e) {
            return null;
        }
    }

    static void uploadFile(RefluxUploader uploader, SCFilePreUploadV02Rsp rsp, RefluxHead head) throws Exception {
        File file = file(uploader.context, head.fileName);
        // A missing file ends the upload quietly, with no error.
        if (!file.exists()) {
            return;
        }
        if (NetUtil2.postRequest(rsp.uploadUrl, null, Files.readAllBytes(file.toPath())) == null) {
            // A null reply becomes an IOException so the caller sees the failure, and the file is
            // kept.
            throw new IOException("reflux upload failed");
        }
        // Reached only after the post returned a reply.
        FileUtils.delete(file.getPath());
    }
}

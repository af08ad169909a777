/*
 * Records navigation reflux data to a timestamped .dat file and uploads it, with retries and
 * removal of leftover files. The constructor names the file, saves the head to RefluxCache and
 * starts a HandlerThread whose CacheHandler runs uploads one at a time. Message 0 uploads the
 * current recording and releases the thread; message 1 uploads a leftover file found by
 * CheckRefluxTask. RefluxUploader reports back through the UploadCallback methods, which delete
 * the file on success, retry through message 0 on failure, or pause uploads. The static LOCK is
 * held by the callbacks, scheduleUpdate, startCheck and the handler release.
 */
package nav.reflux;

import navi.util.FileUtils;
import navi.util.NaviPaths;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.fileutils.a_2;
import com.tencent.navi.surport.logutil.TLog;

import java.io.File;
import java.util.Collection;

public class RefluxRecorder implements RefluxSink, RefluxUploader.UploadCallback {

    /**
     * Static, so every RefluxRecorder instance synchronizes on the same monitor.
     */
    private static final byte[] LOCK = new byte[0];

    private RefluxUploader uploader;

    private RefluxHead head;

    private Context context;

    /**
     * Set by onUploadPaused; while it is true, messages 0 and 1 skip their upload. It is cleared
     * by onUploadFailed and onUploadFinished.
     */
    private boolean paused = false;

    private RefluxCache cache;

    /**
     * Counts failed uploads since the last reset; onUploadFailed retries while the count is below
     * 3.
     */
    private int retryCount = 0;

    private HandlerThread handlerThread;

    private CacheHandler handler;

    /**
     * Non-null while a CheckRefluxTask is pending, so startCheck does not start a second one.
     */
    private AsyncTask<Void, Void, Void> checkTask;

    /**
     * Name of the file whose upload is in flight; the success and final-failure callbacks delete
     * that file and its cache entry, then set this to an empty string.
     */
    private String currentFileName;

    public RefluxRecorder(Context context, RefluxHead head) {
        // Only this field holds the application context; the uploader and the cache receive the
        // context as it was passed in.
        this.context = context.getApplicationContext();
        // Without a head nothing is built, so uploader stays null and writeData and stopRecord
        // only log.
        if (head != null) {
            if (handlerThread == null) {
                initHandlerThread();
            }
            this.uploader = new RefluxUploader(context, this);
            //获取当前时间作为文件名字
            long timestamp = System.currentTimeMillis();
            // A timestamp of 1234, for example, gives reflux1234.dat; findRefluxFile skips this
            // name, so the live recording is never treated as a leftover.
            String fileName = "reflux" + timestamp + ".dat";
            head.fileName = fileName;
            head.timestamp = timestamp;

            this.head = head;
            this.cache = new RefluxCache(context);
            this.cache.save(head);
        } else {
            TLog.e("navi", 1, "engine record reflux: no head of reflux");
        }
    }

    /**
     * Returns the name of the first file in the reflux directory that still has a cached head. It
     * returns null when the directory is missing, the listing throws, or no file qualifies. Files
     * without a cached head that come before the match are deleted.
     */
    private String findRefluxFile(Context context) {
        String fileName = null;
        //检测是否存在回流文件
        File refluxDir = new File(NaviPaths.getRefluxDir(context));
        if (refluxDir.isDirectory()) {
            Collection<File> files;
            try {
                files = a_2.a(refluxDir, a_2.ag("dat"), null);
            } catch (Exception e) {
                TLog.e("navi", 1, "checkReflux" + e.getMessage());
                return fileName;
            }
            if (files.size() == 0) {
                return fileName;
            }
            for (File item : files) {
                //跳过当前记录的文件
                if (head != null && !item.getName().equals(head.fileName)) {
                    //检测缓存是否存在
                    RefluxHead head = cache.findHead(item.getName());
                    if (head == null) {
                        // A file with no cached head cannot be uploaded, so it is removed.
                        FileUtils.delete(FileUtils.getPath(context, "reflux" + File.separator
                                + item.getName()));
                    } else {
                        fileName = item.getName();
                        break;
                    }
                }
            }
        }
        return fileName;
    }

    /**
     * Handles message 1: unless uploads are paused or there is no uploader, it records filename as
     * in flight and uploads it with its cached head, then drops any other pending message 1.
     */
    private void updateCache(String filename) {
        if (!paused && uploader != null) {
            currentFileName = filename;
            RefluxHead head = cache.findHead(filename);
            uploader.upload(head);
        }
        if (this.handler != null) {
            this.handler.removeMessages(1);
        }
    }


    /**
     * Starts a new looper thread and binds a fresh CacheHandler to it; each caller creates one
     * only when handler is null.
     */
    private void initHandlerThread() {
        handlerThread = new HandlerThread("update_cache_of_reflux_list");
        handlerThread.start();
        handler = new CacheHandler(handlerThread.getLooper());
    }

    /**
     * Handles message 0. It uploads the current recording, then quits the looper and nulls the
     * handler, so later sends are skipped until scheduleUpdate or a failed upload
     * recreates it.
     */
    private void releaseHandler() {
        // currentFileName is set before the upload, so the callback that follows deletes the right
        // file.
        if (!paused && uploader != null && head != null) {
            currentFileName = head.fileName;
            uploader.upload(head);
        }
        synchronized (LOCK) {
            if (handler != null) {
                handler.removeMessages(0);
                handler.removeCallbacksAndMessages(null);
                // This runs on the handler's own thread, so quitting its looper ends that thread
                // once handleMessage returns.
                handler.getLooper().quit();
                handler = null;
            }
        }
    }

    @Override
    public void stopRecord() {
        // Without an uploader or a head this only logs.
        if (uploader != null && head != null) {
            uploader.finish(head);
        } else {
            TLog.e("navi", 1, "engine record reflux: no head info of reflux");
        }
    }

    @Override
    public void onUploadFailed() {
        synchronized (LOCK) {
            // Clearing paused lets the retried message 0 upload again.
            paused = false;
            // Failures one to three each resend message 0 after 3000 ms, on a new handler thread
            // when message 0 has released the old one. The fourth deletes the file and its cache
            // entry and resets the count.
            if (retryCount < 3) {
                retryCount++;
                if (handler == null) {
                    initHandlerThread();
                }
                // Removing any pending message 0 first keeps at most one retry queued.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 3000);
            } else {
                retryCount = 0;
                FileUtils.delete(FileUtils.getPath(context, "reflux" + File.separator
                        + currentFileName));
                if (cache != null) {
                    cache.remove(currentFileName);
                }
                currentFileName = "";
            }
        }
    }

    @Override
    public void onUploadPaused() {
        synchronized (LOCK) {
            paused = true;
        }
    }

    @Override
    public void onUploadFinished() {
        // Removes the uploaded file and its cache entry, then quits the handler thread, because no
        // retry is needed.
        synchronized (LOCK) {
            FileUtils.delete(FileUtils.getPath(context, "reflux" + File.separator
                    + currentFileName));
            if (cache != null) {
                cache.remove(currentFileName);
            }
            paused = false;
            currentFileName = "";

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quit();
                handler = null;
            }
        }
    }

    @Override
    public void scheduleUpdate() {
        // Recreates the handler thread if a release or a success has quit it, then replaces any
        // pending message 0 with one due at once.
        synchronized (LOCK) {
            if (handler == null) {
                initHandlerThread();
            }
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 0);
        }
    }

    @Override
    public void writeData(byte[] data) {
        if (uploader != null && head != null) {
            uploader.write(data, head);
        } else {
            TLog.e("navi", 1, "engine record reflux: no head file of reflux");
        }
    }

    @Override
    public void startCheck() {
        // checkTask is cleared in onPostExecute, so a new check can start only after the previous
        // one has completed.
        synchronized (LOCK) {
            if (checkTask == null) {
                checkTask = new CheckRefluxTask();
                ((CheckRefluxTask) checkTask).setContext(this.context);
                checkTask.execute();
            }
        }
    }

    private class CacheHandler extends Handler {
        public CacheHandler(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            // Exceptions from the upload paths are logged here instead of escaping the looper
            // thread.
            try {
                super.handleMessage(msg);
                //0：上传当前记录并释放线程；1：上传已缓存的回流文件
                switch (msg.what) {
                    case 0: {
                        releaseHandler();
                        break;
                    }
                    case 1: {
                        String filename = (String) msg.obj;
                        updateCache(filename);
                        break;
                    }
                }
            } catch (Exception e) {
                TLog.e("navi", 1, "engine record reflux: update cache of reflux list" + e.getMessage());
            }
        }
    }

    class CheckRefluxTask extends AsyncTask<Void, Void, Void> {

        Context context;

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread; a found file name is posted as message 1 after a 1500 ms
            // delay.
            String fileName = findRefluxFile(this.context);
            if (fileName != null && !fileName.isEmpty()) {
                try {
                    // If the handler has already been released, the leftover file is not scheduled
                    // in this check.
                    if (handler != null) {
                        Message message = Message.obtain();
                        message.obj = fileName;
                        message.what = 1;
                        handler.sendMessageDelayed(message, 1500);
                    }
                } catch (Exception e) {
                    checkTask = null;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            synchronized (LOCK) {
                checkTask = null;
            }
        }
    }

}

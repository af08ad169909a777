/*
 * Downloads queued URLs on a single worker thread and reports each result to the callbacks waiting
 * on that URL. addCallback registers under callbackLock, starts the worker when it is not running
 * and wakes it through waitLock; run takes one pending URL, fetch downloads it with
 * NetUtil2.doHttpGet and notifyCallbacks delivers the bytes or a failure. cancel, removeCallback
 * and setCompletionListener report dropped callbacks through onRemoved.
 */
package app.download;

import navi.util.NetUtil2;

import com.tencent.navi.surport.logutil.TLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class DownloadManager implements Runnable {
    private static DownloadManager sInstance;
    private final byte[] callbackLock = new byte[0];
    private Runnable completionListener;
    private boolean mIsRunning;
    private Thread mThread;
    /**
     * Maps each URL to its waiting callbacks; an entry lives only while its list is non-empty and
     * only until that URL has been notified.
     */
    private HashMap<String, LinkedList<DownloadCallback>> pendingCallbacks = new HashMap<>();
    private final byte[] waitLock = new byte[0];

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /**
     * Takes the first key in HashMap iteration order, so fetch order need not match add order;
     * null when nothing is pending.
     */
    private String getNext() {
        synchronized (this.callbackLock) {
            Iterator<Map.Entry<String, LinkedList<DownloadCallback>>> it = this.pendingCallbacks.entrySet().iterator();
            if (it.hasNext()) {
                return it.next().getKey();
            }
            return null;
        }
    }

    private void startThread() {
        this.mIsRunning = true;
        this.mThread = new Thread(this);
        try {
            this.mThread.start();
        } catch (IllegalThreadStateException e) {
            TLog.e("DownloadManager", 1, e, new Object[0]);
        }
    }

    public static void release() {
        if (sInstance != null) {
            sInstance.stop();
            sInstance = null;
        }
    }

    private void notifyCallbacks(String url, byte[] record) {
        synchronized (this.callbackLock) {
            if (this.pendingCallbacks.containsKey(url)) {
                // Iterates a copy, so a callback calling removeCallback on this thread (the lock
                // is reentrant) cannot disturb the loop; a null record means failure.
                for (DownloadCallback dc : new LinkedList<>(this.pendingCallbacks.get(url))) {
                    if (dc != null) {
                        if (record == null) {
                            dc.onFail(url);
                        } else {
                            dc.onDownloaded(url, record);
                        }
                    }
                }
                // Dropped only after every callback has run; adding the URL again later queues a
                // new fetch.
                this.pendingCallbacks.remove(url);
            }
        }
    }

    public void removeCallback(String url, DownloadCallback callback) {
        synchronized (this.callbackLock) {
            if (this.pendingCallbacks.containsKey(url)) {
                LinkedList<DownloadCallback> list = this.pendingCallbacks.get(url);
                if (list.contains(callback)) {
                    callback.onRemoved(url);
                    list.remove(callback);
                }
                if (list.isEmpty()) {
                    this.pendingCallbacks.remove(url);
                }
            }
            // url 为 null 时，从所有下载任务中移除该回调
            if (callback != null && url == null) {
                // Example: one callback registered for A and B gets onRemoved for both; entries
                // left empty go through it.remove, which keeps the iteration valid.
                Iterator<Map.Entry<String, LinkedList<DownloadCallback>>> it = this.pendingCallbacks.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, LinkedList<DownloadCallback>> entry = it.next();
                    LinkedList<DownloadCallback> list = entry.getValue();
                    String key = entry.getKey();
                    if (list.contains(callback)) {
                        callback.onRemoved(key);
                        list.remove(callback);
                    }
                    if (list.isEmpty()) {
                        it.remove();
                    }
                }
            }
        }
    }

    public void addCallback(String url, DownloadCallback callback) {
        if (!this.mIsRunning) {
            startThread();
        }
        synchronized (this.callbackLock) {
            LinkedList<DownloadCallback> list;
            if (this.pendingCallbacks.containsKey(url)) {
                list = this.pendingCallbacks.get(url);
                // Registering the same callback twice for a URL does nothing, so it is notified
                // once.
                if (list.contains(callback)) {
                    return;
                }
                list.add(callback);
            } else {
                list = new LinkedList<>();
                list.add(callback);
                this.pendingCallbacks.put(url, list);
            }
        }
        synchronized (this.waitLock) {
            this.waitLock.notifyAll();
        }
    }

    /**
     * Cancels every pending callback and stops the worker: the cleared flag ends the loop,
     * interrupt breaks any wait, and run then invokes this listener on the worker thread.
     */
    public void setCompletionListener(Runnable completionListener) {
        cancel();
        this.completionListener = completionListener;
        this.mIsRunning = false;
        if (this.mThread != null) {
            this.mThread.interrupt();
        }
    }

    private void fetch(String url) {
        try {
            // An exception from doHttpGet or from a callback is logged, then the URL is reported
            // as failed to the callbacks still registered for it.
            notifyCallbacks(url, NetUtil2.doHttpGet(url));
        } catch (Exception e) {
            TLog.e("DownloadManager", 1, e, new Object[0]);
            notifyCallbacks(url, null);
        }
    }

    public void cancel() {
        synchronized (this.callbackLock) {
            // Loops over copies so onRemoved may call back into the manager; the map is cleared
            // only afterwards.
            for (Map.Entry<String, LinkedList<DownloadCallback>> entry : new HashMap<>(this.pendingCallbacks).entrySet()) {
                String key = entry.getKey();
                for (DownloadCallback callback : new LinkedList<>(entry.getValue())) {
                    if (callback != null) {
                        callback.onRemoved(key);
                    }
                }
            }
            this.pendingCallbacks.clear();
        }
    }

    @Override
    public void run() {
        try {
            while (this.mIsRunning) {
                String next;
                synchronized (this.waitLock) {
                    // The 100 ms wait paces the loop and picks up URLs added during a fetch, when
                    // notifyAll found no waiter.
                    this.waitLock.wait(100);
                    next = getNext();
                    if (next == null) {
                        // With nothing pending, the worker parks until addCallback notifies or an
                        // interrupt arrives.
                        this.waitLock.wait();
                    }
                }
                if (next != null) {
                    fetch(next);
                }
            }
        } catch (InterruptedException e) {
            // Interrupt is the stop signal; the flag is restored and the listener below still
            // runs.
            Thread.currentThread().interrupt();
        }
        if (this.completionListener != null) {
            this.completionListener.run();
        }
    }

    public void stop() {
        setCompletionListener(null);
    }
}

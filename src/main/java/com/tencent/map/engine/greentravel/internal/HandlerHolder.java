package com.tencent.map.engine.greentravel.internal;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.navi.surport.logutil.TLog;

/**
 * Holds a worker handler thread.</br> Tasks posted to the handler run one after another on that
 * thread.
 */
abstract class HandlerHolder {
    Handler handler;

    /**
     * Private lock, so outside code cannot contend on it.
     */
    private final byte[] mLock = new byte[0];

    /**
     * Repeat calls reuse the existing thread.
     */
    void initHandler() {
        synchronized (mLock) {
            // create the worker thread only once
            if (handler == null) {
                HandlerThread thread = new HandlerThread("GreenTravelEngine");
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
    }

    /**
     * Drops queued tasks and stops the looper. handler is cleared even if quitting throws, so
     * later posts from the wrapper are skipped. Calling again does nothing.
     */
    void releaseHandler() {
        synchronized (mLock) {
            if (handler != null) {
                try {
                    handler.removeCallbacksAndMessages(null);
                    handler.getLooper().quit();
                } catch (Exception e) {
                    TLog.e("[EngineWrapper]", 1, "[handler quit]" + e.getMessage());
                } finally {
                    handler = null;
                }
            }
        }
    }
}

/*
 * Uses two delayed runnables on a main-looper Handler as timers. The constructor arms both at
 * once, so weak and lost fire after 10 s and 30 s even if no strong signal ever arrives. Each
 * onStrongGpsSignal reports the first start, then cancels and re-arms both timers. stop cancels
 * both timers and blocks any further callbacks.
 */
package app.navi.core.fusion.monitor;

import android.os.Handler;
import android.os.Looper;

/**
 * 监视强 GPS 信号：第一次收到时报告定位开始；超过 WEAK_MS 没有强信号报告信号弱（一次），
 * 超过 LOST_MS 报告定位丢失（一次）；再收到强信号时重新计时。信号等级由定位 SDK 另行给出。
 */
public class GpsSignalMonitor {
    public static final long WEAK_MS = 10_000;
    public static final long LOST_MS = 30_000;

    public interface Callback {
        void onLocationStart();

        void onGpsLevelChanged(int level);

        void onGpsWeakNotify();

        void onLocationLost();
    }

    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean stopped;

    private final Runnable weak = new Runnable() {
        @Override
        public void run() {
            // The flag stops a callback after stop has been called.
            if (!stopped) {
                callback.onGpsWeakNotify();
            }
        }
    };

    private final Runnable lost = new Runnable() {
        @Override
        public void run() {
            if (!stopped) {
                callback.onLocationLost();
            }
        }
    };

    public GpsSignalMonitor(Callback callback) {
        this.callback = callback;
        schedule();
    }

    public void onStrongGpsSignal() {
        if (stopped) {
            return;
        }
        if (!started) {
            started = true;
            callback.onLocationStart();
        }
        schedule();
    }

    public void stop() {
        stopped = true;
        handler.removeCallbacks(weak);
        handler.removeCallbacks(lost);
    }

    private void schedule() {
        // Removing before posting leaves at most one pending copy of each runnable.
        handler.removeCallbacks(weak);
        handler.removeCallbacks(lost);
        handler.postDelayed(weak, WEAK_MS);
        handler.postDelayed(lost, LOST_MS);
    }
}

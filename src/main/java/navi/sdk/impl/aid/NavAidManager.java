/*
 * Holds a speed callback and a running flag; start sets the flag and stop clears it.
 */
package navi.sdk.impl.aid;

import android.content.Context;

import navi.sdk.impl.aid.callback.SpeedCallback;

/**
 * 辅助导航（传感器测速）。本 SDK 未启用（isNavAidEnabled 为 false），只保留开关。
 */
public class NavAidManager {
    private final SpeedCallback callback;
    private boolean running;

    public NavAidManager(Context context, SpeedCallback callback) {
        this.callback = callback;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}

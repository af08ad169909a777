/*
 * Single-method interface, so a lambda can implement it.
 */
package navi.sdk.impl.aid.callback;

/**
 * 车速变化（米/秒）。
 */
public interface SpeedCallback {
    void onSpeedChanged(float speed);
}

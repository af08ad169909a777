/*
 * Only onGeoLocationChanged must be implemented; both recovery notices default to doing nothing.
 */
package app.location.fusion.callback;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;

/**
 * 定位 SDK 的位置回调。
 */
public interface GeoLocationCallback {
    void onGeoLocationChanged(TencentGeoLocation location);

    /** GPS 信号恢复 */
    default void onGpsSignalRecovered() {
    }

    /** 定位恢复 */
    default void onGpsRecovered() {
    }
}

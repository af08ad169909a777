package app.location.fusion;

/**
 * Receives events from LocationFusionController; stop() clears the controller's reference, and
 * events that check the stopped flag are dropped afterwards.
 */
public interface FusionListener {
    /**
 * 融合定位位置信号监听
 */
    void onLocationStart();

    /**
 * 融合定位位置信号监听
 */
    void onLocationChanged(FusionLocation location);

    /**
 * 低精度定位信号
 *
 * @param lowConfLocation
 */
    void onLowConfidenceLocation(FusionLocation lowConfLocation);

    /**
 * GPS状态变化监听
 *
 * @param newGpsLevel
 */
    void onGpsLevelChanged(int newGpsLevel);

    /**
 * GPS开关变化监听
 *
 * @param enabled
 */
    void onGpsEnabledChanged(boolean enabled);

    /**
 * GPS信号强度变化监听
 *
 * @param rssi
 */
    void onGpsRssiChanged(int rssi);

    /**
 * GPS信号减弱
 */
    void onGpsWeakNotify();

    /**
 * 位置丢失
 */
    void onLocationLost();

    /**
 * gps信号状态
 */
    void onGpsStatusChanged(int newStatus);
}

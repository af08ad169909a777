/*
 * Callback for raw integer GPS status values, passed from the provider to the controller.
 */
package app.location.fusion;

/**
 * GPS信息监听接口
 */
interface GpsStatusListener {
    void onGpsStatusChanged(int status);
}

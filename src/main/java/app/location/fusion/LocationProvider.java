/*
 * Combines both callbacks with route input, listener registration and reset, so the controller can
 * feed a provider and receive its output.
 */
package app.location.fusion;

/**
 * 位置提供接口
 */
interface LocationProvider extends LocationListener2, GpsStatusListener {
    FusionLocation getLocation();

    void reset();

    void setGpsStatusListener(GpsStatusListener listener);

    void setLocationListener(LocationListener2 listener);

    void setRoute(com.tencent.map.ama.data.route.Route route);
}

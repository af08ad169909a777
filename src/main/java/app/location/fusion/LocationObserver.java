/*
 * Adapter observer that forwards each geo location fix to the manager's geoCallback. It reads the
 * field on every call, so a later setGeoCallback takes effect and a null callback drops the fix;
 * GNSS and NMEA updates are ignored.
 */
package app.location.fusion;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.model.TencentGnssInfo;
import com.tencent.map.fusionlocation.observer.TencentGeoLocationObserver;

class LocationObserver extends TencentGeoLocationObserver {
    final LocationManager2 manager;

    LocationObserver(LocationManager2 val) {
        super();
        manager = val;
    }

    public void onGeoLocationChanged(TencentGeoLocation tencentgeolocation) {
        if (manager.geoCallback != null) {
            manager.geoCallback.onGeoLocationChanged(tencentgeolocation);
        }
    }

    public void onGNSSInfoChanged(TencentGnssInfo tencentgnssinfo) {
    }

    public void onNmeaMsgChanged(String s) {
    }
}

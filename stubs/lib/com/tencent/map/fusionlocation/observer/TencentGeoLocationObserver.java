// Stand-in for the fusion location SDK's TencentGeoLocationObserver (location device, not served):
// receives fixes on the main looper.
package com.tencent.map.fusionlocation.observer;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.model.TencentGnssInfo;

public abstract class TencentGeoLocationObserver {
    public abstract void onGeoLocationChanged(TencentGeoLocation location);

    public void onGNSSInfoChanged(TencentGnssInfo gnssInfo) {
    }

    public void onNmeaMsgChanged(String nmea) {
    }
}

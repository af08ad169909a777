// Stand-in for the fusion location SDK's TencentGnssInfo (location device, not served): satellite
// state. The callers ignore it.
package com.tencent.map.fusionlocation.model;

public final class TencentGnssInfo {
    private final int satelliteCount;

    public TencentGnssInfo(int satelliteCount) {
        this.satelliteCount = satelliteCount;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }
}

// Stand-in for the fusion location SDK's TencentGnssInfo (location device, not served): satellite
// state. The callers ignore it.
package com.tencent.map.fusionlocation.model;

public final class TencentGnssInfo {
    private final int satelliteCount;
    private final int usedInFixCount;

    public TencentGnssInfo(int satelliteCount, int usedInFixCount) {
        this.satelliteCount = satelliteCount;
        this.usedInFixCount = usedInFixCount;
    }

    public int getSatelliteCount() {
        return satelliteCount;
    }

    public int getUsedInFixCount() {
        return usedInFixCount;
    }
}

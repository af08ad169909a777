// Stand-in for the route matcher's PosMatchResultImpl (location SDK's route matcher, not served):
// keeps the latest fixes handed to the matcher.
package com.tencent.map.geolocation.routematch.impl;

import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayDeque;

public final class PosMatchResultImpl {
    private static final int MAX_CACHED = 30;
    private final ArrayDeque<TencentGeoLocation> cache = new ArrayDeque<>();

    public synchronized void setLastTencentGeoLocation(TencentGeoLocation location) {
        if (location == null) {
            return;
        }
        if (cache.size() == MAX_CACHED) {
            cache.removeFirst();
        }
        cache.addLast(location);
    }

    /** The cached fixes, oldest first, one "time,lat,lng,accuracy,speed,bearing" line each. */
    public synchronized String getCachedLocationStream() {
        StringBuilder sb = new StringBuilder();
        for (TencentGeoLocation geo : cache) {
            TencentLocation l = geo.getLocation();
            if (l != null) {
                sb.append(l.getTime()).append(',').append(l.getLatitude()).append(',').append(l.getLongitude()).append(',')
                        .append(l.getAccuracy()).append(',').append(l.getSpeed()).append(',').append(l.getBearing()).append('\n');
            }
        }
        return sb.toString();
    }
}

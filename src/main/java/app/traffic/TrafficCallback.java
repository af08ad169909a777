/*
 * Supplies location and route snapshots to traffic requests and receives results, null on failure.
 */
package app.traffic;

import com.tencent.map.ama.data.route.RouteRefreshData;
import com.tencent.map.navi.data.GpsLocation;

public interface TrafficCallback {
    void onTrafficResult(RouteRefreshData result, int type);

    GpsLocation getLocation();

    RouteSnapshot getRouteSnapshot(int eventType);
}

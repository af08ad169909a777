/*
 * Builds one-line log text for route searches and returned route ids as StringBuilders that
 * callers can extend. buildSearchRouteLog starts from buildRouteEndsLog and adds each waypoint in
 * the same "lat,lon,poiId;" form.
 */
package navi.util;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.data.NaviPoi;

import java.util.ArrayList;
import java.util.Iterator;

public class RouteLogBuilder {
    /**
     * A missing start or end gives just "searchRoute:null". Otherwise each endpoint is written as
     * lat,lon,poiId followed by a semicolon, for example "searchRoute:39.9,116.3,a;40.0,116.4,b;".
     */
    static StringBuilder buildRouteEndsLog(NaviPoi start, NaviPoi end) {
        StringBuilder log = new StringBuilder();
        log.append("searchRoute:");
        if (start == null || end == null) {
            log.append("null");
        } else {
            log.append(start.getLatitude());
            log.append(",");
            log.append(start.getLongitude());
            log.append(",");
            log.append(start.getPoiId());
            log.append(";");
            log.append(end.getLatitude());
            log.append(",");
            log.append(end.getLongitude());
            log.append(",");
            log.append(end.getPoiId());
            log.append(";");
        }
        return log;
    }

    public static StringBuilder buildSearchRouteLog(NaviPoi start, NaviPoi end, ArrayList<NaviPoi> ways) {
        StringBuilder log = buildRouteEndsLog(start, end);
        // Waypoints follow directly after the endpoints, even after "null", and a null list or a
        // null waypoint adds nothing.
        if (ways != null) {
            Iterator<NaviPoi> it = ways.iterator();
            while (it.hasNext()) {
                NaviPoi tempWay = it.next();
                if (tempWay != null) {
                    log.append(tempWay.getLatitude());
                    log.append(",");
                    log.append(tempWay.getLongitude());
                    log.append(",");
                    log.append(tempWay.getPoiId());
                    log.append(";");
                }
            }
        }
        return log;
    }

    /**
     * Each non-null route adds "id-<routeId>;", so two routes give "routesIDs:id-r1;id-r2;". A
     * null list gives "routesIDs:null", and an empty list gives only "routesIDs:".
     */
    public static StringBuilder buildRoutesIdLog(ArrayList<Route> routes) {
        StringBuilder log = new StringBuilder().append("routesIDs:");
        if (routes == null) {
            log.append("null");
        } else {
            Iterator<Route> it = routes.iterator();
            while (it.hasNext()) {
                Route r = it.next();
                if (r != null) {
                    log.append("id-");
                    log.append(r.getRouteId());
                    log.append(";");
                }
            }
        }
        return log;
    }
}

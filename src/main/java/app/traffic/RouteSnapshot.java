/*
 * Pairs the route request with the points whose traffic is requested.
 */
package app.traffic;

import java.util.ArrayList;

public class RouteSnapshot {
    public com.tencent.map.search.route.RouteRequest request;
    public ArrayList<RoutePoint> points;
}

package app.traffic;

import java.util.ArrayList;

/**
 * Results come back in the order of points, tagged with their routeIDs.
 */
public class RouteSnapshot {
    public com.tencent.map.search.a.b route;
    public ArrayList<RoutePoint> points;
}

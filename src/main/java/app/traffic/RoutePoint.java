/*
 * Position and timing of one route, copied into that route's traffic requests.
 */
package app.traffic;

public class RoutePoint {
    public String routeID;
    public int segmentIndex;
    public int currentTrafficTime;
    public int pointIndex;
    public long currentTime;
}

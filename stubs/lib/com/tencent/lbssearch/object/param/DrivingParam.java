// Stand-in for the search web service SDK's DrivingParam (route search server, not served): a
// driving route request from one point to another through way points.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingParam {
    private final LatLng from;
    private final LatLng to;
    private final List<LatLng> wayPoints = new ArrayList<>();

    public DrivingParam(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
    }

    /** Heading of the car at the start; the route stand-in starts every route at the start point whatever it is. */
    public DrivingParam heading(int heading) {
        return this;
    }

    public DrivingParam addWayPoints(List<LatLng> points) {
        if (points != null) {
            wayPoints.addAll(points);
        }
        return this;
    }

    public LatLng getFrom() {
        return from;
    }

    public LatLng getTo() {
        return to;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}

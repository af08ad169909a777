// Stand-in for the search web service SDK's DrivingResultObject (route search server, not
// served): the routes the service answers with.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrivingResultObject {
    /** 0 when the request was served. */
    public int status;
    public String message;
    public Result result = new Result();

    public static class Result {
        public List<Route> routes = new ArrayList<>();
    }

    public static class Route {
        /** Length in metres. */
        public float distance;
        /** Driving time in whole minutes. */
        public int duration;
        public List<LatLng> polyline = new ArrayList<>();
    }
}

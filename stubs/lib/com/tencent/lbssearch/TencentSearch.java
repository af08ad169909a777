// Stand-in for the search web service SDK's TencentSearch (route search server, not served). The
// route is worked out here from the request: straight segments from the start through the way
// points to the end, haversine distance, time at a set speed. The answer comes later on the main
// looper, as a web call's would.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TencentSearch {
    /** Average driving speed used for the duration, km/h. */
    public static final double DRIVING_SPEED_KMH = 40d;
    private static final double EARTH_RADIUS_M = 6371000d;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
        this.context = context;
    }

    /**
     * No network request is made here, so none of the service's network, key or quota failures can
     * occur. The listener only ever gets code 200, or code 400 for bad points.
     */
    public void getRoutePlan(final DrivingParam param, final HttpResponseListener<DrivingResultObject> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (param == null || !valid(param.getFrom()) || !valid(param.getTo())) {
                    listener.onFailure(400, "起终点不能为空", new IllegalArgumentException("from and to are required"));
                    return;
                }
                for (LatLng p : param.getWayPoints()) {
                    if (!valid(p)) {
                        listener.onFailure(400, "途经点无效", new IllegalArgumentException("bad way point " + p));
                        return;
                    }
                }
                listener.onSuccess(200, plan(param));
            }
        });
    }

    static DrivingResultObject plan(DrivingParam param) {
        List<LatLng> points = new ArrayList<>();
        points.add(param.getFrom());
        points.addAll(param.getWayPoints());
        points.add(param.getTo());
        DrivingResultObject.Route route = new DrivingResultObject.Route();
        double metres = 0;
        for (int i = 0; i < points.size(); i++) {
            LatLng p = points.get(i);
            route.polyline.add(new LatLng(p.latitude, p.longitude));
            if (i > 0) {
                metres += haversine(points.get(i - 1), p);
            }
        }
        route.distance = (float) metres;
        route.duration = (int) Math.ceil(metres / (DRIVING_SPEED_KMH * 1000d / 60d));
        DrivingResultObject result = new DrivingResultObject();
        result.status = 0;
        result.message = "query ok";
        result.result.routes.add(route);
        return result;
    }

    private static boolean valid(LatLng p) {
        return p != null && Math.abs(p.latitude) <= 90 && Math.abs(p.longitude) <= 180;
    }

    private static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}

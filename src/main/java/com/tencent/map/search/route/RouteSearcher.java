/*
 * search and recalculate build a JSON request, from NaviPoi values or from a RouteRequest. Both go
 * through request, which checks that a service URL is set, posts the UTF-8 JSON on the calling
 * thread and hands the bytes to parse. reset invalidates in-flight requests through a generation
 * counter, so their responses are dropped. parse maps each JSON route into a Route, sharing the
 * raw response array with the result and every route. Network, configuration and JSON failures
 * come back as a RouteSearchResult with an error code and message rather than as exceptions.
 */
package com.tencent.map.search.route;

import android.content.Context;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.WayPoint;
import com.tencent.map.navi.beacon.GeoPoint;
import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.map.search.SearchConfig;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import navi.sdk.core.data.route.poi.RouteEndpoint;
import navi.util.MapUtil;
import navi.util.NaviUtil;
import navi.util.NetUtil2;

/**
 * 驾车算路客户端：把起终点、途经点与算路条件发给路线服务（SearchConfig.carRouteSearchUrl），
 * 把响应解析为路线。响应原样保存在结果与每条路线里，供引导引擎使用。
 */
public class RouteSearcher {
    /** 网络错误 */
    public static final int ERROR_NETWORK = 1001;
    /** 响应无法解析 */
    public static final int ERROR_PARSE = 1002;
    /** 未配置算路服务 */
    public static final int ERROR_NO_SERVICE = 1003;

    private final Context context;
    private final AtomicInteger generation = new AtomicInteger();

    public RouteSearcher(Context context) {
        this.context = context;
    }

    public RouteSearchResult search(NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints, CarRouteSearchOptions options) {
        try {
            JSONObject req = new JSONObject();
            req.put("key", NaviUtil.getApiKey(context));
            // from and to are dereferenced directly and must be non-null; null waypoint entries
            // are skipped.
            req.put("from", toJson(from.getLatitude(), from.getLongitude(), from.getPoiId()));
            req.put("to", toJson(to.getLatitude(), to.getLongitude(), to.getPoiId()));
            JSONArray ways = new JSONArray();
            if (wayPoints != null) {
                for (NaviPoi poi : wayPoints) {
                    if (poi != null) {
                        ways.put(toJson(poi.getLatitude(), poi.getLongitude(), poi.getPoiId()));
                    }
                }
            }
            req.put("waypoints", ways);
            // Without options the request carries no avoidance, scene or traffic keys at all.
            if (options != null) {
                req.put("avoid_highway", options.isAvoidHighwayEnabled());
                req.put("avoid_toll", options.isAvoidTollEnabled());
                req.put("avoid_congestion", options.isAvoidCongestionEnabled());
                req.put("scene", options.getNaviScene());
                req.put("traffic_type", options.getRouteTraticeType());
            }
            return request(req);
        } catch (JSONException e) {
            return error(ERROR_PARSE, e.getMessage());
        }
    }

    public RouteSearchResult recalculate(RouteRequest request) {
        try {
            JSONObject req = new JSONObject();
            req.put("key", request.apiKey);
            req.put("from", toJson(request.start));
            req.put("to", toJson(request.end));
            JSONArray ways = new JSONArray();
            if (request.wayPoints != null) {
                for (SearchPoi poi : request.wayPoints) {
                    // Unlike search, entries are not null-checked: each waypoint and its endpoint
                    // must be set.
                    ways.put(toJson(poi.endpoint));
                }
            }
            req.put("waypoints", ways);
            req.put("avoid_highway", request.avoidHighway);
            req.put("avoid_toll", request.avoidToll);
            req.put("avoid_congestion", request.avoidCongestion);
            req.put("scene", request.naviScene);
            req.put("heading", request.direction);
            req.put("reason", request.getReason());
            req.put("request_id", request.requestId);
            req.put("route_id", request.currentRouteId);
            return request(req);
        } catch (JSONException e) {
            return error(ERROR_PARSE, e.getMessage());
        }
    }

    public RouteSearchResult parse(byte[] data, NaviPoi from, NaviPoi to, ArrayList<NaviPoi> wayPoints, CarRouteSearchOptions options) {
        RouteSearchResult result = parse(data);
        // Null or empty data yields an ERROR_PARSE result instead of the null that parse(byte[])
        // returns.
        return result != null ? result : error(ERROR_PARSE, "算路结果为空");
    }

    /** 停止时丢弃还在进行的请求的结果 */
    public void reset() {
        generation.incrementAndGet();
    }

    private RouteSearchResult request(JSONObject req) {
        // The generation is taken before the network call, so a reset during the call is detected
        // afterwards.
        int gen = generation.get();
        // An unset or empty URL fails at once with ERROR_NO_SERVICE, before anything is sent.
        if (SearchConfig.carRouteSearchUrl == null || SearchConfig.carRouteSearchUrl.isEmpty()) {
            return error(ERROR_NO_SERVICE, "未配置算路服务");
        }
        byte[] rsp;
        try {
            rsp = NetUtil2.postRequest(SearchConfig.carRouteSearchUrl, null, req.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return error(ERROR_NETWORK, "网络请求超时");
        }
        if (rsp == null) {
            return error(ERROR_NETWORK, "网络请求失败");
        }
        // For example, gen is 3 when the post starts and reset makes the counter 4 while it runs,
        // so 3 != 4 and the response is dropped with ERROR_NETWORK.
        if (gen != generation.get()) {
            return error(ERROR_NETWORK, "已取消");
        }
        return parse(rsp);
    }

    /** 解析路线服务的响应；没有响应时返回 null */
    public static RouteSearchResult parse(byte[] data) {
        // Returns null, not an error result, so callers must check for it.
        if (data == null || data.length == 0) {
            return null;
        }
        RouteSearchResult result = new RouteSearchResult();
        // Set before parsing, so even a failed parse keeps the raw bytes.
        result.data = data;
        try {
            JSONObject rsp = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // Missing keys default to errcode 0, an empty errmsg, type 0 and a null request_id.
            result.errorCode = rsp.optInt("errcode", 0);
            result.errorMsg = rsp.optString("errmsg", "");
            result.type = rsp.optInt("type", 0);
            result.requestId = rsp.optString("request_id", null);
            JSONArray routes = rsp.optJSONArray("routes");
            for (int i = 0; routes != null && i < routes.length(); i++) {
                // parseRoute throws on a route lacking route_id or points. The catch then marks
                // the whole result ERROR_PARSE, while routes parsed before it stay in the list.
                Route route = parseRoute(routes.getJSONObject(i), data);
                route.requestId = result.requestId;
                result.routes.add(route);
            }
        } catch (JSONException e) {
            result.errorCode = ERROR_PARSE;
            result.errorMsg = "算路结果解析失败";
        }
        return result;
    }

    private static Route parseRoute(JSONObject obj, byte[] data) throws JSONException {
        Route route = new Route(obj.getString("route_id"));
        // Every route references the same response array as the result.
        route.routeData = data;
        route.distance = obj.optInt("distance");
        // Remaining distance and time start equal to the totals; trafficTime is time times 60, so
        // 25 gives 1500.
        route.leftDistance = route.distance;
        route.remainDistance = route.distance;
        route.time = obj.optInt("time");
        route.remainTime = route.time;
        route.trafficTime = obj.optInt("time") * 60;
        route.trafficLightNumber = obj.optInt("traffic_light_count");
        route.fee = obj.optInt("fee");
        route.distanceInfo = NaviUtil.formatDistance(route.distance, true);
        JSONArray points = obj.getJSONArray("points");
        for (int i = 0; i < points.length(); i++) {
            JSONArray p = points.getJSONArray(i);
            // Each point is a [latitude, longitude] pair.
            route.points.add(new LatLng(p.getDouble(0), p.getDouble(1)));
        }
        route.from = toEndpoint(obj.optJSONObject("from"));
        route.to = toEndpoint(obj.optJSONObject("to"));
        JSONArray segments = obj.optJSONArray("segments");
        for (int i = 0; segments != null && i < segments.length(); i++) {
            JSONObject s = segments.getJSONObject(i);
            RouteSegment segment = new RouteSegment();
            segment.setStartNum(s.optInt("start"));
            segment.setEndNum(s.optInt("end"));
            segment.setDistance(s.optInt("distance"));
            segment.setTime(s.optInt("time"));
            segment.setRoadName(s.optString("road_name", ""));
            segment.setAction(s.optString("action", ""));
            segment.setTurnDirection(s.optInt("turn"));
            route.segments.add(segment);
        }
        JSONArray ways = obj.optJSONArray("waypoints");
        for (int i = 0; ways != null && i < ways.length(); i++) {
            JSONObject w = ways.getJSONObject(i);
            WayPoint wayPoint = new WayPoint();
            wayPoint.uid = w.optString("uid", null);
            wayPoint.pointIndex = w.optInt("point_index");
            // point_index is clamped to the last route point, so 120 on a 100-point route gives
            // 99; a missing index gives 0.
            LatLng onRoute = route.points.get(Math.min(wayPoint.pointIndex, route.points.size() - 1));
            // point is the matching route position and originalPoint the coordinates from the
            // response. Both are stored as microdegrees truncated by the int cast, so 39.9088235
            // becomes 39908823.
            wayPoint.point = new GeoPoint((int) (onRoute.latitude * 1e6), (int) (onRoute.longitude * 1e6));
            wayPoint.originalPoint = new GeoPoint((int) (w.optDouble("lat") * 1e6), (int) (w.optDouble("lng") * 1e6));
            route.wayPoints.add(wayPoint);
        }
        return route;
    }

    private static RouteEndpoint toEndpoint(JSONObject obj) {
        // A route without from or to gets a null endpoint.
        if (obj == null) {
            return null;
        }
        RouteEndpoint endpoint = new RouteEndpoint();
        // A missing lat or lng makes optDouble return NaN, which the int cast turns into 0.
        endpoint.point = new GeoPoint((int) (obj.optDouble("lat") * 1e6), (int) (obj.optDouble("lng") * 1e6));
        endpoint.uid = obj.optString("uid", null);
        endpoint.name = obj.optString("name", null);
        return endpoint;
    }

    private static JSONObject toJson(RouteEndpoint endpoint) throws JSONException {
        LatLng latLng = MapUtil.toLatLng(endpoint.point);
        return toJson(latLng.latitude, latLng.longitude, endpoint.uid);
    }

    private static JSONObject toJson(double lat, double lng, String uid) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("lat", lat);
        obj.put("lng", lng);
        // A null uid is left out of the object rather than sent as null.
        if (uid != null) {
            obj.put("uid", uid);
        }
        return obj;
    }

    /**
     * Error results carry no routes and null data.
     */
    private static RouteSearchResult error(int code, String msg) {
        RouteSearchResult result = new RouteSearchResult();
        result.errorCode = code;
        result.errorMsg = msg;
        return result;
    }
}

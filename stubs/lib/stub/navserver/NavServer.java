// Stand-in for the navigation SDK's route server and traffic server (SearchConfig.carRouteSearchUrl and
// carTrafficSearchUrl): a loopback HTTP server that computes its answers from the request.
// Route: straight legs through the start, the way points and the end, with points every 50 m at most,
// haversine distances, a turn at each way point judged from the change of heading, and times at a
// set speed. Traffic: for each route it served, the travel time of each leg from the car's leg on and
// the time left from the car on, at the speed of the hour (slower in the rush hours).
package stub.navserver;

import com.qq.taf.jce.JceInputStream;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.map.ama.protocol.dynamicroute.AllOnRouteReq;
import com.tencent.map.ama.protocol.dynamicroute.AllOnRouteRes;
import com.tencent.map.ama.protocol.dynamicroute.OnRouteRes;
import com.tencent.map.ama.protocol.dynamicroute.Segment;
import com.tencent.map.ama.protocol.dynamicroute.TrafficTimeRes;
import com.tencent.map.ama.protocol.routesearch.RouteRefreshRes;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.ama.protocol.traffic.AllOnRouteReqBatch;
import com.tencent.map.ama.protocol.traffic.AllOnRouteResBatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class NavServer {
    /** Speed (m/s) outside the rush hours: 40 km/h. */
    public static final double SPEED = 40 / 3.6;
    /** Speed (m/s) in the rush hours (7-9, 17-19): 20 km/h. */
    public static final double RUSH_SPEED = 20 / 3.6;
    /** Longest distance (m) between two route points. */
    public static final double STEP = 50;

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    /** Legs of each route served: {start index, end index, length m}. */
    private final Map<Long, List<double[]>> legs = new ConcurrentHashMap<>();
    /** Path of each request received, in order (what a server's access log would show). */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public NavServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/route", this::route);
        server.createContext("/traffic", this::traffic);
    }

    public static NavServer start() throws IOException {
        NavServer s = new NavServer(0);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The protocol JSON for NavigationServiceManager.setServiceProtocol pointing the SDK here. */
    public String serviceProtocol() {
        return "{\"sdk_protocol\":\"1.0\",\"services\":["
                + "{\"name\":\"search\",\"host\":\"" + baseUrl() + "/route\",\"status\":1},"
                + "{\"name\":\"traffic\",\"host\":\"" + baseUrl() + "/traffic\",\"status\":1}]}";
    }

    public static void main(String[] args) throws IOException {
        NavServer s = new NavServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.server.start();
        System.out.println(s.baseUrl());
    }

    private void route(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestURI().getPath());
        byte[] out;
        try {
            out = route(new JSONObject(new String(read(ex), StandardCharsets.UTF_8))).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            out = ("{\"errcode\":400,\"errmsg\":\"bad request\"}").getBytes(StandardCharsets.UTF_8);
        }
        reply(ex, out);
    }

    /** A route through from, the way points and to. */
    JSONObject route(JSONObject req) throws JSONException {
        List<double[]> stops = new ArrayList<>();
        List<String> uids = new ArrayList<>();
        stops.add(latLng(req.getJSONObject("from")));
        uids.add(req.getJSONObject("from").optString("uid", null));
        JSONArray ways = req.optJSONArray("waypoints");
        for (int i = 0; ways != null && i < ways.length(); i++) {
            stops.add(latLng(ways.getJSONObject(i)));
            uids.add(ways.getJSONObject(i).optString("uid", null));
        }
        stops.add(latLng(req.getJSONObject("to")));
        uids.add(req.getJSONObject("to").optString("uid", null));

        JSONArray points = new JSONArray();
        JSONArray segments = new JSONArray();
        JSONArray wayPoints = new JSONArray();
        List<double[]> routeLegs = new ArrayList<>();
        double total = 0;
        int index = 0;
        points.put(pair(stops.get(0)));
        for (int leg = 0; leg + 1 < stops.size(); leg++) {
            double[] a = stops.get(leg);
            double[] b = stops.get(leg + 1);
            double length = distance(a, b);
            int n = Math.max(1, (int) Math.ceil(length / STEP));
            for (int k = 1; k <= n; k++) {
                double t = k / (double) n;
                points.put(pair(new double[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t}));
            }
            int start = index;
            index += n;
            JSONObject segment = new JSONObject();
            segment.put("start", start);
            segment.put("end", index);
            segment.put("distance", Math.round(length));
            segment.put("time", Math.round(length / SPEED));
            segment.put("road_name", "道路" + (leg + 1));
            if (leg + 2 < stops.size()) {
                double turn = turnAngle(a, b, stops.get(leg + 2));
                segment.put("action", action(turn));
                segment.put("turn", turnCode(turn));
                JSONObject way = new JSONObject();
                way.put("uid", uids.get(leg + 1));
                way.put("lat", b[0]);
                way.put("lng", b[1]);
                way.put("point_index", index);
                wayPoints.put(way);
            } else {
                segment.put("action", "");
                segment.put("turn", 60);
            }
            segments.put(segment);
            routeLegs.add(new double[]{start, index, length});
            total += length;
        }
        long id = ids.incrementAndGet();
        legs.put(id, routeLegs);
        JSONObject route = new JSONObject();
        route.put("route_id", String.valueOf(id));
        route.put("distance", Math.round(total));
        route.put("time", (int) Math.max(1, Math.ceil(total / SPEED / 60)));
        route.put("traffic_light_count", 0);
        route.put("from", endpoint(stops.get(0), uids.get(0)));
        route.put("to", endpoint(stops.get(stops.size() - 1), uids.get(uids.size() - 1)));
        route.put("points", points);
        route.put("segments", segments);
        route.put("waypoints", wayPoints);
        JSONObject rsp = new JSONObject();
        rsp.put("errcode", 0);
        rsp.put("errmsg", "");
        rsp.put("type", 0);
        rsp.put("request_id", req.optString("request_id", String.valueOf(id)));
        rsp.put("routes", new JSONArray().put(route));
        return rsp;
    }

    private void traffic(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestURI().getPath());
        Package in = new Package();
        in.readFrom(new JceInputStream(read(ex)));
        AllOnRouteReqBatch batch = new AllOnRouteReqBatch();
        Package out = new Package();
        out.cmd = in.cmd;
        out.subCmd = in.subCmd;
        if (in.body == null) {
            out.errorCode = 400;
        } else {
            batch.readFrom(new JceInputStream(in.body));
            out.body = traffic(batch, Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).toByteArray("UTF-8");
        }
        reply(ex, out.toByteArray("UTF-8"));
    }

    /** Travel times of the legs of each requested route from the car's leg on; the total counts only the part of the car's leg ahead of it. */
    AllOnRouteResBatch traffic(AllOnRouteReqBatch batch, int hour) {
        double speed = (hour >= 7 && hour < 9) || (hour >= 17 && hour < 19) ? RUSH_SPEED : SPEED;
        AllOnRouteResBatch res = new AllOnRouteResBatch();
        res.rsp = new ArrayList<>();
        for (AllOnRouteReq req : batch.req != null ? batch.req : new ArrayList<AllOnRouteReq>()) {
            AllOnRouteRes r = new AllOnRouteRes();
            long routeId = req.time_req != null ? req.time_req.routeId : req.on_route_req != null ? req.on_route_req.routeId : -1;
            List<double[]> routeLegs = legs.get(routeId);
            r.on_route_res_succ = routeLegs != null ? 1 : 0;
            r.on_route_res = new OnRouteRes();
            r.on_route_res.events = new ArrayList<>();
            if (routeLegs != null && req.time_req != null) {
                TrafficTimeRes time = new TrafficTimeRes();
                time.segmentList = new ArrayList<>();
                int from = 0;
                while (from + 1 < routeLegs.size() && routeLegs.get(from)[1] <= req.time_req.coorIndex) {
                    from++;
                }
                time.segmentIndex = from;
                for (int i = from; i < routeLegs.size(); i++) {
                    double[] leg = routeLegs.get(i);
                    Segment segment = new Segment();
                    segment.length = (int) Math.round(leg[2]);
                    segment.trafficTime = (int) Math.round(leg[2] / speed);
                    double ahead = i > from ? 1 : Math.max(0, Math.min(1, (leg[1] - req.time_req.coorIndex) / (leg[1] - leg[0])));
                    time.trafficTime += (int) Math.round(ahead * leg[2] / speed);
                    time.segmentList.add(segment);
                }
                r.time_res = time;
                r.time_res_succ = 1;
            }
            res.rsp.add(r);
        }
        res.route_refresh_res = new RouteRefreshRes();
        return res;
    }

    private static double[] latLng(JSONObject obj) throws JSONException {
        return new double[]{obj.getDouble("lat"), obj.getDouble("lng")};
    }

    private static JSONArray pair(double[] p) throws JSONException {
        return new JSONArray().put(p[0]).put(p[1]);
    }

    private static JSONObject endpoint(double[] p, String uid) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("lat", p[0]);
        obj.put("lng", p[1]);
        if (uid != null) {
            obj.put("uid", uid);
        }
        return obj;
    }

    /** Heading change at b from a→b to b→c, degrees in (-180, 180], right positive. */
    static double turnAngle(double[] a, double[] b, double[] c) {
        double d = bearing(b, c) - bearing(a, b);
        while (d > 180) {
            d -= 360;
        }
        while (d <= -180) {
            d += 360;
        }
        return d;
    }

    static String action(double turn) {
        double abs = Math.abs(turn);
        if (abs < 20) {
            return "直行";
        } else if (abs > 150) {
            return "掉头";
        }
        return turn > 0 ? "右转" : "左转";
    }

    static int turnCode(double turn) {
        double abs = Math.abs(turn);
        if (abs < 20) {
            return 1;
        } else if (abs > 150) {
            return 4;
        }
        return turn > 0 ? 3 : 2;
    }

    static double distance(double[] a, double[] b) {
        double p1 = Math.toRadians(a[0]), p2 = Math.toRadians(b[0]);
        double dp = p2 - p1, dl = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static double bearing(double[] a, double[] b) {
        double p1 = Math.toRadians(a[0]), p2 = Math.toRadians(b[0]), dl = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            return buf.toByteArray();
        }
    }

    private static void reply(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

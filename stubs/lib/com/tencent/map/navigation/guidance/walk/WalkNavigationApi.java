// Stand-in for the native walk guidance engine (WalkNavigationApi in libtxnavengine). It reads the
// selected route from the route plan (the route server's response: {"routes":[{"route_id",
// "points":[[lat,lng],...], "segments":[{"start":pointIndex,"road_name","turn"}]}]}), snaps each
// matched position onto the route and reports progress, voice prompts, leaving the route and
// arrival to the listener.
package com.tencent.map.navigation.guidance.walk;

import com.tencent.map.navigation.guidance.data.GreenTravelEventPointItem;
import com.tencent.map.navigation.guidance.data.GreenTravelUpdateInfo;
import com.tencent.map.navigation.guidance.data.GreenTravelUpdateInfoItem;
import com.tencent.map.navigation.guidance.data.PlayTtsInfo;
import com.tencent.map.navigation.guidance.param.GreenTravelSetRouteParam;
import com.tencent.pangu.mapbase.GreenTravelRoutePlan;
import com.tencent.pangu.mapbase.common.GeoCoordinate;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;
import com.tencent.pangu.mapbase.common.MatchResult;
import com.tencent.pangu.mapbase.common.PosPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class WalkNavigationApi {
    /** A position further than this from the route (m) is off it. */
    static final double OFF_ROUTE_METERS = 30.0D;
    /** Off-route positions in a row before onOffCourse. */
    static final int OFF_ROUTE_COUNT = 3;
    /** Remaining distance (m) that counts as arrived. */
    static final double ARRIVAL_METERS = 10.0D;

    private WalkEventListener listener;
    private long matchService;
    private String routeId = "";
    private double[] lats = new double[0];
    private double[] lngs = new double[0];
    /** Distance from the start to each point, m. */
    private double[] along = new double[0];
    private final ArrayList<int[]> roadStarts = new ArrayList<>();
    private final ArrayList<String> roadNames = new ArrayList<>();
    private int offCount;
    private boolean arrived;
    private boolean started;
    private int announcedRoad = -1;

    public void setListener(WalkEventListener listener) {
        this.listener = listener;
    }

    public void setMatchService(long matchService) {
        this.matchService = matchService;
    }

    public boolean setRoute(GreenTravelRoutePlan plan, GreenTravelSetRouteParam param) {
        clear();
        if (plan == null || plan.response == null) {
            return false;
        }
        try {
            JSONArray routes = new JSONObject(new String(plan.response, StandardCharsets.UTF_8)).getJSONArray("routes");
            JSONObject json = routes.getJSONObject(0);
            for (int i = 0; param != null && i < routes.length(); i++) {
                if (routes.getJSONObject(i).optString("route_id").equals(param.selectedRouteId)) {
                    json = routes.getJSONObject(i);
                }
            }
            JSONArray points = json.getJSONArray("points");
            int n = points.length();
            if (n < 2) {
                return false;
            }
            lats = new double[n];
            lngs = new double[n];
            along = new double[n];
            for (int i = 0; i < n; i++) {
                lats[i] = points.getJSONArray(i).getDouble(0);
                lngs[i] = points.getJSONArray(i).getDouble(1);
                along[i] = i == 0 ? 0.0D : along[i - 1] + distance(lats[i - 1], lngs[i - 1], lats[i], lngs[i]);
            }
            JSONArray roads = json.optJSONArray("segments");
            for (int i = 0; roads != null && i < roads.length(); i++) {
                JSONObject road = roads.getJSONObject(i);
                roadStarts.add(new int[]{road.optInt("start"), road.optInt("turn")});
                roadNames.add(road.optString("road_name", ""));
            }
            routeId = json.optString("route_id", "");
            return true;
        } catch (Exception e) {
            clear();
            return false;
        }
    }

    public void setMatchPoint(MatchLocationInfo info) {
        WalkEventListener l = listener;
        if (info == null || l == null || lats.length < 2 || arrived) {
            return;
        }
        PosPoint origin = info.getOriginPos();
        double lat = origin.getGeoCoordinate().getLat();
        double lng = origin.getGeoCoordinate().getLng();

        // Nearest point on the route: segment index, fraction along it and distance to it.
        int best = 0;
        double bestT = 0.0D;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < lats.length - 1; i++) {
            double[] p = project(lat, lng, i);
            if (p[1] < bestDist) {
                bestDist = p[1];
                best = i;
                bestT = p[0];
            }
        }
        double snappedLat = lats[best] + (lats[best + 1] - lats[best]) * bestT;
        double snappedLng = lngs[best] + (lngs[best + 1] - lngs[best]) * bestT;
        double done = along[best] + (along[best + 1] - along[best]) * bestT;
        int left = (int) Math.round(along[along.length - 1] - done);

        if (bestDist > OFF_ROUTE_METERS) {
            if (++offCount >= OFF_ROUTE_COUNT) {
                offCount = 0;
                l.onOffCourse();
            }
            return;
        }
        offCount = 0;

        MatchResult match = new MatchResult();
        match.setRouteId(routeId);
        match.setMatchedIndex(best);
        PosPoint pos = match.getMatchPos();
        pos.setGeoCoordinate(new GeoCoordinate(snappedLat, snappedLng));
        pos.setCourse(origin.getCourse());
        pos.setSpeed(origin.getSpeed());
        pos.setAlt(origin.getAlt());
        pos.setPosAcc(origin.getPosAcc());
        pos.setSourceType(origin.getSourceType());
        pos.setTimestamp(origin.getTimestamp());

        int road = roadAt(best);
        int nextRoad = road + 1 < roadStarts.size() ? road + 1 : -1;
        int turnIndex = nextRoad >= 0 ? roadStarts.get(nextRoad)[0] : lats.length - 1;
        int toTurn = (int) Math.max(0, Math.round(along[Math.min(turnIndex, along.length - 1)] - done));

        GreenTravelEventPointItem event = new GreenTravelEventPointItem();
        event.segmentIndex = best;
        event.roadName = road >= 0 ? roadNames.get(road) : "";
        event.nextRoadName = nextRoad >= 0 ? roadNames.get(nextRoad) : "终点";
        event.intersectionType = nextRoad >= 0 ? roadStarts.get(nextRoad)[1] : 0;
        event.distance = toTurn;
        event.roadLength = (int) Math.round(along[Math.min(turnIndex, along.length - 1)]
                - along[road >= 0 ? Math.min(roadStarts.get(road)[0], along.length - 1) : 0]);

        GreenTravelUpdateInfoItem item = new GreenTravelUpdateInfoItem();
        item.routeId = routeId;
        item.matchResult = match;
        item.totalDistanceLeft = left;
        item.distanceToShapePoint = (int) Math.round(along[best + 1] - done);
        item.eventPoints = new ArrayList<>();
        item.eventPoints.add(event);
        GreenTravelUpdateInfo update = new GreenTravelUpdateInfo();
        update.matchStatus = 1;
        update.guidanceInfo = new ArrayList<>();
        update.guidanceInfo.add(item);

        if (!started) {
            started = true;
            speak("开始步行导航，全程" + left + "米");
        } else if (nextRoad >= 0 && nextRoad != announcedRoad && toTurn <= 50) {
            announcedRoad = nextRoad;
            speak("前方" + toTurn + "米，进入" + event.nextRoadName);
        }
        l.onSegmentUpdate(update);

        if (left <= ARRIVAL_METERS) {
            arrived = true;
            speak("已到达目的地附近，本次导航结束");
            l.onArrivalDestination();
        }
    }

    public void clear() {
        routeId = "";
        lats = new double[0];
        lngs = new double[0];
        along = new double[0];
        roadStarts.clear();
        roadNames.clear();
        offCount = 0;
        arrived = false;
        started = false;
        announcedRoad = -1;
    }

    private void speak(String text) {
        PlayTtsInfo tts = new PlayTtsInfo();
        tts.text = text;
        listener.onTTSPlay(tts);
    }

    /** Index of the road the route point belongs to, -1 without road data. */
    private int roadAt(int pointIndex) {
        int road = -1;
        for (int i = 0; i < roadStarts.size(); i++) {
            if (roadStarts.get(i)[0] <= pointIndex) {
                road = i;
            }
        }
        return road;
    }

    /** {fraction along segment i of the foot of the perpendicular, distance in m}. */
    private double[] project(double lat, double lng, int i) {
        double k = Math.cos(Math.toRadians(lat)) * 111320.0D;
        double ax = lngs[i] * k;
        double ay = lats[i] * 110540.0D;
        double bx = lngs[i + 1] * k - ax;
        double by = lats[i + 1] * 110540.0D - ay;
        double px = lng * k - ax;
        double py = lat * 110540.0D - ay;
        double len2 = bx * bx + by * by;
        double t = len2 == 0.0D ? 0.0D : Math.max(0.0D, Math.min(1.0D, (px * bx + py * by) / len2));
        return new double[]{t, Math.hypot(px - t * bx, py - t * by)};
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0D * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

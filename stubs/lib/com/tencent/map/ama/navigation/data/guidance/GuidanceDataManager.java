// Stand-in for the native car guidance engine (libtxnavengine, reached through GuidanceDataManager):
// it reads the route server's response that RoutePlanVisitor carries, follows the matched positions
// along the selected route and raises the guidance callbacks: segment updates (attached point,
// distance and time left, next turn), voice text, way points passed, off course and arrival.
package com.tencent.map.ama.navigation.data.guidance;

import com.tencent.map.navigation.guidance.data.CompanionRouteOffCourseInfo;
import com.tencent.map.navigation.guidance.data.ConfuseCrossInfo;
import com.tencent.map.navigation.guidance.data.ExitInfo;
import com.tencent.map.navigation.guidance.data.GuidanceUpdateInfo;
import com.tencent.map.navigation.guidance.data.HighwayInstructionInfo;
import com.tencent.map.navigation.guidance.data.LaneInfo;
import com.tencent.map.navigation.guidance.data.OffCourseInfo;
import com.tencent.map.navigation.guidance.data.PlayTtsInfo;
import com.tencent.map.navigation.guidance.data.RouteCameraInRange;
import com.tencent.map.navigation.guidance.data.RouteCameraRefreshInfo;
import com.tencent.map.navigation.guidance.data.ShowEnlargeMapInfo;
import com.tencent.map.navigation.guidance.data.SpeedLimitZoneInfo;
import com.tencent.map.navigation.guidance.data.SpeedLimitZoneUpdateInfo;
import com.tencent.map.navigation.guidance.data.TrafficJamInfo;
import com.tencent.map.navigation.guidance.data.UpdateDynamicEnlargedMapInfo;
import com.tencent.map.navigation.guidance.data.ViaArrivalInfo;
import com.tencent.map.navigation.guidance.param.SetRouteParam;
import com.tencent.pangu.mapbase.RoutePlanVisitor;
import com.tencent.pangu.mapbase.RouteUpdateVisitor;
import com.tencent.pangu.mapbase.common.GeoCoordinate;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;
import com.tencent.pangu.mapbase.common.MatchResult;
import com.tencent.pangu.mapbase.common.PosPoint;
import com.tencent.pangu.mapbase.common.RoutePos;
import com.tencent.map.navigation.guidance.data.RouteGuidanceUpdateInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public class GuidanceDataManager {
    /** Within this many meters of the destination the drive has arrived. */
    public static final double ARRIVAL_DISTANCE = 30;
    /** Within this many meters of a way point it counts as passed. */
    public static final double WAY_POINT_DISTANCE = 30;
    /** Farther than this from the route a fix is off course. */
    public static final double OFF_COURSE_DISTANCE = 50;
    /** Consecutive off-course fixes before off course is reported. */
    public static final int OFF_COURSE_FIXES = 3;
    /** Distances (m) before a turn at which it is announced. */
    static final int[] PROMPTS = {500, 200};

    /** The guidance engine's Java callback base: every event is a no-op unless overridden. */
    public abstract static class Callback {
        protected Callback() {
            nativeNew();
        }

        protected void nativeNew() {
        }

        protected void nativeDelete() {
        }

        public void onSegmentUpdate(GuidanceUpdateInfo info) {
        }

        public void onArrivalDestination() {
        }

        public void onArrivalVia(ViaArrivalInfo info) {
        }

        public void onOffCourse(OffCourseInfo info) {
        }

        public boolean onTTSPlay(PlayTtsInfo info) {
            return false;
        }

        public void onCurrentRoadNameUpdate(String roadName) {
        }

        public void onCameraEnlarge(ArrayList<RouteCameraInRange> cameras) {
        }

        public void onCameraHide(int[] indexes) {
        }

        public void onCompanionRouteOffCourse(CompanionRouteOffCourseInfo info) {
        }

        public void onConfuseCrossShow(ArrayList<ConfuseCrossInfo> crosses) {
        }

        public boolean onDynamicEnlargedMapUpdate(UpdateDynamicEnlargedMapInfo info) {
            return false;
        }

        public boolean onEnlargeMapHide() {
            return false;
        }

        public boolean onEnlargeMapShow(ShowEnlargeMapInfo info) {
            return false;
        }

        public void onExitInfoHide() {
        }

        public void onExitInfoShow(ExitInfo info) {
        }

        public void onHighwayInstructionHide() {
        }

        public void onHighwayInstructionUpdate(ArrayList<HighwayInstructionInfo> info) {
        }

        public void onLaneGuideHide() {
        }

        public boolean onLaneGuideShow(LaneInfo laneInfo) {
            return false;
        }

        public void onResetRouteCameraList(RouteCameraRefreshInfo info) {
        }

        public void onRoadSpeedLimitChanged(int limit) {
        }

        public void onSmartLocStatusUpdate(int status) {
        }

        public void onSpeedZoneCameraShow(SpeedLimitZoneInfo info) {
        }

        public void onSpeedZoneUpdate(SpeedLimitZoneUpdateInfo info) {
        }

        public void onTrafficEventHide() {
        }

        public boolean onTrafficEventUpdate(TrafficJamInfo info) {
            return false;
        }
    }

    /** One maneuver step of the route: points [start, end], then the turn at end onto the next road. */
    static final class Step {
        int start;
        int end;
        String roadName;
        String action;
        int turn;
        int prompted = Integer.MAX_VALUE;
    }

    private final Callback callback;
    private long matchService;
    private boolean paused;
    private boolean voiceOn = true;
    private String routeId;
    private JSONArray routes;
    private final ArrayList<double[]> points = new ArrayList<>();
    private final ArrayList<Step> steps = new ArrayList<>();
    private final ArrayList<Integer> wayPoints = new ArrayList<>();
    private double[] cumulative = new double[0];
    private double secondsPerMeter = 0.09;
    private int nextWayPoint;
    private int offCourseFixes;
    private boolean offCourse;
    private boolean arrived;
    private boolean started;
    private String roadName;

    public GuidanceDataManager(Callback callback) {
        this.callback = callback;
    }

    /** Loads the selected route of the route server's response. */
    public boolean setRoute(RoutePlanVisitor visitor, SetRouteParam param) {
        if (visitor == null || param == null) {
            return false;
        }
        try {
            JSONObject rsp = new JSONObject(new String(visitor.response, StandardCharsets.UTF_8));
            routes = rsp.getJSONArray("routes");
            for (int i = 0; i < routes.length(); i++) {
                JSONObject route = routes.getJSONObject(i);
                if (route.getString("route_id").equals(param.selectedRouteId)) {
                    load(route);
                    return true;
                }
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    private void load(JSONObject route) throws JSONException {
        routeId = route.getString("route_id");
        points.clear();
        steps.clear();
        wayPoints.clear();
        JSONArray pts = route.getJSONArray("points");
        for (int i = 0; i < pts.length(); i++) {
            points.add(new double[]{pts.getJSONArray(i).getDouble(0), pts.getJSONArray(i).getDouble(1)});
        }
        cumulative = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            cumulative[i] = cumulative[i - 1] + distance(points.get(i - 1), points.get(i));
        }
        JSONArray segs = route.optJSONArray("segments");
        for (int i = 0; segs != null && i < segs.length(); i++) {
            JSONObject s = segs.getJSONObject(i);
            Step step = new Step();
            step.start = s.getInt("start");
            step.end = s.getInt("end");
            step.roadName = s.optString("road_name", "");
            step.action = s.optString("action", "");
            step.turn = s.optInt("turn", 1);
            steps.add(step);
        }
        JSONArray ways = route.optJSONArray("waypoints");
        for (int i = 0; ways != null && i < ways.length(); i++) {
            wayPoints.add(ways.getJSONObject(i).getInt("point_index"));
        }
        double total = total();
        int seconds = route.optInt("time") * 60;
        secondsPerMeter = total > 0 && seconds > 0 ? seconds / total : 0.09;
        nextWayPoint = 0;
        offCourseFixes = 0;
        offCourse = false;
        arrived = false;
        started = false;
        roadName = null;
    }

    public void setMatchService(long service) {
        this.matchService = service;
    }

    public boolean isPaused() {
        return paused;
    }

    /** Follows one matched position along the route. */
    public void processMatchLocation(MatchLocationInfo info, int strategy) {
        if (info == null || info.getOriginPos() == null || points.size() < 2 || arrived) {
            return;
        }
        PosPoint origin = info.getOriginPos();
        double[] fix = {origin.getGeoCoordinate().getLat(), origin.getGeoCoordinate().getLng()};
        if (!started) {
            started = true;
            speak(String.format(Locale.CHINA, "开始导航，全程%s，预计%d分钟", distanceText(total()),
                    Math.max(1, Math.round(total() * secondsPerMeter / 60))));
        }
        Projection p = project(fix);
        if (p.offset > OFF_COURSE_DISTANCE) {
            if (++offCourseFixes >= OFF_COURSE_FIXES && !offCourse) {
                offCourse = true;
                OffCourseInfo off = new OffCourseInfo();
                off.yawType = 1;
                off.yawMessage = "偏离路线";
                callback.onOffCourse(off);
            }
            return;
        }
        offCourseFixes = 0;
        offCourse = false;
        double along = cumulative[p.index] + p.fromIndex;
        double left = Math.max(0, total() - along);
        Step step = stepAt(p.index);
        if (step != null && !step.roadName.equals(roadName)) {
            roadName = step.roadName;
            callback.onCurrentRoadNameUpdate(roadName);
        }
        passWayPoints(fix, along);
        if (left <= ARRIVAL_DISTANCE) {
            arrived = true;
            segmentUpdate(origin, p, 0, null, 0);
            speak("已到达目的地附近，本次导航结束");
            callback.onArrivalDestination();
            return;
        }
        double toTurn = step != null ? Math.max(0, cumulative[Math.min(step.end, points.size() - 1)] - along) : left;
        segmentUpdate(origin, p, left, step, toTurn);
        promptTurn(step, toTurn);
    }

    private void passWayPoints(double[] fix, double along) {
        while (nextWayPoint < wayPoints.size()) {
            int index = Math.min(wayPoints.get(nextWayPoint), points.size() - 1);
            boolean near = distance(fix, points.get(index)) <= WAY_POINT_DISTANCE;
            if (!near && along < cumulative[index]) {
                return;
            }
            ViaArrivalInfo via = new ViaArrivalInfo();
            via.segmentIndex = wayPoints.get(nextWayPoint);
            via.routePos = new RoutePos(index, points.get(index)[0], points.get(index)[1]);
            nextWayPoint++;
            speak(String.format(Locale.CHINA, "已到达第%d个途经点", nextWayPoint));
            callback.onArrivalVia(via);
        }
    }

    private void promptTurn(Step step, double toTurn) {
        if (step == null || step.action.isEmpty()) {
            return;
        }
        int next = steps.indexOf(step) + 1;
        String road = next < steps.size() ? steps.get(next).roadName : "";
        for (int threshold : PROMPTS) {
            if (toTurn <= threshold && step.prompted > threshold) {
                step.prompted = threshold;
                speak(String.format(Locale.CHINA, "前方%s%s%s", distanceText(toTurn), step.action,
                        road.isEmpty() ? "" : "，进入" + road));
                return;
            }
        }
    }

    private void segmentUpdate(PosPoint origin, Projection p, double left, Step step, double toTurn) {
        RouteGuidanceUpdateInfo route = new RouteGuidanceUpdateInfo();
        route.routeId = routeId;
        MatchResult match = new MatchResult();
        match.setRouteId(routeId);
        match.setMatchedIndex(p.index);
        PosPoint matched = match.getMatchPos();
        matched.setGeoCoordinate(new GeoCoordinate(p.point[0], p.point[1]));
        matched.setCourse((float) bearing(points.get(p.index), points.get(Math.min(p.index + 1, points.size() - 1))));
        matched.setSpeed(origin.getSpeed());
        matched.setPosAcc(origin.getPosAcc());
        matched.setTimestamp(origin.getTimestamp());
        route.matchResult = match;
        route.totalRemainDistance = (int) Math.round(left);
        route.remainSeconds = (int) Math.round(left * secondsPerMeter);
        int next = step != null ? steps.indexOf(step) + 1 : steps.size();
        // 60: the destination comes next
        route.nextIntersectionType = left <= 0 ? 0 : next < steps.size() ? Math.max(1, step.turn) : 60;
        route.nextIntersectionRemainDistance = (int) Math.round(toTurn);
        route.nextIntersectionRoadName = next < steps.size() ? steps.get(next).roadName : null;
        route.closeIntersectionType = next + 1 < steps.size() ? Math.max(1, steps.get(next).turn) : -1;
        route.intersectionPos = new RoutePos(step != null ? step.end : points.size() - 1, p.point[0], p.point[1]);
        GuidanceUpdateInfo info = new GuidanceUpdateInfo();
        info.originPos = origin;
        info.guidanceInfo.add(route);
        callback.onSegmentUpdate(info);
    }

    private void speak(String text) {
        if (!voiceOn) {
            return;
        }
        PlayTtsInfo tts = new PlayTtsInfo();
        tts.text = text;
        callback.onTTSPlay(tts);
    }

    private Step stepAt(int index) {
        for (Step step : steps) {
            if (index >= step.start && index < step.end) {
                return step;
            }
        }
        return steps.isEmpty() ? null : steps.get(steps.size() - 1);
    }

    private double total() {
        return cumulative.length == 0 ? 0 : cumulative[cumulative.length - 1];
    }

    static final class Projection {
        int index;
        double[] point;
        double fromIndex;
        double offset = Double.MAX_VALUE;
    }

    /** The nearest point of the route polyline to the fix (flat projection per leg). */
    private Projection project(double[] fix) {
        Projection best = new Projection();
        for (int i = 0; i + 1 < points.size(); i++) {
            double[] a = points.get(i);
            double[] b = points.get(i + 1);
            double kx = Math.cos(Math.toRadians(a[0]));
            double ax = a[1] * kx, ay = a[0], bx = b[1] * kx, by = b[0], px = fix[1] * kx, py = fix[0];
            double dx = bx - ax, dy = by - ay;
            double len2 = dx * dx + dy * dy;
            double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - ax) * dx + (py - ay) * dy) / len2));
            double[] q = {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
            double d = distance(fix, q);
            if (d < best.offset) {
                best.offset = d;
                best.index = i;
                best.point = q;
                best.fromIndex = distance(a, q);
            }
        }
        return best;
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

    static String distanceText(double meters) {
        if (meters < 1000) {
            return (int) (Math.round(meters / 10) * 10) + "米";
        }
        return String.format(Locale.CHINA, "%.1f公里", meters / 1000);
    }

    /** Traffic for the loaded routes; guidance times here follow the route's own time. */
    public void updateTraffic(RouteUpdateVisitor visitor) {
    }

    public void forceReflux() {
    }

    public void setEstrella(int on) {
    }

    /** Turns guidance on or off (voice follows it). */
    public void a(Boolean started, Boolean on) {
        voiceOn = on == null || on;
    }

    /** Switches the followed route to the one with this id among the loaded response's routes. */
    public void aa(String routeId) {
        for (int i = 0; routes != null && i < routes.length(); i++) {
            JSONObject route = routes.optJSONObject(i);
            if (route != null && routeId.equals(route.optString("route_id"))) {
                try {
                    load(route);
                } catch (JSONException e) {
                    return;
                }
            }
        }
    }

    /** Forwarded server data (fence data after an in-fence recalculation). */
    public void h(byte[] data) {
    }

    /** Resumes guidance. */
    public void by() {
        paused = false;
    }

    /** Shuts the engine down. */
    public void bz() {
        paused = true;
        points.clear();
        steps.clear();
        callback.nativeDelete();
    }
}

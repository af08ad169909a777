/*
 * Requests traffic events and per-segment travel times for every route in a snapshot and delivers
 * converted results to a TrafficCallback. start(0) schedules a request every 60 seconds on a
 * background handler thread, start(1) queues one immediate request, and stop() ends the thread and
 * detaches the callback. Each request takes the callback's snapshot and location, and adds
 * buffered GPS samples when periodic. It then encodes and posts the batch, decodes the reply,
 * pairs each per-route answer with the route id at the same position, and reports outcome
 * statistics. The sample buffer, running flag and sequence number are shared with caller threads
 * under mLock.
 */
package app.traffic;

import app.location.fusion.FusionLocation;
import navi.util.DeviceInfo;
import navi.util.GeoUtils;
import navi.util.MapUtil;
import navi.util.NaviUtil;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.map.ama.data.route.RouteRefreshData;
import com.tencent.map.ama.data.route.RouteTraffic;
import com.tencent.map.ama.data.route.SegmentTime;
import com.tencent.map.ama.data.route.TrafficEvent;
import com.tencent.map.ama.protocol.dynamicroute.AllOnRouteReq;
import com.tencent.map.ama.protocol.dynamicroute.AllOnRouteRes;
import com.tencent.map.ama.protocol.dynamicroute.OnRouteEvent;
import com.tencent.map.ama.protocol.dynamicroute.OnRouteReq;
import com.tencent.map.ama.protocol.dynamicroute.OnRouteRes;
import com.tencent.map.ama.protocol.dynamicroute.Segment;
import com.tencent.map.ama.protocol.dynamicroute.TrafficTimeReq;
import com.tencent.map.ama.protocol.dynamicroute.TrafficTimeRes;
import com.tencent.map.ama.protocol.routesearch.CarRouteReq;
import com.tencent.map.ama.protocol.routesearch.RouteRefreshReq;
import com.tencent.map.ama.protocol.sosomap.Tag;
import com.tencent.map.ama.protocol.traffic.AllOnRouteReqBatch;
import com.tencent.map.ama.protocol.traffic.AllOnRouteResBatch;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;
import com.tencent.map.ama.protocol.ugcUnit.gpsSpot;
import com.tencent.map.ama.protocol.ugcUnit.gpsTaxi;
import com.tencent.map.navi.TencentNavi;
import com.tencent.map.navi.beacon.BeaconHelper;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.net.NetManager;
import com.tencent.tencentmap.net.NetResponse;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class TrafficUpdater {
    private static final String LOG_TAG = "[navisdk_traffic]";
    /**
     * Delay in milliseconds (60 s) between periodic type-0 requests; the first one also waits this
     * long after start(0).
     */
    private static final long TRAFFIC_UPDATE_INTERVAL = 60000L;

    private Context mContext;
    private TrafficCallback mCallback;
    /**
     * Zero-length array used only as a monitor; it guards gpsPoints, running and seqNo between
     * caller threads and the handler thread.
     */
    private final byte[] mLock = new byte[0];
    /**
     * True from start(0) until stop(); while false, samples are not buffered, handler messages
     * send no request and no result reaches the callback.
     */
    private boolean running;

    /**
     * Buffer of recent location samples, capped at 60 by addGpsPoint and emptied each time
     * buildGpsBucket packs it into a periodic request.
     */
    private ArrayList<FusionLocation> gpsPoints = new ArrayList<>();
    /**
     * Route ids in the same order as the last snapshot's points; dispatchResult labels response i
     * with element i. It is null when the snapshot had no point list.
     */
    ArrayList<String> routeIds;
    /**
     * Sequence number written into each GPS bucket header, incremented after each bucket and reset
     * to 0 by start(0) and stop().
     */
    private int seqNo;

    /**
     * Static, so every TrafficUpdater shares one handler thread; stop() on any instance quits it
     * and nulls this field.
     */
    private static Handler handler;
    private com.tencent.map.search.c_2 packer;
    /**
     * Outcome values reported with every posted request. Both statuses start at 1 and are set to 0
     * when a request yields no decoded response. statusCode holds the last HTTP status, timedOut
     * becomes 1 after a socket timeout, and errorCode holds the last decode result.
     */
    private int etaStatus = 1;
    private int trafficStatus = 1;
    private int statusCode = 200;
    private int timedOut = 0;
    private int errorCode = 0;
    /**
     * Sort order applied to each route's segment time list in buildSegments.
     */
    private Comparator<SegmentTime> timeComparator = new SegmentComparator(this);

    public TrafficUpdater(Context context, TrafficCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        // Built once here and used by both encodeRequest and parseResponse, which return null if
        // it is absent.
        packer = new com.tencent.map.search.c_2(context.getApplicationContext());
    }

    /**
     * Builds the batch for one request from the callback's current snapshot, or returns null when
     * there is no callback, snapshot or route request. As side effects it refills routeIds to
     * mirror the snapshot's point order, and for type 0 it drains the GPS buffer into the batch.
     * Each point contributes one entry pairing an on-route event request with a travel-time
     * request, both carrying the same current position.
     */
    private AllOnRouteReqBatch buildRequests(int eventType) {
        RouteSnapshot routeSnapshot = mCallback != null ? mCallback.getRouteSnapshot(eventType) : null;
        if (routeSnapshot == null || routeSnapshot.request == null) return null;

        // routeIds is refilled (or created) so its order matches points; dispatchResult relies on
        // that index correspondence.
        if (routeSnapshot.points != null) {
            if (routeIds != null) {
                routeIds.clear();
            } else {
                routeIds = new ArrayList<>();
            }
            Iterator<RoutePoint> it = routeSnapshot.points.iterator();
            while (it.hasNext()) {
                routeIds.add(it.next().routeID);
            }
        } else {
            routeIds = null;
        }
        // One timestamp, local time at second precision in the default locale, is shared by every
        // on-route request in the batch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String reqTime = sdf.format(new Date(System.currentTimeMillis()));

        AllOnRouteReqBatch allOnRouteReqBatch = new AllOnRouteReqBatch();
        // Only periodic requests (type 0) carry the buffered GPS track; one-off requests leave it
        // unset.
        if (eventType == 0) {
            gpsBucket gpsBucket;
            // Taken because addGpsPoint, clearTrack and stop modify gpsPoints from other threads
            // while buildGpsBucket reads and clears it.
            synchronized (mLock) {
                gpsBucket = buildGpsBucket(routeSnapshot);
            }
            allOnRouteReqBatch.setGpsbkt(gpsBucket);
        }
        ArrayList<AllOnRouteReq> requests = new ArrayList<>();
        ArrayList<RoutePoint> points = routeSnapshot.points;
        double[] xy = null;
        // xy stays null when there is no callback or location, and the per-route requests then
        // leave their current-position fields unset.
        if (mCallback != null) {
            GpsLocation location = mCallback.getLocation();
            if (location != null) {
                xy = MapUtil.lonLatToMercator(location.getLatitude(), location.getLongitude());
            }
        }
        for (RoutePoint route : points) {
            OnRouteReq buildOnRouteReq = buildOnRouteReq(routeSnapshot.request, route, reqTime, xy);
            // The travel-time request takes its timestamp from the point itself, not from reqTime.
            TrafficTimeReq buildTrafficTimeReq = buildTrafficTimeReq(routeSnapshot.request, route, route.currentTime, xy);
            AllOnRouteReq allOnRouteReq = new AllOnRouteReq();
            allOnRouteReq.a(buildOnRouteReq);
            allOnRouteReq.a(buildTrafficTimeReq);
            requests.add(allOnRouteReq);
        }
        allOnRouteReqBatch.setReq(requests);
        com.tencent.map.search.route.RouteRequest route = routeSnapshot.request;
        // The refresh request is optional: if converting the route request throws, the error is
        // logged and the batch is still returned without it.
        try {
            CarRouteReq carRouteReq = route.toCarRouteReq();
            RouteRefreshReq routeRefreshReq = new RouteRefreshReq();
            routeRefreshReq.carRouteReq = carRouteReq;
            allOnRouteReqBatch.route_refresh_req = routeRefreshReq;
        } catch (Exception e) {
            TLog.e(LOG_TAG, 1, "combineTrafficRequest_refreshReq:" + e);
        }
        return allOnRouteReqBatch;
    }

    /**
     * Returns null when the route id does not parse as a decimal long (a null id also fails).
     * Otherwise fills a request whose user, platform and mode fields are fixed values and whose
     * position comes from the point and the Mercator coordinates.
     */
    private OnRouteReq buildOnRouteReq(com.tencent.map.search.route.RouteRequest route, RoutePoint point, String reqTime, double[] xy) {
        long parseLong;
        try {
            parseLong = Long.parseLong(point.routeID);
        } catch (Exception unused) {
            return null;
        }
        OnRouteReq onRouteReq = new OnRouteReq();
        onRouteReq.routeId = parseLong;
        onRouteReq.user_id = 0L;
        onRouteReq.time = reqTime;
        onRouteReq.IMEI = TencentNavi.getDeviceId(mContext);
        onRouteReq.pf = "android";
        onRouteReq.version = DeviceInfo.getSDKVersion();
        onRouteReq.mode = 0;
        onRouteReq.mode_status = 1;
        // curPos is the point's index along the route shape, the same value sent as coorIndex in
        // the travel-time request.
        onRouteReq.curPos = point.pointIndex;
        onRouteReq.nav_mode = 1;
        // The route request's requestId is sent as the session id in both per-route requests,
        // tying them to the same route search.
        onRouteReq.nav_session_id = route.requestId;
        if (xy != null) {
            onRouteReq.curX = xy[0];
            onRouteReq.curY = xy[1];
        }
        return onRouteReq;
    }

    /**
     * Returns null on an unparseable route id, like buildOnRouteReq. The segment index, current
     * traffic time and shape index come from the point; the navigation scene and session id come
     * from the route request.
     */
    private TrafficTimeReq buildTrafficTimeReq(com.tencent.map.search.route.RouteRequest route, RoutePoint point, long currentTime, double[] xy) {
        long parseLong;
        try {
            parseLong = Long.parseLong(point.routeID);
        } catch (Exception unused) {
            return null;
        }
        TrafficTimeReq trafficTimeReq = new TrafficTimeReq();
        trafficTimeReq.routeId = parseLong;
        trafficTimeReq.segmentIndex = point.segmentIndex;
        trafficTimeReq.navScene = route.getNaviScene();
        trafficTimeReq.nav_session_id = route.requestId;
        trafficTimeReq.currentTrafficTime = point.currentTrafficTime;
        // The long is cast to int, keeping only its low 32 bits, so values above 2147483647 wrap
        // to other numbers.
        trafficTimeReq.currentTime = (int) currentTime;
        trafficTimeReq.coorIndex = point.pointIndex;
        if (xy != null) {
            trafficTimeReq.curX = xy[0];
            trafficTimeReq.curY = xy[1];
        }
        return trafficTimeReq;
    }

    /**
     * Adds the apikey tag to the packed batch; returns null when there is no packer or no batch.
     */
    private byte[] encodeRequest(AllOnRouteReqBatch allOnRouteReqBatch) {
        com.tencent.map.ama.protocol.sosomap.Package packageR;
        if (packer == null || allOnRouteReqBatch == null) {
            return null;
        }
        packageR = packer.a(10102, "CMD_TRAFFIC_ALL_ON_ROUTE_BATCH_SDK", allOnRouteReqBatch);
        Tag tag = new Tag();
        tag.z("apikey");
        // The API key is converted with the platform default charset, while the package itself is
        // serialized with UTF-8 below.
        tag.setValue(NaviUtil.getApiKey(mContext).getBytes());
        // Assigning a new list leaves the apikey tag as the only tag on the package.
        packageR.vTag = new ArrayList<>();
        packageR.vTag.add(tag);
        byte[] encode = packageR.toByteArray("UTF-8");
        return encode;
    }

    // Events must be ordered by start index and line events must not overlap.
    private boolean validateEvents(ArrayList<TrafficEvent> events) {
        // A null or empty list counts as invalid, so dispatchResult replaces it with null. Each
        // event needs end ≥ start and a start no smaller than the previous event's start, and a
        // shapeType 1 event must also start at or after the previous event's end. Example:
        // shapeType 1 events 0–10 then 5–20 fail because 5 < 10, while a shapeType 0 event at 5–6
        // after 0–10 passes.
        if (events != null && events.size() != 0) {
            int lastStart = 0;
            int lastEnd = 0;
            for (TrafficEvent anEvent : events) {
                if (anEvent.coorEnd < anEvent.coorStart) {
                    return false;
                }
                if (anEvent.coorStart < lastStart) {
                    return false;
                }
                if (anEvent.coorStart < lastEnd &&
                        anEvent.shapeType == 1) {
                    return false;
                }
                lastEnd = anEvent.coorEnd;
                lastStart = anEvent.coorStart;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts data to url, with "/args" appended when args is non-empty, and returns the response
     * body. It returns null when the configured URL is empty, there is no response or the call
     * throws. It records the HTTP status in statusCode and sets timedOut to 1 on a socket timeout;
     * other exceptions are swallowed without a record.
     */
    byte[] post(String url, String args, byte[] data) {
        // The emptiness check uses the configured URL from getUrl(), not the url argument.
        if (TextUtils.isEmpty(getUrl())) {
            return null;
        } else if (!TextUtils.isEmpty(args)) {
            url = url + "/" + args;
        }
        NetResponse response;
        try {
            response = NetManager.getInstance().doPost(url, "Android_NaviSDK", data, 3);
            if (response == null) {
                return null;
            } else {
                statusCode = response.statusCode;
            }
        } catch (SocketTimeoutException e) {
            timedOut = 1;
            return null;
        } catch (Exception e) {
            return null;
        }

        return response.data;
    }

    /**
     * Runs one request on the handler thread: build, encode, post, decode and dispatch. It returns
     * without telling the callback when the URL is empty or nothing could be encoded, such as when
     * there is no snapshot. Once a post is attempted, both statistics events are sent whether it
     * succeeded or not. Cost is measured in milliseconds from after encoding to after decoding.
     */
    private void requestTraffic(int eventType) {
        String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        byte[] requestData = null;
        requestData = encodeRequest(buildRequests(eventType));
        if (requestData == null) return;
        long requestStartTime = System.currentTimeMillis();

        byte[] responseData = null;
        AllOnRouteResBatch response = null;
        try {
            responseData = post(url, null, requestData);
            // parseResponse returns null for a null body, so a failed post ends up on the failure
            // path below.
            response = parseResponse(responseData);
        } catch (Exception e) {
            TLog.e(LOG_TAG, 1, "request traffics", e);
        }
        long cost = System.currentTimeMillis() - requestStartTime;
        if (response == null) {
            TLog.e(LOG_TAG, 1, "can not get traffic response!");
            notifyFailure(eventType);
            // The callback is told first; the statistics then go out with both statuses at 0.
            trafficStatus = 0;
            etaStatus = 0;
            BeaconHelper.sentSearchEvent(BeaconHelper.BEA_TRAFFIC, trafficStatus, errorCode, timedOut, statusCode, cost, "");
            BeaconHelper.sentSearchEvent(BeaconHelper.BEA_ETA, etaStatus, errorCode, timedOut, statusCode, cost, "");
            return;
        }
        dispatchResult(response, routeIds, eventType);
        BeaconHelper.sentSearchEvent(BeaconHelper.BEA_TRAFFIC, trafficStatus, errorCode, timedOut, statusCode, cost, "");
        BeaconHelper.sentSearchEvent(BeaconHelper.BEA_ETA, etaStatus, errorCode, timedOut, statusCode, cost, "");
    }

    /**
     * Delivers a null result only while running and a callback is attached, so nothing reaches the
     * callback after stop().
     */
    private void notifyFailure(int eventType) {
        if (!running) {
            return;
        }
        if (mCallback != null) {
            mCallback.onTrafficResult(null, eventType);
        }
    }

    /**
     * Read on each call, so a changed configured URL takes effect from the next request.
     */
    private String getUrl() {
        return com.tencent.map.search.SearchConfig.carTrafficSearchUrl;
    }

    /**
     * Turns the decoded batch into one RouteTraffic per route and delivers them together with the
     * raw batch. It reports failure (null to the callback) when the response list is missing,
     * empty, or differs in size from ids, because answers are matched to route ids purely by
     * position; for example, 3 ids and 2 answers fail. Within a route, event lists and segment
     * times are filled independently, so one can be present while the other is null.
     */
    void dispatchResult(AllOnRouteResBatch allOnRouteRes, ArrayList<String> ids, int eventType) {
        if (allOnRouteRes.rsp == null) {
            notifyFailure(eventType);
            return;
        }

        int count = allOnRouteRes.rsp.size();
        if (count == 0 || ids == null || count != ids.size()) {
            notifyFailure(eventType);
            return;
        }
        ArrayList<RouteTraffic> results = new ArrayList<>();

        for (int index = 0; index < count; index++) {
            RouteTraffic routeTraffic = new RouteTraffic();
            AllOnRouteRes res = allOnRouteRes.rsp.get(index);
            // shapeType 1 events become trafficEvents and shapeType 0 events become otherEvents;
            // each list is replaced by null if it is empty or fails validateEvents.
            if (res.on_route_res_succ == 1 && res.on_route_res != null) {
                routeTraffic.trafficEvents = buildEvents(res.on_route_res, 1);
                routeTraffic.otherEvents = buildEvents(res.on_route_res, 0);
                if (!validateEvents(routeTraffic.trafficEvents)) {
                    TLog.e(LOG_TAG, 1, "traffic data error!");
                    routeTraffic.trafficEvents = null;
                }
                if (!validateEvents(routeTraffic.otherEvents)) {
                    TLog.e(LOG_TAG, 1, "traffic point error!");
                    routeTraffic.otherEvents = null;
                }
            } else {
                routeTraffic.trafficEvents = null;
                routeTraffic.otherEvents = null;
                TLog.w(LOG_TAG, 1, "no traffic event data!");
            }

            // A trafficTime of -1 with null segments marks a route whose travel-time answer failed
            // or had no segment list.
            if (res.time_res_succ == 1 && res.time_res != null && res.time_res.segmentList != null) {
                routeTraffic.trafficSegments = buildSegments(res.time_res);
                routeTraffic.trafficTime = res.time_res.trafficTime;
            } else {
                routeTraffic.trafficSegments = null;
                routeTraffic.trafficTime = -1;
                TLog.w(LOG_TAG, 1, "no traffic time data!");
            }
            routeTraffic.routeID = ids.get(index);
            results.add(routeTraffic);
        }

        RouteRefreshData object = new RouteRefreshData();
        object.refreshRoutes = results;
        object.refreshRes = allOnRouteRes;
        // A missing or unconvertible refresh response is logged and leaves searchResult unset; everything
        // else is still delivered.
        try {
            object.searchResult = com.tencent.map.search.route.RouteSearcher.parse(allOnRouteRes.route_refresh_res.carRouteRsp);
        } catch (Exception e) {
            TLog.e(LOG_TAG, 1, e.getMessage());
        }
        // Dropped silently after stop(), which clears running and the callback.
        if (running && mCallback != null) {
            mCallback.onTrafficResult(object, eventType);
        }
    }

    /**
     * Decodes a response body into a batch. It returns null when there is no packer, the body is
     * null or empty, unpacking fails, or the decode result is not 0.
     */
    AllOnRouteResBatch parseResponse(byte[] data) {
        if (packer == null) {
            return null;
        }
        if (data == null || data.length == 0) {
            TLog.e(LOG_TAG, 1, "parameters error!");
            return null;
        }
        com.tencent.map.ama.protocol.sosomap.Package packageR;
        try {
            packageR = packer.c(data, "UTF-8");
        } catch (Exception e) {
            TLog.e(LOG_TAG, 1, "get package error", e);
            packageR = null;
        }
        if (packageR == null) {
            TLog.e(LOG_TAG, 1, "get package error!");
            return null;
        }
        AllOnRouteResBatch allOnRouteResBatch = new AllOnRouteResBatch();
        // This local shadows the field and starts at 1, so an exception during decoding yields
        // null; the field is updated only when decoding returns a code.
        int errorCode = 1;
        try {
            errorCode = packer.a(packageR, allOnRouteResBatch, "UTF-8");
            this.errorCode = errorCode;
        } catch (Exception  e) {
            TLog.e(LOG_TAG, 1, "read response error", e);
        }
        return errorCode == 0 ? allOnRouteResBatch : null;
    }

    /**
     * Collects the events whose shapeType equals the argument. It returns null when the response
     * has no events and an empty list when none match; for shapeType 1 only event types 12, 0, 1,
     * 201 and 11 are kept. Starts are rewritten to the previous kept event's end (0 for the
     * first), so kept events are contiguous, and an event ending at or before that point is
     * dropped. Example: 40–50, 45–48, 47–60 become 0–50 and 50–60.
     */
    private ArrayList<TrafficEvent> buildEvents(OnRouteRes response, int eventType) {
        if (response == null) {
            return null;
        }
        ArrayList<OnRouteEvent> events = response.events;
        if (events == null || events.isEmpty()) {
            return null;
        }
        ArrayList<TrafficEvent> result = new ArrayList<>();
        int min = 0;
        for (OnRouteEvent onRouteEvent : events) {
            if (eventType == onRouteEvent.shapeType) {
                if (eventType == 1) {
                    int type = onRouteEvent.eventType;
                    if (!(type == 12 || type == 0 || type == 1 || type == 201 || type == 11)) {
                        continue;
                    }
                }
                if (min < onRouteEvent.coorEnd) {
                    TrafficEvent trafficEvent = new TrafficEvent();
                    trafficEvent.eventId = onRouteEvent.eventId;
                    trafficEvent.eventType = onRouteEvent.eventType;
                    trafficEvent.informType = onRouteEvent.informType;
                    trafficEvent.shapeType = onRouteEvent.shapeType;
                    trafficEvent.speed = onRouteEvent.speed;
                    trafficEvent.coorStart = min;
                    trafficEvent.coorEnd = onRouteEvent.coorEnd;
                    trafficEvent.length = onRouteEvent.len;
                    // Server coordinates are scaled by 1e6 and truncated to int before being
                    // converted to a point and then to a geographic position.
                    Point fromMercator = GeoUtils.mercatorToPoint((int) (onRouteEvent.x * 1E6d), (int) (onRouteEvent.y * 1E6d));
                    trafficEvent.startPoint = GeoUtils.pointToGeo(fromMercator.x, fromMercator.y);
                    Point fromMercator2 = GeoUtils.mercatorToPoint((int) (onRouteEvent.endX * 1E6d), (int) (onRouteEvent.endY * 1E6d));
                    trafficEvent.endPoint = GeoUtils.pointToGeo(fromMercator2.x, fromMercator2.y);
                    trafficEvent.msg = onRouteEvent.msg;
                    trafficEvent.reportTime = onRouteEvent.reportTime;
                    trafficEvent.reportUserId = onRouteEvent.user_id;
                    trafficEvent.timeStamp = onRouteEvent.timestamp;
                    result.add(trafficEvent);
                    min = onRouteEvent.coorEnd;
                }
            }
        }
        return result;
    }

    /**
     * Converts the segment list into SegmentTime entries, or returns null when there is none, then
     * sorts them with timeComparator. Indices count up from the response's first index, so first
     * index 5 with three segments gives 5, 6 and 7 before sorting.
     */
    private ArrayList<SegmentTime> buildSegments(TrafficTimeRes response) {
        if (response == null) {
            return null;
        }
        ArrayList<Segment> segments = response.segmentList;
        if (segments == null || segments.isEmpty()) {
            return null;
        }
        ArrayList<SegmentTime> result = new ArrayList<>();
        // Segments are numbered consecutively from the response's first index
        int segmentIndex = response.segmentIndex;
        for (Segment segment : segments) {
            SegmentTime segmentTime = new SegmentTime();
            segmentTime.trafficTime = segment.trafficTime;
            segmentTime.segmentIndex = segmentIndex;
            result.add(segmentTime);
            segmentIndex++;
        }
        result.removeAll(Collections.singleton((SegmentTime) null));
        Collections.sort(result, timeComparator);
        return result;
    }

    // Points after the first are sent as offsets from the previous point
    private gpsBucket buildGpsBucket(RouteSnapshot routeSnapshot) {
        // Packs the buffered samples into a bucket, then empties the buffer and advances seqNo;
        // callers must hold mLock. With an empty buffer or a null first sample it returns null and
        // leaves the buffer as it is. The header stores the first sample in absolute units:
        // longitude and latitude times 1e6, altitude times 10, timestamp divided by 1000.
        if (gpsPoints.size() == 0) {
            return null;
        }
        FusionLocation fusionLocation = gpsPoints.get(0);
        if (fusionLocation == null) {
            return null;
        }
        gpsBucket gps_bucket = new gpsBucket();
        gps_bucket.gb_header = new gpsTaxi();
        gps_bucket.gb_header.start_lon = (int) (fusionLocation.getLongitude() * 1E6D);
        gps_bucket.gb_header.start_lat = (int) (fusionLocation.getLatitude() * 1E6D);
        gps_bucket.gb_header.start_alt = (int) (fusionLocation.getAltitude() * 10D);
        gps_bucket.gb_header.timestamp = (int) ((double) fusionLocation.getTimestamp() / 1000D);
        gps_bucket.gb_header.imei = TencentNavi.getDeviceId(mContext);
        gps_bucket.gb_header.platform = DeviceInfo.getPlatform();
        gps_bucket.gb_header.mapver = DeviceInfo.getMapVersion(mContext);
        gps_bucket.gb_header.navi_seqno = seqNo;
        gps_bucket.gb_header.navi_status = 0;
        // The current route id must parse as a decimal long; otherwise Long.parseLong throws out
        // of buildRequests.
        gps_bucket.gb_header.routeid = Long.parseLong(routeSnapshot.request.currentRouteId);

        gps_bucket.gb_points = new ArrayList<gpsSpot>();
        // These start at the header values, so the first sample's offsets are all zero, and each
        // later sample is measured from the previously kept one.
        int lon = gps_bucket.gb_header.start_lon;
        int lat = gps_bucket.gb_header.start_lat;
        int alt = gps_bucket.gb_header.start_alt;
        int ts = gps_bucket.gb_header.timestamp;
        for (FusionLocation cur : gpsPoints) {
            if (cur == null) {
                continue;
            }
            int lon_cur = (int) (cur.getLongitude() * 1E6D);
            int lat_cur = (int) (cur.getLatitude() * 1E6D);
            int alt_cur = (int) (cur.getAltitude() * 10D);
            int ts_cur = (int) ((double) cur.getTimestamp() / 1000D);
            // A sample older than the previously kept one is skipped, so the time difference
            // before the cast is never negative.
            if (ts_cur < ts)
                continue;

            gpsSpot point = new gpsSpot();
            point.xoffset = lon_cur - lon;
            point.yoffset = lat_cur - lat;
            point.alt_offset = (short) (alt_cur - alt);
            point.head = (short) (int) cur.getDirection();
            // Speed is scaled by 100, accuracy by 10 and direction truncated, each then narrowed
            // to short.
            point.speed = (short) (int) (cur.getSpeed() * 100D);
            point.precision = (short) (int) (cur.getAccuracy() * 10F);
            point.motion = cur.getMotion();
            point.gps_quality = cur.getGpsQuality();
            point.delta_angle = (int) cur.getDeltaAngle();
            point.delta_speed = (int) cur.getDeltaSpeed();
            point.main_confidence = cur.getMainConfidence();
            // Timestamps 100000 and 101000 give 100 and 101 after division, an offset of 1;
            // differences above 127 wrap in the byte cast, so 200 becomes -56.
            point.time_offset = (byte) (ts_cur - ts);
            gps_bucket.gb_points.add(point);
            lon = lon_cur;
            lat = lat_cur;
            alt = alt_cur;
            ts = ts_cur;
        }
        seqNo++;
        gpsPoints.clear();
        return gps_bucket;
    }

    /**
     * Returns the buffered samples as GpsLocation objects, skipping nulls, and returns an empty
     * list rather than null when there are none. The copy is taken without mLock; an
     * ArrayIndexOutOfBoundsException during it is ignored and yields the empty list. Altitude is
     * not carried over.
     */
    public List<GpsLocation> getGpsLocations() {
        ArrayList<FusionLocation> input = null;
        try {
            input = gpsPoints == null ? null : gpsPoints.size() != 0 ? new ArrayList<FusionLocation>(gpsPoints) : null;
        } catch (ArrayIndexOutOfBoundsException ignored) {

        }

        ArrayList<GpsLocation> gpsLocations = new ArrayList<>();
        if (input == null) {
            return gpsLocations;
        }

        for (FusionLocation fusionLocation : input) {
            if (fusionLocation == null) continue;
            long timestamp = fusionLocation.getTimestamp();
            GpsLocation location = new GpsLocation();
            location.setLongitude(fusionLocation.getLongitude());
            location.setLatitude(fusionLocation.getLatitude());
            location.setTime(timestamp);
            location.setVelocity(fusionLocation.getSpeed());
            location.setDirection((float) fusionLocation.getDirection());
            location.setAccuracy(fusionLocation.getAccuracy());
            location.setPhoneDirection((float) fusionLocation.getPhoneDirection());
            gpsLocations.add(location);
        }
        return gpsLocations;
    }

    /**
     * Builds a type-0 batch on the calling thread and hands it, with this updater and the URL, to
     * a TrafficRequestTask. Building drains the GPS buffer and advances seqNo, and this happens
     * before the URL is checked. Does nothing without a callback or when nothing could be encoded.
     */
    public void requestTrafficAsync() {
        if (mCallback == null) {
            return;
        }
        byte[] requestData = encodeRequest(buildRequests(0));
        if (requestData == null) return;

        String url = getUrl();
        if (TextUtils.isEmpty(url)) return;

        try {
            new TrafficRequestTask(this, url, requestData).execute(new Void[0]);
        } catch (Exception e) {
            TLog.e(LOG_TAG, 1, "request traffics", e);
        }
    }

    /** Drops the buffered track (the session's fixes are not sent any more). */
    public void clearTrack() {
        // Locked because the handler thread drains the same buffer.
        synchronized (mLock) {
            gpsPoints.clear();
        }
    }

    /**
     * Buffers a sample only while running, and ignores a null sample. At 60 entries the oldest is
     * removed first, so the buffer holds the latest 60. The result of clone() is stored rather
     * than the caller's object.
     */
    public void addGpsPoint(FusionLocation fusionLocation) {
        synchronized (mLock) {
            if (fusionLocation != null && running) {
                if (gpsPoints.size() >= 60) {
                    gpsPoints.remove(0);
                }
                gpsPoints.add(fusionLocation.clone());
            }
        }
    }

    /**
     * Processes both message kinds on the single traffic thread, so requests run one at a time:
     * what 0 is the periodic request, what 1 the one-off.
     */
    private class TrafficHandler extends Handler {

        public TrafficHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after stop() has nulled the shared handler are ignored.
            if (handler == null) {
                return;
            }
            switch (msg.what) {
            case 0:
                // Pending periodic messages are removed and the next one is scheduled before this
                // request runs, so the period counts from request start; because requests share
                // this thread, a request longer than 60 s delays the next.
                handler.removeMessages(0);
                if (running) {
                    handler.sendEmptyMessageDelayed(0, TRAFFIC_UPDATE_INTERVAL);
                    requestTraffic(0);
                }
                break;
            case 1:
                // Duplicate one-off messages are coalesced; as with the periodic case, nothing is
                // requested unless start(0) has set running, so start(1) before start(0) has no
                // effect.
                handler.removeMessages(1);
                if (running) {
                    requestTraffic(1);
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Creates the shared handler thread on first use. eventType 0 begins periodic updates unless
     * already running: it resets seqNo and the buffer, schedules the first request one interval
     * later and sets running. eventType 1 replaces any queued one-off request with an immediate
     * one, and other values do nothing.
     */
    public void start(int eventType) {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("traffic");
            handlerThread.start();
            handler = new TrafficHandler(handlerThread.getLooper());
        }
        switch (eventType) {
        case 0:
            synchronized (mLock) {
                if (running) {
                    return;
                }
                seqNo = 0;
                gpsPoints.clear();
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, TRAFFIC_UPDATE_INTERVAL);
                running = true;
            }
            break;
        case 1:
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            break;
        default:
            break;
        }
    }

    /**
     * Removes all queued work, quits the shared looper so the thread ends, and nulls the handler
     * so the next start() creates a new thread. The callback is also nulled and is set only in the
     * constructor, so this instance's methods deliver no further results.
     */
    public void stop() {
        synchronized (mLock) {
            if (handler != null) {
                handler.removeMessages(0);
                handler.removeMessages(1);
                handler.removeCallbacksAndMessages(null);
                android.os.Looper looper = handler.getLooper();
                looper.quit();
                handler = null;
            }
            mCallback = null;
            running = false;
            seqNo = 0;
            gpsPoints.clear();
        }
    }
}

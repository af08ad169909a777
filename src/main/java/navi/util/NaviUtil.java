/*
 * Turns navigation engine route, traffic and location objects into the public RouteData,
 * RouteTrafficStatus, AttachedLocation and SearchPoi forms, formats distances and durations as
 * Chinese display strings, and resizes or rounds bitmaps. Two static scale factors are filled
 * lazily by initScaleFactors from the screen density. scaleDownBitmap then reads them, and
 * MapUtil.loadAssetBitmap calls it on each loaded image, so initScaleFactors must run first for
 * density scaling to take effect. toRouteTrafficStatus feeds toTrafficItems into the
 * TrafficPolylineBuilder colouring calls.
 */
package navi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.map.ama.data.route.NaviRoute;
import com.tencent.map.ama.data.route.Route;
import com.tencent.map.ama.data.route.TrafficEvent;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficEvent;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import navi.sdk.core.data.route.poi.RouteEndpoint;
import com.tencent.map.search.route.SearchPoi;
import app.traffic.TrafficPolylineBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class NaviUtil {
    /**
     * Once initialised this holds 480/densityDpi; 1.0 doubles as the "not yet set" marker.
     */
    private static float scaleFactorLarge = 1.0f;
    /**
     * Once initialised this holds 320/densityDpi. Because 1.0 is also the unset marker, a 320 dpi
     * screen is recomputed on every initScaleFactors call and scaleDownBitmap never scales there.
     */
    private static float scaleFactorSmall = 1.0f;

    /**
     * Reads the "IsKeyValid" preference with a default of true, so the key counts as valid until
     * false has been stored.
     */
    public static boolean isKeyValid(Context ctx) {
        return (Boolean) PrefsUtil.get(ctx, "IsKeyValid", true);
    }

    /**
     * Only factors still at 1.0 are recomputed, so the first density seen sticks. For example, 480
     * dpi gives small 320/480 ≈ 0.667 and large exactly 1.0.
     */
    public static void initScaleFactors(Context ctx) {
        if (scaleFactorSmall == 1.0f) {
            scaleFactorSmall = 320.0f / ctx.getResources().getDisplayMetrics().densityDpi;
        }
        if (scaleFactorLarge == 1.0f) {
            scaleFactorLarge = 480.0f / ctx.getResources().getDisplayMetrics().densityDpi;
        }
    }

    /**
     * The 0.5 is added but the fraction is kept, so density 3.0 and 10 dp give 30.5.
     */
    public static float dipToFloatPx(Context ctx, float dp) {
        DisplayMetrics sDisplayMetrics = ctx.getApplicationContext().getResources().getDisplayMetrics();
        return (sDisplayMetrics.density * dp) + 0.5f;
    }

    /**
     * Rounds half up by adding 0.5 before truncating: 14 sp at scaledDensity 2.75 is 38.5, which
     * gives 39.
     */
    public static int spToPx(Context ctx, float sp) {
        DisplayMetrics sDisplayMetrics = ctx.getApplicationContext().getResources().getDisplayMetrics();
        return (int) ((sp * sDisplayMetrics.scaledDensity) + 0.5f);
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics sDisplayMetrics = ctx.getApplicationContext().getResources().getDisplayMetrics();
        return sDisplayMetrics.widthPixels;
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled.
     * "com.tencent.map.api_key" wins and "TencentMapSDK" is the fallback. The result is "" for a
     * null context, absent metaData or a lookup exception, but null when metaData exists and
     * neither key is present, because Bundle.getString returns null for missing keys.
     */
    public static String getApiKey(Context context) {
        if (context == null) {
            return "";
        }
        String key = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (info.metaData != null) {
                key = info.metaData.getString("com.tencent.map.api_key");
            }
            if (TextUtils.isEmpty(key) && info.metaData != null) {
                key = info.metaData.getString("TencentMapSDK");
            }
        } catch (Exception e) {
            TLog.e("NaviUtil", 1, e, new Object[0]);
        }
        return key;
    }

    /**
     * A null point yields a default AttachedLocation rather than null.
     */
    public static AttachedLocation toAttachedLocation(NavAttachedPoint cpp) {
        AttachedLocation loc = new AttachedLocation();
        if (cpp == null) {
            return loc;
        }
        loc.setTime(cpp.timeStamp);
        LatLng latLng = cpp.location;
        loc.setLongitude(latLng.longitude);
        LatLng latLng2 = cpp.location;
        loc.setLatitude(latLng2.latitude);
        loc.setAltitude(cpp.altitude);
        loc.setAccuracy(cpp.posAccuracy);
        loc.setDirection(cpp.course);
        loc.setVelocity(cpp.velocity);
        // The pre-point index and, for a valid attach, the attached index both come from prePointIndex.
        loc.setPrePointIndex(cpp.prePointIndex);
        loc.setProvider(cpp.provider);
        loc.setFusionProvider(cpp.fusionProvider);
        loc.setMockGPS(cpp.mockGPS);
        loc.setRouteID(cpp.routeID);
        loc.setBackupRoutePoints(cpp.backupRoutePoints);
        loc.setRemainTrafficLightCount(cpp.remainTrafficLightCount);
        loc.setLeftDistance(cpp.remainDistance);
        loc.setLeftTime(cpp.remainTime);
        // Attached coordinates are copied only when attachedLocation is present; otherwise they stay unset.
        if (cpp.attachedLocation != null) {
            loc.setAttachedLatitude(cpp.attachedLocation.latitude);
            loc.setAttachedLongitude(cpp.attachedLocation.longitude);
        }
        // For an invalid attach, the attached index and road direction stay unset and the location
        // is flagged invalid, while any attached coordinates copied above are kept.
        if (cpp.isValidAttach) {
            loc.setAttachedIndex(cpp.prePointIndex);
            loc.setRoadDirection(cpp.roadDirection);
        } else {
            loc.setValid(false);
        }
        return loc;
    }

    /**
     * Returns null for a null route, and also when route.from is null even though the fields were
     * already filled. When from is present, route.to is read without a check. Start and
     * destination are set only when their GeoPoint converts to a non-null LatLng.
     */
    public static RouteData toRouteData(Route route) {
        if (route == null) {
            return null;
        }
        RouteData routeData = new RouteData();
        routeData.setRoutePoints(route.points);
        routeData.setDistanceInfo(route.distanceInfo);
        routeData.setDistance(route.distance);
        routeData.setRecommendMsg(route.recommendMsg);
        routeData.setTime(route.time);
        routeData.setTrafficIndexList(route.trafficIndexList);
        routeData.setLimitInfo(route.limitInfo);
        routeData.setCloseInfo(route.closeInfo);
        routeData.setRouteId(route.getRouteId());
        routeData.setTrafficLightNumber(route.trafficLightNumber);
        routeData.setFee(route.fee);
        routeData.setToWayPointInfos(route.toWayPointInfos);
        routeData.setSegments(route.segments);
        routeData.setMilestones(route.milestones);
        routeData.setTrafficItems(route.trafficItems);
        if (route != null) {
            RouteEndpoint routeEndpoint = route.from;
            if (routeEndpoint != null) {
                LatLng latLng = MapUtil.toLatLng(routeEndpoint.point);
                if (latLng != null) {
                    routeData.setRouteStartPoint(new NaviPoi(latLng.latitude, latLng.longitude, route.from.uid));
                }
                LatLng latLng2 = MapUtil.toLatLng(route.to.point);
                if (latLng2 != null) {
                    routeData.setRouteDestPoint(new NaviPoi(latLng2.latitude, latLng2.longitude, route.to.uid));
                }
                return routeData;
            }
        }
        return null;
    }

    /**
     * routes must be non-null, and an empty list gives an empty result. Limit info, close info and
     * fork points are read from the wrapped Route field; everything else comes through NaviRoute
     * getters.
     */
    public static ArrayList<RouteData> toRouteDataList(ArrayList<NaviRoute> routes) {
        ArrayList<RouteData> list = new ArrayList<>();
        Iterator<NaviRoute> it = routes.iterator();
        while (it.hasNext()) {
            NaviRoute tempRoute = it.next();
            RouteData tempData = new RouteData();
            tempData.setRoutePoints(tempRoute.getRoutePoints());
            tempData.setDistanceInfo(tempRoute.getDistanceInfo());
            tempData.setDistance(tempRoute.getDistance());
            tempData.setRecommendMsg(tempRoute.getRecommendMsg());
            tempData.setTime(tempRoute.getTime());
            tempData.setTrafficIndexList(tempRoute.getTrafficIndexList());
            tempData.setLimitInfo(tempRoute.route.limitInfo);
            tempData.setCloseInfo(tempRoute.route.closeInfo);
            tempData.setRouteId(tempRoute.getRouteId());
            tempData.setTrafficLightNumber(tempRoute.getTrafficLightNumber());
            tempData.setFee(tempRoute.getFee());
            tempData.setToWayPointInfos(tempRoute.getToWayPointInfos());
            tempData.setSegments(tempRoute.getSegments());
            tempData.setMilestones(tempRoute.getMilestones());
            tempData.setRouteStartPoint(tempRoute.getRouteStartPoint());
            tempData.setRouteDestPoint(tempRoute.getRouteDestPoint());
            tempData.setTrafficItems(tempRoute.getTrafficItems());
            tempData.setRouteExplains(tempRoute.getRouteExplains());
            tempData.setForkPoints(tempRoute.route.forkPoints);
            list.add(tempData);
        }
        return list;
    }

    /**
     * Null or empty input returns null, not an empty list. Each route is wrapped in NaviRoute first, and
     * fork points are not copied.
     */
    public static ArrayList<RouteData> toRouteDataListFromRoutes(ArrayList<Route> routes) {
        if (routes == null || routes.isEmpty()) {
            return null;
        }
        ArrayList<NaviRoute> dataList = new ArrayList<>();
        Iterator<Route> it = routes.iterator();
        while (it.hasNext()) {
            // Wrapping each Route lets the second loop use the same NaviRoute getters as
            // toRouteDataList.
            dataList.add(new NaviRoute(it.next()));
        }
        ArrayList<RouteData> list = new ArrayList<>();
        Iterator<NaviRoute> it2 = dataList.iterator();
        while (it2.hasNext()) {
            NaviRoute tempRoute = it2.next();
            RouteData tempData = new RouteData();
            tempData.setRoutePoints(tempRoute.getRoutePoints());
            tempData.setDistanceInfo(tempRoute.getDistanceInfo());
            tempData.setDistance(tempRoute.getDistance());
            tempData.setRecommendMsg(tempRoute.getRecommendMsg());
            tempData.setTime(tempRoute.getTime());
            tempData.setTrafficIndexList(tempRoute.getTrafficIndexList());
            tempData.setLimitInfo(tempRoute.route.limitInfo);
            tempData.setCloseInfo(tempRoute.route.closeInfo);
            tempData.setRouteId(tempRoute.getRouteId());
            tempData.setTrafficLightNumber(tempRoute.getTrafficLightNumber());
            tempData.setFee(tempRoute.getFee());
            tempData.setToWayPointInfos(tempRoute.getToWayPointInfos());
            tempData.setSegments(tempRoute.getSegments());
            tempData.setMilestones(tempRoute.getMilestones());
            tempData.setRouteStartPoint(tempRoute.getRouteStartPoint());
            tempData.setRouteDestPoint(tempRoute.getRouteDestPoint());
            tempData.setTrafficItems(tempRoute.getTrafficItems());
            tempData.setRouteExplains(tempRoute.getRouteExplains());
            list.add(tempData);
        }
        return list;
    }

    /**
     * Copies field by field; null in gives null, which toTrafficEvents relies on to drop null
     * entries.
     */
    private static RouteTrafficEvent toTrafficEvent(TrafficEvent trafficEvent) {
        if (trafficEvent == null) {
            return null;
        }
        RouteTrafficEvent event = new RouteTrafficEvent();
        event.setEventId(trafficEvent.eventId);
        event.setEventType(trafficEvent.eventType);
        event.setInformType(trafficEvent.informType);
        event.setShapeType(trafficEvent.shapeType);
        event.setSpeed(trafficEvent.speed);
        event.setCoorStart(trafficEvent.coorStart);
        event.setCoorEnd(trafficEvent.coorEnd);
        event.setStartPoint(trafficEvent.startPoint);
        event.setEndPoint(trafficEvent.endPoint);
        event.setMsg(trafficEvent.msg);
        event.setReportTime(trafficEvent.reportTime);
        event.setReportUserId(trafficEvent.reportUserId);
        event.setTimeStamp(trafficEvent.timeStamp);
        event.setLength(trafficEvent.length);
        return event;
    }

    /**
     * Null or empty input gives null rather than an empty list. Null elements are skipped, so the
     * result can be shorter than the input.
     */
    public static ArrayList<RouteTrafficEvent> toTrafficEvents(ArrayList<TrafficEvent> trafficEvents) {
        if (trafficEvents == null || trafficEvents.isEmpty()) {
            return null;
        }
        ArrayList<RouteTrafficEvent> list = new ArrayList<>();
        Iterator<TrafficEvent> it = trafficEvents.iterator();
        while (it.hasNext()) {
            TrafficEvent trafficEvent = it.next();
            RouteTrafficEvent event = toTrafficEvent(trafficEvent);
            if (event != null) {
                list.add(event);
            }
        }
        return list;
    }

    /**
     * Coloring comes from per-event traffic items when trafficEvents yields any, otherwise from trafficIndexList. colors
     * and indexs are output lists filled by the builder.
     */
    public static RouteTrafficStatus toRouteTrafficStatus(Route route) {
        ArrayList<TrafficItem> itemList;
        if (route == null) {
            return null;
        }
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Integer> indexs = new ArrayList<>();
        // toTrafficItems returns null for both a null and an empty event list, and either case
        // selects the traffic-index colouring.
        ArrayList<TrafficItem> itemList2 = toTrafficItems(route.trafficEvents);
        if (itemList2 == null) {
            itemList = itemList2;
            TrafficPolylineBuilder.buildColorsFromTrafficIndex(route.points, route.trafficIndexList, colors, indexs);
        } else {
            itemList = itemList2;
            TrafficPolylineBuilder.buildColorsFromTrafficItems(route.points, itemList, colors, indexs);
        }
        RouteTrafficStatus trafficStatus = new RouteTrafficStatus();
        trafficStatus.setRouteId(route.getRouteId());
        trafficStatus.setPolylineColors(colors);
        trafficStatus.setPolylineIndexs(indexs);
        trafficStatus.setPoints(route.points);
        return trafficStatus;
    }

    /**
     * Each event becomes one item spanning coordinate indices coorStart to coorEnd. distance is
     * length * 0.01 truncated, and time is that distance times 3.6 divided by speed, so length
     * 50000 and speed 36 give distance 500 and time 50. A speed of 0 makes the double division
     * infinite, and the int cast turns that into Integer.MAX_VALUE, or 0 when length is also 0.
     * Null or empty input gives null.
     */
    public static ArrayList<TrafficItem> toTrafficItems(ArrayList<TrafficEvent> trafficEvents) {
        if (trafficEvents == null || trafficEvents.isEmpty()) {
            return null;
        }
        ArrayList<TrafficItem> list = new ArrayList<>();
        Iterator<TrafficEvent> it = trafficEvents.iterator();
        while (it.hasNext()) {
            TrafficEvent trafficEvent = it.next();
            TrafficItem item = new TrafficItem();
            item.setFromIndex(trafficEvent.coorStart);
            item.setToIndex(trafficEvent.coorEnd);
            item.setTraffic(TrafficEvent.t(trafficEvent.eventType));
            item.setDistance((int) (trafficEvent.length * 0.01d));
            item.setTime((int) ((trafficEvent.length * 0.01d * 3.6d) / trafficEvent.speed));
            list.add(item);
        }
        return list;
    }

    /**
     * Null or empty input gives null, and null entries are skipped. Each POI's coordinates are
     * truncated to E6 by MapUtil.toGeoPoint, and its POI id becomes the endpoint uid.
     */
    public static ArrayList<SearchPoi> toSearchPois(ArrayList<NaviPoi> naviPois) {
        if (naviPois == null || naviPois.size() <= 0) {
            return null;
        }
        ArrayList<SearchPoi> list = new ArrayList<>();
        int size = naviPois.size();
        for (int i = 0; i < size; i++) {
            NaviPoi pio = naviPois.get(i);
            if (pio != null) {
                RouteEndpoint endpoint = new RouteEndpoint();
                endpoint.point = MapUtil.toGeoPoint(pio);
                endpoint.uid = pio.getPoiId();
                list.add(new SearchPoi(endpoint));
            }
        }
        return list;
    }

    /**
     * Below 1000 with showKM false, the value is shown in metres (米). Otherwise it is shown in
     * kilometres (公里) with one decimal and a trailing .0 dropped: 850,false gives "850米", 2000
     * gives "2公里" and 12345 gives "12.3公里".
     */
    public static String formatDistance(int distanceInfo, boolean showKM) {
        if (distanceInfo < 1000 && !showKM) {
            return distanceInfo + "米";
        }
        String res = String.format(Locale.getDefault(), "%.1f", Double.valueOf(distanceInfo / 1000.0d));
        return (res.endsWith(".0") ? res.substring(0, res.length() - 2) : res) + "公里";
    }

    /**
     * Numeric counterpart of formatDistance, where the unit of the result depends on the inputs:
     * 850,false returns 850.0 in metres, while 2000 returns 2.0 and 12345 returns 12.3 in
     * kilometres. A parse failure returns 0.
     */
    public static float toKilometers(int distanceInfo, boolean showKM) {
        if (distanceInfo < 1000 && !showKM) {
            return distanceInfo;
        }
        // Fixed locale so the formatted value can be parsed back as a number
        String res = String.format(Locale.US, "%.1f", Double.valueOf(distanceInfo / 1000.0d));
        float distance = 0.0f;
        try {
            if (res.endsWith(".0")) {
                res = res.substring(0, res.length() - 2);
            }
            distance = Float.parseFloat(res);
        } catch (Exception e) {
            return 0.0f;
        }
        return distance;
    }

    /**
     * time is in minutes, and values up to and including 60 stay in minutes (分钟). So 60 gives
     * "60分钟", 61 gives "1小时1分钟" and 120 gives "2小时"; zero and negative values also take the first
     * branch.
     */
    public static String formatDuration(int time) {
        if (time <= 60) {
            return time + "分钟";
        }
        int hour = time / 60;
        int min = time % 60;
        if (min <= 0) {
            return hour + "小时";
        }
        return hour + "小时" + min + "分钟";
    }

    /**
     * Rounds half up and never returns less than 1: 89 s is 1.48 + 0.5, which gives 1; 90 s gives
     * 2; 0 s and negative inputs give 1.
     */
    public static int secondsToMinutes(int second) {
        double d = second;
        double min = ((d * 1.0d) / 60.0d) + 0.5d;
        return Math.max((int) min, 1);
    }

    /**
     * Actions 60, 61 and 62 share "navi_icon_end.png", and any other value is appended as is, so 3
     * gives "navi_icon_3.png".
     */
    public static String getNaviIconName(int naviAction) {
        String name = "navi_icon_";
        switch (naviAction) {
            case 60:
            case 61:
            case 62:
                name = name + "end";
                break;
            default:
                name = name + naviAction;
                break;
        }
        return name + ".png";
    }

    /**
     * Scales each axis separately to exactly w by h, so the aspect ratio is not kept; the source
     * is left untouched and null returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) w / width;
        float scaleHeight = (float) h / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Divides each side by 320/densityDpi, which multiplies it by densityDpi/320, with a floor of
     * 1 px. At 640 dpi a 100 px icon becomes 200 px, and at 160 dpi it becomes 50 px. Before
     * initScaleFactors has run, or at 320 dpi, the input is returned unchanged.
     */
    public static Bitmap scaleDownBitmap(Bitmap bitmap) {
        if (bitmap == null || scaleFactorSmall == 1.0f) {
            return bitmap;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        int destWidth = Math.max((int) (width / scaleFactorSmall), 1);
        int destHeight = Math.max((int) (height / scaleFactorSmall), 1);
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
        // The source is recycled once the scaled copy exists, so callers must not use the bitmap
        // they passed in.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * Draws an opaque black rounded rectangle first, then draws the bitmap over it with SRC_IN, so
     * only pixels inside the rounded shape survive. The output is ARGB_4444 at the source size,
     * and the source is not recycled. Out of memory or any exception, including one from a null
     * bitmap, returns the input unchanged.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        try {
            Bitmap output2 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output2);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rect3 = new RectF(rect2);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-16777216);
            canvas.drawRoundRect(rect3, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect2, rect, paint);
            return output2;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        } catch (Exception ex) {
            TLog.e("NaviUtil", 1, ex, new Object[0]);
            return bitmap;
        }
    }

    /**
     * Same masking as roundCorners, but with per-corner radii passed to Path.addRoundRect. That
     * call reads eight values as x/y pairs starting top-left and going clockwise; a shorter array
     * throws, and the catch then returns the input.
     */
    public static Bitmap roundCornersPerCorner(Bitmap bitmap, float[] radius) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rect3 = new RectF(rect2);
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(-16777216);
            Path path = new Path();
            path.addRoundRect(rect3, radius, Path.Direction.CW);
            canvas.drawPath(path, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect2, rect, paint);
            return output;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return bitmap;
        } catch (Exception ex) {
            TLog.e("NaviUtil", 1, ex, new Object[0]);
            return bitmap;
        }
    }
}

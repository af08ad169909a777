/*
 * Bridges the navigation delegate to a walking or cycling route engine picked by setType. The
 * first setType loads the native libraries. Route, time and matched-location updates are forwarded
 * to that engine, and each forwarding method skips the call when no engine has been chosen.
 * onRouteUpdate stores the latest route and onMatchLocation stores the latest raw position.
 * dispatchUpdateInfo later reads both to turn engine update items into an attached point and guide
 * info for the NavListener. setType must run before the other calls, and both onRouteUpdate and
 * onMatchLocation before dispatchUpdateInfo.
 */
package com.tencent.map.engine.greentravel.internal;

import android.text.TextUtils;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.engine.miscellaneous.NavAttachedPoint;
import com.tencent.map.engine.miscellaneous.NavGuideInfo;
import com.tencent.map.navigation.guidance.data.GreenTravelEventPointItem;
import com.tencent.map.navigation.guidance.data.GreenTravelUpdateInfo;
import com.tencent.map.navigation.guidance.data.GreenTravelUpdateInfoItem;
import com.tencent.map.navigation.guidance.data.PlayTtsInfo;
import com.tencent.map.navigation.guidance.param.GreenTravelSetRouteParam;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.pangu.mapbase.GreenTravelRoutePlan;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;
import com.tencent.pangu.mapbase.common.MatchResult;
import com.tencent.pangu.mapbase.common.PosPoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

import nav.engine.listener.DelegateHolder;
import nav.engine.listener.NavListener;
import navi.util.NaviConfig;

/**
 * 抽取绿色步行共有逻辑，动态插入内部实现来兼容相关步行和骑行实现。
 */

public class GreenTravelEngine extends BaseEngine implements DelegateHolder.NavDelegate {

    /**
     * Events the route engine reports back; WalkEngine's adapter forwards each WalkEventListener
     * call to these one for one.
     */
    interface GreenTravelListener {
        void onSegmentUpdate(GreenTravelUpdateInfo updateInfo);

        boolean onTTSPlay(PlayTtsInfo action);

        void onArrivalDestination();

        void onOffCourse();
    }

    /**
     * Null until setType receives 1 or 2; while it is null every forwarding method does nothing,
     * or only logs.
     */
    private NavEngine routeEngine;
    /**
     * Latest route from onRouteUpdate, stored even when null; buildGuideInfo reads its time and
     * distance, so it must be non-null before dispatchUpdateInfo runs.
     */
    private Route route;
    /**
     * Raw position from the latest onMatchLocation; buildAttachedPoint uses it as the unsnapped
     * location of every dispatched point.
     */
    private PosPoint mOriginPos;

    /**
     * Receiver of dispatchUpdateInfo output; while null, update items are still converted but then
     * dropped.
     */
    NavListener mCallback;

    /**
     * Maps the engine chosen in setType back to its route type code: 2 for BicycleWrapper, 1 for
     * WalkEngine. Before setType it logs and returns -1, and that value still reaches
     * GreenTravelRoutePlan.
     */
    private int getRouteType() {
        if (routeEngine instanceof BicycleWrapper) { //骑行

            return 2;

        } else if (routeEngine instanceof WalkEngine) { //步行

            return 1;
        }
        TLog.e("[BEngine]", 1, "RouteType: " + -1);
        return -1;
    }

    @Override
    public void onRouteUpdate(Route route, int selectedIndex) {
        this.route = route;
        if (route != null && route.routeData != null && (routeEngine != null)) {

            GreenTravelRoutePlan routePlan = GreenTravelRoutePlan.createWithWalkRouteRsp(route.routeData, true, getRouteType());

            GreenTravelSetRouteParam param = new GreenTravelSetRouteParam();
            // The caller's selectedIndex is passed on as routeForWhat, and route.time becomes
            // remainTimeMinute unchanged.
            param.routeForWhat = selectedIndex;
            param.selectedRouteId = this.route.getRouteId();
            param.remainDistance = this.route.distance;
            param.remainTimeMinute = this.route.time;

            if (null != routeEngine) {
                routeEngine.setRoute(routePlan, param);
            }
        }
    }

    @Override
    public void onPause() {
        if (null == routeEngine) {
            TLog.e("[BEngine]", 1, "BEngine NotInit!");
            return;
        }

        // Replaces the engine's listener with a CallbackForwarder wrapping this engine; before
        // setType it only logs.
        routeEngine.setListener(new CallbackForwarder(this));
    }

    @Override
    public void onTimeUpdate(long serviceTime) {

        if (routeEngine != null) {
            routeEngine.setMatchService(serviceTime);
        }
    }

    @Override
    public void onMatchLocation(MatchLocationInfo matchLocationInfo) {
        // matchLocationInfo must be non-null; the origin position is cached before the engine
        // check, so it is kept even while no engine exists.
        mOriginPos = matchLocationInfo.getOriginPos();
        if (routeEngine != null) {
            routeEngine.setMatchPoint(matchLocationInfo);
        }
    }

    /**
     * 构建步行定位点对象
     */
    private NavAttachedPoint buildAttachedPoint(MatchResult matchResult, int segmentIndex, PosPoint originPos) {

        PosPoint matchPos = matchResult.getMatchPos();
        NavAttachedPoint attachedPoint = new NavAttachedPoint();

        // A matched index of -1 means the fix did not snap to the route.
        attachedPoint.isValidAttach = -1 != matchResult.getMatchedIndex();
        if (originPos != null) {
            LatLng location = new LatLng(originPos.getGeoCoordinate().getLat(), originPos.getGeoCoordinate().getLng(), originPos.getAlt());
            attachedPoint.location = location;
        }
        // Unsnapped points reuse the raw location as their attached location, so both fields are
        // null when originPos was null.
        if (!attachedPoint.isValidAttach) {
            attachedPoint.attachedLocation = attachedPoint.location;
        }

        // Without a matched position only validity, location and attached location are filled.
        if (null == matchPos) {
            return attachedPoint;
        }

        attachedPoint.altitude = matchPos.getAlt();//海拔高度
        attachedPoint.course = matchPos.getCourse();    //航向
        attachedPoint.posAccuracy = matchPos.getPosAcc();    //定位精度
        attachedPoint.source = matchPos.getSourceType();    //定位来源
        attachedPoint.timeStamp = matchPos.getTimestamp();  //时间戳
        // Dividing by 3.6 converts km/h into the metres per second the velocity field holds; 36
        // km/h gives 10 m/s.
        attachedPoint.velocity = matchPos.getSpeed() / 3.6f;    //速度

        //若吸附成功
        if (attachedPoint.isValidAttach) {
            //吸附后的点
            LatLng attachedLocation = new LatLng(matchPos.getGeoCoordinate().getLat(), matchPos.getGeoCoordinate().getLng());
            // The snapped point carries no altitude, and roadDirection reuses the matched course.
            attachedPoint.attachedLocation = attachedLocation;
            attachedPoint.roadDirection = matchPos.getCourse();
            attachedPoint.prePointIndex = matchResult.getMatchedIndex();
            attachedPoint.segmentIndex = segmentIndex;
        }

        return attachedPoint;
    }

    @Override
    public void setType(int routeType) {
        // Native libraries load only while no engine exists yet, which is the first call.
        if (null == routeEngine) {
            super.loadNativeLibs();
        }

        // Codes other than 1 and 2 leave routeEngine as it was.
        switch (routeType) {
            case 1:
                routeEngine = new WalkEngine();
                break;
            case 2:
                routeEngine = new BicycleWrapper(true);
                break;
        }
    }

    @Override
    public void release() {
        if (null != routeEngine) {
            routeEngine.release();
        }
    }

    @Override
    public void setListener(NavListener callback) {
        mCallback = callback;
    }

    private NavGuideInfo buildGuideInfo(GreenTravelEventPointItem eventPointInfo, int totalDistance, float speed, Route route) {
        NavGuideInfo navGuideInfo = new NavGuideInfo();

        // Empty names become a fixed placeholder road name, so the NavGuideInfo setters, which
        // skip empty names, always store one.
        navGuideInfo.setNextRoadName(TextUtils.isEmpty(eventPointInfo.nextRoadName) ? "无名路" : eventPointInfo.nextRoadName);
        navGuideInfo.setCurrentRoadName(TextUtils.isEmpty(eventPointInfo.roadName) ? "无名路" : eventPointInfo.roadName);
        navGuideInfo.setDistanceToNextRoad(eventPointInfo.distance);
        navGuideInfo.setLeftDistance(totalDistance);
        navGuideInfo.setDirection(eventPointInfo.intersectionType);
        // Time left scales the route's time by the share of distance left, using integer math,
        // with a floor of 1. Example: 500 m left on a 1000 m, 10-minute route gives 500*10/1000 =
        // 5; 50 m left gives 0, which is raised to 1.
        navGuideInfo.setLeftTime(Math.max(1, totalDistance * route.time / route.distance));
        // speed is the m/s velocity from buildAttachedPoint, multiplied by NaviConfig's scale
        // factor and rounded to an int.
        navGuideInfo.setCurrentSpeed(Math.round(speed * NaviConfig.getScaleFactor()));

        return navGuideInfo;
    }

    /**
     * For each item it builds the attached point from the match result and the cached origin
     * position, then the guide info from the item's first event point, and passes both to
     * mCallback in that order. Each item must hold at least one event point; any after the first
     * are ignored.
     */
    final void dispatchUpdateInfo(ArrayList<GreenTravelUpdateInfoItem> updateList) {
        for (GreenTravelUpdateInfoItem item : updateList) {

            MatchResult matchResult = item.matchResult;
            GreenTravelEventPointItem eventPoint = item.eventPoints.get(0);
            NavAttachedPoint navAttachedPoint = buildAttachedPoint(matchResult, eventPoint.segmentIndex, mOriginPos);
            NavGuideInfo guideInfo = buildGuideInfo(eventPoint, item.totalDistanceLeft, navAttachedPoint.velocity, route);

            if (null != mCallback) {
                mCallback.onPointAttached(navAttachedPoint, null);
                mCallback.checkData(guideInfo);
            }
        }
    }
}

/*
 * Declares the callbacks an app implements to follow a navigation session: its start, stop and
 * arrival, a tapped route with its points, progress through waypoints, leaving the route and each
 * outcome of a recalculation (each tagged with a reason code), a voice prompt the app may claim,
 * and updates of the snapped location, parallel-road status and road type.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 导航过程回调（应用实现）。
 */
public interface TencentNaviCallback {
    void onStartNavi();

    void onStopNavi();

    void onArrivedDestination();

    void onFollowRouteClick(String routeId, ArrayList<LatLng> points);

    /** 经过第 index 个途经点（从 0 起，按算路时的顺序） */
    void onPassedWayPoint(int index);

    void onOffRoute();

    void onRecalculateRouteStarted(int reason);

    /**
     * A failure carries the reason that started the recalculation as well as the error code and
     * message.
     */
    void onRecalculateRouteFailure(int reason, int errorCode, String errorMsg);

    void onRecalculateRouteCanceled();

    void onRecalculateRouteSuccess(int reason, ArrayList<RouteData> routes);

    void onRecalculateRouteSuccessInFence(int reason);

    /** 外部播报时返回 1 表示已播报，0 表示未播报 */
    int onVoiceBroadcast(NaviTts tts);

    void onUpdateAttachedLocation(AttachedLocation location);

    void onUpdateParallelRoadStatus(ParallelRoadStatus status);

    void onUpdateRoadType(int type);
}

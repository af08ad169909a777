/*
 * Extends NavStateListener with the navigation events a listener is told about: route, traffic and
 * server road info, enlarged-intersection and lane show or hide, camera lists, voice road names,
 * speed, progress, waypoint and via-point passing, navigation data, reset, stop and end, recorded
 * data, engine location and attached-point changes.
 */
package app.navigation;

import com.tencent.map.engine.miscellaneous.ElectronicEyeInfo;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navigation.guidance.data.LaneInfo;

import java.util.ArrayList;

/**
 * Implementers also owe NavStateListener's four methods, because this interface extends it.
 */
public interface NavListener extends NavStateListener {
    void onRouteUpdate(com.tencent.map.ama.data.route.TrafficJamItem routeData);

    void onEnlargeInfo(com.tencent.map.engine.miscellaneous.NavLocation enlargeInfo);

    void onServerRoute(com.tencent.map.engine.miscellaneous.RoadInfo routeInfo);

    void onParallelRoadStatus(ParallelRoadStatus parallelRoadStatus);

    void onLaneInfo(LaneInfo laneInfo);

    void onVoiceRoadNames(ArrayList<String> roadNames, String roadName);

    void onRouteRequested();

    void onNavEnd();

    void onSpeedChanged(float speed);

    void onRoutesUpdated(ArrayList<com.tencent.map.ama.data.route.Route> routes);

    void onProgressUpdate(int progress, int total);

    void onUpdateElectronicEyes(ArrayList<ElectronicEyeInfo> cameras);

    void onRecordData(byte[] data);

    void onHideEnlargedIntersection();

    void onHideGuidedLane();

    void onPassedWayPoint(int index);

    void onShowTrafficEvent(com.tencent.map.ama.data.route.TrafficEvent trafficEvent);

    void onUpdateNavigationData(NavigationData navigationData);

    void onNavReset();

    void onNavStop();

    void onHideCameraInfo();

    void onViaArrival(com.tencent.map.ama.data.route.RouteViaPoint viaPoint);

    void onEngineLocation(com.tencent.map.engine.miscellaneous.EngineGpsData data);

    /**
     * The point and its extra match info arrive together in one call.
     */
    void onAttachedPointChanged(com.tencent.map.engine.miscellaneous.NavAttachedPoint point,
                                com.tencent.map.engine.miscellaneous.MatchExtraInfo extraInfo);
}

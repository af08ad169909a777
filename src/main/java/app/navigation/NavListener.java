package app.navigation;

import com.tencent.map.engine.miscellaneous.b;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navigation.guidance.data.LaneInfo;

import java.util.ArrayList;

/**
 * Full event set: extends NavStateListener with route, guidance and lifecycle callbacks.
 */
public interface NavListener extends NavStateListener {
    void onRouteUpdate(com.tencent.map.ama.data.route.j routeData);

    void onEnlargeInfo(com.tencent.map.engine.miscellaneous.d enlargeInfo);

    void onServerRoute(com.tencent.map.engine.miscellaneous.f routeInfo);

    void onParallelRoadStatus(ParallelRoadStatus parallelRoadStatus);

    void onLaneInfo(LaneInfo laneInfo);

    void onVoiceRoadNames(ArrayList<String> roadNames, String roadName);

    void onRouteRequested();

    void onNavEnd();

    void onSpeedChanged(float speed);

    /**
     * RouteSearchResultTask calls this with the search result's routes, after merging them into
     * navCar when one is set.
     */
    void onRoutesUpdated(ArrayList<com.tencent.map.ama.data.route.g> routes);

    void onProgressUpdate(int progress, int total);

    void onTrafficUpdate(ArrayList<b> cameras);

    void onDataReceived(byte[] data);

    void onHideEnlargedIntersection();

    void onHideGuidedLane();

    void onPassedWayPoint(int index);

    void onShowTrafficEvent(com.tencent.map.ama.data.route.k trafficEvent);

    void onUpdateNavigationData(NavigationData navigationData);

    void onNavReset();

    void onNavStop();
}

/*
 * Adapts guidance-engine callbacks to DriveNavEngine: most handlers forward straight to one engine
 * method, and the boolean handlers mostly return that method's result. A few do work first: camera
 * events build or filter lists against the engine's cameraList and cameraQueue fields, and highway
 * and segment updates build data before forwarding. One event is ignored and one is answered with
 * a constant. The engine reference is the only state, and handlers read and assign its fields
 * directly.
 */
package app.navigation;

import com.tencent.map.engine.miscellaneous.ElectronicEyeInfo;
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
import com.tencent.navi.surport.logutil.TLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// 引擎指引回调适配，将回调转发给 DriveNavEngine
class NavEngineCallback extends com.tencent.map.ama.navigation.data.guidance.GuidanceDataManager.Callback {
    final DriveNavEngine engine;

    NavEngineCallback(DriveNavEngine engine) {
        this.engine = engine;
    }

    @Override
    protected void nativeDelete() {
        // Base behaviour runs first; both native lifecycle overrides only add a debug log.
        super.nativeDelete();
        TLog.d("[drive_engine]", 1, "engine native delete");
    }

    @Override
    protected void nativeNew() {
        super.nativeNew();
        TLog.d("[drive_engine]", 1, "engine native new");
    }

    @Override
    public void onArrivalDestination() {
        engine.notifyArrivedDestination();
    }

    @Override
    public void onArrivalVia(ViaArrivalInfo info) {
        engine.onViaArrival(info);
    }

    @Override
    public void onCameraEnlarge(ArrayList<RouteCameraInRange> cameras) {
        // A null list from buildPassbyCameras leaves the camera queue as it was.
        ArrayList built = engine.buildPassbyCameras(cameras);
        if (built == null) {
            return;
        }
        engine.setCameraQueue(built);
    }

    @Override
    public void onCameraHide(int[] indexes) {
        // Returns early on an empty queue or empty indexes; otherwise indexes must be non-null and
        // valid positions in cameraList, as assigned in onResetRouteCameraList.
        if (engine.cameraQueue.size() == 0) return;
        if (indexes.length == 0) return;
        // A set, so a queued camera matched by several indexes is passed once; e.g. indexes [1, 3]
        // whose entries both match queued camera Q give clearMatchedCameras just Q.
        Set hidden = new HashSet();
        for (int i = 0; i < indexes.length; i++) {
            int idx = indexes[i];
            ElectronicEyeInfo target = engine.cameraList.get(idx);
            for (ElectronicEyeInfo queued : engine.cameraQueue) {
                if (engine.isSamePoint(queued, target)) {
                    hidden.add(queued);
                }
            }
        }
        engine.clearMatchedCameras(new ArrayList(hidden));
    }

    @Override
    public void onCompanionRouteOffCourse(CompanionRouteOffCourseInfo info) {
        // The current route ID and the deleted route IDs go to notifyRouteList together.
        String activeId = info.currentRouteId;
        ArrayList<String> removedIds = info.deletedRouteIds;
        engine.notifyRouteList(activeId, removedIds);
    }

    /**
     * Crossing info is ignored; the handler has no body.
     */
    @Override
    public void onConfuseCrossShow(ArrayList<ConfuseCrossInfo> crosses) {
    }

    @Override
    public void onCurrentRoadNameUpdate(String roadName) {
        engine.setCurrentRoadName(roadName);
    }

    @Override
    public boolean onDynamicEnlargedMapUpdate(UpdateDynamicEnlargedMapInfo info) {
        // Reports true without calling the engine.
        return true;
    }

    @Override
    public boolean onEnlargeMapHide() {
        return engine.hideEnlargedIntersection();
    }

    @Override
    public boolean onEnlargeMapShow(ShowEnlargeMapInfo info) {
        return engine.onShowEnlargeMap(info);
    }

    @Override
    public void onExitInfoHide() {
        engine.clearExitName();
    }

    @Override
    public void onExitInfoShow(ExitInfo info) {
        engine.onExitInfo(info);
    }

    @Override
    public void onHighwayInstructionHide() {
        // Hide is sent as notifyHighwayInfo(null), the same method used for updates.
        engine.notifyHighwayInfo(null);
    }

    @Override
    public void onHighwayInstructionUpdate(ArrayList<HighwayInstructionInfo> info) {
        // When buildHighwayInfo yields null, nothing is sent.
        com.tencent.map.engine.miscellaneous.RoadInfo highwayInfo = engine.buildHighwayInfo(info);
        if (highwayInfo == null) {
            return;
        }
        engine.notifyHighwayInfo(highwayInfo);
    }

    @Override
    public void onLaneGuideHide() {
        engine.notifyHideGuidedLane();
    }

    @Override
    public boolean onLaneGuideShow(LaneInfo laneInfo) {
        return engine.handleLaneInfo(laneInfo);
    }

    @Override
    public void onOffCourse(OffCourseInfo info) {
        engine.handleOffRoute();
    }

    @Override
    public void onResetRouteCameraList(RouteCameraRefreshInfo info) {
        // Replaces the whole list; onCameraHide looks its indexes up in this list.
        engine.cameraList = engine.convertCameras(info);
    }

    @Override
    public void onRoadSpeedLimitChanged(int limit) {
        engine.setLimitSpeed(limit);
    }

    @Override
    public void onSegmentUpdate(GuidanceUpdateInfo info) {
        // Builds the status map from the update, then passes it with info.originPos to
        // updateBackupRoutes.
        Map guidance = engine.buildStatusMap(info);
        engine.updateBackupRoutes(guidance, info.originPos);
    }

    @Override
    public void onSmartLocStatusUpdate(int status) {
        engine.onSmartLocTrigger(status);
    }

    @Override
    public void onSpeedZoneCameraShow(SpeedLimitZoneInfo info) {
        engine.onSpeedLimitZone(info);
    }

    @Override
    public void onSpeedZoneUpdate(SpeedLimitZoneUpdateInfo info) {
        engine.updateSpeedMonitor(info);
    }

    @Override
    public boolean onTTSPlay(PlayTtsInfo ttsInfo) {
        return engine.handlePlayTts(ttsInfo);
    }

    @Override
    public void onTrafficEventHide() {
        // Hiding a traffic event is forwarded to notifyArrivalPrompt.
        engine.notifyArrivalPrompt();
    }

    @Override
    public boolean onTrafficEventUpdate(TrafficJamInfo info) {
        return engine.onTrafficJam(info);
    }
}

/*
 * Base class for car guidance callbacks, paired with a native peer that the constructor creates.
 * Each callback has an empty default, and each of the six boolean ones returns true, so a subclass
 * overrides only the events it handles. Many events come in matching pairs: show and hide for lane
 * guides, toll aisles, warning tips, enlarged maps and overspeed notices, or enter and leave for
 * speed zones. Its instances are what CarNavigationApi.setListener accepts.
 */
package com.tencent.map.navigation.guidance.car;

import com.tencent.map.navigation.guidance.data.ApproachingTurnInfo;
import com.tencent.map.navigation.guidance.data.CompanionRouteOffCourseInfo;
import com.tencent.map.navigation.guidance.data.ConfuseCrossInfo;
import com.tencent.map.navigation.guidance.data.CruiseFishBoneDisplayInfo;
import com.tencent.map.navigation.guidance.data.CruiseFishBoneHideInfo;
import com.tencent.map.navigation.guidance.data.ExitInfo;
import com.tencent.map.navigation.guidance.data.GuidanceUpdateInfo;
import com.tencent.map.navigation.guidance.data.HighwayInstructionInfo;
import com.tencent.map.navigation.guidance.data.LaneInfo;
import com.tencent.map.navigation.guidance.data.OffCourseInfo;
import com.tencent.map.navigation.guidance.data.OverSpeedInfo;
import com.tencent.map.navigation.guidance.data.PassDivergencePointInfo;
import com.tencent.map.navigation.guidance.data.PlayTtsInfo;
import com.tencent.map.navigation.guidance.data.RGOutputInfo;
import com.tencent.map.navigation.guidance.data.RecommendRouteInfo;
import com.tencent.map.navigation.guidance.data.RemainRedLightInfo;
import com.tencent.map.navigation.guidance.data.RouteCameraInRange;
import com.tencent.map.navigation.guidance.data.RouteCameraInfo;
import com.tencent.map.navigation.guidance.data.RouteCameraRefreshInfo;
import com.tencent.map.navigation.guidance.data.ShowEnlargeMapInfo;
import com.tencent.map.navigation.guidance.data.SpeedLimitZoneInfo;
import com.tencent.map.navigation.guidance.data.SpeedLimitZoneUpdateInfo;
import com.tencent.map.navigation.guidance.data.TrafficEventInfo;
import com.tencent.map.navigation.guidance.data.TrafficJamInfo;
import com.tencent.map.navigation.guidance.data.TunnelInfo;
import com.tencent.map.navigation.guidance.data.UpdateDynamicEnlargedMapInfo;
import com.tencent.map.navigation.guidance.data.ViaArrivalInfo;
import com.tencent.map.navigation.guidance.data.WarningSignInfo;
import com.tencent.pangu.mapbase.NativeClassBase;
import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.ArrayList;

public class GuidanceEventListener extends NativeClassBase {
   /**
    * The native peer exists as soon as the listener is built, so it can be passed to setListener
    * right away.
    */
   public GuidanceEventListener() {
      this.nativeNew();
   }

   @Override
   protected native void nativeNew();

   @Override
   protected native void nativeDelete();

   public void onSegmentUpdate(GuidanceUpdateInfo updateInfo) {
   }

   /**
    * An override may return false; this default answers true for every TTS event.
    */
   public boolean onTTSPlay(PlayTtsInfo ttsInfo) {
      return true;
   }

   public void onRGOutputInfo(RGOutputInfo outputInfo) {
   }

   public void onOffCourse(OffCourseInfo offCourseInfo) {
   }

   public void onArrivalDestination() {
   }

   public void onArrivalVia(ViaArrivalInfo viaArrivalInfo) {
   }

   public boolean onLaneGuideShow(LaneInfo laneInfo) {
      return true;
   }

   public void onLaneGuideHide() {
   }

   /**
    * Takes a list of ConfuseCrossInfo; this class has no matching hide callback.
    */
   public void onConfuseCrossShow(ArrayList<ConfuseCrossInfo> confuseCrosses) {
   }

   /**
    * Takes the whole list, while onHideTrafficEventPoint takes a single TrafficEventInfo.
    */
   public void onTrafficEventPointsUpdate(ArrayList<TrafficEventInfo> trafficEvents) {
   }

   public void onTrafficEventHide() {
   }

   public boolean onTrafficEventUpdate(TrafficJamInfo trafficJamInfo) {
      return true;
   }

   public void onHideTrafficEventPoint(TrafficEventInfo trafficEvent) {
   }

   public void onHighwayInstructionUpdate(ArrayList<HighwayInstructionInfo> instructions) {
   }

   public void onHighwayInstructionHide() {
   }

   public void onShowTollAisles(HighwayInstructionInfo instruction) {
   }

   public void onHideTollAisles() {
   }

   public void onArrivalTunnel(TunnelInfo tunnelInfo) {
   }

   public void onWarningTipShow(WarningSignInfo warningSignInfo) {
   }

   public void onWarningTipHide() {
   }

   public void onSpeedZoneUpdate(SpeedLimitZoneUpdateInfo zoneUpdateInfo) {
   }

   /**
    * Enter and leave both receive a RouteCameraInfo, not the SpeedLimitZoneInfo given to
    * onSpeedZoneCameraShow.
    */
   public void onEnterSpeedZone(RouteCameraInfo cameraInfo) {
   }

   public void onLeaveSpeedZone(RouteCameraInfo cameraInfo) {
   }

   public void onSpeedZoneCameraShow(SpeedLimitZoneInfo zoneInfo) {
   }

   /**
    * Items arrive as a list; onHideDisplayItemsOnFishBone takes a CruiseFishBoneHideInfo, while
    * onHideAllDisplayItemsOnFishbone takes nothing.
    */
   public void onFishBoneItemsUpdate(ArrayList<CruiseFishBoneDisplayInfo> displayItems) {
   }

   public void onHideDisplayItemsOnFishBone(CruiseFishBoneHideInfo hideInfo) {
   }

   public void onHideAllDisplayItemsOnFishbone() {
   }

   public void onBeforeTollStationSpeak() {
   }

   public void onBeforeTollStationShow() {
   }

   public void onPassTollStation() {
   }

   /**
    * The fee arrives as a String rather than a number.
    */
   public void onShowTollStationFee(String fee) {
   }

   /**
    * Receives the same list type that CarNavigationApi.getRemainLightCount returns.
    */
   public void onRemainRedLightUpdate(ArrayList<RemainRedLightInfo> redLights) {
   }

   public void onBeforeRedLight() {
   }

   public void onPassRedLight() {
   }

   public void onGpsStatusUpdate(int status, String message) {
   }

   public void onCurrentRoadNameUpdate(String roadName) {
   }

   public void onRequestCruiserRoute() {
   }

   public void onSmartLocStatusUpdate(int status) {
   }

   public void onRoadSpeedLimitChanged(int speedLimit) {
   }

   public void onSilentChangeMainRoute(RecommendRouteInfo routeInfo) {
   }

   /**
    * The approach gets only a RoutePos, while the pass event gets a PassDivergencePointInfo.
    */
   public void onApproachingDivergencePoint(RoutePos pos) {
   }

   public void onPassedDivergencePoint(PassDivergencePointInfo divergenceInfo) {
   }

   public void onCompanionRouteOffCourse(CompanionRouteOffCourseInfo offCourseInfo) {
   }

   public void onLeftTurnIntersection(int value) {
   }

   public void onApproachingTurnIntersection(ApproachingTurnInfo turnInfo) {
   }

   /**
    * Cameras here arrive as a list of Integer, while onCameraHide takes an int array.
    */
   public void onApproachingCamera(ArrayList<Integer> cameras) {
   }

   /**
    * Shares OverSpeedInfo with onRoadOverSpeedingShow, so one handler can serve both overspeed
    * events.
    */
   public void onCameraOverSpeed(OverSpeedInfo overSpeedInfo) {
   }

   public void onRoadOverSpeedingShow(OverSpeedInfo overSpeedInfo) {
   }

   public void onRoadOverSpeedingHide() {
   }

   public boolean onEnlargeMapShow(ShowEnlargeMapInfo enlargeMapInfo) {
      return true;
   }

   public boolean onDynamicEnlargedMapUpdate(UpdateDynamicEnlargedMapInfo enlargedMapInfo) {
      return true;
   }

   public boolean onEnlargeMapHide() {
      return true;
   }

   public void onCameraHide(int[] cameras) {
   }

   public void onCameraEnlarge(ArrayList<RouteCameraInRange> cameras) {
   }

   /**
    * Separate from the LightNav camera show and hide pair below, which take RouteCameraInRange
    * lists like onCameraEnlarge.
    */
   public void onResetRouteCameraList(RouteCameraRefreshInfo refreshInfo) {
   }

   public void onHideLightNavCameras() {
   }

   public void onShowLightNavCameras(ArrayList<RouteCameraInRange> cameras) {
   }

   public void onExitInfoShow(ExitInfo exitInfo) {
   }

   public void onExitInfoHide() {
   }
}

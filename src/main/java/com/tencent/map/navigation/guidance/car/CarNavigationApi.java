/*
 * Wraps the native car route guidance engine: the constructor allocates the native object, and
 * every method after it is a native call on that object. Setters hand it listeners for events,
 * behavior and statistics, a match service handle, the route and matched locations. They also pass
 * cloud data, weather, toll fees, parking, traffic results and mode or language switches. Query
 * methods read back distances, traffic events in range, highway instructions and remaining red
 * lights.
 */
package com.tencent.map.navigation.guidance.car;

import com.tencent.map.navigation.guidance.data.CityWeather;
import com.tencent.map.navigation.guidance.data.HighwayInstructionInfo;
import com.tencent.map.navigation.guidance.data.Parking;
import com.tencent.map.navigation.guidance.data.RGRefluxBaseInfo;
import com.tencent.map.navigation.guidance.data.RGRefluxTaskInfo;
import com.tencent.map.navigation.guidance.data.RemainRedLightInfo;
import com.tencent.map.navigation.guidance.param.FunctionSwitchParam;
import com.tencent.map.navigation.guidance.param.RouteEtaPair;
import com.tencent.map.navigation.guidance.param.SetRouteParam;
import com.tencent.pangu.mapbase.HttpInterface;
import com.tencent.pangu.mapbase.NativeClassBase;
import com.tencent.pangu.mapbase.RoutePlanVisitor;
import com.tencent.pangu.mapbase.RouteUpdateVisitor;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;
import com.tencent.pangu.mapbase.common.RouteEvent;
import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.ArrayList;

public class CarNavigationApi extends NativeClassBase {
   /**
    * Allocating in the constructor gives the native methods below an object to act on from first
    * use.
    */
   public CarNavigationApi() {
      this.nativeNew();
   }

   @Override
   protected native void nativeNew();

   @Override
   protected native void nativeDelete();

   public native void setListener(GuidanceEventListener listener);

   public native void setBehaviorListener(GuidanceBehaviorEventListener listener);

   public native void setStatistics(GuidanceStatisticsListener listener);

   public native void setMatchService(long matchService);

   /**
    * Unlike the bicycle and bus wrappers, a match point here carries an extra int type.
    */
   public native void setMatchPoint(MatchLocationInfo matchLocationInfo, int type);

   public native boolean setRoute(RoutePlanVisitor routePlan, SetRouteParam param);

   public native void clear();

   public native void forceReflux();

   public native int getRemainDistance(RoutePos pos);

   public native int getDistanceToBegin();

   public native int getDistanceToPoint(RoutePos from, RoutePos to);

   public native void setMainRoute(String routeId, boolean flag);

   public native void setRoutesEta(ArrayList<RouteEtaPair> routeEtas);

   public native int getCloudVer();

   public native void setCloud(boolean cloud);

   public native void setZeroNetwork(boolean zeroNetwork);

   /**
    * Keys and byte arrays come as two separate lists; the boolean result reports whether the
    * native update succeeded.
    */
   public native boolean updateGuidanceCloudData(ArrayList<String> keys, ArrayList<byte[]> data);

   public native int updateGuidance(RouteUpdateVisitor routeUpdate);

   public native void setEstrella(int estrella);

   public native void clearCompanionRoutes();

   public native void setLanguageType(int languageType);

   public native void setConflictReason(int reason);

   public native void setMode(boolean primary, boolean secondary);

   public native boolean SetRefluxBaseInfo(RGRefluxBaseInfo baseInfo, HttpInterface http);

   public native boolean CreateRefluxTask(RGRefluxTaskInfo taskInfo);

   public native boolean StopRefluxTask();

   public native void setTollFee(String routeId, float fee);

   public native boolean setWeather(ArrayList<CityWeather> weathers);

   public native ArrayList<RouteEvent> getTrafficInRange(int range, ArrayList<RouteEvent> events);

   public native void setTrafficUpdateResult(boolean success);

   public native void clearRecommendParking();

   public native boolean setRecommendParking(ArrayList<Parking> parkings);

   public native boolean setTTSMode(int ttsMode);

   public native void setSwitches(FunctionSwitchParam switches);

   public native void setNaviMode(int naviMode);

   /**
    * start and end are ints giving the span to read; the result has the same list type that
    * onHighwayInstructionUpdate receives.
    */
   public native ArrayList<HighwayInstructionInfo> getHighwayInstructionsInfo(int start, int end);

   /**
    * Returns the same RemainRedLightInfo list type that
    * GuidanceEventListener.onRemainRedLightUpdate receives.
    */
   public native ArrayList<RemainRedLightInfo> getRemainLightCount();
}

/*
 * Wraps a native bus guidance engine with native listener, match service, route, reflux and clear
 * calls. No constructor here calls nativeNew, unlike the car and bicycle wrappers.
 */
package com.tencent.map.navigation.guidance.bus;

import com.tencent.map.navigation.guidance.param.BusEngineSetRouteParam;
import com.tencent.pangu.mapbase.BusRoutePlan;
import com.tencent.pangu.mapbase.NativeClassBase;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;

public class BusNavigationApi extends NativeClassBase {
   @Override
   protected native void nativeNew();

   @Override
   protected native void nativeDelete();

   public native void setListener(BusEventListener listener);

   public native void setMatchService(long matchService);

   public native void setMatchPoint(MatchLocationInfo matchLocationInfo);

   /**
    * Takes a BusRoutePlan rather than the green travel plan the bicycle wrapper uses.
    */
   public native boolean setRoute(BusRoutePlan routePlan, BusEngineSetRouteParam param);

   public native void forceReflux();

   public native void clear();
}

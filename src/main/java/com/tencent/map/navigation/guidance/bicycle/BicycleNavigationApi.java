/*
 * Wraps a native cycling guidance engine: the constructor creates the native object through
 * nativeNew with its flag, and every other method is a native call on that object. It takes a
 * listener, match service, voice mode and a green travel route plan, and answers distance queries
 * along the route.
 */
package com.tencent.map.navigation.guidance.bicycle;

import com.tencent.map.navigation.guidance.param.GreenTravelSetRouteParam;
import com.tencent.pangu.mapbase.GreenTravelRoutePlan;
import com.tencent.pangu.mapbase.NativeClassBase;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;
import com.tencent.pangu.mapbase.common.RoutePos;

public class BicycleNavigationApi extends NativeClassBase {
   public BicycleNavigationApi(boolean b) {
      this.nativeNew(b);
   }

   protected native void nativeNew(boolean flag);

   @Override
   protected native void nativeDelete();

   public native void setListener(BicycleEventListener listener);

   public native void setMatchService(long matchService);

   public native void setMatchPoint(MatchLocationInfo matchLocationInfo);

   public native void setVoiceMode(int voiceMode);

   /**
    * The boolean result reports whether the native setRoute succeeded.
    */
   public native boolean setRoute(GreenTravelRoutePlan routePlan, GreenTravelSetRouteParam param);

   public native void forceReflux();

   public native void clear();

   public native int distanceToBegin();

   public native int distanceOnRoute(RoutePos from, RoutePos to);
}

/*
 * Bus guidance callbacks extending the green travel listener, adding an empty onApproachingStation
 * hook for subclasses to override.
 */
package com.tencent.map.navigation.guidance.bus;

import com.tencent.map.navigation.guidance.base.GreenTravelEventListener;
import com.tencent.map.navigation.guidance.data.StationInfo;

public class BusEventListener extends GreenTravelEventListener {
   public void onApproachingStation(StationInfo stationInfo) {
   }
}

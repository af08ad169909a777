package com.tencent.map.navigation.guidance.bicycle;

import com.tencent.map.navigation.guidance.base.GreenTravelEventListener;

/**
 * Events of the ride guidance engine.
 */
public class BicycleEventListener extends GreenTravelEventListener {
}

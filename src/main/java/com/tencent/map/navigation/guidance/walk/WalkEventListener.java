package com.tencent.map.navigation.guidance.walk;

import com.tencent.map.navigation.guidance.base.GreenTravelEventListener;

/**
 * Events of the walk guidance engine.
 */
public class WalkEventListener extends GreenTravelEventListener {
}

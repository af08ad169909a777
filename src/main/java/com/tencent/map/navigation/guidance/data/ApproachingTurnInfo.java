package com.tencent.map.navigation.guidance.data;

/**
 * A turn the engine announces as approaching; filled by the native engine.
 */
public class ApproachingTurnInfo {
}

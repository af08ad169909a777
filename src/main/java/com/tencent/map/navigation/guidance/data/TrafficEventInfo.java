package com.tencent.map.navigation.guidance.data;

/**
 * A traffic event point ahead on the route; filled by the native engine.
 */
public class TrafficEventInfo {
}

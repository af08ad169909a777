package com.tencent.map.navigation.guidance.param;

/**
 * A route id with its arrival-time estimate, handed to the native engine.
 */
public class RouteEtaPair {
}

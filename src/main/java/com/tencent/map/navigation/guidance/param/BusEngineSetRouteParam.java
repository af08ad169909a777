package com.tencent.map.navigation.guidance.param;

/**
 * Route parameters for the bus guidance engine.
 */
public class BusEngineSetRouteParam {
}

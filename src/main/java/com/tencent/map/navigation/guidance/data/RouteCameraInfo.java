package com.tencent.map.navigation.guidance.data;

/**
 * A camera on the route as the car guidance engine reports it.
 */
public class RouteCameraInfo extends com.tencent.pangu.mapbase.common.guidance.RouteCameraInfo {
}

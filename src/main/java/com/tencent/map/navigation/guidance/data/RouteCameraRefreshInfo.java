package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.guidance.RouteCameraInfo;

import java.util.ArrayList;

/**
 * The full camera list of the route, in route order; RouteCameraInRange.index points into it.
 */
public class RouteCameraRefreshInfo {
    public ArrayList<RouteCameraInfo> cameras = new ArrayList<>();
}

/*
 * Receives the result of a route search: either an error code with its message, or the list of
 * routes found.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * 算路结果回调（应用实现）。
 */
public interface TencentRouteSearchCallback {
    void onRouteSearchFailure(int errorCode, String errorMsg);

    void onRouteSearchSuccess(ArrayList<RouteData> routes);
}

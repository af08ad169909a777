/*
 * Outcome of a route search: parsed routes with raw response bytes, or an error code and message.
 */
package com.tencent.map.search;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * 算路结果（成功带原始响应）。
 */
public interface RouteSearchCallback {
    void onSearchSuccess(ArrayList<RouteData> routes, byte[] data);

    void onSearchFailure(int errorCode, String errorMsg);
}

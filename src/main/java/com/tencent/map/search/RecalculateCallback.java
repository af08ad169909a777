/*
 * Stages of an off-route recalculation, each carrying its reason code; success also passes the
 * parsed routes and the raw response bytes.
 */
package com.tencent.map.search;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * 偏航重算的各个阶段。
 */
public interface RecalculateCallback {
    void onRecalculateStarted(int reason);

    void onRecalculateSuccess(int reason, ArrayList<RouteData> routes, byte[] data);

    void onRecalculateFailure(int reason, int errorCode, String errorMsg);

    void onRecalculateSuccessInFence(int reason, int errorCode, String errorMsg);
}

/*
 * Extends the common navigation listener with one walking callback that receives the recalculated
 * routes.
 */
package com.tencent.map.navi;

import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * 步行导航监听：偏航后重新算路成功时收到新的路线。
 */
public interface TencentWalkNaviListener extends TencentNaviListener {
    void onRecalculateRouteSuccess(ArrayList<RouteData> routes);
}

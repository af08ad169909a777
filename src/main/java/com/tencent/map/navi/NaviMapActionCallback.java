/*
 * Callback interface with one method, onFollowRouteClick, which is handed a Route.
 */
package com.tencent.map.navi;

import com.tencent.map.ama.data.route.Route;

public interface NaviMapActionCallback {
    void onFollowRouteClick(Route route);
}

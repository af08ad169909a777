/*
 * Copies each RouteTraffic's trafficEvents onto the navCar route with the same routeID, skipping
 * IDs navCar does not know, then hands the routes with routeResult.refreshRes to sendTrafficStatus
 * and updateRouteTraffic.
 */
package app.navigation;

import java.util.ArrayList;

// 按路线 ID 同步各路线数据，然后发送路况状态并刷新路线路况
class UpdateRoutesTask implements Runnable {
    final DriveNavEngine engine;
    final ArrayList routes;
    final com.tencent.map.ama.data.route.RouteRefreshData routeResult;

    UpdateRoutesTask(DriveNavEngine engine, ArrayList routes, com.tencent.map.ama.data.route.RouteRefreshData routeResult) {
        this.engine = engine;
        this.routes = routes;
        this.routeResult = routeResult;
    }

    @Override
    public void run() {
        // routes is cast unchecked: every element must be a RouteTraffic, and navCar and
        // routeResult must be non-null, or run throws.
        for (com.tencent.map.ama.data.route.RouteTraffic group : (ArrayList<com.tencent.map.ama.data.route.RouteTraffic>) routes) {
            com.tencent.map.ama.data.route.Route target = engine.navCar.getRoute(group.routeID);
            if (target != null) {
                target.trafficEvents = group.trafficEvents;
            }
        }
        // trafficEvents are copied first so both calls see the synced routes.
        engine.sendTrafficStatus(routes, routeResult.refreshRes);
        engine.updateRouteTraffic(routes);
    }
}

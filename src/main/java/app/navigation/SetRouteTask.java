package app.navigation;

import com.tencent.map.navigation.guidance.param.SetRouteParam;
import com.tencent.pangu.mapbase.RoutePlanVisitor;

import java.util.ArrayList;

// 设置导航路线：重置状态后把当前路线与路线 ID 列表交给引擎
class SetRouteTask implements Runnable {
    final DriveNavEngine engine;
    final com.tencent.map.navi.car.RouteSet routeSession;
    final int routeType;

    SetRouteTask(DriveNavEngine engine, com.tencent.map.navi.car.RouteSet routeSet, int routeType) {
        this.engine = engine;
        this.routeSession = routeSet;
        this.routeType = routeType;
    }

    @Override
    public void run() {
        // Reset runs while the previous navCar is still set.
        engine.resetState();
        engine.navCar = routeSession;
        // getSelectedRoute() must return a route; primary.routeData is read without a null check.
        com.tencent.map.ama.data.route.Route primary = engine.navCar.getSelectedRoute();
        ArrayList<String> otherRouteIds = routeSession.otherRouteIds;
        // Visitor is built from the primary route's routeData; other routes go only as IDs.
        RoutePlanVisitor visitor = RoutePlanVisitor.createWithCarRouteRsp(primary.routeData, true);
        SetRouteParam setParam = engine.buildSetRouteParam(routeType, primary, otherRouteIds);
        engine.navDataManager.setRoute(visitor, setParam);
    }
}

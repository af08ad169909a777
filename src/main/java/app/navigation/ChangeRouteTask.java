/*
 * Switches the engine to routeId only when the selected route and the target both exist and
 * differ; navDataManager.aa and engine.noop follow only when navCar.selectRoute returns true.
 * syncWaiting is set false on every path, including the early return.
 */
package app.navigation;

// 切换选中路线：路线变化时清除限速区间与摄像头队列状态，切换成功后通知引擎
class ChangeRouteTask implements Runnable {
    final DriveNavEngine engine;
    final String routeId;

    ChangeRouteTask(DriveNavEngine engine, String routeId) {
        this.engine = engine;
        this.routeId = routeId;
    }

    @Override
    public void run() {
        com.tencent.map.ama.data.route.Route current = engine.navCar.getSelectedRoute();
        com.tencent.map.ama.data.route.Route target = engine.navCar.getRoute(routeId);
        // An unknown ID, no current route, or the same route object means nothing is cleared or
        // selected.
        if (current == null || target == null || current == target) {
            engine.syncWaiting = false;
            return;
        }
        // Cleared before selectRoute(), so old-route speed zone and cameras are gone even if the switch
        // fails.
        engine.speedMonitor = null;
        engine.speedZoneEndIndex = -1;
        engine.cameraQueue.clear();
        int prevIdx = current.segmentIndex;
        int newIdx = target.segmentIndex;
        if (engine.navCar.selectRoute(routeId)) {
            engine.navDataManager.aa(routeId);
            engine.noop();
        }
        engine.syncWaiting = false;
    }
}

/*
 * Runs navCar.partitionRoutes then navDataManager.by only when navCar is set; syncWaiting is set
 * false on both paths.
 */
package app.navigation;

// 更新当前路线集合并通知数据管理器，之后结束同步等待
class ResumeTask implements Runnable {
    final DriveNavEngine engine;

    ResumeTask(DriveNavEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        if (engine.navCar != null) {
            engine.navCar.partitionRoutes();
            engine.navDataManager.by();
        }
        engine.syncWaiting = false;
    }
}

/*
 * syncWaiting turns false only after setMatchService has returned, so a false flag means the call
 * has completed.
 */
package app.navigation;

// 设置匹配服务并结束同步等待
class SetMatchServiceTask implements Runnable {
    final DriveNavEngine engine;
    final long serviceId;

    SetMatchServiceTask(DriveNavEngine engine, long id) {
        this.engine = engine;
        this.serviceId = id;
    }

    @Override
    public void run() {
        engine.navDataManager.setMatchService(serviceId);
        engine.syncWaiting = false;
    }
}

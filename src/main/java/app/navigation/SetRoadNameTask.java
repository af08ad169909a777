/*
 * The stored roadName string is the argument to navCar.selectRoute; without a navCar the call is
 * skipped, yet syncWaiting is still set false.
 */
package app.navigation;

// 将字符串交给当前路线集合处理，并结束同步等待
class SetRoadNameTask implements Runnable {
    final DriveNavEngine engine;
    final String roadName;

    SetRoadNameTask(DriveNavEngine engine, String roadName) {
        this.engine = engine;
        this.roadName = roadName;
    }

    @Override
    public void run() {
        if (engine.navCar != null) {
            engine.navCar.selectRoute(roadName);
        }
        engine.syncWaiting = false;
    }
}

/*
 * Holds only the engine; run delegates straight to startNavigation, with no checks or state.
 */
package app.navigation;

// 在引擎线程上启动导航
class ReinitTask implements Runnable {
    final DriveNavEngine engine;

    ReinitTask(DriveNavEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.startNavigation();
    }
}

/*
 * Holds only the engine; run calls navDataManager.forceReflux with no checks.
 */
package app.navigation;

// 触发强制回流
class RefluxTask implements Runnable {
    final DriveNavEngine engine;

    RefluxTask(DriveNavEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.navDataManager.forceReflux();
    }
}

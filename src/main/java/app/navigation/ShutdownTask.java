/*
 * Order matters: bz runs while navDataManager is still set, and pending messages are removed
 * before the looper quits and the handler is dropped.
 */
package app.navigation;

// 停机清理，移除 handler 消息并退出 Looper
class ShutdownTask implements Runnable {
    final DriveNavEngine engine;

    ShutdownTask(DriveNavEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        engine.navDataManager.bz();
        engine.navDataManager = null;
        engine.handler.removeCallbacksAndMessages(null);
        engine.handler.getLooper().quit();
        engine.handler = null;
    }
}

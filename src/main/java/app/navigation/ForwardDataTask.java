/*
 * Keeps the byte array given at construction and, when run, passes it to navDataManager.h.
 */
package app.navigation;

// 将数据交给导航数据管理器处理
class ForwardDataTask implements Runnable {
    final DriveNavEngine engine;
    final byte[] data;

    ForwardDataTask(DriveNavEngine engine, byte[] data) {
        this.engine = engine;
        this.data = data;
    }

    @Override
    public void run() {
        engine.navDataManager.h(data);
    }
}

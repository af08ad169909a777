/*
 * navStarted is read when the task runs, not when it is built, and is passed boxed with the stored
 * flag to navDataManager.a.
 */
package app.navigation;

// 把导航启动状态与开关值一起交给数据管理器
class ToggleTask implements Runnable {
    final DriveNavEngine engine;
    final boolean flag;

    ToggleTask(DriveNavEngine engine, boolean flag) {
        this.engine = engine;
        this.flag = flag;
    }

    @Override
    public void run() {
        engine.navDataManager.a(Boolean.valueOf(engine.navStarted), Boolean.valueOf(flag));
    }
}

/*
 * The flag is captured at construction, so the value applied is the one given when the task was
 * made, not when it runs.
 */
package app.navigation;

// 设置 estrella 标记（true 传 1，false 传 0）
class SetEstrellaTask implements Runnable {
    final DriveNavEngine engine;
    final boolean flag;

    SetEstrellaTask(DriveNavEngine engine, boolean flag) {
        this.engine = engine;
        this.flag = flag;
    }

    @Override
    public void run() {
        int value = flag ? 1 : 0;
        engine.navDataManager.setEstrella(value);
    }
}

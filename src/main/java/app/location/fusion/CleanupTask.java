/*
 * Runnable that release() posts so the manager's cleanup runs on the main looper.
 */
package app.location.fusion;

class CleanupTask implements Runnable {
    final LocationManager2 manager;

    CleanupTask(LocationManager2 val) {
        super();
        manager = val;
    }

    public void run() {
        manager.cleanup();
    }
}

package app.ar.sensor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

/**
 * Named worker threads shared by the package: obtain starts or reuses the thread of that name and
 * counts a user; release drops a user and ends the thread with its last user; quit ends it now.
 */
public final class HandlerThreadUtil {
    private static final Map<String, HandlerThread> THREADS = new HashMap<>();
    private static final Map<String, Integer> USERS = new HashMap<>();

    private HandlerThreadUtil() {
    }

    public static synchronized HandlerThread obtain(String name) {
        HandlerThread thread = THREADS.get(name);
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(name);
            thread.start();
            THREADS.put(name, thread);
            USERS.put(name, 0);
        }
        USERS.put(name, USERS.get(name) + 1);
        return thread;
    }

    public static synchronized void release(String name) {
        Integer users = USERS.get(name);
        if (users == null) {
            return;
        }
        if (users <= 1) {
            quit(name);
        } else {
            USERS.put(name, users - 1);
        }
    }

    public static synchronized void quit(String name) {
        HandlerThread thread = THREADS.remove(name);
        USERS.remove(name);
        if (thread != null) {
            thread.quitSafely();
        }
    }

    /** Runs task on the named thread, starting it if needed; the thread is not counted as used. */
    public static synchronized void post(String name, Runnable task) {
        HandlerThread thread = THREADS.get(name);
        if (thread == null || !thread.isAlive()) {
            thread = obtain(name);
            USERS.put(name, USERS.get(name) - 1);
        }
        new Handler(thread.getLooper()).post(task);
    }
}

package app.ar.sensor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Observable;

/**
 * Base of the package's data sources. start gives the provider a handler on the caller's looper
 * (its handleMessage receives that handler's messages) and calls startup; observers receive what
 * the provider publishes through setChanged/notifyObservers.
 */
public abstract class LocationProvider extends Observable {
    private volatile Handler handler;

    public final int start(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                LocationProvider.this.handleMessage(msg);
            }
        };
        return startup(looper);
    }

    public final void stop() {
        shutdown();
    }

    public Handler getHandler() {
        return handler;
    }

    protected final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        Handler h = handler;
        return h != null && h.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void handleMessage(Message msg) {
    }

    public abstract int startup(Looper looper);

    public abstract void shutdown();

    public abstract String getTag();
}

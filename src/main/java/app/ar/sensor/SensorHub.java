/*
 * Keeps one wrapper per pair of sensor type and listener, so one listener can serve several
 * sensors and can be removed by type or from all of them. register first drops any existing
 * wrapper for the pair. It then registers a fresh Registration and records it only if the
 * SensorManager accepted it. The static methods synchronize on the class, so one thread at a time
 * changes the shared map. With no app context, register returns false.
 */
package app.ar.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registers the package's sensor listeners with the SensorManager. Event timestamps are rewritten
 * to System.currentTimeMillis() on delivery, so listeners compare them with the wall clock.
 */
public final class SensorHub {
    public interface SensorListener {
        void onSensorChanged(SensorEvent event);
    }

    /**
     * Adapter between the platform callback and a SensorListener; the SensorManager holds this
     * object, not the listener.
     */
    private static final class Registration implements SensorEventListener {
        final int type;
        final SensorListener listener;

        Registration(int type, SensorListener listener) {
            this.type = type;
            this.listener = listener;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            event.timestamp = System.currentTimeMillis();
            listener.onSensorChanged(event);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    private static final Map<String, Registration> REGISTRATIONS = new HashMap<>();

    private SensorHub() {
    }

    private static SensorManager manager() {
        Context context = AppContext.get();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * The key uses the listener's identity hash, so equals overrides on listeners never merge
     * entries.
     */
    private static String key(int type, SensorListener listener) {
        return type + "@" + System.identityHashCode(listener);
    }

    /** Returns false when the device lacks the sensor or registration fails. */
    public static synchronized boolean register(int type, int periodUs, SensorListener listener) {
        SensorManager manager = manager();
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(type);
        if (sensor == null || listener == null) {
            return false;
        }
        // Removing the old wrapper first keeps a repeated register call from leaving two live
        // wrappers for one pair; if the new registration then fails, the pair ends up
        // unregistered.
        unregister(type, listener);
        Registration registration = new Registration(type, listener);
        if (!manager.registerListener(registration, sensor, periodUs)) {
            return false;
        }
        // Stored only after success, so unregister never touches a wrapper the manager rejected.
        REGISTRATIONS.put(key(type, listener), registration);
        return true;
    }

    public static synchronized void unregister(int type, SensorListener listener) {
        Registration registration = REGISTRATIONS.remove(key(type, listener));
        SensorManager manager = manager();
        if (registration != null && manager != null) {
            manager.unregisterListener(registration);
        }
    }

    /** Removes the listener from every sensor it was registered for. */
    public static synchronized void unregister(SensorListener listener) {
        SensorManager manager = manager();
        Iterator<Registration> it = REGISTRATIONS.values().iterator();
        while (it.hasNext()) {
            Registration registration = it.next();
            // Identity comparison, matching how key builds entries.
            if (registration.listener == listener) {
                // Removing through the iterator allows deletion while walking the map.
                it.remove();
                if (manager != null) {
                    manager.unregisterListener(registration);
                }
            }
        }
    }
}

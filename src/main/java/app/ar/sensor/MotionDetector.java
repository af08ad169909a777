package app.ar.sensor;

import android.hardware.SensorManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the barometer detectors: onPressure stamps each reading (timeNanos from the sensor
 * event, timeMillis from the wall clock) and feeds it to the detector; floor changes go to the
 * listeners.
 */
public abstract class MotionDetector {
    protected long timeMillis;
    protected long timeNanos;
    private final CopyOnWriteArrayList<FloorListener> listeners = new CopyOnWriteArrayList<>();

    public abstract void init();

    protected abstract void feed(float pressure);

    public final void onPressure(long eventNanos, float pressureHpa) {
        timeNanos = eventNanos;
        timeMillis = System.currentTimeMillis();
        feed(pressureHpa);
    }

    public final void addListener(FloorListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public final void removeListener(FloorListener listener) {
        listeners.remove(listener);
    }

    protected final void notifyFloorChange(FloorChange change) {
        for (FloorListener listener : listeners) {
            listener.onFloorChange(change);
        }
    }

    /** Height in metres of pressure p above reference pressure ref (both hPa). */
    protected static float heightDelta(float p, float ref) {
        return SensorManager.getAltitude(ref, p);
    }

    protected static float mean(float[] values) {
        float sum = 0.0F;
        for (float v : values) {
            sum += v;
        }
        return values.length == 0 ? 0.0F : sum / values.length;
    }
}

package app.ar.sensor;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Magnetometer-confidence state: the phone's pitch and roll and the spread of the field's dip
 * angle over recent readings, from accelerometer and magnetometer listeners.
 */
public final class MagSensorState {
    private static final MagSensorState INSTANCE = new MagSensorState();

    public float[] accelValues = new float[3];
    public float[] magValues = new float[3];
    public double maxAngle = 60.0D;
    public double minAngle = 40.0D;
    public double pitch;
    public double roll;
    /** Set once both sensors have delivered; valid once a dip angle has been measured. */
    public boolean ready;
    public boolean valid;
    public long lastUpdate;

    public final SensorHub.SensorListener accelListener = new SensorHub.SensorListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            System.arraycopy(event.values, 0, accelValues, 0, 3);
            update(event.timestamp);
        }
    };

    public final SensorHub.SensorListener magListener = new SensorHub.SensorListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            System.arraycopy(event.values, 0, magValues, 0, 3);
            update(event.timestamp);
        }
    };

    public static MagSensorState getInstance() {
        return INSTANCE;
    }

    private synchronized void update(long time) {
        float[] r = new float[9];
        float[] inclination = new float[9];
        if (!SensorManager.getRotationMatrix(r, inclination, accelValues, magValues)) {
            return;
        }
        float[] orientation = SensorManager.getOrientation(r, new float[3]);
        pitch = -Math.toDegrees(orientation[1]);
        roll = Math.toDegrees(orientation[2]);
        double dip = Math.abs(Math.toDegrees(SensorManager.getInclination(inclination)));
        // The window of dip angles restarts after 3 s without readings.
        if (!valid || time - lastUpdate > 3000L) {
            maxAngle = dip;
            minAngle = dip;
        } else {
            maxAngle = Math.max(maxAngle, dip);
            minAngle = Math.min(minAngle, dip);
        }
        ready = true;
        valid = true;
        lastUpdate = time;
    }
}

package app.ar.sensor;

import java.util.HashMap;
import java.util.Map;

/**
 * A sample published by a provider. type: 4 GPS fix (values: altitude, accuracy, speed, bearing,
 * use-GPS flag; locations: latitude, longitude), 7 satellite summary, 8 NMEA sentence (text).
 * pool holds one reusable record per type.
 */
public class SensorData {
    public static final Map<Integer, SensorData> pool = new HashMap<>();

    static {
        for (int type = 1; type <= 8; type++) {
            pool.put(type, new SensorData(type));
        }
    }

    public int type;
    public long time;
    public float[] values = new float[6];
    public double[] locations = new double[2];
    public String text;

    public SensorData(int type) {
        this.type = type;
    }

    public SensorData copy() {
        SensorData d = new SensorData(type);
        d.set(type, time, values, locations, text);
        return d;
    }

    public void set(int type, long time, float[] values, double[] locations) {
        set(type, time, values, locations, text);
    }

    /** Arrays are copied in, so the caller's arrays (or this record's own) may be passed. */
    public void set(int type, long time, float[] values, double[] locations, String text) {
        this.type = type;
        this.time = time;
        if (values != null && values != this.values) {
            System.arraycopy(values, 0, this.values, 0, Math.min(values.length, this.values.length));
        }
        if (locations != null && locations != this.locations) {
            System.arraycopy(locations, 0, this.locations, 0, Math.min(locations.length, this.locations.length));
        }
        this.text = text;
    }
}

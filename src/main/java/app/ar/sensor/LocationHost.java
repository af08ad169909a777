package app.ar.sensor;

import android.content.Context;

/**
 * What the GPS evaluator needs from the location service hosting it.
 */
public class LocationHost {
    public final Context context;
    public final DeviceInfo deviceInfo = new DeviceInfo();

    public LocationHost(Context context) {
        this.context = context;
    }
}

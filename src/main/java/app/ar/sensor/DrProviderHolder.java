/*
 * Keeps one lazily created, process-wide holder that initializes the shared app context and owns
 * the sensor dead-reckoning manager. Double-checked locking on the volatile instance builds it
 * once, and setLocationListener hands a listener straight to that manager.
 */
package app.ar.sensor;

import android.content.Context;

public class DrProviderHolder {
    private static volatile DrProviderHolder instance;
    public SensorDrManager drManager;

    private DrProviderHolder(Context context) {
        AppContext.init(context);
        this.drManager = new SensorDrManager(context);
    }

    public static DrProviderHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (DrProviderHolder.class) {
                if (instance == null) {
                    // Checked only at first creation; later calls ignore the context.
                    if (context == null) {
                        throw new NullPointerException("context is null");
                    }
                    instance = new DrProviderHolder(context);
                }
            }
        }
        return instance;
    }

    public final void setLocationListener(DrLocationProvider.DrResultListener drResultListener) {
        this.drManager.locationListener = drResultListener;
    }
}

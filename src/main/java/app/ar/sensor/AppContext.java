package app.ar.sensor;

import android.content.Context;

/**
 * The application context the package's helpers use.
 */
public final class AppContext {
    private static volatile Context context;

    private AppContext() {
    }

    public static void init(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    /** Falls back to the context SdkContext.init stored. */
    public static Context get() {
        Context c = context;
        return c != null ? c : SdkContext.getContext();
    }
}

package app.ar.sensor;

/**
 * Source of dead-reckoning positions.
 */
public interface DrLocationProvider {
    interface DrResultListener {
        void onDrResult(DrLocation location);
    }
}

package app.ar.sensor;

/**
 * Activity-recognition settings, set by ArCoreProxy.start. combWeight[c] holds class c's weight
 * per feature (one more column weighs the GPS speed when present) and bestBias[c][0] its bias.
 * classQuantity and leftOrRight are kept as handed over.
 */
public final class ArConfig {
    public static int axis = 3;
    public static int gpsAxis = 3;
    /** Samples per second. */
    public static int timeOneSec = 25;
    public static float gravityFilterAlpha = 0.8F;
    public static double[][] combWeight;
    public static double[][] bestBias;
    public static double[][] classQuantity;
    public static double[] leftOrRight;

    private ArConfig() {
    }
}

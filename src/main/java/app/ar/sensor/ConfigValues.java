package app.ar.sensor;

/**
 * Values the location service sets at run time: the positioning mode (1 = satellite only) and the
 * tag added to records when raw GNSS measurements are collected.
 */
public final class ConfigValues {
    public static volatile int mode = 0;
    public static volatile String gnmsTag = "";

    private ConfigValues() {
    }
}

package app.ar.sensor;

/**
 * Smooths an angular rate (rad/s) and integrates it over time, so getValue is the angle turned
 * since the first sample, in radians.
 */
public class LowPassFilter {
    private static final float ALPHA = 0.8F;
    private float rate;
    private double value;
    private long lastTime;

    public void filter(float input, long timeMillis) {
        rate = lastTime == 0L ? input : rate * ALPHA + (1.0F - ALPHA) * input;
        if (lastTime != 0L && timeMillis > lastTime) {
            value += rate * (timeMillis - lastTime) / 1000.0D;
        }
        lastTime = timeMillis;
    }

    public double getValue() {
        return value;
    }
}

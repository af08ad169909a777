package app.ar.sensor;

/**
 * The navigation heading NaviDirection publishes: angle, accuracy (-1 when calibration is
 * needed) and which source it came from ("fused", "gps" or "sensor").
 */
public class DirectionResult {
    public double angle = Double.NaN;
    public int accuracy = -1;
    public String source = "";
    public long time;

    public void update(double angle, int accuracy, String source) {
        this.angle = angle;
        this.accuracy = accuracy;
        this.source = source;
        this.time = System.currentTimeMillis();
    }
}

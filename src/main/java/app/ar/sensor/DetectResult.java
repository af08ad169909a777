package app.ar.sensor;

/**
 * A detector's result: its type code, value and time.
 */
public class DetectResult {
    public int type;
    public double value;
    public long time;

    public DetectResult(int type, double value, long time) {
        this.type = type;
        this.value = value;
        this.time = time;
    }
}

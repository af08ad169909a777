package app.ar.sensor;

/**
 * The last GPS evaluation reported: its level and time.
 */
public class EvaluateResult {
    public int level;
    public long time;
}

package app.ar.sensor;

/**
 * The last GPS speed fed to the activity classifier.
 */
public class GpsState {
    public long time;
    public double speed = -1.0D;

    public void reset() {
        time = 0L;
        speed = -1.0D;
    }
}

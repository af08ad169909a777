package app.ar.sensor;

/**
 * What the location service knows about the current movement: the pose mode (0 unknown, 1
 * phone held still, ...) with its score, and the satellite signal type (3 = good) with its
 * quality 0..1.
 */
public interface DirectionSource {
    int getMode();

    double getScore();

    int getSignalType();

    double getQuality();
}

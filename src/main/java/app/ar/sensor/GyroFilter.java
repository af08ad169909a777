package app.ar.sensor;

/**
 * Heading fused from an absolute heading and the gyro-integrated angle (radians): the change of
 * the gyro angle since the last step is added to the heading, then pulled a little towards the
 * absolute heading.
 */
public class GyroFilter {
    private static final double WEIGHT = 0.98D;
    public double heading;
    public double lastValue;
    public boolean initialized;

    public void update(double expected, double gyro) {
        if (!initialized) {
            heading = expected;
            lastValue = gyro;
            initialized = true;
            return;
        }
        double predicted = heading + gyro - lastValue;
        heading = Math.atan2(Math.sin(expected) * (1.0D - WEIGHT) + Math.sin(predicted) * WEIGHT,
                Math.cos(expected) * (1.0D - WEIGHT) + Math.cos(predicted) * WEIGHT);
        lastValue = gyro;
    }
}

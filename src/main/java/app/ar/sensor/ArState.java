package app.ar.sensor;

import java.util.Arrays;

/**
 * Sample ring (10 rows of 128, see ArCoreProxy.setSensor) and filter state of the activity
 * recognizer.
 */
public final class ArState {
    /** Returned while there is nothing to classify yet. */
    public static final double[] EMPTY_RESULT = new double[0];

    public boolean started;
    public ArModel model;
    public double[][] sampleBuffer;
    public double[][] snapshotBuffer;
    public int writeIndex;
    public boolean bufferFull;
    public long lastSensorTime;
    /** -10 in the first slot means no gravity estimate yet. */
    public final float[] gravity = {-10.0F, 0.0F, 0.0F};
    /**
     * No magnetometer feeds the recognizer; a nominal field lets getRotationMatrix build the
     * tilt frame, which is all the horizontal/vertical split needs.
     */
    public final float[] geomagnetic = {0.0F, 20.0F, -40.0F};
    public final float[] rotationMatrix = new float[9];
    public final float[] rotatedVector = new float[3];

    /** out = r · v for a row-major 3×3 r. */
    public static void rotate(float[] out, float[] r, float[] v) {
        for (int i = 0; i < 3; i++) {
            out[i] = r[i * 3] * v[0] + r[i * 3 + 1] * v[1] + r[i * 3 + 2] * v[2];
        }
    }

    public void reset() {
        writeIndex = 0;
        bufferFull = false;
        lastSensorTime = 0L;
        gravity[0] = -10.0F;
        gravity[1] = 0.0F;
        gravity[2] = 0.0F;
        if (sampleBuffer != null) {
            for (double[] row : sampleBuffer) {
                Arrays.fill(row, 0.0D);
            }
        }
    }

    /** Class probabilities for the last 128 samples (oldest first), or EMPTY_RESULT. */
    public double[] classify(long time) {
        if (!started || !bufferFull) {
            return EMPTY_RESULT;
        }
        int length = sampleBuffer[0].length;
        for (int r = 0; r < sampleBuffer.length; r++) {
            for (int i = 0; i < length; i++) {
                snapshotBuffer[r][i] = sampleBuffer[r][(writeIndex + i) % length];
            }
        }
        return model.classifier.classify(FeatureExtractor.extract(snapshotBuffer), model.gpsState, time);
    }
}

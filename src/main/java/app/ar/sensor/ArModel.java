/*
 * Holds one recognizer's classifier together with GPS state, whose speed and time the classifier
 * reads to add a speed term. Classifier.classify scores each class linearly from the ArConfig
 * weights, normalises the scores with softmax and blends them with its previous output. reset
 * drops that memory.
 */
package app.ar.sensor;

/**
 * The activity classifier and the GPS input it uses.
 */
public final class ArModel {
    public final Classifier classifier = new Classifier();
    public final GpsState gpsState = new GpsState();
    public long gpsTime;
    public double gpsSpeed = -1.0D;

    /**
     * Linear scores per class (ArConfig weights and biases) turned into probabilities by softmax,
     * then averaged with the previous result (half weight) to damp flicker.
     */
    public static final class Classifier {
        /**
         * The previous output; null until the first classification and again after reset.
         */
        private double[] smoothed;

        public double[] classify(double[] features, GpsState gps, long time) {
            double[][] weights = ArConfig.combWeight;
            if (weights == null || weights.length == 0) {
                return ArState.EMPTY_RESULT;
            }
            // A speed counts only when it is non-negative and its time is within 3 s of the sample
            // time, so a negative speed means none.
            boolean gpsFresh = gps.speed >= 0.0D && Math.abs(time - gps.time) <= 3000L;
            double[] scores = new double[weights.length];
            double max = Double.NEGATIVE_INFINITY;
            for (int c = 0; c < weights.length; c++) {
                // A class without a bestBias row gets a bias of 0.
                double s = ArConfig.bestBias != null && c < ArConfig.bestBias.length ? ArConfig.bestBias[c][0] : 0.0D;
                int n = Math.min(weights[c].length, features.length);
                for (int k = 0; k < n; k++) {
                    s += weights[c][k] * features[k];
                }
                // The column just past the features weighs GPS speed; with 10 features,
                // weights[c][10] multiplies gps.speed.
                if (gpsFresh && weights[c].length > features.length) {
                    s += weights[c][features.length] * gps.speed;
                }
                scores[c] = s;
                max = Math.max(max, s);
            }
            double sum = 0.0D;
            for (int c = 0; c < scores.length; c++) {
                // Subtracting the maximum keeps exp from overflowing. Scores 2 and 1 become 1 and
                // about 0.368, which normalise to about 0.731 and 0.269.
                scores[c] = Math.exp(scores[c] - max);
                sum += scores[c];
            }
            for (int c = 0; c < scores.length; c++) {
                scores[c] /= sum;
            }
            if (smoothed != null && smoothed.length == scores.length) {
                for (int c = 0; c < scores.length; c++) {
                    // For example, a new 0.8 and a previous 0.4 give 0.6. When the class count
                    // changes, no blending happens.
                    scores[c] = (scores[c] + smoothed[c]) / 2.0D;
                }
            }
            // Keeps a copy, so a caller that changes the returned array does not change the next
            // blend.
            smoothed = scores.clone();
            return scores;
        }

        public void reset() {
            smoothed = null;
        }
    }
}

package app.ar.sensor;

import android.location.GpsSatellite;
import android.location.Location;

import java.util.ArrayList;

/**
 * GPS signal evaluation: satellite features, three ways to turn them into a level (0 none, 1 weak,
 * 2 fair, 3 strong) and the state GpsEvaluator keeps between messages.
 * Input layout (see GpsEvaluator): 0 mean SNR, 1 max SNR, 2 min SNR, 3 SNR spread, 4 satellites,
 * 5 mean elevation, 6 satellites with SNR >= 30, 7 sky spread (0 all in one direction .. 1 even);
 * 8 altitude change, 9 |distance - mean speed|, 10 course deviation in degrees.
 */
public final class GpsEvaluateCore {
    public ArrayList<ModelLoader.Tree> estimators = new ArrayList<>();
    public int evaluatingFlag;
    public double firstFeature;
    public long lastGpsTime;
    public long lastLocationTime;
    public final ArrayList<Location> locations = new ArrayList<>();
    public final GpsSignInfo signInfo = new GpsSignInfo(0L, "-1000");
    public GpsStatusInfo statusInfo;

    public static double[] extractFeatures(ArrayList<GpsSatellite> satellites) {
        double[] f = new double[8];
        int n = satellites.size();
        if (n == 0) {
            return f;
        }
        double sum = 0.0D;
        double max = Double.NEGATIVE_INFINITY;
        double min = Double.POSITIVE_INFINITY;
        double elevation = 0.0D;
        double east = 0.0D;
        double north = 0.0D;
        int strong = 0;
        for (GpsSatellite s : satellites) {
            double snr = s.getSnr();
            sum += snr;
            max = Math.max(max, snr);
            min = Math.min(min, snr);
            elevation += s.getElevation();
            if (snr >= 30.0D) {
                strong++;
            }
            east += Math.sin(Math.toRadians(s.getAzimuth()));
            north += Math.cos(Math.toRadians(s.getAzimuth()));
        }
        double mean = sum / n;
        double var = 0.0D;
        for (GpsSatellite s : satellites) {
            var += (s.getSnr() - mean) * (s.getSnr() - mean);
        }
        f[0] = mean;
        f[1] = max;
        f[2] = min;
        f[3] = Math.sqrt(var / n);
        f[4] = n;
        f[5] = elevation / n;
        f[6] = strong;
        f[7] = 1.0D - Math.hypot(east, north) / n;
        return f;
    }

    /** Rules on satellites and SNR, one level down each for a jumpy or off-course fix. */
    public int ruleLevel(double[] in) {
        int level;
        if (in[4] >= 8 && in[0] >= 30.0D && in[7] >= 0.5D) {
            level = 3;
        } else if (in[4] >= 6 && in[0] >= 25.0D) {
            level = 2;
        } else if (in[4] >= 4) {
            level = 1;
        } else {
            level = 0;
        }
        if (in.length > 10) {
            if (in[9] > 10.0D) {
                level--;
            }
            if (in[10] > 45.0D) {
                level--;
            }
        }
        return Math.max(level, 0);
    }

    /** Thresholds on the number of strong satellites alone. */
    public int thresholdLevel(double[] in) {
        if (in[6] >= 6) {
            return 3;
        } else if (in[6] >= 4) {
            return 2;
        } else if (in[6] >= 1) {
            return 1;
        }
        return 0;
    }

    /** Sum of the trees as a logit, in quarters of probability; the rules stand in without a model. */
    public int modelLevel(double[] input) {
        if (estimators == null || estimators.isEmpty()) {
            return ruleLevel(input);
        }
        double margin = 0.0D;
        for (ModelLoader.Tree tree : estimators) {
            margin += tree.predict(input);
        }
        double p = 1.0D / (1.0D + Math.exp(-margin));
        return (int) Math.min(3.0D, Math.floor(p * 4.0D));
    }

    public static double[] toModelInput(double[] input) {
        return input.clone();
    }

    public static void dumpFeatures(double[] input) {
        if (Logger2.isDebugEnabled()) {
            Logger2.log(4, "GpsEvaluateCore", "features:" + ArrayFormatter.format(input, 3, true), null);
        }
    }

    /** Forgets the cached fixes. */
    public void reset() {
        locations.clear();
        lastLocationTime = 0L;
    }
}

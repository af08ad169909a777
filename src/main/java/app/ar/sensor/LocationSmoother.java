/*
 * Collapses a list of fixes into one by smoothing their value field. smoothLast keeps the newest
 * fix's position, accuracy, time, altitude and type. It replaces the value with an
 * inverse-accuracy, time-decayed weighted mean, or with the sum of values over five.
 */
package app.ar.sensor;

import java.util.Iterator;
import java.util.LinkedList;

public class LocationSmoother
{
    private static final String TAG = LocationSmoother.class.getSimpleName();
    /**
     * Oldest first; no method here adds to it, so it is filled from outside this class.
     */
    LinkedList<FixInfo> infos;

    public LocationSmoother() {
        this.infos = new LinkedList<>();
    }

    /**
     * Each fix weighs (1/accuracy)·exp(-0.0003·ms behind the newest). Example: accuracy 10 and
     * 1000 ms older gives 0.1·e^-0.3 ≈ 0.074. An empty list throws IllegalStateException.
     */
    final FixInfo smoothLast(boolean weighted) {
        FixInfo refInfo = LocationSmoother.lastOf(this.infos);
        if (refInfo != null) {
            long time = refInfo.time;
            Iterator<FixInfo> it = this.infos.iterator();
            double weightSum = 0.0D;
            double valueSum = weightSum;
            // 按精度倒数和时间衰减计算权重
            while (it.hasNext()) {
                FixInfo info = it.next();
                double acc = info.accuracy <= 0.0D ? 1.0D : info.accuracy;
                double diff = time - info.time;
                weightSum += (1.0D / acc) * Math.exp(-diff * 0.0003D);
                valueSum += info.value;
            }

            // Without weighting, the result is the sum of values divided by 5 whatever the list
            // size.
            valueSum /= 5.0D;
            double result = valueSum;
            if (weighted) {
                Iterator<FixInfo> it2 = this.infos.iterator();
                result = 0.0D;
                while (it2.hasNext()) {
                    FixInfo info = it2.next();
                    double accuracy = info.accuracy == 0.0D ? 1.0D : info.accuracy;
                    double diff = time - info.time;
                    // Each value is scaled by its weight over weightSum, so the weighted results
                    // form a weighted mean.
                    result += 1.0D / accuracy * Math.exp(-diff * 0.0003D) / weightSum * info.value;
                }
            }
            return new FixInfo(refInfo.latitude, refInfo.longitude, refInfo.accuracy, refInfo.time, refInfo.altitude, result, refInfo.type);
        }
        throw new IllegalStateException("last info is null");
    }

    static FixInfo lastOf(LinkedList<FixInfo> list) {
        FixInfo info = null;
        if ((list != null) && (list.size() != 0)) {
            try {
                info = list.getLast();
            }
            catch (Exception e) {
                Logger2.logError(TAG,"get last err",e);
            }
        }
        return info;
    }
}

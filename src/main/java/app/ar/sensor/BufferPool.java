/*
 * Process-wide pool of double arrays, reached through getInstance; obtain and recycle both
 * synchronize on the pool.
 */
package app.ar.sensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Reuses double arrays between estimator runs. obtain returns a zeroed array of exactly the
 * length asked for.
 */
public final class BufferPool {
    private static final BufferPool INSTANCE = new BufferPool();
    private final ArrayList<double[]> free = new ArrayList<>();

    public static BufferPool getInstance() {
        return INSTANCE;
    }

    public synchronized double[] obtain(int length) {
        Iterator<double[]> it = free.iterator();
        while (it.hasNext()) {
            double[] a = it.next();
            // Only an exact length match is reused; otherwise a new zeroed array is allocated.
            if (a.length == length) {
                it.remove();
                Arrays.fill(a, 0.0D);
                return a;
            }
        }
        return new double[length];
    }

    public synchronized void recycle(double[]... arrays) {
        for (double[] a : arrays) {
            // Keeps at most 32 arrays and drops nulls and any extras. A caller must stop using an
            // array once it is recycled, because obtain may hand it out again.
            if (a != null && free.size() < 32) {
                free.add(a);
            }
        }
    }
}

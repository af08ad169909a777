/*
 * Keeps a shared free list of matrices. recycle keeps up to eight, and obtain removes and zeroes
 * the first one with the same shape, or allocates a new matrix when none matches.
 */
package app.ar.sensor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reuses matrices between estimator runs. obtain returns a zeroed matrix of exactly the size
 * asked for.
 */
public final class MatrixPool {
    private static final MatrixPool INSTANCE = new MatrixPool();
    private final ArrayList<Matrix2> free = new ArrayList<>();

    public static MatrixPool getInstance() {
        return INSTANCE;
    }

    public synchronized Matrix2 obtain(int rows, int cols) {
        Iterator<Matrix2> it = free.iterator();
        while (it.hasNext()) {
            Matrix2 m = it.next();
            if (m.rows == rows && m.cols == cols) {
                it.remove();
                Logger2.setZero(m);
                return m;
            }
        }
        return new Matrix2(rows, cols);
    }

    public synchronized void recycle(Matrix2 m) {
        // Null is ignored, and once eight spare matrices are held, any further recycled matrix is
        // dropped, so the pool stays bounded however many matrices were obtained.
        if (m != null && free.size() < 8) {
            free.add(m);
        }
    }
}

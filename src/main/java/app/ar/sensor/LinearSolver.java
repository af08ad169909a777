/*
 * Solves A·X = B for a square A of fixed size n. decompose copies A into lu and factors it in
 * place into a unit-lower L and an upper U, recording row swaps in pivot. solve then uses these
 * for forward and back substitution, one column of B at a time. decompose must run before solve,
 * and when it marks A singular, solve returns zeros.
 */
package app.ar.sensor;

/**
 * LU decomposition with partial pivoting of a square matrix; solve writes A⁻¹·B.
 */
public final class LinearSolver {
    private final int n;
    private final double[][] lu;
    private final int[] pivot;
    private boolean singular;

    private LinearSolver(int n) {
        this.n = n;
        this.lu = new double[n][n];
        this.pivot = new int[n];
    }

    public static LinearSolver obtain(int n) {
        return new LinearSolver(n);
    }

    /**
     * Does nothing, and obtain always allocates a new solver, so calling recycle has no effect.
     */
    public static void recycle(LinearSolver solver) {
        // solvers are small; nothing is pooled
    }

    public void decompose(Matrix2 a) {
        for (int i = 0; i < n; i++) {
            // Only the leading n×n block of a is read.
            System.arraycopy(a.data[i], 0, lu[i], 0, n);
            pivot[i] = i;
        }
        singular = false;
        for (int k = 0; k < n; k++) {
            int p = k;
            for (int i = k + 1; i < n; i++) {
                if (Math.abs(lu[i][k]) > Math.abs(lu[p][k])) {
                    p = i;
                }
            }
            // Swapping the row references moves the whole row, including the L multipliers already
            // stored left of column k; pivot[k] tracks which original row of A now sits at
            // position k.
            if (p != k) {
                double[] row = lu[p];
                lu[p] = lu[k];
                lu[k] = row;
                int t = pivot[p];
                pivot[p] = pivot[k];
                pivot[k] = t;
            }
            // A pivot below 1e-12 marks A singular and skips elimination for that column; solve
            // then gives zeros.
            if (Math.abs(lu[k][k]) < 1.0E-12D) {
                singular = true;
                continue;
            }
            for (int i = k + 1; i < n; i++) {
                lu[i][k] /= lu[k][k];
                for (int j = k + 1; j < n; j++) {
                    lu[i][j] -= lu[i][k] * lu[k][j];
                }
            }
        }
    }

    /** out = A⁻¹ · b for the decomposed A; a singular A gives a zero result. */
    public void solve(Matrix2 out, Matrix2 b) {
        Logger2.setZero(out);
        if (singular) {
            return;
        }
        double[] y = new double[n];
        for (int col = 0; col < b.cols; col++) {
            for (int i = 0; i < n; i++) {
                // pivot[i] picks the row of b that matches permuted row i, because the rows of lu
                // were reordered.
                double sum = b.data[pivot[i]][col];
                for (int j = 0; j < i; j++) {
                    sum -= lu[i][j] * y[j];
                }
                y[i] = sum;
            }
            for (int i = n - 1; i >= 0; i--) {
                double sum = y[i];
                for (int j = i + 1; j < n; j++) {
                    sum -= lu[i][j] * out.data[j][col];
                }
                // No diagonal reached here is below 1e-12, since a singular factorisation returned
                // early.
                out.data[i][col] = sum / lu[i][i];
            }
        }
    }
}

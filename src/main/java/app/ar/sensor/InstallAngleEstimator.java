/*
 * Fits three rotation angles so that each sample's x, y, z vector, rotated by Rz(angle 2)·Ry(angle
 * 1)·Rx(angle 0), has a first component equal to the sample's speed and zero second and third
 * components. A Runnable inner task starts from initialAngles and scans the third angle for a
 * better start. It then refines all three angles with a damped Gauss-Newton (Levenberg-Marquardt)
 * loop built from computeJacobian and computeResidualNorms. A fit that passes a per-axis error
 * test is published to the static installAngles and installError, which every instance shares. The
 * instance's 3x3 matrices are scratch space that each run overwrites, and reset clears both
 * instance and static state.
 */
package app.ar.sensor;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class InstallAngleEstimator {

    /**
     * Fits over the first requestedSamples rows of samples, capped at sampleSize. bestError is a
     * one-element holder for the RMS error of an accepted fit.
     */
    final class AngleSearchTask implements Runnable {
        private int requestedSamples;
        private double[] bestError;
        private InstallAngleEstimator outer;

        public AngleSearchTask(int i) {
            outer = InstallAngleEstimator.this;
            bestError = new double[1];
            requestedSamples = i;
        }

        @Override
        public final void run() {
            try {
                // running stays true for the whole fit; the finally block clears it after a normal
                // return and after any exception.
                outer.running.set(true);
                int usedSamples;
                // Caps the row count at the buffer size: a request for 300 uses 200 rows, and a
                // request for 120 uses 120.
                if (requestedSamples >= outer.sampleSize) {
                    usedSamples = outer.sampleSize;
                } else {
                    usedSamples = requestedSamples;
                }
                InstallAngleEstimator est = outer;
                double[] errorOut = bestError;
                double[] best = null;
                // Without a seed no fit runs, best stays null, and the stored install angles are
                // left unchanged.
                if (est.initialAngles != null) {
                    BufferPool pool = BufferPool.getInstance();
                    double[] angles = pool.obtain(3);
                    System.arraycopy(est.initialAngles, 0, angles, 0, 3);
                    BufferPool scanPool = BufferPool.getInstance();
                    double[] residuals = scanPool.obtain(usedSamples);
                    computeResidualNorms(residuals, angles, est.samples);
                    // The error measure is the RMS, over the residual array's length, of each
                    // sample's summed absolute axis errors.
                    double initialError = Math.sqrt(Logger2.dot(residuals, residuals) / residuals.length);
                    double[] candidate = scanPool.obtain(3);
                    System.arraycopy(est.initialAngles, 0, candidate, 0, 3);
                    // coarse scan of the third angle over a full turn for a starting point
                    for (int i = 1; i < 100; i++) {
                        // Only the third angle moves, in steps of 2π/100 for i = 1..99; for
                        // example, i = 25 gives π/2. A candidate replaces the start only when its
                        // error is strictly lower, so the seed is kept if no candidate beats it.
                        candidate[2] = i * 6.283185307179586 / 100.0;
                        computeResidualNorms(residuals, candidate, est.samples);
                        double error = Math.sqrt(Logger2.dot(residuals, residuals) / residuals.length);
                        if (error < initialError) {
                            System.arraycopy(candidate, 0, angles, 0, 3);
                            initialError = error;
                        }
                    }
                    scanPool.recycle(residuals, candidate);
                    if (Logger2.isEnabled()) {
                        Logger2.log(3, "EvaInsAng", "calculateInstallAngle - initialError:" + initialError
                                + ",init random angle:" + ArrayFormatter.format(angles, 8, true), null);
                    }
                    // Written as a negation so that a NaN error still goes on to refinement; an
                    // error above 5 skips refinement and leaves best null.
                    if (!(initialError > 5.0)) {
                        double[] currentResiduals = pool.obtain(usedSamples);
                        double[] trialResiduals = pool.obtain(usedSamples);
                        Matrix2 jacobianMatrix = MatrixPool.getInstance().obtain(usedSamples, 3);
                        double[][] jacobian = jacobianMatrix.data;
                        double[] gradient = pool.obtain(angles.length);
                        double[] step = pool.obtain(angles.length);
                        computeResidualNorms(currentResiduals, angles, est.samples);
                        // minError is the lowest RMS error seen so far, and best holds the angles
                        // that produced it; currentError is the error at the current iterate.
                        double minError = Math.sqrt(Logger2.dot(currentResiduals, currentResiduals) / currentResiduals.length);
                        int paramCount = angles.length;
                        best = new double[paramCount];
                        double[] trial = pool.obtain(angles.length);
                        System.arraycopy(angles, 0, best, 0, angles.length);
                        LinearSolver solver = LinearSolver.obtain(3);
                        double currentError = minError;
                        // Damping starts at 100 and the updates below keep it between 10 and 100.
                        double damping = 100.0;
                        // Levenberg-Marquardt refinement of the three angles
                        for (int iteration = 0; iteration < est.maxIterations; iteration++) {
                            computeJacobian(jacobian, angles, est.samples);
                            computeResidualNorms(currentResiduals, angles, est.samples);
                            Logger2.setZero(est.covariance);
                            Logger2.setZero(est.identity);
                            // Builds the Gauss-Newton hessian H = JᵀJ, a damped diagonal
                            // damping·diag(H) in covariance, and the gradient Jᵀr, all from the
                            // current residuals.
                            for (int row = 0; row < 3; row++) {
                                for (int col = 0; col < 3; col++) {
                                    double sum = 0.0;
                                    for (int k = 0; k < jacobian.length; k++) {
                                        sum += jacobian[k][row] * jacobian[k][col];
                                    }
                                    est.hessian.set(row, col, sum);
                                }
                                est.covariance.set(row, row, est.hessian.get(row, row) * damping);
                                est.identity.set(row, row, 1.0);
                                gradient[row] = 0.0;
                                for (int k = 0; k < currentResiduals.length; k++) {
                                    gradient[row] += jacobian[k][row] * currentResiduals[k];
                                }
                            }
                            // Adds the hessian into covariance so that it holds H +
                            // damping·diag(H).
                            Logger2.addMatrices(est.covariance, est.covariance, est.hessian);
                            solver.decompose(est.covariance);
                            // Solving against the identity leaves the inverse of the damped matrix
                            // in correction, so the step is −inverse·gradient.
                            solver.solve(est.correction, est.identity);
                            Matrix2 inverse = est.correction;
                            for (int row = 0; row < inverse.rows; row++) {
                                step[row] = -Logger2.dot(inverse.data[row], gradient);
                            }
                            Logger2.addVectors(trial, angles, step);
                            computeResidualNorms(trialResiduals, trial, est.samples);
                            double trialError = Math.sqrt(Logger2.dot(trialResiduals, trialResiduals) / trialResiduals.length);
                            // gradient is reused as scratch from here on. predicted is the model's
                            // expected decrease −(g·s + ½·sᵀHs), and it is used only to decide on
                            // a restart.
                            double gradientStep = Logger2.dot(gradient, step);
                            for (int row = 0; row < 3; row++) {
                                gradient[row] = Logger2.dot(est.hessian.data[row], step);
                            }
                            double predicted = -(gradientStep + Logger2.dot(gradient, step) * 0.5);
                            // gradient now holds the damped matrix times the step plus
                            // damping·step, which forms the denominator of the gain ratio.
                            for (int row = 0; row < 3; row++) {
                                gradient[row] = Logger2.dot(est.covariance.data[row], step);
                                gradient[row] += step[row] * damping;
                            }
                            // The numerator is the absolute change in squared RMS error, so the
                            // ratio measures the size of the change and not its direction.
                            double ratio = Math.abs(currentError * currentError - trialError * trialError)
                                    / (Logger2.dot(gradient, step) * 2.0);
                            // Every angle is kept inside [0, 2π]; a trial outside that range is
                            // never adopted as it is.
                            boolean outOfRange = trial[0] < 0.0 || trial[0] > 6.283185307179586
                                    || trial[1] < 0.0 || trial[1] > 6.283185307179586
                                    || trial[2] < 0.0 || trial[2] > 6.283185307179586;
                            // When a step is accepted, damping is quartered but not below 10 (100
                            // → 25 → 10 → 10). The new point becomes current even if it does not
                            // improve on best.
                            if (ratio > 0.0001 && !outOfRange) {
                                damping = Math.max(damping / 4.0, 10.0);
                                System.arraycopy(trial, 0, angles, 0, angles.length);
                                if (trialError < minError) {
                                    System.arraycopy(angles, 0, best, 0, paramCount);
                                    minError = trialError;
                                    currentError = minError;
                                } else {
                                    currentError = trialError;
                                }
                            } else if (!outOfRange) {
                                // When an in-range step is rejected, damping grows fivefold up to
                                // 100 (10 → 50 → 100) and the angles stay put.
                                damping = Math.min(damping * 5.0, 100.0);
                            } else {
                                // With maxIterations 100 and iteration 25, the restart point is
                                // (π/2, 1.5π, 1.25π). The third angle always lies between π and
                                // 2π, so restart points stay in range.
                                if (predicted > 1.0) {
                                    // restart from a spread-out point depending on the iteration
                                    int maxIterations = est.maxIterations;
                                    angles[0] = iteration * 6.283185307179586 / maxIterations;
                                    angles[1] = (maxIterations - iteration) * 6.283185307179586 / maxIterations;
                                    angles[2] = (maxIterations + iteration) * 6.283185307179586 / maxIterations / 2.0;
                                }
                                // Damping returns to 100 after any out-of-range trial, whether or
                                // not a restart happened.
                                damping = 100.0;
                            }
                        }
                        LinearSolver.recycle(solver);
                        boolean verbose = Logger2.isEnabled();
                        if (Logger2.isEnabled()) {
                            Logger2.log("EvaInsAng", "mSampleSpeed:" + ArrayFormatter.formatRows(est.samples, 8));
                            Logger2.log("EvaInsAng", "minError:" + minError);
                            Logger2.log("EvaInsAng", "bestParams:" + ArrayFormatter.format(best, 8, true));
                        }
                        // Scratch buffers go back to the pools; best is a plain array and is kept.
                        pool.recycle(angles, trial, gradient, step, currentResiduals, trialResiduals);
                        MatrixPool.getInstance().recycle(jacobianMatrix);
                        double[] errorsX = pool.obtain(usedSamples);
                        double[] errorsY = pool.obtain(usedSamples);
                        double[] errorsZ = pool.obtain(usedSamples);
                        // Splits the best fit's error into per-axis absolute residuals so that
                        // each axis is checked on its own.
                        computeResidualComponents(errorsX, errorsY, errorsZ, best, est.samples);
                        double errorX = Math.sqrt(Logger2.dot(errorsX, errorsX) / errorsX.length);
                        double errorY = Math.sqrt(Logger2.dot(errorsY, errorsY) / errorsY.length);
                        double errorZ = Math.sqrt(Logger2.dot(errorsZ, errorsZ) / errorsZ.length);
                        pool.recycle(errorsX, errorsY, errorsZ);
                        // The allowed per-axis RMS error grows as fewer rows are used: 200 rows
                        // gives 1.0, and 100 rows gives 2.0.
                        double threshold = (double) est.sampleSize / (double) usedSamples;
                        if (Logger2.isEnabled()) {
                            Logger2.log(3, "EvaInsAng", "errorFLV:" + errorX + "," + errorY + "," + errorZ
                                    + ";thresholdErr:" + threshold, null);
                        }
                        // All three axes must pass, or the fit is discarded; bestError is written
                        // only for a passing fit.
                        if (errorX < threshold && errorY < threshold && errorZ < threshold) {
                            errorOut[0] = minError;
                        } else {
                            best = null;
                        }
                    }
                }
                boolean verboseResult = Logger2.isEnabled();
                if (best != null) {
                    // The first passing fit is published unconditionally.
                    if (installAngles == null) {
                        installAngles = best;
                        installError = bestError[0];
                        Logger2.info("VDR", String.format(Locale.ENGLISH, "install angle first:%s,%.2f",
                                ArrayFormatter.format(installAngles, 6, true), Double.valueOf(installError)));
                        boolean verboseFirst = Logger2.isEnabled();
                    } else {
                        // Re-scores the stored angles against the current samples, so that drift
                        // in the data can force a replacement.
                        double[] check = BufferPool.getInstance().obtain(usedSamples);
                        computeResidualNorms(check, installAngles, this.outer.samples);
                        double currentInstallError = Math.sqrt(Logger2.dot(check, check) / check.length);
                        BufferPool.getInstance().recycle(check);
                        // A new fit replaces the stored one when its error is lower, or when the
                        // stored angles now score above 1.414 times their recorded error. For
                        // example, with a stored error of 0.5 and a current error of 0.75 (above
                        // 0.707), a new fit with error 0.6 still replaces it.
                        if (bestError[0] < installError || currentInstallError > installError * 1.414) {
                            installAngles = best;
                            installError = bestError[0];
                            Logger2.info("VDR", String.format(Locale.ENGLISH, "install angle update:%s,%.2f",
                                    ArrayFormatter.format(installAngles, 6, true), Double.valueOf(installError)));
                            boolean verboseUpdate = Logger2.isEnabled();
                        }
                    }
                }
            } catch (Throwable cause) {
                // Any failure during fitting clears the published angles; installError keeps its
                // last value.
                installAngles = null;
                if (Logger2.isEnabled()) {
                    Logger2.error("EvaInsAng", "cal ins ang error.", cause);
                }
            } finally {
                this.outer.running.set(false);
            }
        }
    }

    /**
     * These are static, so every estimator instance reads and writes the same published result;
     * both are volatile so that reads see the latest writes.
     */
    public volatile static double[] installAngles;
    public volatile static double installError;

    /**
     * Fills one row per jacobian row with the derivatives of the summed absolute axis errors with
     * respect to the three angles. Each term is the component's derivative times
     * component/|component|, its sign, so a component that is exactly zero gives NaN in that row.
     * samples needs at least jacobian.length rows.
     */
    static void computeJacobian(double[][] jacobian, double[] parameters, double[][] samples) {
        double angleX = parameters[0];
        double angleY = parameters[1];
        double angleZ = parameters[2];
        double sinX = Math.sin(angleX);
        double cosX = Math.cos(angleX);
        double sinY = Math.sin(angleY);
        double cosY = Math.cos(angleY);
        double sinZ = Math.sin(angleZ);
        double cosZ = Math.cos(angleZ);
        for (int i = 0; i < jacobian.length; i++) {
            double[] sample = samples[i];
            double x = sample[0];
            double y = sample[1];
            double z = sample[2];
            double speed = sample[3];
            double sinYsinZ = sinY * sinZ;
            double cosZsinX = cosZ * sinX;
            double rowYz = sinYsinZ * cosX - cosZsinX;
            double cosZcosX = cosZ * cosX;
            double xCosY = x * cosY;
            double xCosYsinZ = xCosY * sinZ;
            double residualY = (sinYsinZ * sinX + cosZcosX) * y + z * rowYz + xCosYsinZ;
            double sinZsinX = sinZ * sinX;
            double sinYcosZ = sinY * cosZ;
            double rowXz = sinZsinX + sinYcosZ * cosX;
            double sinYcosZsinX = sinYcosZ * sinX;
            double sinZcosX = sinZ * cosX;
            double xCosYcosZ = xCosY * cosZ;
            // Forward error: the first row of the rotation applied to (x, y, z), minus speed.
            double residualX = z * rowXz + (sinYcosZsinX - sinZcosX) * y + xCosYcosZ - speed;
            double yCosY = y * cosY;
            double zCosY = z * cosY;
            double xSinY = x * sinY;
            double residualZ = yCosY * sinX + zCosY * cosX - xSinY;
            // Derivative with respect to angle 0: each axis term is the derivative of that rotated
            // component times the component's sign.
            double gradientX = ((-sinY * sinZ * sinX - cosZcosX) * z + rowYz * y) * residualY / Math.abs(residualY)
                    + (rowXz * y + (sinZcosX - sinYcosZsinX) * z) * residualX / Math.abs(residualX)
                    + (yCosY * cosX - zCosY * sinX) * residualZ / Math.abs(residualZ);
            // Recomputes the same three components for the angle-1 derivative. The third component
            // is negated together with its derivative, so each product keeps its value.
            double residualY2 = (sinZsinX * sinY + cosZcosX) * y + (sinZcosX * sinY - cosZsinX) * z + x * sinZ * cosY;
            double residualX2 = (cosZsinX * sinY - sinZcosX) * y + (cosZcosX * sinY + sinZsinX) * z + x * cosZ * cosY - speed;
            double ySinX = y * sinX;
            double zCosX = z * cosX;
            double negResidualZ = xSinY - ySinX * cosY - zCosX * cosY;
            double negX = -x;
            double gradientY = (negX * sinZ * sinY + ySinX * sinZ * cosY + zCosX * sinZ * cosY) * residualY2 / Math.abs(residualY2)
                    + (negX * cosZ * sinY + ySinX * cosZ * cosY + zCosX * cosZ * cosY) * residualX2 / Math.abs(residualX2)
                    + (ySinX * sinY + zCosX * sinY + xCosY) * negResidualZ / Math.abs(negResidualZ);
            double cosXsinY = cosX * sinY;
            double sinXsinY = sinX * sinY;
            double rotatedX = (sinZsinX + cosXsinY * cosZ) * z + (sinXsinY * cosZ - sinZcosX) * y + xCosYcosZ;
            double cosXsinYsinZ = cosXsinY * sinZ;
            double rotatedY = (sinXsinY * sinZ + cosZcosX) * y + (cosXsinYsinZ - cosZsinX) * z + xCosYsinZ;
            // Angle 2 does not affect the third component. The derivative of the second component
            // with respect to angle 2 is rotatedX, and that of the first is −rotatedY, which is
            // the expression multiplied below.
            double partialZ = rotatedX * rotatedY / Math.abs(rotatedY);
            double residualX3 = rotatedX - speed;
            double gradientZ = partialZ
                    + (y * (-sinX * sinY * sinZ - cosZcosX) + z * (cosZsinX - cosXsinYsinZ) - xCosYsinZ) * residualX3 / Math.abs(residualX3);
            jacobian[i][0] = gradientX;
            jacobian[i][1] = gradientY;
            jacobian[i][2] = gradientZ;
        }
    }

    /**
     * Writes each sample's absolute error on every axis separately, using the same rotation as
     * computeResidualNorms. The loop runs over dX.length, so dY, dZ and samples must have at least
     * that many entries.
     */
    static void computeResidualComponents(double[] dX, double[] dY, double[] dZ, double[] parameters, double[][] samples) {
        double angleX = parameters[0];
        double angleY = parameters[1];
        double angleZ = parameters[2];
        double sinX = Math.sin(angleX);
        double cosX = Math.cos(angleX);
        double sinY = Math.sin(angleY);
        double cosY = Math.cos(angleY);
        double sinZ = Math.sin(angleZ);
        double cosZ = Math.cos(angleZ);
        for (int i = 0; i < dX.length; i++) {
            double[] sample = samples[i];
            double x = sample[0];
            double y = sample[1];
            double z = sample[2];
            double speed = sample[3];
            double cosZsinY = cosZ * sinY;
            double sinZsinY = sinZ * sinY;
            double errorX = Math.abs(cosZ * cosY * x + (-sinZ * cosX + cosZsinY * sinX) * y + (sinZ * sinX + cosZsinY * cosX) * z - speed);
            double errorY = Math.abs(sinZ * cosY * x + (cosZ * cosX + sinZsinY * sinX) * y + (-cosZ * sinX + sinZsinY * cosX) * z);
            double errorZ = Math.abs(-sinY * x + cosY * sinX * y + cosY * cosX * z);
            dX[i] = errorX;
            dY[i] = errorY;
            dZ[i] = errorZ;
        }
    }

    /**
     * Writes, for each of the first out.length samples, |forward − speed| + |lateral| + |vertical|
     * after the rotation. The fit drives these sums toward zero.
     */
    static void computeResidualNorms(double[] out, double[] parameters, double[][] samples) {
        double angleX = parameters[0];
        double angleY = parameters[1];
        double angleZ = parameters[2];
        double sinX = Math.sin(angleX);
        double cosX = Math.cos(angleX);
        double sinY = Math.sin(angleY);
        double cosY = Math.cos(angleY);
        double sinZ = Math.sin(angleZ);
        double cosZ = Math.cos(angleZ);
        for (int i = 0; i < out.length; i++) {
            double[] sample = samples[i];
            double x = sample[0];
            double y = sample[1];
            double z = sample[2];
            double speed = sample[3];
            double cosZsinY = cosZ * sinY;
            double sinZsinY = sinZ * sinY;
            out[i] = Math.abs(cosZ * cosY * x + (-sinZ * cosX + cosZsinY * sinX) * y + (sinZ * sinX + cosZsinY * cosX) * z - speed)
                    + Math.abs(sinZ * cosY * x + (cosZ * cosX + sinZsinY * sinX) * y + (-cosZ * sinX + sinZsinY * cosX) * z)
                    + Math.abs(-sinY * x + cosY * sinX * y + cosY * cosX * z);
        }
    }

    /**
     * Seed angles for a fit; while this is null, a task run publishes nothing.
     */
    double[] initialAngles;
    boolean initialized;
    Matrix2 identity;
    /**
     * Iteration budget of the refinement loop; it also sets the spacing of restart points.
     */
    int maxIterations;
    Matrix2 hessian;
    /**
     * One row per sample, holding x, y, z and speed; at most sampleSize rows are read.
     */
    double[][] samples;
    double elapsedTime;
    AtomicBoolean running;
    /**
     * Receives the inverse of the damped matrix on each iteration.
     */
    Matrix2 correction;
    int sampleSize;
    Matrix2 covariance;
    int sampleCount;

    /**
     * Sizes the sample buffer at 200 rows to match sampleSize, allocates the scratch matrices,
     * then clears everything through reset.
     */
    public InstallAngleEstimator() {
        maxIterations = 100;
        sampleSize = 200;
        samples = new double[200][4];
        covariance = new Matrix2(3, 3);
        identity = new Matrix2(3, 3);
        hessian = new Matrix2(3, 3);
        correction = new Matrix2(3, 3);
        running = new AtomicBoolean(false);
        reset();
    }

    /**
     * Clears the samples, counters and seed, and also the static published angles, which resets
     * the result for every instance. installError is set to Double.MAX_VALUE so that any later fit
     * counts as better.
     */
    public final void reset() {
        if (Logger2.isEnabled()) {
            Logger2.log(3, "EvaInsAng", "reset()", null);
        }
        sampleCount = 0;
        elapsedTime = 0;
        initialized = false;
        ArrayFormatter.clear(samples);
        InstallAngleEstimator.installAngles = null;
        initialAngles = null;
        InstallAngleEstimator.installError = Double.MAX_VALUE;
        running.set(false);
    }
}

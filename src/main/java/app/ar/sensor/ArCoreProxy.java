/*
 * Collects accelerometer and gyroscope samples into a ten-channel, 128-slot ring buffer and passes
 * classification requests to the shared ArState. start registers the object as the process-wide
 * instance, sets the global ArConfig values once, and allocates the buffers and model. setSensor
 * and setGps then feed that state, and stop resets the model and clears the registered instance.
 * Each instance method is synchronized on the object, while the static instance slot has its own
 * lock, so getInstance does not wait on a running sensor update.
 */
package app.ar.sensor;

import android.hardware.SensorManager;
import android.util.Log;

import java.util.Arrays;

public final class ArCoreProxy {

    private static ArCoreProxy instance;
    /**
     * Guards only the static instance slot; the zero-length array serves purely as a monitor
     * object.
     */
    private static byte[] lock = new byte[0];

    /**
     * Returns the proxy most recently passed through start, or null before any start and after
     * stop.
     */
    public static ArCoreProxy getInstance() {
        synchronized (lock) {
            return instance;
        }
    }

    // 当sensorManger的Looper的线程与使用AR算法的线程不相同时进行注意，尽量保证这两条线程的枷锁等级相同
    private ArState state = new ArState();

    public final synchronized void start(final double[][] combWeight, final double[][] bestBias, final double[][] classQuantity, final double[] LeftOrRight ){

        Logger2.log(Log.DEBUG, "ArCoreProxy", "start() 1", null);

        synchronized (lock) {
            instance = this;
        }

        final ArState state = this.state;

        // A repeated start re-registers the instance but keeps the existing buffers, model and
        // ArConfig values, so weights passed to a second call are ignored until stop has run.
        if (!state.started) {

            ArConfig.axis = 3;
            ArConfig.gpsAxis = 3;
            ArConfig.timeOneSec = 25;
            ArConfig.gravityFilterAlpha = 0.8F; //平滑系数
            ArConfig.combWeight = combWeight;
            ArConfig.bestBias = bestBias;
            ArConfig.classQuantity = classQuantity;
            ArConfig.leftOrRight = LeftOrRight;


            // Ten channels of 128 samples each; setSensor wraps its write index at 128, so this
            // width and that constant must change together.
            state.sampleBuffer = new double[10][128];
            state.snapshotBuffer = new double[10][128];
            state.model = new ArModel();
            state.started = true;

            Logger2.log(Log.DEBUG, "ArSdkCore", "start.", null);
        }

        Logger2.log(Log.DEBUG, "ArCoreProxy", "start() 2", null);
    }

    public final synchronized void stop() {

        Logger2.log(Log.DEBUG, "ArCoreProxy", "stop() 1", null);

        final ArState state = this.state;

        // Stopping twice is harmless: the second call skips the resets and only clears the static
        // slot.
        if (state.started) {

            state.reset();
            ArModel model = state.model;
            Logger2.log("ArStrategy", "destroy().");
            model.classifier.reset();
            model.gpsState.reset();
            model.gpsTime = 0L;
            model.gpsSpeed = -1;
            state.started = false;

            Logger2.log(Log.DEBUG, "ArSdkCore", "stop.", null);
        }

        // The static slot is cleared even when stop finds the proxy not started.
        synchronized (lock) {
            instance = null;
        }

        Logger2.log(Log.DEBUG, "ArCoreProxy", "stop() 2", null);
    }

    public final synchronized void resetState(){
        state.reset();
    }

    public final synchronized void setGps(final long timeMills, final float speed) {
        if (Logger2.isDebugEnabled()) {
            Logger2.log(Log.DEBUG, "ArCoreProxy", "setGps(" + timeMills + "," + speed + ")", null);
        }
        // Uses state.model, which start allocates; the float speed is widened to double and stored
        // both on the model and on its GPS state.
        final ArModel model = state.model;
        final double speedValue = speed;
        model.gpsTime = timeMills;
        model.gpsSpeed = speedValue;
        final GpsState gpsState = model.gpsState;
        gpsState.time = timeMills;
        gpsState.speed = speedValue;
    }

    public final synchronized void setSensor(final long timeMills, final float[] acceleration, final float[] gyroscope) {

        final ArState state = this.state;

        // 低通滤波估计重力
        final float[] gravity = state.gravity;
        final float alpha = ArConfig.gravityFilterAlpha;
        // A first component of -10 marks the estimate as not yet seeded, so the first sample is
        // copied in as is. After that each axis moves a fifth of the way toward the new reading:
        // with alpha 0.8, an estimate of 9.0 and a reading of 10.0 give 9.0*0.8 + 0.2*10.0 = 9.2.
        if (gravity[0] == -10.0F) {
            System.arraycopy(acceleration, 0, gravity, 0, gravity.length);
        } else {
            for (int i = 0; i < gravity.length; i++) {
                gravity[i] = gravity[i] * alpha + (1.0F - alpha) * acceleration[i];
            }
        }
        // Cleared first so that a failed computation, which getRotationMatrix reports by returning
        // false, does not leave the previous sample's matrix in place.
        Arrays.fill(state.rotationMatrix, 0.0F);
        SensorManager.getRotationMatrix(state.rotationMatrix, null, state.gravity, state.geomagnetic);

        state.sampleBuffer[0][state.writeIndex] = acceleration[0];
        state.sampleBuffer[1][state.writeIndex] = acceleration[1];
        state.sampleBuffer[2][state.writeIndex] = acceleration[2];
        state.sampleBuffer[3][state.writeIndex] = Math.sqrt(acceleration[0] * acceleration[0] + acceleration[1] * acceleration[1] + acceleration[2] * acceleration[2]);
        state.sampleBuffer[4][state.writeIndex] = Math.sqrt(gyroscope[0] * gyroscope[0] + gyroscope[1] * gyroscope[1] + gyroscope[2] * gyroscope[2]);

        // 加速度与 Z 轴的夹角
        double cosValue;
        // A near-zero magnitude sets the cosine to 2.0, which fails the range check below and
        // stores an angle of 0. The same check catches rounding that pushes the ratio slightly
        // past 1.
        if (Math.abs(state.sampleBuffer[3][state.writeIndex]) < 1e-05) {
            cosValue = 2.0;
        } else {
            cosValue = acceleration[2] / state.sampleBuffer[3][state.writeIndex];
        }
        state.sampleBuffer[5][state.writeIndex] = Math.abs(cosValue) <= 1.0 ? Math.acos(cosValue) : 0.0;

        // 旋转到世界坐标系后的水平分量与竖直分量
        ArState.rotate(state.rotatedVector, state.rotationMatrix, acceleration);
        state.sampleBuffer[6][state.writeIndex] = Math.sqrt(state.rotatedVector[0] * state.rotatedVector[0] + state.rotatedVector[1] * state.rotatedVector[1]);
        state.sampleBuffer[7][state.writeIndex] = state.rotatedVector[2];
        // rotatedVector is reused, so the acceleration channels must be stored before this call
        // overwrites it with the rotated gyroscope vector.
        ArState.rotate(state.rotatedVector, state.rotationMatrix, gyroscope);
        state.sampleBuffer[8][state.writeIndex] = Math.sqrt(state.rotatedVector[0] * state.rotatedVector[0] + state.rotatedVector[1] * state.rotatedVector[1]);
        state.sampleBuffer[9][state.writeIndex] = state.rotatedVector[2];

        state.lastSensorTime = timeMills;

        // 环形缓冲区，写满 128 个后从头开始
        state.writeIndex++;
        // bufferFull becomes true on the first wrap and stays true until the state is reset.
        if (state.writeIndex == 128) {
            state.writeIndex = 0;
            if (!state.bufferFull) {
                state.bufferFull = true;
            }
        }

    }

    public final synchronized double[] getClassifyResultWithGps(final long timeMills) {

        if (Logger2.isDebugEnabled()) {
            Logger2.log(Log.DEBUG, "ArCoreProxy", "getArClassifyResult(" + timeMills + ")", null);
        }

        // All windowing and feature work happens inside ArState.classify; this method only adds
        // debug logging around it.
        final double[] resArr = state.classify(timeMills);

        if (Logger2.isDebugEnabled()) {
            Logger2.log(Log.DEBUG, "ArCoreProxy", "getArClassifyResult(" + timeMills + "),resArr=" + ArrayFormatter.format(resArr, 4, true), null);
        }

        return resArr;
    }



    public final synchronized double[] getClassifyResult() {

        if (Logger2.isDebugEnabled()) {
            Logger2.log(Log.DEBUG, "ArCoreProxy", "getArClassifyResultWithNoGps()", null);
        }

        // Returns the shared constant without consulting the buffers or GPS state.
        return ArState.EMPTY_RESULT;
    }
}

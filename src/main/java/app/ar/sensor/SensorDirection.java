/*
 * Singleton that turns Android sensor readings into a device heading of 0 to 360 degrees. start
 * registers five sensor types against one listener, which only keeps the latest event of each type
 * in volatile fields. A DirectionCalculator on the named thread tick every 40 ms builds a rotation
 * matrix from the rotation vector, or from gravity and magnetic field, reads the azimuth, falls
 * back to the raw orientation event, and posts to a CallbackHandler on the caller's looper, which
 * notifies listeners. The same tick runs gyroscope rates through the rotation matrix and a
 * low-pass filter into gyroDirection and calls callbackListeners directly on the calculator
 * thread. stop undoes start and clears the cached state.
 */
package app.ar.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.map.geolocation.TencentDirectionListener;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class SensorDirection {
    private static final String TAG = SensorDirection.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile SensorDirection instance;
    /**
     * Set to true when the last heading came from the raw orientation event, and false when it
     * came from the rotation matrix.
     */
    public boolean fromOrientation = false;
    private boolean started;
    private DirectionCalculator calculator;
    private CallbackHandler callbackHandler;
    private SensorHub.SensorListener sensorListener;
    /**
     * The listener writes these and the calculator thread reads them; each tick copies a field
     * into a local before using it, so a reference cannot change between the null check and its
     * use.
     */
    private volatile SensorEvent rotationVector;
    private volatile SensorEvent orientation;
    private volatile SensorEvent gyro;
    private volatile SensorEvent gravity;
    private volatile SensorEvent magnetic;

    /**
     * NaN and -999 after reset until the first successful tick; the calculator writes them and
     * CallbackHandler reads them.
     */
    private double direction;
    private int accuracy;
    private final List<TencentDirectionListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Filled by fuseSensors and passed only to callbackListeners.
     */
    private double gyroDirection;
    private int gyroAccuracy;
    final List<TencentDirectionListener> callbackListeners = new CopyOnWriteArrayList<>();

    /**
     * The listener only stores events; types outside the five handled ones are ignored, and any
     * throwable is logged so it never reaches SensorHub.
     */
    private SensorDirection() {
        sensorListener = new SensorHub.SensorListener() {
            @Override
            public final void onSensorChanged(SensorEvent sensorEvent) {
                try {
                    switch (sensorEvent.sensor.getType()) {
                        case Sensor.TYPE_ROTATION_VECTOR:
                            SensorDirection.this.rotationVector = sensorEvent;
                            break;
                        case Sensor.TYPE_MAGNETIC_FIELD:
                            SensorDirection.this.magnetic = sensorEvent;
                            break;
                        case Sensor.TYPE_ORIENTATION:
                            SensorDirection.this.orientation = sensorEvent;
                            break;
                        case Sensor.TYPE_GYROSCOPE:
                            SensorDirection.this.gyro = sensorEvent;
                            break;
                        case Sensor.TYPE_GRAVITY:
                            SensorDirection.this.gravity = sensorEvent;
                            break;
                    }
                } catch (Throwable e) {
                    Logger2.logError(TAG, "sensor listener", e);
                }
            }
        };
        this.reset();
    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static SensorDirection getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (SensorDirection.instance == null) {
            synchronized (SensorDirection.class) {
                if (SensorDirection.instance == null) {
                    SensorDirection.instance = new SensorDirection();
                }
            }
        }
        return SensorDirection.instance;
    }

    /**
     * 启动方向传感器
     *
     * @param handler 用于触发回调
     */
    public final void start(Handler handler) {
        // Has no effect while started. The handler is dereferenced for its looper, so it must not
        // be null.
        if (!this.started) {
            HandlerThread handlerThread = HandlerThreadUtil.obtain("tx_sensor_thread");
            this.calculator = new DirectionCalculator(handlerThread.getLooper());
            this.callbackHandler = new CallbackHandler(handler.getLooper());
            boolean b = false;
            boolean b2 = false;
            boolean b3 = false;
            boolean b4 = false;
            boolean b5 = false;
            // Registration results are only logged; whether the class starts depends solely on
            // which sensors exist.
            try {
                b = SensorHub.register(Sensor.TYPE_ROTATION_VECTOR, 25000, this.sensorListener);
                b2 = SensorHub.register(Sensor.TYPE_ORIENTATION, 25000, this.sensorListener);
                b3 = SensorHub.register(Sensor.TYPE_GYROSCOPE, 25000, this.sensorListener);
                b4 = SensorHub.register(Sensor.TYPE_MAGNETIC_FIELD, 25000, this.sensorListener);
                b5 = SensorHub.register(Sensor.TYPE_GRAVITY, 25000, this.sensorListener);
            } catch (Throwable e) {
                Logger2.logError(SensorDirection.TAG, "Orientation_Direction", e);
            }
            boolean hasSensor = false;
            boolean hasSensor2 = false;
            boolean hasSensor3 = false;
            boolean hasSensor4 = false;
            boolean hasSensor5 = false;
            try {
                hasSensor = Logger2.hasSensor(Sensor.TYPE_ROTATION_VECTOR);
                hasSensor2 = Logger2.hasSensor(Sensor.TYPE_ORIENTATION);
                hasSensor3 = Logger2.hasSensor(Sensor.TYPE_GYROSCOPE);
                hasSensor4 = Logger2.hasSensor(Sensor.TYPE_MAGNETIC_FIELD);
                hasSensor5 = Logger2.hasSensor(Sensor.TYPE_GRAVITY);
            } catch (Throwable e2) {
                Logger2.logError(SensorDirection.TAG, "has_sensor", e2);
            }
            // started becomes true only if a rotation vector or orientation sensor exists.
            // Otherwise no tick is scheduled and this setup is undone, so a later start repeats it.
            if (hasSensor || hasSensor2) {
                this.calculator.sendEmptyMessage(4001);
                this.started = true;
            } else {
                try {
                    SensorHub.unregister(Sensor.TYPE_ROTATION_VECTOR, this.sensorListener);
                    SensorHub.unregister(Sensor.TYPE_ORIENTATION, this.sensorListener);
                    SensorHub.unregister(Sensor.TYPE_GYROSCOPE, this.sensorListener);
                    SensorHub.unregister(Sensor.TYPE_MAGNETIC_FIELD, this.sensorListener);
                    SensorHub.unregister(Sensor.TYPE_GRAVITY, this.sensorListener);
                } catch (Throwable e) {
                    Logger2.logError(SensorDirection.TAG, "Orientation_Direction", e);
                }
                this.calculator = null;
                this.callbackHandler = null;
                HandlerThreadUtil.release("tx_sensor_thread");
            }
            // These copies feed only the debug log line below.
            boolean b6 = hasSensor;
            boolean b7 = hasSensor2;
            boolean b8 = hasSensor3;
            boolean b9 = hasSensor4;
            boolean b10 = hasSensor5;
            boolean b11 = b;
            boolean b12 = b2;
            boolean b13 = b3;
            boolean b14 = b4;
            boolean b15 = b5;
            Logger2.debug("Sen", String.format(Locale.ENGLISH, "has:%.1b,%.1b,%.1b,%.1b,%.1b|rg:%.1b,%.1b,%.1b,%.1b,%.1b", b6, b7, b8, b9, b10, b11, b12, b13, b14, b15));
        }
    }

    /**
     * 停止方向传感器
     */
    public final void stop() {
        // Has no effect unless started. The cached events and values are cleared, pending ticks
        // are removed, sensors are unregistered and the thread is released by name.
        if (this.started) {
            this.started = false;
            this.reset();
            if (this.calculator != null) {
                this.calculator.removeCallbacksAndMessages(null);
                this.calculator.sendEmptyMessage(4002);
                this.calculator = null;
            }
            try {
                SensorHub.unregister(Sensor.TYPE_ROTATION_VECTOR, this.sensorListener);
                SensorHub.unregister(Sensor.TYPE_ORIENTATION, this.sensorListener);
                SensorHub.unregister(Sensor.TYPE_GYROSCOPE, this.sensorListener);
                SensorHub.unregister(Sensor.TYPE_MAGNETIC_FIELD, this.sensorListener);
                SensorHub.unregister(Sensor.TYPE_GRAVITY, this.sensorListener);
            } catch (Throwable e) {
                Logger2.logError(SensorDirection.TAG, "Orientation_Direction", e);
            }
            if (this.callbackHandler != null) {
                this.callbackHandler.removeCallbacksAndMessages(null);
                this.callbackHandler = null;
            }
            HandlerThreadUtil.release("tx_sensor_thread");
        }
    }

    /**
     * 添加 方向变化监听器
     *
     * @param l 监听器对象
     */
    public final void addListener(TencentDirectionListener l) {
        // null is ignored; adding the same listener twice makes it fire twice.
        synchronized (this.listeners) {
            if (l != null) {
                this.listeners.add(l);
            }
        }
    }

    /**
     * 删除 方向变化监听器
     *
     * @param l 监听器对象
     */
    public final void removeListener(TencentDirectionListener l) {
        // Passing null removes every listener, not just one.
        synchronized (this.listeners) {
            if (l != null) {
                this.listeners.remove(l);
            } else {
                this.listeners.clear();
            }
        }
    }

    /**
     * These listeners receive gyroDirection from the calculator thread, not through
     * CallbackHandler, and nothing in the class removes them.
     */
    public final void addCallbackListener(TencentDirectionListener l) {
        synchronized (this.callbackListeners) {
            if (l != null) {
                this.callbackListeners.add(l);
            }
        }
    }

    /**
     * 获取当前设备方向值，0 - 360
     *
     * @return 航向角数值
     */
    public final double getDirection() {
        // Even while started this can be NaN until the first tick computes a heading.
        if (this.started) {
            return this.direction;
        }
        return Double.NaN;
    }

    /**
     * 获取当前方向传感器精度
     *
     * @return 精度数值
     */
    public final int getAccuracy() {
        // -1 when stopped, -999 after start until the first heading is computed.
        if (this.started) {
            return this.accuracy;
        }
        return -1;
    }

    /**
     * Clears every cached event and puts the sentinels back; both the constructor and stop rely on
     * this.
     */
    private void reset() {
        this.rotationVector = null;
        this.orientation = null;
        this.gyro = null;
        this.gravity = null;
        this.magnetic = null;
        this.direction = Double.NaN;
        this.accuracy = -999;
        this.gyroDirection = Double.NaN;
        this.gyroAccuracy = -999;
    }

    final class CallbackHandler extends Handler {
        private SensorDirection owner;

        CallbackHandler(Looper looper) {
            super(looper);
            this.owner = SensorDirection.this;
        }

        @Override
        public final void handleMessage(Message msg) {
            // 6001 is the message notifyCallback posts; it is delivered on the looper passed to
            // start.
            if (msg.what == 6001) {
                synchronized (this.owner.listeners) {
                    if (this.owner.listeners != null && this.owner.listeners.size() > 0) {
                        for (final TencentDirectionListener listener : this.owner.listeners) {
                            listener.onDirectionChange(this.owner.direction, this.owner.accuracy);
                        }
                    }
                }
            }
        }
    }

    final class DirectionCalculator extends Handler {
        /**
         * Exponentially smoothed squares of the gravity components; 0.0 means not yet seeded.
         */
        private double smoothedX = 0.0;
        private double smoothedY = 0.0;
        private double smoothedZ = 0.0;

        private SensorDirection owner;
        /**
         * Set on each tick by computeRotationMatrix; computeFromOrientation and fuseSensors both
         * read it, so the matrix must be computed first.
         */
        private boolean matrixReady;


        /**
         * 4x4 row-major buffers for SensorManager; fuseSensors copies entries 0-2, 4-6 and 8-10 as
         * the 3x3 rotation.
         */
        private float[] rotation = new float[16];
        private float[] tmp = new float[16];
        private float[] remapped = new float[16];
        private float[] orientationValue = new float[3];
        // stand-in geomagnetic values when no rotation matrix is available
        private float[] defaultGeomagnetic = new float[]{0.5f, 0.5f, 0.5f};

        private final Matrix2 rotationMatrix = new Matrix2(3, 3);
        private final Matrix2 accelVector = new Matrix2(3, 1);
        private final Matrix2 worldAccel = new Matrix2(3, 1);
        private LowPassFilter lowPass = new LowPassFilter();

        public DirectionCalculator(Looper looper) {
            super(looper);
            this.owner = SensorDirection.this;
        }

        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                // 0x0FA1 is 4001, the message start sends. The tick reschedules itself before
                // working, so errors do not stop it.
                case 0x0FA1:
                    this.removeMessages(0x0FA1);
                    this.sendEmptyMessageDelayed(0x0FA1, 40);
                    try {
                        this.matrixReady = this.computeRotationMatrix();
                        if (!this.computeFromOrientation()) {
                            final SensorEvent orientation = this.owner.orientation;
                            if (orientation != null) {
                                // Orientation values[0] is in degrees; negative values are wrapped
                                // into 0..360.
                                double n = orientation.values[0];
                                if (n < 0.0) {
                                    n += 360.0;
                                }
                                this.owner.direction = n;
                                this.owner.accuracy = orientation.accuracy;
                                this.owner.fromOrientation = true;
                                this.notifyCallback();
                            }
                        }
                    } catch (Throwable e) {
                        Logger2.logError(SensorDirection.TAG, "calculate direction error", e);
                    }
                    // A separate try keeps the gyro path running when the heading computation
                    // throws.
                    try {
                        this.fuseSensors();
                    } catch (Throwable e) {
                        Logger2.logError(SensorDirection.TAG, "calculate gyro error", e);
                    }
                    break;
                // 0x0FA2 is 4002, the message stop sends after clearing the queue.
                case 0x0FA2:
                    this.owner.reset();
                    break;
            }
        }

        /**
         * Does nothing until both a gyroscope and a gravity event have arrived.
         */
        private void fuseSensors() {
            final SensorEvent gyro = this.owner.gyro;
            final SensorEvent gravity = this.owner.gravity;
            if (gyro == null) {
                return;
            }
            if (gravity == null) {
                return;
            }
            if (this.matrixReady) {
                this.rotationMatrix.set(0, 0, this.rotation[0]);
                this.rotationMatrix.set(0, 1, this.rotation[1]);
                this.rotationMatrix.set(0, 2, this.rotation[2]);
                this.rotationMatrix.set(1, 0, this.rotation[4]);
                this.rotationMatrix.set(1, 1, this.rotation[5]);
                this.rotationMatrix.set(1, 2, this.rotation[6]);
                this.rotationMatrix.set(2, 0, this.rotation[8]);
                this.rotationMatrix.set(2, 1, this.rotation[9]);
                this.rotationMatrix.set(2, 2, this.rotation[10]);
            } else {
                // With no matrix from rotation vector or magnetic field, only gravity orients this
                // matrix, combined with the fixed geomagnetic array.
                SensorManager.getRotationMatrix(this.tmp, null, gravity.values, defaultGeomagnetic);
                this.rotationMatrix.set(0, 0, this.tmp[0]);
                this.rotationMatrix.set(0, 1, this.tmp[1]);
                this.rotationMatrix.set(0, 2, this.tmp[2]);
                this.rotationMatrix.set(1, 0, this.tmp[4]);
                this.rotationMatrix.set(1, 1, this.tmp[5]);
                this.rotationMatrix.set(1, 2, this.tmp[6]);
                this.rotationMatrix.set(2, 0, this.tmp[8]);
                this.rotationMatrix.set(2, 1, this.tmp[9]);
                this.rotationMatrix.set(2, 2, this.tmp[10]);
            }
            // Despite its name, this vector holds gyroscope rates.
            this.accelVector.set(0, 0, gyro.values[0]);
            this.accelVector.set(1, 0, gyro.values[1]);
            this.accelVector.set(2, 0, gyro.values[2]);
            // Logger2.multiply is given worldAccel, rotationMatrix and accelVector; only row 2 of
            // worldAccel is filtered afterwards, time-stamped with the wall clock.
            Logger2.multiply(this.worldAccel, this.rotationMatrix, this.accelVector);
            this.lowPass.filter((float) this.worldAccel.get(2, 0), System.currentTimeMillis());
            // The filtered value is negated and converted from radians to degrees; no wrap into
            // 0..360 is applied.
            this.owner.gyroDirection = Math.toDegrees(-this.lowPass.getValue());
            this.owner.gyroAccuracy = gyro.accuracy;

            synchronized (this.owner.callbackListeners) {
                if (this.owner.callbackListeners != null && this.owner.callbackListeners.size() > 0) {
                    for (final TencentDirectionListener listener : this.owner.callbackListeners) {
                        listener.onDirectionChange(this.owner.gyroDirection, this.owner.gyroAccuracy);
                    }
                }
            }
        }

        /**
         * Smooths each squared gravity component with weights 0.9 and 0.1. Example: gravity (0,
         * 9.8, 0) gives squares 0, 96.04 and 0, so the smoothed X plus Z is 0, below 25, and remap
         * becomes true. A component that stays exactly 0 is seeded again from each new sample.
         */
        private boolean computeFromOrientation() {
            boolean remap = false;
            final SensorEvent gravity = this.owner.gravity;
            if (gravity != null) {
                final double n = gravity.values[0] * gravity.values[0];
                final double n2 = gravity.values[1] * gravity.values[1];
                final double n3 = gravity.values[2] * gravity.values[2];
                double smoothedX;
                if (this.smoothedX == 0.0) {
                    smoothedX = n;
                } else {
                    smoothedX = this.smoothedX * 0.9 + n * 0.1;
                }
                this.smoothedX = smoothedX;
                double smoothedY;
                if (this.smoothedY == 0.0) {
                    smoothedY = n2;
                } else {
                    smoothedY = this.smoothedY * 0.9 + n2 * 0.1;
                }
                this.smoothedY = smoothedY;
                double smoothedZ;
                if (this.smoothedZ == 0.0) {
                    smoothedZ = n3;
                } else {
                    smoothedZ = this.smoothedZ * 0.9 + n3 * 0.1;
                }
                this.smoothedZ = smoothedZ;
                // gravity mostly along a single screen axis: remap the axes before reading the azimuth
                if (this.smoothedX + this.smoothedZ < 25.0 || this.smoothedY + this.smoothedZ < 25.0) {
                    remap = true;
                }
            }

            if (remap) {
                try {
                    // 1 and 3 are SensorManager.AXIS_X and AXIS_Z; the remapped matrix is used
                    // only when remap is true and matrixReady.
                    SensorManager.remapCoordinateSystem(this.rotation, 1, 3, this.remapped);
                } catch (Throwable e) {
                    Logger2.logError(SensorDirection.TAG, "remap error ", e);
                }
            }

            final SensorEvent rotationVector = this.owner.rotationVector;
            final SensorEvent magnetic = this.owner.magnetic;
            if (this.matrixReady) {
                try {
                    SensorManager.getOrientation((remap ? this.remapped : this.rotation), this.orientationValue);
                    double azimuth = this.orientationValue[0];
                    // Radians to degrees; for example -pi/2 becomes -90 and then 270.
                    azimuth = azimuth * 180.0 / 3.141592653589793;
                    if (azimuth < 0.0) {
                        azimuth += 360.0;
                    }
                    this.owner.direction = azimuth;

                    // Accuracy comes from the rotation vector if one is present, otherwise from
                    // the magnetic field, otherwise it defaults to 1.
                    if (rotationVector != null) {
                        this.owner.accuracy = rotationVector.accuracy;
                    } else if (magnetic != null) {
                        this.owner.accuracy = magnetic.accuracy;
                    } else {
                        this.owner.accuracy = 1;
                    }
                    this.owner.fromOrientation = false;
                    this.notifyCallback();
                    return true;
                } catch (Exception e) {
                    Logger2.logError(SensorDirection.TAG, "sensorevent", e);
                }
            }
            return false;
        }

        /**
         * The rotation vector is preferred; the gravity-plus-magnetic path runs only if there is
         * no rotation vector event or its conversion threw.
         */
        private boolean computeRotationMatrix() {
            boolean b = false;
            final SensorEvent rotationVector = this.owner.rotationVector;
            final SensorEvent gravity = this.owner.gravity;
            final SensorEvent magnetic = this.owner.magnetic;
            if (rotationVector != null) {
                try {
                    SensorManager.getRotationMatrixFromVector(this.rotation, rotationVector.values);
                    b = true;
                } catch (Throwable e) {
                    Logger2.logError(SensorDirection.TAG, "sensorevent", e);
                }
            }
            if (!b && gravity != null && magnetic != null) {
                try {
                    SensorManager.getRotationMatrix(this.rotation, null, gravity.values, magnetic.values);
                    b = true;
                } catch (Throwable e) {
                    Logger2.logError(SensorDirection.TAG, "sensorevent 2", e);
                }
            }
            return b;
        }

        /**
         * callbackHandler is null before start and after stop, and in that case the notification
         * is dropped.
         */
        private void notifyCallback() {
            CallbackHandler handler = owner.callbackHandler;
            if (handler != null) {
                handler.sendEmptyMessage(6001);
            }
        }
    }
}

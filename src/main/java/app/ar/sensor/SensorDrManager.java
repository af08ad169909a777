/*
 * Feeds phone motion sensors and GPS fixes into a native dead-reckoning engine and reports its
 * position estimates to a listener. SensorDrManager checks for rotation-vector, accelerometer,
 * gyroscope and magnetometer sensors and registers its SensorHandler for all four; the handler
 * keeps the newest event per sensor type and drives the engine by messages on its looper. Message
 * 4004 starts the engine and two self-rescheduling loops, pushing samples every 40 ms and polling
 * results every second; 4005 and 4006 pass in GPS fixes and a route, and 4002 stops everything.
 * The handler reads the manager's fields through a weak reference.
 */
package app.ar.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.tencentmap.lbssdk.service.TencentDrNativeProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.util.ArrayList;

public class SensorDrManager {
    private static final String TAG = SensorDrManager.class.getSimpleName();
    /**
     * Latest GPS fix as seen by the 4003 poll; its age decides whether new native results are
     * accepted.
     */
    public Location location;
    public DrLocationProvider.DrResultListener locationListener;
    public SensorHandler sensorHandler;
    public SensorManager sensorManager;
    /**
     * Samples reach the native engine only while this is true.
     */
    public boolean drEnabled = false;
    /**
     * False when the sensor service or any of the four sensors is missing, or the check throws.
     */
    public boolean sensorsAvailable = true;

    public SensorDrManager(Context context) {
        try {
            SensorManager sensorManager2 = (SensorManager) context.getSystemService("sensor");
            this.sensorManager = sensorManager2;
            if (sensorManager2 == null) {
                this.sensorsAvailable = false;
                return;
            }
            // Types 11, 1, 4 and 2 are Android's rotation vector, accelerometer, gyroscope and
            // magnetic field sensors.
            Sensor defaultSensor = sensorManager2.getDefaultSensor(11);
            Sensor defaultSensor2 = this.sensorManager.getDefaultSensor(1);
            Sensor defaultSensor3 = this.sensorManager.getDefaultSensor(4);
            Sensor defaultSensor4 = this.sensorManager.getDefaultSensor(2);
            if (defaultSensor == null || defaultSensor2 == null || defaultSensor3 == null || defaultSensor4 == null) {
                this.sensorsAvailable = false;
            }
        } catch (Throwable unused) {
            this.sensorsAvailable = false;
        }
    }

    /**
     * Needs sensorHandler assigned first. It asks for a 10000 µs (10 ms) sampling period and
     * returns true only if all four registrations succeed, and false on any exception.
     */
    public final boolean registerSensors() {
        try {
            // non-short-circuit: every sensor is registered even if an earlier registration fails
            return this.sensorManager.registerListener(this.sensorHandler, this.sensorManager.getDefaultSensor(11), 10000) & this.sensorManager.registerListener(this.sensorHandler, this.sensorManager.getDefaultSensor(1), 10000) & this.sensorManager.registerListener(this.sensorHandler, this.sensorManager.getDefaultSensor(4), 10000) & this.sensorManager.registerListener(this.sensorHandler, this.sensorManager.getDefaultSensor(2), 10000);
        } catch (Throwable unused) {
            return false;
        }
    }

    public static final class SensorHandler extends Handler implements SensorEventListener {
        /**
         * Last native result accepted by the 4003 poll; kept and resent while the GPS fix is older
         * than 30 s.
         */
        private double[] lastDrResult;
        /**
         * Newest event per sensor type, written by onSensorChanged and read by the 4001 step, both
         * under this map's monitor.
         */
        private final SparseArray<SensorEvent> sensorEvents;
        private float[] rotationMatrix;
        private float[] orientation;
        /**
         * Weak so the handler does not keep the manager alive; each message re-reads it and skips
         * work once it is gone.
         */
        private WeakReference<SensorDrManager> owner;

        public SensorHandler(Looper looper, SensorDrManager sensorDrManager) {
            super(looper);
            this.sensorEvents = new SparseArray<>();
            this.rotationMatrix = new float[16];
            this.orientation = new float[3];
            this.lastDrResult = null;
            this.owner = new WeakReference<>(sensorDrManager);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            ArrayList arrayList;
            switch (message.what) {
                case 4001: // feed the latest sensor samples to the native DR engine
                    // Rescheduling first keeps a single pending 4001 and keeps the 40 ms loop
                    // going even if the native call below throws.
                    removeMessages(4001);
                    sendEmptyMessageDelayed(4001, 40L);
                    SensorEvent sensorEvent, sensorEvent2, sensorEvent3, sensorEvent4;
                    synchronized (this.sensorEvents) {
                        sensorEvent = this.sensorEvents.get(1);
                        sensorEvent2 = this.sensorEvents.get(4);
                        sensorEvent3 = this.sensorEvents.get(2);
                        sensorEvent4 = this.sensorEvents.get(11);
                    }
                    if (sensorEvent4 != null) {
                        // Azimuth, pitch and roll come from the rotation vector through a 4x4
                        // rotation matrix.
                        SensorManager.getRotationMatrixFromVector(this.rotationMatrix, sensorEvent4.values);
                        SensorManager.getOrientation(this.rotationMatrix, this.orientation);
                    }
                    final SensorDrManager drOwner = this.owner != null ? this.owner.get() : null;
                    // Nothing is sent until all four sensors have reported at least once and DR is
                    // enabled; timestamps are the wall-clock milliseconds set in onSensorChanged.
                    if (sensorEvent != null && sensorEvent2 != null && sensorEvent3 != null && sensorEvent4 != null && drOwner != null && drOwner.drEnabled) {
                        TencentDrNativeProxy.a(sensorEvent.timestamp, sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2], sensorEvent2.timestamp, sensorEvent2.values[0], sensorEvent2.values[1], sensorEvent2.values[2], sensorEvent3.timestamp, sensorEvent3.values[0], sensorEvent3.values[1], sensorEvent3.values[2], sensorEvent4.timestamp, this.orientation[0], this.orientation[1], this.orientation[2]);
                        break;
                    }
                    break;
                case 4002: // stop DR and release the worker thread
                    // Clearing cached samples and all pending messages ends both loops, so a later
                    // 4004 starts from scratch.
                    TencentDrNativeProxy.e();
                    synchronized (this.sensorEvents) {
                        this.sensorEvents.clear();
                    }
                    this.lastDrResult = null;
                    removeCallbacksAndMessages(null);
                    HandlerThreadUtil.quit("tc_pdr_thread");
                    break;
                case 4003: // poll the native DR result once per second
                    final double[] gp = TencentDrNativeProxy.gp();
                    final SensorDrManager locOwner = this.owner != null ? this.owner.get() : null;
                    final Location location = locOwner != null ? locOwner.location : null;
                    if (location != null) {
                        boolean useLongTimeDr = ConfigManager.getInstance().getBoolean("use_wb_long_time_dr");
                        // Example: a fix taken 25 s ago lets the new result replace lastDrResult;
                        // at 31 s the previous result is kept unless use_wb_long_time_dr is on.
                        if (System.currentTimeMillis() - location.getTime() <= 30000L || useLongTimeDr) {
                            this.lastDrResult = gp;
                        }
                        final double[] dArr = this.lastDrResult;
                        // At least seven values are needed; elements 1, 2, 0 (as a long), 3, 5 and
                        // 6 go to DrLocation in that order, and element 4 is not used.
                        if (dArr != null && dArr.length >= 7) {
                            final SensorDrManager mgr = this.owner != null ? this.owner.get() : null;
                            final DrLocationProvider.DrResultListener listener = mgr != null ? mgr.locationListener : null;
                            if (listener != null) {
                                listener.onDrResult(new DrLocation(dArr[1], dArr[2], (long) dArr[0], dArr[3], dArr[5], dArr[6]));
                            }
                        }
                    }
                    // Rescheduled whether or not a result was delivered, including when there is
                    // no fix or no owner.
                    sendEmptyMessageDelayed(4003, 1000L);
                    break;
                case 4004: // start DR
                    TencentDrNativeProxy.s();
                    // Passes 4001 with 0 and 4003 with 1000 to Logger2.sendMessage; once handled,
                    // each of those cases reschedules itself.
                    Logger2.sendMessage(this, 4001, 0L);
                    Logger2.sendMessage(this, 4003, 1000L);
                    break;
                case 4005: // pass a GPS fix to the native DR engine, 9999 marks a missing value
                    final Location location2 = message.obj != null ? (Location) message.obj : null;
                    if (location2 != null) {
                        // Times go to the engine in seconds, e.g. a fix time of 1500 ms becomes
                        // 1.5; the first argument is the current time and the second is the fix
                        // time.
                        TencentDrNativeProxy.sg(System.currentTimeMillis() / 1000.0d, location2.getTime() / 1000.0d, location2.getLatitude(), location2.getLongitude(), location2.hasAltitude() ? location2.getAltitude() : 9999.0d, location2.hasAccuracy() ? location2.getAccuracy() : 9999.0d, location2.hasSpeed() ? location2.getSpeed() : 9999.0d, location2.hasBearing() ? location2.getBearing() : 9999.0d);
                        break;
                    }
                    break;
                case 4006: // pass the navigation route to the native DR engine
                    if (message.obj != null) {
                        // obj must be an ArrayList of NaviPoint; arg1 carries the route type.
                        arrayList = (ArrayList) message.obj;
                    } else {
                        arrayList = null;
                    }
                    if (arrayList != null) {
                        final int i = message.arg1;
                        // Each point becomes an [x, y] row, e.g. 3 points give a 3x2 array, and an
                        // empty list sends a 0x2 array.
                        final double[][] dArr3 = (double[][]) Array.newInstance(double.class, arrayList.size(), 2);
                        for (int i2 = 0; i2 < arrayList.size(); i2++) {
                            dArr3[i2][0] = ((NaviPoint) arrayList.get(i2)).x;
                            dArr3[i2][1] = ((NaviPoint) arrayList.get(i2)).y;
                        }
                        Logger2.log(4, SensorDrManager.TAG, "send navi line to native: " + arrayList.size() + " type:" + i, null);
                        TencentDrNativeProxy.sr(dArr3, i);
                        break;
                    }
                    break;
            }
        }

        @Override // android.hardware.SensorEventListener
        public final void onSensorChanged(SensorEvent sensorEvent) {
            synchronized (this.sensorEvents) {
                // The timestamp is overwritten with wall-clock milliseconds in place of the
                // framework's value, and only the newest event per type is kept.
                sensorEvent.timestamp = System.currentTimeMillis();
                this.sensorEvents.put(sensorEvent.sensor.getType(), sensorEvent);
            }
        }

        @Override // android.hardware.SensorEventListener
        public final void onAccuracyChanged(Sensor sensor, int i) {
        }
    }
}

/*
 * Picks a navigation heading every half second from the fused, GPS or sensor direction and hands
 * it to the registered callbacks, while a 40 ms tick blends the expected heading with gyro changes
 * to produce the fused direction. Both ticks run as messages in NaviHandler, and each reschedules
 * itself before doing any work, so an early return or a caught exception does not stop the loop.
 * The ticks share the Direction fields, the locations list guarded by lock, and the MagSensorState
 * that checkQuality reads to mark the result's accuracy as -1. A counter with hysteresis sets and
 * clears needCalibrate. reset unregisters listeners, drops pending messages, releases the named
 * threads and restores every field to its default.
 */
package app.ar.sensor;

import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NaviDirection {
    private static final String TAG = NaviDirection.class.getSimpleName();

    /**
     * Holds the blended heading in radians for tick 5002; reset sets it to null, so it must be
     * assigned again before that tick runs, because the tick dereferences it without a check.
     */
    GyroFilter gyro;
    NaviHandler handler;
    MagSensorState magState;
    HandlerThread thread;
    /**
     * Recent fixes that the speed checks scan; iterate and clear them only while holding lock.
     */
    public LinkedList<Location> locations = new LinkedList<>();
    public final byte[] lock = new byte[0];
    public Direction sensorDirection = new Direction();
    public Direction gpsDirection = new Direction();
    public DirectionResult result = new DirectionResult();

    /**
     * isGpsMode compares this against 8081; reset puts back 8082.
     */
    int mode = 8082;
    Direction gyroDirection = new Direction();
    private Direction fusedDirection = new Direction();
    DirectionSource directionSource;

    List<DirectionCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Counts ticks toward flipping needCalibrate: 8 to set it, 6 to clear it; it restarts at zero
     * after each flip.
     */
    private int calibrateCount = 0;
    private boolean needCalibrate = false;

    /**
     * Uses the magState field, not the singleton that checkQuality reads. The locations list is
     * cleared under lock because the speed checks iterate it under the same monitor. The thread is
     * released by name only when the field is non-null, and the field itself is left as it was.
     */
    final void reset() {
        MagSensorState magState = this.magState;
        HandlerThreadUtil.release("Mag_conf_thread");
        SensorHub.unregister(magState.magListener);
        SensorHub.unregister(magState.accelListener);
        magState.accelValues = new float[3];
        magState.magValues = new float[3];
        magState.maxAngle = 60.0;
        magState.minAngle = 40.0;
        magState.pitch = 0.0;
        magState.roll = 0.0;
        magState.ready = false;
        magState.valid = false;
        magState.lastUpdate = 0;
        synchronized (lock) {
            this.locations.clear();
        }
        this.gyro = null;
        this.mode = 8082;
        this.directionSource = null;
        calibrateCount = 0;
        needCalibrate = false;
        this.sensorDirection = new Direction();
        this.gyroDirection = new Direction();
        this.fusedDirection = new Direction();
        this.gpsDirection = new Direction();
        this.result = new DirectionResult();

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.thread != null) {
            HandlerThreadUtil.release("navi_direction_thread");
        }
    }

    final void removeCallback(DirectionCallback callback) {
        this.callbacks.remove(callback);
    }

    interface DirectionCallback {
        void onResult(DirectionResult result);
    }

    /**
     * Checks run in order, and the first failure decides the code: invalid -998, not ready -999,
     * then -10 and -5 bands. Example: pitch 50, max 60, min 40, roll -30 gives a spread of 20,
     * which is not above 20, so the result is 1. With pitch 80, or a spread of 45, the result is
     * -5 or -10.
     */
    public static int checkQuality() {
        MagSensorState magState = MagSensorState.getInstance();
        if (!magState.valid) {
            return -998;
        }

        if (!magState.ready) {
            return -999;
        }

        if (magState.pitch > 95) {
            return -10;
        }

        if ((magState.maxAngle - magState.minAngle) > 40) {
            return -10;
        }

        if (magState.pitch < 20 || magState.pitch > 70) {
            return -5;
        }

        if ((magState.maxAngle - magState.minAngle) > 20) {
            return -5;
        }

        if (magState.roll > 0 || magState.roll < -90) {
            return -5;
        }
        return 1;
    }

    final class NaviHandler extends Handler {
        private NaviDirection owner;

        NaviHandler(Looper looper) {
            super(looper);
            owner = NaviDirection.this;
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                switch (message.what) {
                    // Rescheduling comes first so the 500 ms loop continues even when the tick
                    // returns early or throws.
                    case 5001:
                        this.removeMessages(5001);
                        this.sendEmptyMessageDelayed(5001, 500);
                        boolean isMoving = isMoving();
                        Direction gpsDir = owner.gpsDirection;
                        Direction sensorDir = owner.sensorDirection;
                        Direction fusedDir = owner.fusedDirection;
                        if (Logger2.isEnabled()) {
                            Logger2.log(4, NaviDirection.TAG, "pose:" + owner.mode + ",mov:" + isMoving + ",gps:" + gpsDir.isValid(), null);
                        }
                        boolean gpsEnabled = ConfigManager.getInstance().getBoolean("enable_nav_gps_direction");
                        boolean fusedEnabled = ConfigManager.getInstance().getBoolean("enable_nav_fused_direction");
                        boolean invalid = true;

                        // Priority: fused only in mode 8081 and when enabled by config; GPS while
                        // moving and enabled; then sensor; then GPS regardless of movement or
                        // config. If none is valid, result keeps its previous contents and no
                        // callback fires.
                        if (isGpsMode() && fusedDir.isValid() && fusedEnabled) {
                            invalid = false;
                            owner.result.update(fusedDir.angle, fusedDir.accuracy, "fused");
                        } else if (isMoving && gpsDir.isValid() && gpsEnabled) {
                            invalid = false;
                            owner.result.update(gpsDir.angle, gpsDir.accuracy, "gps");
                        } else if (sensorDir.isValid()) {
                            invalid = false;
                            owner.result.update(sensorDir.angle, sensorDir.accuracy, "sensor");
                        } else if (gpsDir.isValid()) {
                            invalid = false;
                            owner.result.update(gpsDir.angle, gpsDir.accuracy, "gps");
                        } else {
                            Logger2.log(4, TAG, "invalid navi direction calculate", null);
                        }

                        if (invalid) {
                            return;
                        }

                        // Worked example: 8 ticks in a row with sensor accuracy other than 3 set
                        // needCalibrate, and each tick with accuracy 3 that is not inverted takes
                        // one off the count. Once the flag is set, 6 non-inverted ticks clear it,
                        // and each inverted tick takes one off.
                        if (!owner.needCalibrate) {
                            if (owner.sensorDirection.accuracy == 3 && !isInverted()) {
                                if (owner.calibrateCount > 0) {
                                    owner.calibrateCount--;
                                }
                            } else {
                                owner.calibrateCount++;
                            }
                            if (owner.calibrateCount >= 8) {
                                owner.needCalibrate = true;
                                owner.calibrateCount = 0;
                                Logger2.log(4, TAG, "navi direction need calibrate", null);
                            }
                        } else {
                            if (!isInverted()) {
                                owner.calibrateCount++;
                            } else {
                                if (owner.calibrateCount > 0) {
                                    owner.calibrateCount--;
                                }
                            }
                            if (owner.calibrateCount >= 6) {
                                owner.needCalibrate = false;
                                owner.calibrateCount = 0;
                                Logger2.log(4, TAG, "navi direction don't need calibrate", null);
                            }
                        }

                        DirectionResult result = owner.result;
                        int quality = NaviDirection.checkQuality();
                        // Accuracy is forced to -1 only when the config flag is on and
                        // checkQuality is not 1; the angle is left as it is.
                        if (ConfigManager.getInstance().getBoolean("set_enable_mag_conf") && quality != 1) {
                            result.accuracy = -1;
                        }
                        if (owner.needCalibrate && !isMoving()) {
                            result.accuracy = -1;
                        }

                        // Every callback receives the same shared result object, not a copy; the
                        // return and the break that follows both end the tick.
                        if (owner.callbacks.size() > 0) {
                            for (DirectionCallback callback : owner.callbacks) {
                                callback.onResult(owner.result);
                            }
                            return;
                        }
                        break;
                    // Runs every 40 ms and keeps fusedDirection up to date for the 500 ms tick.
                    case 5002:
                        this.removeMessages(5002);
                        this.sendEmptyMessageDelayed(5002, 40);
                        Direction expectDirection = new Direction();
                        gpsDir = owner.gpsDirection;
                        sensorDir = owner.sensorDirection;

                        // Same priority as the 500 ms tick but without the fused source, which
                        // this tick produces itself.
                        if (isMoving() && gpsDir.isValid()) {
                            expectDirection = gpsDir;
                        } else if (sensorDir.isValid()) {
                            expectDirection = sensorDir;
                        } else if (gpsDir.isValid()) {
                            expectDirection = gpsDir;
                        }

                        if (expectDirection.isValid()) {
                            double expect = Math.toRadians(expectDirection.angle);
                            double gyro = Math.toRadians(owner.gyroDirection.angle);
                            // In mode 8081 GyroFilter.update does the blending; otherwise the
                            // first valid tick seeds the heading and the gyro baseline.
                            if (isGpsMode()) {
                                owner.gyro.update(expect, gyro);
                            } else {
                                if (!owner.gyro.initialized) {
                                    owner.gyro.heading = expect;
                                    owner.gyro.lastValue = gyro;
                                    owner.gyro.initialized = true;
                                } else {
                                    // Moves the heading by the gyro change since the last tick,
                                    // then pulls it 10% toward the expected angle. Blending sine
                                    // and cosine avoids the wrap at 360. Example: heading 350
                                    // degrees, expected 10, no gyro change gives about 352; a
                                    // plain weighted average would give 316.
                                    owner.gyro.heading = Math.atan2(
                                            Math.sin(expect) * (1.0 - 0.9) + Math.sin(owner.gyro.heading + gyro - owner.gyro.lastValue) * 0.9,
                                            Math.cos(expect) * (1.0 - 0.9) + Math.cos(owner.gyro.heading + gyro - owner.gyro.lastValue) * 0.9);
                                    owner.gyro.lastValue = gyro;
                                }
                            }

                            // atan2 yields -180..180 degrees; adding 360 to negative values maps
                            // the result to 0..360.
                            double gv = Math.toDegrees(owner.gyro.heading);
                            if (gv < 0) gv += 360.0;
                            owner.fusedDirection.update(gv, 3);
                        } else {
                            owner.gyro.heading = 0.0;
                            owner.gyro.lastValue = 0.0;
                            owner.gyro.initialized = false;
                            owner.fusedDirection.reset();
                        }
                        break;
                }
            } catch (Exception e) {
                Logger2.error(TAG, "handle message error. ", e);
            }
        }

        /**
         * A null source, or mode 0, uses the stricter speed test. Mode 1 with a score of 0.9 or
         * more is treated as stationary. Every other case uses the looser test.
         */
        private boolean isMoving() {
            DirectionSource source = owner.directionSource;
            if (source == null || source.getMode() == 0) {
                return hasGpsSpeed();
            }
            if (source.getMode() == 1) {
                if (source.getScore() < 0.9) {
                    return hasGpsSpeedSlow();
                } else {
                    return false;
                }
            }
            return hasGpsSpeedSlow();
        }

        /**
         * The size check runs before the lock is taken. Counts fixes younger than 5 s that pass a
         * speed threshold tied to accuracy, and needs at least two. Example: speeds 3.5, 1.6
         * (accuracy 5) and 0.5 give 2, so the result is true.
         */
        private boolean hasGpsSpeed() {
            if (owner.locations.size() < 3) return false;
            synchronized (owner.lock) {
                int s = 0;
                for (Location location : owner.locations) {
                    if (System.currentTimeMillis() - location.getTime() < 5000) {
                        if ((location.getSpeed() > 3f)
                                || (location.getSpeed() > 1.5 && location.getAccuracy() <= 6f)
                                || (location.getSpeed() > 1f && location.getAccuracy() <= 4f)) {
                            s += 1;
                        }
                    }
                }
                return s >= 2;
            }
        }

        /**
         * Looser thresholds than hasGpsSpeed: above 3 m/s, or above 0.8 m/s with accuracy of 6 m
         * or better.
         */
        private boolean hasGpsSpeedSlow() {
            if (owner.locations.size() < 3) return false;
            synchronized (owner.lock) {
                int s = 0;
                for (Location location : owner.locations) {
                    if (System.currentTimeMillis() - location.getTime() < 5000) {
                        if ((location.getSpeed() > 3f)
                                || (location.getSpeed() > 0.8 && location.getAccuracy() <= 6f)) {
                            s += 1;
                        }
                    }
                }
                return s >= 2;
            }
        }

        private boolean isGpsMode() {
            return owner.mode == 8081;
        }

        /**
         * True only in mode 8081 while moving, with both directions valid and
         * CollectionUtils.angleDelta of sensor versus GPS above 90 in magnitude.
         */
        private boolean isInverted() {
            return isGpsMode()
                    && owner.sensorDirection.isValid()
                    && isMoving()
                    && owner.gpsDirection.isValid()
                    && Math.abs(CollectionUtils.angleDelta(owner.sensorDirection.angle, owner.gpsDirection.angle)) > 90d;
        }
    }
}

/*
 * Turns GPS events that arrive as Handler messages into a signal-quality score and into
 * pipe-delimited text records, which it forwards to outputHandler. The events are satellite
 * status, location fixes, NMEA sentences, raw GNSS measurements and GPS on/off notices. Callers
 * queue work through postMessage, postObject or postWhat, and these do nothing until gpsHandler is
 * set. EvaluateHandler then handles each message in turn on its looper. The branches share state
 * through the GpsEvaluateCore in core (cached fixes, timestamps, statusInfo, signInfo, estimators)
 * and through the pending offsets. getGpsSignInfo exposes the latest score and falls back to
 * "-1000" once that score is three seconds old.
 */
package app.ar.sensor;

import android.location.GnssClock;
import android.location.GnssMeasurement;
import android.location.GnssMeasurementsEvent;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public final class GpsEvaluator {

    /**
     * Supplies the Android context for the cache directory and the deviceInfo used for the device
     * id and IMEI in every record; the record branches dereference it without a null check.
     */
    public LocationHost host;
    /**
     * Receives the finished records: what 10013 for D, P and L records, 10016 for NMEA and GNSS
     * measurement records, and 10017 for refresh requests. While it is null, records are still
     * built but then dropped.
     */
    public Handler outputHandler;
    /**
     * Target of postMessage, postObject and postWhat; while it is null, all three return without
     * sending anything.
     */
    public EvaluateHandler gpsHandler;
    public HandlerThread handlerThread;
    /**
     * Shared evaluation state: the cached fixes, lastLocationTime, lastGpsTime, statusInfo,
     * signInfo, evaluatingFlag and estimators are read and written by several message branches
     * below.
     */
    public GpsEvaluateCore core;

    /**
     * Callback invoked by notifyListener; null means events are ignored.
     */
    public EventListener listener;

    /**
     * Set to -1000 when the 10001 branch cannot build status info, and to -200 when building the D
     * record throws; it starts at -1000.
     */
    int lastStatus = -1000;

    /**
     * Runs every message on the looper passed in, so the branches below run one after another and
     * do not interleave with each other.
     */
    public final class EvaluateHandler extends Handler {

        /**
         * Same object as GpsEvaluator.this, captured once so each branch reads the enclosing
         * evaluator's fields through it.
         */
        private GpsEvaluator owner;

        public EvaluateHandler(Looper l) {
            super(l);
            owner = GpsEvaluator.this;
        }

        /**
         * Dispatches on msg.what. Any Throwable that escapes a branch is caught at the end and
         * logged, so one bad message does not stop the looper from handling later ones.
         */
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                switch (msg.what) {
                    // Satellite status: msg.obj must be a GpsStatus and the data bundle must carry
                    // "s_time". The branch first tries to score signal quality into core.signInfo,
                    // then builds and sends a D record.
                    case 10001:
                        /* GPS状态更新 */
                        Bundle gpsData = msg.getData();
                        // -1 marks an absent timestamp; in that case the whole branch falls
                        // through to break with no scoring and no record.
                        long lastNmeaTime = -1;

                        if (gpsData != null) {
                            lastNmeaTime = gpsData.getLong("s_time", -1);
                        }

                        if (lastNmeaTime != -1) {

                            // Remembered before scoring so that the GpsStatusInfo built next is
                            // stamped with this status time rather than the wall clock.
                            owner.startTime = lastNmeaTime;

                            /* 保存收集到的卫星数据 */
                            GpsStatus gpsStatus = (GpsStatus) msg.obj;
                            // Null when the status has no satellite used in a fix; scoring is then
                            // skipped, although the D record stage below still runs and rebuilds
                            // its own info.
                            GpsStatusInfo gpsStatusInfo = buildStatusInfo(gpsStatus,
                                    owner.startTime);

                            if (owner.core != null) {
                                GpsEvaluateCore core = owner.core;
                                boolean bCanUse = false;

                                if (gpsStatusInfo != null) {
                                    // A lastGpsTime of 0 means no reference time has been recorded
                                    // yet, so the status cannot be accepted.
                                    if (core != null && core.lastGpsTime != 0) {
                                        Logger2.log("GpsEvaluateCore", "gpsStatusChangedoncall");

                                        // Accepts the status only when its time is within 2999 ms
                                        // of core.lastGpsTime: with lastGpsTime 10000, a status at
                                        // 12500 (difference 2500) is used, one at 13000
                                        // (difference 3000) is not.
                                        if (Math.abs(core.lastGpsTime - gpsStatusInfo.time) < 2999) {
                                            bCanUse = true;
                                        }
                                    }
                                }

                                if (bCanUse) {
                                    // Only accepted statuses replace core.statusInfo; a rejected
                                    // one leaves the previous statusInfo and signInfo untouched.
                                    core.statusInfo = gpsStatusInfo;
                                    Logger2.log("GpsEvaluateCore", "gpsStatusChangedsuccess");

                                    /* 根据可用卫星和最近两次定位评估GPS信号 */
                                    try {
                                        if (core.statusInfo != null) {
                                            ArrayList<GpsSatellite> usedSatellites = core.statusInfo.satellites;
                                            ArrayList<GpsSatellite> validSatellites = new ArrayList<>();
                                            // Nothing is scored when no satellite was used in the
                                            // fix.
                                            if (core.statusInfo.usedCount != 0) {
                                                /* 同一仰角和方位角只保留信噪比最高的卫星 */
                                                Map<String, GpsSatellite> satelliteMap = new HashMap<>();
                                                for (int i = 0; i < core.statusInfo.usedCount; i++) {
                                                    GpsSatellite satellite = usedSatellites.get(i);
                                                    // Keeps satellites with a positive SNR above 0.01
                                                    // and a PRN in 1..64; all others are left out of the
                                                    // features.
                                                    if (satellite.getSnr() > 0.01 && (satellite.getPrn() > 0
                                                            && satellite.getPrn() <= 64)) {
                                                        // The key is the text "elevation,azimuth", so
                                                        // satellites reported at exactly the same sky
                                                        // position collapse into one entry. Of two entries
                                                        // at "45.0,120.0" with SNR 30 and 35, the 35 one is
                                                        // kept; on equal SNR the first one stays, because
                                                        // the comparison is strict.
                                                        String key = satellite.getElevation() + ","
                                                                + satellite.getAzimuth();
                                                        if (satelliteMap.containsKey(key)) {
                                                            if (satellite.getSnr() > satelliteMap.get(key).getSnr()) {
                                                                satelliteMap.put(key, satellite);
                                                            }
                                                        } else {
                                                            satelliteMap.put(key, satellite);
                                                        }
                                                    }
                                                }
                                                // HashMap iteration order decides the order of
                                                // validSatellites, so the list order does not follow
                                                // the status order.
                                                for (Map.Entry<String, GpsSatellite> entry : satelliteMap.entrySet()) {
                                                    validSatellites.add(entry.getValue());
                                                }

                                                // Needs at least four distinct sky positions. With
                                                // fewer, signInfo is not written and keeps the
                                                // previous score, which getGpsSignInfo reports until
                                                // it is three seconds old.
                                                if (satelliteMap.size() > 3) {
                                                    core.evaluatingFlag = 1;
                                                    // When the status time is more than 2999 ms from the
                                                    // newest cached fix, core.reset() is called. This is
                                                    // the same call the location branch makes when fixes
                                                    // are more than 1999 ms apart.
                                                    if (Math.abs(core.statusInfo.time - core.lastLocationTime) > 2999) {
                                                        core.reset();
                                                    }
                                                    // At least eight feature values are expected,
                                                    // because the first eight are copied into the model
                                                    // input below; the first one is also stored on core.
                                                    double[] features = GpsEvaluateCore.extractFeatures(validSatellites);
                                                    core.firstFeature = features[0];

                                                    double[] motion;
                                                    // With fewer than two cached fixes there is no
                                                    // motion to measure, so all three motion features
                                                    // are 0.
                                                    if (core.locations.size() < 2) {
                                                        motion = new double[]{0.0, 0.0, 0.0};
                                                    } else {
                                                        Location first = core.locations.get(0);
                                                        Location second = core.locations.get(1);

                                                        // Location reports speed in m/s and altitude in
                                                        // meters; the altitude feature is the absolute
                                                        // change between the older fix (index 0) and the
                                                        // newer fix (index 1).
                                                        double avgSpeed = (first.getSpeed() + second.getSpeed()) / 2.0;
                                                        double altitudeDiff = Math.abs(second.getAltitude()
                                                                - first.getAltitude());
                                                        double avgBearing = (first.getBearing() + second.getBearing()) / 2.0F;
                                                        // Multiplying by pi/180 converts the averaged
                                                        // bearing from degrees to radians.
                                                        double bearingRad = avgBearing * 0.017453292519943295;

                                                        /* 两点连线方向与平均航向的偏差(度) */
                                                        double colat2 = (90.0 - second.getLatitude()) / 180.0 * Math.PI;
                                                        double colat1 = (90.0 - first.getLatitude()) / 180.0 * Math.PI;
                                                        double deltaLon = (second.getLongitude() - first.getLongitude())
                                                                / 180.0 * Math.PI;
                                                        double cosArc = Math.cos(colat2) * Math.cos(colat1)
                                                                + Math.sin(colat2) * Math.sin(colat1) * Math.cos(deltaLon);
                                                        if (cosArc > 1.0) {
                                                            cosArc = 1.0;
                                                        }
                                                        double sinArc = Math.sqrt(1.0 - cosArc * cosArc);
                                                        double sinCourse;
                                                        // Below 1e-9 the two fixes coincide, so the course
                                                        // sine is set to 0 instead of dividing by a
                                                        // near-zero arc sine.
                                                        if (sinArc < 1e-09) {
                                                            sinCourse = 0.0;
                                                        } else {
                                                            // Spherical law of sines: this is the sine of the
                                                            // course angle from the older fix to the newer one.
                                                            sinCourse = Math.sin(colat2) * Math.sin(deltaLon) / sinArc;
                                                        }
                                                        // Only absolute sines are compared, so the deviation
                                                        // lies between 0 and 90 degrees. With an average
                                                        // bearing of 90 (sine 1) and a due-north course
                                                        // (sine 0), sinDiff is 1 and asin gives 90 degrees.
                                                        double sinDiff = Math.abs(Math.abs(Math.sin(bearingRad))
                                                                - Math.abs(sinCourse));
                                                        double directionDiff = Math.asin(sinDiff > 1.0 ? 1.0 : sinDiff)
                                                                * 180.0 / Math.PI;

                                                        /* 两点间球面距离 */
                                                        double lon1 = first.getLongitude() / 180.0 * Math.PI;
                                                        double lon2 = second.getLongitude() / 180.0 * Math.PI;
                                                        double lat1 = first.getLatitude() / 180.0 * Math.PI;
                                                        double lat2 = second.getLatitude() / 180.0 * Math.PI;
                                                        double cosDistance = Math.cos(lat1) * Math.cos(lat2)
                                                                * Math.cos(lon1 - lon2) + Math.sin(lat1) * Math.sin(lat2);
                                                        if (Logger2.isDebugEnabled()) {
                                                            Logger2.log(4, "GpsEvaluateCore",
                                                                    "evaluatedirection:cosc" + Double.toString(lon1)
                                                                            + "," + Double.toString(lon2) + ","
                                                                            + Double.toString(lat1) + ","
                                                                            + Double.toString(lat2) + ","
                                                                            + Double.toString(cosDistance), null);
                                                        }
                                                        // Clamped to [-1, 1] so acos never returns NaN; the
                                                        // resulting angle is multiplied by 6.371e6, a mean
                                                        // Earth radius in meters.
                                                        if (cosDistance > 1.0) {
                                                            cosDistance = 1.0;
                                                        }
                                                        double distance = Math.acos(cosDistance < -1.0 ? -1.0 : cosDistance)
                                                                * 6.371E06;
                                                        if (Logger2.isDebugEnabled()) {
                                                            Logger2.log(4, "GpsEvaluateCore",
                                                                    "evaluatedirection:S:" + Double.toString(distance)
                                                                            + "," + Double.toString(first.getSpeed())
                                                                            + "," + Double.toString(second.getSpeed())
                                                                            + "," + Double.toString(avgSpeed), null);
                                                        }
                                                        // The middle feature compares the distance in meters
                                                        // with the average speed in m/s, and the two agree
                                                        // when the fixes are about one second apart. For
                                                        // example, 10.5 m against 10 m/s gives 0.5. Cached
                                                        // fixes are more than 900 ms apart.
                                                        motion = new double[]{altitudeDiff,
                                                                Math.abs(distance - avgSpeed), directionDiff};
                                                        if (Logger2.isDebugEnabled()) {
                                                            Logger2.log(4, "GpsEvaluateCore",
                                                                    "evaluatedirection:"
                                                                            + Double.toString(first.getLatitude()) + ","
                                                                            + Double.toString(first.getLongitude()) + ","
                                                                            + Double.toString(first.getBearing()) + ","
                                                                            + Double.toString(second.getLatitude()) + ","
                                                                            + Double.toString(second.getLongitude()) + ","
                                                                            + Double.toString(second.getBearing()),
                                                                    null);
                                                        }
                                                        // Debug-only echo of the newer fix, with accuracy,
                                                        // altitude, speed and bearing rounded to two
                                                        // decimals; the two offsets are written as 0.
                                                        if (Logger2.isDebugEnabled()) {
                                                            double accuracy = Math.round(second.getAccuracy() * 100.0F) / 100.0;
                                                            double altitude = Math.round(second.getAltitude() * 100.0) / 100.0;
                                                            double speed = Math.round(second.getSpeed() * 100.0F) / 100.0;
                                                            double bearing = Math.round(second.getBearing() * 100.0F) / 100.0;
                                                            double latOffset = Math.round(0.0F) / 100.0;
                                                            double longiOffset = Math.round(0.0F) / 100.0;
                                                            Logger2.log(4, "GpsEvaluateCore",
                                                                    "imei|SISYL|"
                                                                            + DateFormat.format("yyyy-MM-dd kk:mm:ss",
                                                                            second.getTime()) + "|"
                                                                            + second.getLatitude() + ","
                                                                            + second.getLongitude() + "|" + altitude + ","
                                                                            + accuracy + "," + bearing + "," + speed + ","
                                                                            + second.getTime() + "|" + latOffset + ","
                                                                            + longiOffset + "|", null);
                                                        }
                                                    }

                                                    // Model input layout: indexes 0..7 hold satellite
                                                    // features and 8..10 hold altitude change,
                                                    // distance/speed gap and direction deviation. If
                                                    // fewer than eight features come back, arraycopy
                                                    // throws and the catch below writes -200.
                                                    double[] input = new double[11];
                                                    System.arraycopy(features, 0, input, 0, 8);
                                                    System.arraycopy(motion, 0, input, 8, 3);
                                                    // Three levels are computed from the same input, but
                                                    // level and levelText carry the model level.
                                                    int ruleLevel = core.ruleLevel(input);
                                                    int thresholdLevel = core.thresholdLevel(input);
                                                    int modelLevel = core.modelLevel(GpsEvaluateCore.toModelInput(input));
                                                    GpsEvaluateCore.dumpFeatures(input);

                                                    // Stamped with the status time; getGpsSignInfo
                                                    // compares this stamp with the current time and
                                                    // treats results older than 3000 ms as stale.
                                                    core.signInfo.time = core.statusInfo.time;
                                                    core.signInfo.level = modelLevel;
                                                    core.signInfo.ruleLevel = ruleLevel;
                                                    core.signInfo.thresholdLevel = thresholdLevel;
                                                    core.signInfo.modelLevel = modelLevel;
                                                    if (Math.abs(core.statusInfo.time - core.lastGpsTime) < 2999) {
                                                        core.signInfo.levelText = "" + core.signInfo.level;
                                                    } else {
                                                        core.signInfo.levelText = "" + core.signInfo.level;
                                                    }
                                                    if (!core.statusInfo.satellites.isEmpty()) {
                                                        String satelliteText = "";
                                                        for (int i = 0; i < core.statusInfo.satellites.size(); i++) {
                                                            GpsSatellite satellite = core.statusInfo.satellites.get(i);
                                                            satelliteText = satelliteText + satellite.getPrn() + ","
                                                                    + satellite.getSnr() + ","
                                                                    + satellite.getElevation() + ","
                                                                    + satellite.getAzimuth() + "&";
                                                        }
                                                        new StringBuilder().append(core.signInfo.level).append("|")
                                                                .append(core.statusInfo.satelliteCount).append(",")
                                                                .append(core.statusInfo.usedCount).append("|")
                                                                .append(satelliteText).append("|");
                                                    }
                                                    // Set back to 0 after a completed evaluation so that
                                                    // the location branch can cache fixes again.
                                                    core.evaluatingFlag = 0;
                                                }
                                            }
                                        }
                                    } catch (Throwable e) {
                                        /* 评估失败时重置评估结果 */
                                        core.reset();
                                        // On any failure during scoring, every level becomes -200
                                        // with the status time, so for up to three seconds
                                        // getGpsSignInfo reports "-200" instead of a stale score.
                                        core.signInfo.time = core.statusInfo.time;
                                        core.signInfo.level = -200;
                                        core.signInfo.thresholdLevel = -200;
                                        core.signInfo.ruleLevel = -200;
                                        core.signInfo.modelLevel = -200;
                                        core.signInfo.levelText = "-200";
                                    }
                                }
                            }

                            // Second stage: runs whenever "s_time" was present, whether or not
                            // scoring happened, and rebuilds the status info stamped with the
                            // current wall time.
                            GpsEvaluator handler = owner;
                            GpsStatusInfo gpsStatusInfo2 = null;

                            try {
                                gpsStatusInfo2 = buildStatusInfo(gpsStatus,
                                        System.currentTimeMillis());

                                // A missing or empty status text produces no record and sets
                                // lastStatus to -1000.
                                if (gpsStatusInfo2 == null || gpsStatusInfo2.toString().length() == 0) {
                                    Logger2.log(4, "TxGpsEvaluate",
                                            "gpsStatusinfo not valid", null);
                                    handler.lastStatus = -1000;
                                    return;
                                }

                                // Uses getGpsSignInfo, so the record carries "-1000" whenever the
                                // last score is more than three seconds old.
                                gpsStatusInfo2.signLevelText = handler.getGpsSignInfo().levelText;
                                String mImei = handler.host.deviceInfo.getImei();
                                String deviceId = handler.getDeviceId();
                                // Every record in this class needs a device id; here an empty one
                                // stops the D record.
                                if (TextUtils.isEmpty(deviceId)) {
                                    return;
                                }

                                String currentTime = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                                        System.currentTimeMillis()).toString();

                                // D record layout: deviceId|imei|D|yyyy-MM-dd kk:mm:ss|status
                                // text.
                                String result = deviceId + "|" + mImei + "|D|" + currentTime + "|"
                                        + gpsStatusInfo2.toString();

                                Logger2.log(4, "TxGpsEvaluate", result, null);
                                if (handler.outputHandler != null) {
                                    Message message = handler.outputHandler
                                            .obtainMessage(10013);
                                    message.obj = result;
                                    Logger2.sendMessage(
                                            handler.outputHandler, message, 0);
                                }
                            } catch (Throwable e) {
                                // A failure while building or sending the D record is logged and
                                // marks lastStatus as -200.
                                Logger2.error("TxGpsEvaluate", "GPS", e);
                                handler.lastStatus = -200;
                            }
                            return;
                        }
                        break;
                    // GPS enabled notice: needs no payload and sends a P record
                    // deviceId|imei|P|time|gps is enabled| through outputHandler as 10013.
                    case 10002:
                        try {
                            GpsEvaluator gpsHandler = owner;
                            String deviceId = gpsHandler.getDeviceId();
                            if (TextUtils.isEmpty(deviceId)) {
                                return;
                            }
                            String mImei = gpsHandler.host.deviceInfo.getImei();
                            String currentTime = DateFormat.format(
                                    "yyyy-MM-dd kk:mm:ss",
                                    System.currentTimeMillis()).toString();
                            String strData = deviceId
                                    + "|"
                                    + mImei
                                    + "|P|"
                                    + currentTime
                                    + "|"
                                    + "gps is enabled" + "|";
                            if (gpsHandler.outputHandler != null) {
                                Message message = gpsHandler.outputHandler
                                        .obtainMessage(10013);
                                message.obj = strData;
                                Logger2.sendMessage(gpsHandler.outputHandler,
                                        message, 0);
                            }
                        } catch (Throwable e) {
                            Logger2.error("TxGpsEvaluate", "", e);
                        }
                        return;
                    // GPS disabled notice: same P record layout as 10002, with the text gps is
                    // disabled.
                    case 10003:
                        try {
                            GpsEvaluator gpsHandler = owner;
                            String deviceId = gpsHandler.getDeviceId();
                            if (TextUtils.isEmpty(deviceId)) {
                                return;
                            }
                            String mImei = gpsHandler.host.deviceInfo.getImei();
                            String currentTime = DateFormat.format(
                                    "yyyy-MM-dd kk:mm:ss",
                                    System.currentTimeMillis()).toString();
                            String strData = deviceId
                                    + "|"
                                    + mImei
                                    + "|P|"
                                    + currentTime
                                    + "|"
                                    + "gps is disabled" + "|";
                            if (gpsHandler.outputHandler != null) {
                                Message message = gpsHandler.outputHandler
                                        .obtainMessage(10013);
                                message.obj = strData;
                                Logger2.sendMessage(gpsHandler.outputHandler,
                                        message, 0);
                            }
                        } catch (Throwable e) {
                            Logger2.error("TxGpsEvaluate", "", e);
                        }
                        return;
                    // Location fix: handled only when arg1 is 1, with msg.obj a Location. The fix
                    // is first cached for scoring, then sent as an L record.
                    case 10004:
                        /* GPS位置更新 */
                        if (msg.arg1 == 1) {
                            Location location = (Location) msg.obj;

                            /* 缓存最近两个相隔超过900ms的位置 */
                            GpsEvaluateCore core = owner.core;
                            long locationTime = location.getTime();
                            // A gap of more than 1999 ms since the last cached fix resets core, so
                            // the two cached fixes stay close in time.
                            if (locationTime - core.lastLocationTime > 1999) {
                                core.reset();
                            }
                            // Keeps at most two fixes more than 900 ms apart. With fixes at 0,
                            // 500, 1000 and 2000 ms, the cache goes [0], then 500 is skipped (only
                            // 500 ms later), then [0,1000], then [1000,2000]. The size checks run
                            // in sequence, but a fix just added has a gap of 0, so it is not added
                            // twice.
                            if (core.evaluatingFlag == 0) {
                                if (core.locations.size() == 0) {
                                    core.locations.add(location);
                                    core.lastLocationTime = locationTime;
                                }
                                if (core.locations.size() == 1 && locationTime - core.lastLocationTime > 900) {
                                    core.locations.add(location);
                                    core.lastLocationTime = locationTime;
                                }
                                if (core.locations.size() == 2 && locationTime - core.lastLocationTime > 900) {
                                    core.locations.remove(0);
                                    core.locations.add(location);
                                    core.lastLocationTime = locationTime;
                                }
                            }

                            long gpsOriTime;
                            Bundle data = msg.getData();
                            if (data != null) {
                                // Defaults to 1 when the bundle lacks "keygpsoritime", and to 0
                                // when there is no bundle at all.
                                gpsOriTime = data.getLong("keygpsoritime", 1);
                            } else {
                                gpsOriTime = 0;
                            }

                            GpsEvaluator gpsHandler = owner;

                            try {
                                // Rounds latitude and longitude to six decimals via
                                // round(x*1e6)/1e6: 39.9087654321 becomes 39908765 and then
                                // 39.908765.
                                double latitudeUp = Math.round(location.getLatitude() * 1000000);
                                long latitude = (long) latitudeUp;
                                double latD = (double) latitude;
                                double latitudeDown = 1000000;
                                latD = latD / latitudeDown;

                                double longiturdeUp = Math.round(location.getLongitude() * 1000000);
                                long longitude = (long) longiturdeUp;
                                double longiD = (double) longitude;
                                double longiDown = 1000000;
                                longiD = longiD / longiDown;

                                String deviceId = gpsHandler.getDeviceId();

                                if (TextUtils.isEmpty(deviceId)) {
                                    return;
                                }

                                String currentTime = DateFormat.format(
                                        "yyyy-MM-dd kk:mm:ss", location.getTime())
                                        .toString();

                                // Accuracy, altitude, speed and bearing are rounded to two
                                // decimals the same way: a speed of 3.14159 becomes 314 and then
                                // 3.14.
                                double accuracyUp = Math.round(location.getAccuracy() * 100);
                                double accuracy = (double) accuracyUp;
                                double accuracyDown = 100.0;
                                accuracy = accuracy / accuracyDown;

                                double typeUp = Math.round(location.getAltitude() * 100);
                                double type = (double) typeUp;
                                double typeDown = 100.0;
                                type = type / typeDown;

                                double speedUp = Math.round(location.getSpeed() * 100);
                                double speed = (double) speedUp;
                                double speedDown = 100.0;
                                speed = speed / speedDown;

                                double bearingUp = Math.round(location.getBearing() * 100);
                                double bearing = (double) bearingUp;
                                double bearingDown = 100.0;
                                bearing = bearing / bearingDown;

                                double latOffsetUp = Math.round(gpsHandler.pendingOffsetY * 100);
                                double latOffset = (double) latOffsetUp;
                                double latOffsetDown = 100.0;
                                latOffset = latOffset / latOffsetDown;

                                double longiOffsetUp = Math.round(gpsHandler.pendingOffsetX * 100);
                                double longiOffset = (double) longiOffsetUp;
                                double longiDFAU = 100.0;
                                longiOffset = longiOffset / longiDFAU;

                                String mImei = gpsHandler.host.deviceInfo.getImei();
                                // L record layout:
                                // deviceId|imei|L|time|lat,lon|altitude,accuracy,bearing,speed,fixTimeMillis|latOffset,lonOffset|gpsOriTime|.
                                // The time field uses the fix time, not the wall clock.
                                String result = deviceId + "|" + mImei + "|" + "L|"
                                        + currentTime
                                        + "|"
                                        + latD
                                        + ","
                                        + longiD
                                        + "|"
                                        + type
                                        + ","
                                        + accuracy
                                        + ","
                                        + bearing
                                        + ","
                                        + speed
                                        + ","
                                        + location.getTime()
                                        + "|"
                                        + latOffset
                                        + ","
                                        + longiOffset
                                        + "|"
                                        + gpsOriTime + "|";
                                // When the flag is on, the record gains a trailing "gnms|tag|"
                                // pair.
                                if(FeatureFlags.gnmsEnabled){
                                    result = result + "gnms" + "|" + ConfigValues.gnmsTag + "|";
                                }

                                gpsHandler.pendingOffsetX = 0;
                                gpsHandler.pendingOffsetY = 0;

                                if (gpsHandler.outputHandler != null) {
                                    Message message = gpsHandler.outputHandler
                                            .obtainMessage(10013);
                                    message.obj = result;
                                    Logger2.sendMessage(
                                            gpsHandler.outputHandler, message, 0);
                                }
                            } catch (Throwable e) {
                                // Failures are only logged; the record is then not sent and the
                                // offsets are not cleared.
                                Logger2.log("TxGpsEvaluate", e.toString());
                            }
                        }
                        break;
                    // NMEA sentence: msg.obj must be a String. Line breaks are stripped, the
                    // sentence is split on commas, and it is forwarded as a GPS_N record (what
                    // 10016) unless field 7 is "0".
                    case 10005:
                        /* 收集到GPS NMEA数据 */
                        String data = (String) msg.obj;
                        try {
                            GpsEvaluator gpsHandler = owner;
                            String brand = Build.MODEL;
                            String deviceId = gpsHandler.getDeviceId();
                            // Only a null id stops this branch, so an empty id still produces a
                            // record.
                            if (null == deviceId) {
                                return;
                            }
                            String mImei = gpsHandler.host.deviceInfo.getImei();
                            // Removes line breaks so that the forwarded record stays on one line
                            // and the last field compares cleanly.
                            if (data.contains("\r\n")) {
                                data = data.replaceAll("\r\n", "");
                            }
                            if (data.contains("\n")) {
                                data = data.replaceAll("\n", "");
                            }
                            String[] gppa = data.split(",");
                            // A sentence with fewer than eight comma-separated fields throws here;
                            // the exception is caught and logged below and nothing is sent.
                            if (!"0".equals(gppa[7])) {
                                String currentTime = DateFormat.format("yyyyMMdd_kkmmss",
                                        System.currentTimeMillis()).toString();
                                // GPS_N record layout:
                                // deviceId|imei|model|yyyyMMdd_kkmmss,wallMillis,GPS_N|sentence.
                                StringBuilder builder = new StringBuilder(1024);
                                builder.append(deviceId);
                                builder.append("|");
                                builder.append(mImei);
                                builder.append("|");
                                builder.append(brand);
                                builder.append("|");
                                builder.append(currentTime);
                                builder.append(",");
                                builder.append(System.currentTimeMillis());
                                builder.append(",");
                                builder.append("GPS_N");
                                builder.append("|");
                                builder.append(data);

                                String result = builder.toString();

                                if (gpsHandler.outputHandler != null) {
                                    Message message = gpsHandler.outputHandler
                                            .obtainMessage(10016);
                                    message.obj = result;
                                    Logger2.sendMessage(
                                            gpsHandler.outputHandler, message, 0);
                                }
                            } else {
                                Logger2.log(4, "GPSnmea",
                                        "nmea gpgga is not parse to Location", null);
                            }
                        } catch (Throwable e) {
                            Logger2.error("TxGpsEvaluate", "", e);
                        }
                        break;
                    // Loads the estimators. The cache path is resolved again if it is still empty,
                    // and if that fails the branch stops with the path left as "".
                    case 10006:
                        if(owner.cacheFilePath.equals("")){
                            try {
                                // An exception here, such as a null external files directory, is
                                // caught and leaves the path empty.
                                owner.cacheFilePath = owner.host.context.getExternalFilesDir("data").getAbsolutePath() + "/m_g_e";
                            }catch (Exception e){
                                owner.cacheFilePath = "";
                            }
                        }
                        if(owner.cacheFilePath.equals("")) {
                            break;
                        }
                        if (owner.core != null) {
                            /* 加载机器学习模型 */
                            String s0 = "3a7e263570f86ce363ad9cf43fd80ffc,6cb27c30ba3995ff67e94ec439de2c73,c57b5da144260305e8ff9b13d281d476,3448db76695a429888538e913360e470,3b017b6248fb1ab6501a6a3852f1d1fb,d6c52aeb9e69db25038fd1a7467924aa,c8ff0284e2eef14259556edbe8aef1fd,e6c5cf7a8298d0caf51260c22820af35,df207c416669bdc1d7850c8186a93bc9,86772ff240e4d5e817db95521505f035,78e7b4c884bfe65303f261f7db1ea161,523e8478ac793a2e47ed4a3403d8da5e,e8571f594dfe1f7215b05c90dbad100f,fe9543387aa1b7dd99091a1757537f71,ddc175cd38c3191a93f816c2e5e9bed6,9a8aff8fbeffc12f7fdbf9727f675f63,90ff15af81fc547c16b21e400d2524ae,34f14e094328e2664cbcb01648891df2,f3e61cca8740aec0474b70cb210d2c6b,2599c98e8fde52bf99e14d634009e76d,48f707ee6dbb15a6aababe22c1075614,316d1ca6b28c669a49779eecf7a3d0db,b8227674958ce292072974a5f0aa3051,6b08b6032058e3118a64082f76903820,04330ac046113aefbb21c47c783c0089,";
                            // Both strings are passed unchanged to ModelLoader.load together with
                            // the cache path.
                            String s_path = "x_p";
                            owner.core.estimators = ModelLoader.load(owner.cacheFilePath, s0, s_path);

                            // A null result is replaced with an empty list, so core.estimators is
                            // non-null after this branch runs.
                            if (owner.core.estimators == null) {
                                owner.core.estimators = new ArrayList<>();
                                Logger2.log(4, "TxGpsEvaluate", "estimators_xgboost is failed!!", null);
                            } else {
                                Logger2.log(4, "TxGpsEvaluate", "estimators_xgboost is success!!", null);
                            }
                        }
                        break;
                    // Raw GNSS measurements (API 24 and above): msg.obj must be a
                    // GnssMeasurementsEvent. One GNSS_Mea record is built holding the clock line
                    // and every measurement, and sent as 10016.
                    case 10007:
                        /* 收集到GNSS原始观测数据 */
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            GnssMeasurementsEvent eventArgs = (GnssMeasurementsEvent) msg.obj;
                            GpsEvaluator gnmsHandler = owner;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                if (eventArgs != null) {
                                    GnssMeasurementsEvent event = eventArgs;
                                    String brand = Build.MODEL;
                                    String deviceId = gnmsHandler.getDeviceId();
                                    // As with NMEA, only a null id stops the record.
                                    if (null == deviceId)
                                        return;
                                    String mImei = gnmsHandler.host.deviceInfo.getImei();
                                    String currentTime = DateFormat.format("yyyyMMdd_kkmmss",
                                            System.currentTimeMillis()).toString();
                                    // GNSS_Mea record layout:
                                    // deviceId|imei|model|yyyyMMdd_kkmmss,wallMillis,GNSS_Mea|clock
                                    // line;count;measurement;measurement;...
                                    StringBuilder builder = new StringBuilder(16384);
                                    builder.append(deviceId);
                                    builder.append("|");
                                    builder.append(mImei);
                                    builder.append("|");
                                    builder.append(brand);
                                    builder.append("|");
                                    builder.append(currentTime);
                                    builder.append(",");
                                    builder.append(System.currentTimeMillis());
                                    builder.append(",");
                                    builder.append("GNSS_Mea");
                                    builder.append("|");
                                    GnssClock gnmsClock = event.getClock();
                                    Collection<GnssMeasurement> cgnms = eventArgs.getMeasurements();
                                    String gnmsClockS = "";
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // Sixteen clock fields. Each optional value is preceded by
                                        // a 0/1 presence flag; absent doubles are written as NaN
                                        // and absent integer values as -100, so the column count
                                        // stays fixed.
                                        String gnmsClockS_0 = "GnssClock,%d,%d,%.6f,%d,%d,%d,%d,%d,%d,%.6f,%d,%.6f,%d,%.6f,%d,%.6f";
                                        gnmsClockS = String.format(Locale.ENGLISH, gnmsClockS_0,
                                                gnmsClock.getTimeNanos(),
                                                (gnmsClock.hasTimeUncertaintyNanos() ? 1 : 0),
                                                (gnmsClock.hasTimeUncertaintyNanos() ? gnmsClock.getTimeUncertaintyNanos() : Double.NaN),
                                                gnmsClock.getHardwareClockDiscontinuityCount(),
                                                (gnmsClock.hasLeapSecond()? 1 : 0),
                                                (gnmsClock.hasLeapSecond()?gnmsClock.getLeapSecond() : -100),
                                                (gnmsClock.hasFullBiasNanos() ? 1 : 0),
                                                (gnmsClock.hasFullBiasNanos()?gnmsClock.getFullBiasNanos() : -100),
                                                (gnmsClock.hasBiasNanos() ? 1 : 0),
                                                (gnmsClock.hasBiasNanos()? gnmsClock.getBiasNanos() : Double.NaN),
                                                (gnmsClock.hasBiasUncertaintyNanos() ? 1 : 0),
                                                (gnmsClock.hasBiasUncertaintyNanos()? gnmsClock.getBiasUncertaintyNanos() : Double.NaN),
                                                (gnmsClock.hasDriftNanosPerSecond() ? 1 : 0),
                                                (gnmsClock.hasDriftNanosPerSecond()?gnmsClock.getDriftNanosPerSecond() : Double.NaN),
                                                (gnmsClock.hasDriftUncertaintyNanosPerSecond() ? 1 : 0),
                                                (gnmsClock.hasDriftUncertaintyNanosPerSecond()?gnmsClock.getDriftUncertaintyNanosPerSecond() : Double.NaN));
                                    }

                                    builder.append(gnmsClockS);
                                    builder.append(';');

                                    // With no measurements the record ends right after the clock
                                    // section and its ';'.
                                    if (!CollectionUtils.isEmpty(cgnms)) {

                                        builder.append(cgnms.size());
                                        builder.append(";");
                                        for (GnssMeasurement measurement : cgnms) {
                                            String s = "";
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                                // The gain-control pair needs API 26; older devices
                                                // write "0,0.0", so every measurement keeps the same
                                                // field count.
                                                String s1 = "%d,%.6f";

                                                s = String.format(Locale.ENGLISH, s1,
                                                        (measurement.hasAutomaticGainControlLevelDb() ? 1 : 0),
                                                        (measurement.hasAutomaticGainControlLevelDb()?measurement.getAutomaticGainControlLevelDb() : Double.NaN));

                                            } else {
                                                s = "0,0.0";
                                            }
                                            String s_0 = s.toString();
                                            String s_1 = "";
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                // Twenty-four fields per measurement, ending with
                                                // the gain-control pair and a ';'. Optional fields
                                                // use the same 0/1 flag plus NaN or -100 convention
                                                // as the clock line.
                                                String s0 = "%d,%d,%.6f,%.2f,%d,%d,%d,%d,%.6f,%.6f,%d,%.6f,%s,%d,%.6f,%d,%d,%d,%.6f,%d,%.6f,%d,%.6f,%s;";
                                                s_1 = String.format(Locale.ENGLISH, s0,
                                                        measurement.getConstellationType(),
                                                        measurement.getSvid(),
                                                        measurement.getCn0DbHz(),
                                                        measurement.getTimeOffsetNanos(),
                                                        measurement.getMultipathIndicator(),
                                                        measurement.getState(),
                                                        measurement.getReceivedSvTimeNanos(),
                                                        measurement.getReceivedSvTimeUncertaintyNanos(),
                                                        measurement.getPseudorangeRateMetersPerSecond(),
                                                        measurement.getPseudorangeRateUncertaintyMetersPerSecond(),
                                                        measurement.getAccumulatedDeltaRangeState(),
                                                        measurement.getAccumulatedDeltaRangeMeters(),
                                                        measurement.getAccumulatedDeltaRangeUncertaintyMeters(),
                                                        (measurement.hasCarrierFrequencyHz() ? 1 : 0),
                                                        (measurement.hasCarrierFrequencyHz()? measurement.getCarrierFrequencyHz() : Float.NaN),
                                                        (measurement.hasCarrierCycles() ? 1 : 0),
                                                        (measurement.hasCarrierCycles()? measurement.getCarrierCycles() : -100),
                                                        (measurement.hasCarrierPhase() ? 1 : 0),
                                                        (measurement.hasCarrierPhase()? measurement.getCarrierPhase() : Double.NaN),
                                                        (measurement.hasCarrierPhaseUncertainty() ? 1 : 0),
                                                        (measurement.hasCarrierPhaseUncertainty()? measurement.getCarrierPhaseUncertainty() : Double.NaN),
                                                        (measurement.hasSnrInDb() ? 1 : 0),
                                                        (measurement.hasSnrInDb()?measurement.getSnrInDb() : Double.NaN),
                                                        s_0);
                                            }
                                            builder.append(s_1);
                                        }

                                    }
                                    String result = builder.toString();

                                    if (gnmsHandler.outputHandler != null) {
                                        Message message = gnmsHandler.outputHandler
                                                .obtainMessage(10016);
                                        message.obj = result;
                                        Logger2.sendMessage(
                                                gnmsHandler.outputHandler, message, 0);
                                    }
                                }
                            }
                        }

                        break;
                }
            } catch (Throwable e) {
                // Catches whatever a branch lets escape, including a ClassCastException from an
                // unexpected msg.obj type.
                Logger2.error("TxGpsEvaluate", "ERROR", e);
            }

        }

    }
     /**
     * 从GpsStatus对象中获取GPSStatusInfo
     */
    static GpsStatusInfo buildStatusInfo(GpsStatus gpsStatus, long time) {
        // Collects the satellites used in the fix from a GpsStatus into a GpsStatusInfo stamped
        // with time; a null status gives null.
        if (gpsStatus == null) {
            return null;
        }

        try {
            // Iteration stops once count exceeds maxSatellites, so at most maxSatellites+1
            // satellites are read: with a maximum of 3, counts 0 to 3 pass the check and four
            // satellites are examined.
            int maxSatellites = gpsStatus.getMaxSatellites();
            Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
            if (iters == null) {
                return null;
            }

            int count = 0;
            int userCount = 0;
            ArrayList<GpsSatellite> aSatellites = new ArrayList<GpsSatellite>();
            while (iters.hasNext() && count <= maxSatellites) {
                GpsSatellite curSatellite = iters.next();
                count++;

                // Only satellites used in the fix are kept, so userCount always equals the list
                // size; count includes unused ones.
                if (curSatellite.usedInFix()) {
                    userCount++;
                    aSatellites.add(curSatellite);
                }
            }

            // No satellites, or none used in the fix, gives null; the 10001 branch treats null as
            // "nothing to score or report".
            if (count == 0 || userCount == 0 || aSatellites.isEmpty()) {
                return null;
            }

            return new GpsStatusInfo(aSatellites, count, userCount, maxSatellites, time);
        } catch (Throwable e) {
            // Any failure while reading the status is logged and null is returned.
            Logger2.error("TxGpsEvaluate", "", e);
        }

        return null;
    }

    /**
     * Instantiates a new tx gps evaluate.
     */
    public GpsEvaluator(LocationHost src) {
        // Stores the host; every record branch and getDeviceId later read host.deviceInfo.
        host = src;
        enabled = false;
        core = new GpsEvaluateCore();
        try {
            // Field initializers run before this body, so if the external files directory cannot
            // be resolved the exception is swallowed, cacheFilePath stays "", and message 10006
            // tries again.
            cacheFilePath = host.context.getExternalFilesDir("data").getAbsolutePath() + "/m_g_e";
        } catch (Exception e){
        }
    }

    public boolean enabled;

    /**
     * 上一次收到处理的GPS Status的时间
     */
    public long startTime;

    /**
     * 等待发送的GPS offset信息
     */
    public volatile double pendingOffsetX;
    /**
     * The 10004 branch reads both offsets into an L record and then zeroes them; volatile makes
     * writes from other threads visible to the handler thread.
     */
    public volatile double pendingOffsetY;

    /**
     * "" means the cache directory is not resolved yet; message 10006 checks for it before loading
     * estimators.
     */
    public String cacheFilePath = "";

    public final void notifyListener(int result, Object obj) {
        // Reads listener once into a local, so a concurrent change to null between the check and
        // the call cannot cause a NullPointerException.
        EventListener l = listener;
        if (l != null) {
            l.onEvent(result, obj);
        }
    }

    /**
     * A bounded deque holding at most 20 records; once full, offer returns false and put blocks.
     */
    public LinkedBlockingDeque<QueuedRecord> pendingQueue = new LinkedBlockingDeque<QueuedRecord>(20);

    /**
     * 评测结果.
     */
    public EvaluateResult evaluateResult = null;

    /**
     * Returns core.signInfo only when its time is under 3000 ms old; otherwise it returns a new
     * GpsSignInfo stamped now with "-1000". With a stamp of 10000, a call at 12500 gets the stored
     * info and a call at 13000 gets the "-1000" fallback. Because the stamp comes from the status
     * time, it is compared with the wall clock.
     */
    public final GpsSignInfo getGpsSignInfo() {
        GpsSignInfo signInfo = null;
        long time = 0;
        if (core != null) {
            signInfo = core.signInfo;
            if (signInfo != null) {
                time = signInfo.time;
                if (System.currentTimeMillis() - time < 3000) {
                    return signInfo;
                } else {
                    Logger2.log(4, "TxGpsEvaluate", "to GpsSign is time out", null);
                }
            } else {
                Logger2.log(4, "TxGpsEvaluate", "gpsSignInfo : null", null);
            }
        } else {
            Logger2.log(4, "TxGpsEvaluate", "GpsEvaluateCore : null", null);
        }
        signInfo = new GpsSignInfo(System.currentTimeMillis(), "-1000");
        return signInfo;

    }

    /**
     * Sends an empty 10017 message to outputHandler when one is set.
     */
    public final void requestRefresh() {
        Handler handler = this.outputHandler;
        if (handler != null) {
            Message message = handler.obtainMessage(10017);
            Logger2.sendMessage(this.outputHandler, message, 0);
        }
    }

    /**
     * Sends a message with code, arg1, obj and data to the worker. The 10004 branch needs arg1 of
     * 1 and a Location, and the 10001 branch needs a bundle holding "s_time".
     */
    public final void postMessage(int what, Object obj,
                                  int arg1, Bundle bundle) {
        if ((this.gpsHandler != null)) {

            Message message = this.gpsHandler.obtainMessage();
            message.what = what;
            message.arg1 = arg1;
            message.obj = obj;
            message.setData(bundle);
            Logger2.sendMessage(this.gpsHandler, message, 0);
        }
    }

    /**
     * For messages that only need obj, such as 10005 with a String or 10007 with a
     * GnssMeasurementsEvent.
     */
    public final void postObject(int what, Object obj) {
        if (this.gpsHandler != null) {
            Message message = this.gpsHandler.obtainMessage();
            message.what = what;
            message.obj = obj;
            Logger2.sendMessage(this.gpsHandler, message, 0);
        }
    }

    /**
     * For messages without a payload, such as 10002, 10003 and 10006.
     */
    public final void postWhat(int what) {
        if (this.gpsHandler != null) {
            Message message = this.gpsHandler.obtainMessage();
            message.what = what;
            Logger2.sendMessage(this.gpsHandler, message, 0);
        }
    }

    private boolean pending = false;

    public final String getDeviceId() {
        /* 设备号为空或为无效的默认值时改用生成的设备号 */
        String deviceId = host.deviceInfo.getDeviceId();
        // An empty device id, or one equal to this fixed value, is replaced by
        // DeviceUtil.generateDeviceId(); branches that check for an empty id return early when the
        // result is still empty.
        if (TextUtils.isEmpty(deviceId) || deviceId.equals("0123456789ABCDEF")) {
            deviceId = DeviceUtil.generateDeviceId();
        }

        return deviceId;
    }
}

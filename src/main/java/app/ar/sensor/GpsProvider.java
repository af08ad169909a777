/*
 * Turns platform GPS callbacks into SensorData items and publishes them to observers through
 * setChanged and notifyObservers. It also logs each item type to FileLogger when settings enable
 * it. Location fixes go from onLocationChanged as message 1001 to handleMessage, which fills pool
 * entry 4. NMEA sentences and satellite status arrive through the dispatcher's listener. GGA and
 * RMC sentences become type 8, and satellite statistics become type 7 with six values. startup
 * registers both sources and shutdown removes them, and both check whether a LocationManager was
 * obtained.
 */
package app.ar.sensor;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class GpsProvider extends LocationProvider implements LocationListener {

    /**
     * Passed back into getGpsStatus, so the platform can fill the same object instead of
     * allocating a new one on each status event.
     */
    private GpsStatus gpsStatus;
    private LocationManager locationManager;
    private LooperThread dispatcher = new LooperThread();
    private LooperThread.NmeaStatusListener nmeaListener = new LooperThread.NmeaStatusListener() {

        private SensorData gga = SensorData.pool.get(8).copy(), rmc = gga.copy();
        private StringBuilder satelliteText = new StringBuilder();

        @Override
        public void onNmeaSentence(long timestamp, String nmea) {
            if (AppConfig.settings.isEnabled()) {
                if (AppConfig.mode != AppConfig.LogMode.NONE) FileLogger.log("NMEA", timestamp + ";" + nmea);
            }
            // For "$GPGGA,123519,..." the first comma is at index 6 and the type is "$GPGGA". A
            // null sentence, or one starting with a comma, yields no type and returns. Types of
            // five characters or fewer are also rejected.
            int i = nmea == null ? 0 : nmea.indexOf(",");
            String type = i <= 0 ? null : nmea.substring(0, i).trim();
            if (type == null || type.length() <= 5 || !(type.contains("GGA") || type.contains("RMC"))) return;
            SensorData d = type.contains("GGA") ? gga : rmc;
            // Carriage returns and line feeds are removed so the stored sentence is a single line.
            d.set(8, timestamp, null, null, nmea.replaceAll("\r|\n", ""));
            publish(d);
        }

        @Override
        public void onGpsStatusChanged(int time) {
            try {
                if (Logger2.isLoggable()) Logger2.log(3, getTag(), "onGpsStatusChanged:" + time, null);
                if (time == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
                    if (locationManager != null) {
                        long ts = System.currentTimeMillis();
                        gpsStatus = locationManager.getGpsStatus(gpsStatus);
                        final Iterable<GpsSatellite> satellites = gpsStatus == null ? null : gpsStatus.getSatellites();
                        final Iterator<GpsSatellite> ii = satellites == null ? null : satellites.iterator();
                        satelliteText.setLength(0);
                        float sum_snr = 0F, sum_cos = 0F, sum_sin = 0F;
                        int count = 0;
                        int count1 = 0;
                        while (ii != null && ii.hasNext()) {
                            GpsSatellite sa = ii.next();
                            if (sa.usedInFix()) count1 += 1;
                            count += 1;

                            // Each satellite appends
                            // "prn,snr,azimuth,elevation,usedInFix,hasEphemeris,hasAlmanac;" to
                            // satelliteText, with flags written as 1 or 0.
                            final String s = String.format(Locale.ENGLISH, "%d,%.4f,%.4f,%.4f,%d,%d,%d;",
                                    sa.getPrn(), sa.getSnr(), sa.getAzimuth(), sa.getElevation(), sa.usedInFix() ? 1 : 0, sa.hasEphemeris() ? 1 : 0, sa.hasAlmanac() ? 1 : 0);
                            satelliteText.append(s);
                            float snr = sa.getSnr();
                            sum_snr += snr;
                            // Each satellite adds a horizontal unit vector toward its azimuth. The
                            // vector is shortened by the cosine of its elevation and weighted by
                            // its SNR, so low, strong satellites count most.
                            double ea = Math.toRadians(sa.getAzimuth());
                            double e1 = Math.cos(Math.toRadians(sa.getElevation()));

                            sum_cos += (snr * e1) * Math.cos(ea);
                            sum_sin += (snr * e1) * Math.sin(ea);
                        }
                        // Dividing by the total SNR gives a weighted mean direction whose length
                        // is between 0 and 1. Two satellites with SNR 30 at azimuth 0 and 180 and
                        // elevation 0 cancel to length 0. A single satellite with SNR 40 at
                        // azimuth 90 and elevation 0 gives sin 1, cos 0 and length 1. A zero SNR
                        // total gives 0 and avoids a division by zero.
                        sum_cos = sum_snr == 0 ? 0 : (sum_cos / sum_snr);
                        sum_sin = sum_snr == 0 ? 0 : (sum_sin / sum_snr);
                        // After this line sum_snr holds the mean SNR per visible satellite, or 0
                        // when none are visible.
                        sum_snr = count == 0 ? 0 : sum_snr / count;
                        float snr_10 = sum_snr, sin_10 = sum_sin, cos_10 = sum_cos;
                        double r = (double) cos_10 * cos_10 + (double) sin_10 * sin_10;
                        // combines the SNR-weighted direction spread, satellite count and mean SNR into one quality score
                        float bfd = (float) (Math.exp(-(1 - Logger2.scale(Math.sqrt(r), 0, 1, 1, 5, 0.5, 0.5)) * (Logger2.scale(count, 1, 2, 2, 0.25, 5, 1) - 1) * (Logger2.scale(sum_snr, 1, 2, 2, 0.25, 15, 2.5) - 1) / 0.43) * 10);
                        // Fields are time, used-in-fix count, visible count, mean SNR, mean sin,
                        // mean cos and the score, matching the GPS_SC header written in startup.
                        final String gpsInfo = String.format(Locale.ENGLISH, "%d,%d,%d,%.8f,%.8f,%.8f,%.8f", ts, count1, count, snr_10, sin_10, cos_10, bfd);
                        if (AppConfig.settings.isEnabled()) {
                            FileLogger.log("GPS_S", count1 + "," + count + ";" + satelliteText.toString());
                            FileLogger.log("GPS_SC", gpsInfo);
                        }
                        if (Logger2.isLoggable()) Logger2.log(3, getTag(), "gps status info:" + gpsInfo, null);
                        SensorData data = SensorData.pool.get(7);
                        float[] values = data.values;
                        // The order here differs from the log line: visible count comes first,
                        // then used-in-fix count.
                        values[0] = count;
                        values[1] = count1;
                        values[2] = snr_10;
                        values[3] = sin_10;
                        values[4] = cos_10;
                        values[5] = bfd;
                        data.set(7, ts, values, null);
                        publish(data);
                    }
                }
            } catch (Throwable e) {
                if (Logger2.isLoggable()) Logger2.error(getTag(), "onGpsStatusChanged error.", e);
            }
        }


    };

    /**
     * If the service lookup throws, locationManager stays null. startup then skips location
     * updates, and shutdown skips removeUpdates.
     */
    public GpsProvider() {
        try {
            locationManager = (LocationManager) AppContext.get().getSystemService(Context.LOCATION_SERVICE);
        } catch (Throwable e) {
            locationManager = null;
            if (Logger2.isLoggable()) Logger2.error(getTag(), "LocationManager is null", e);
        }
    }

    @Override
    public int startup(Looper looper) {
        int rs = 0;
        try {
            // These header lines describe the column layout of each GPS record type in the log
            // file.
            if (AppConfig.settings.isEnabled()) {
                FileLogger.log("LOG", "NMEA:time;NMEA String");
                FileLogger.log("LOG", "GPS_L:time,lat,lng,alt,acc,speed,bearing(WGS84)");
                FileLogger.log("LOG", "GPS_S:fixCount,sateCount;prn,snr,azimuth,elevation,usedInFix,hasEphemeris,hasAlmanac;...");
                FileLogger.log("LOG", "GPS_SC:time,fixCount,sateCount,avgSnr,totalSin,totalCos,scaleFactor");
            }
            if (locationManager != null) {
                // The update request is posted to the main looper on SDK 24 and above, and to this
                // provider's handler below that. The task passes Looper.myLooper(), so location
                // callbacks arrive on whichever looper ran it.
                Logger2.postDelayed(android.os.Build.VERSION.SDK_INT >= 24 ? new Handler(Looper.getMainLooper()) : getHandler(), updateTask, 0);
            }
            dispatcher.register(6, nmeaListener, looper);
        } catch (Throwable e) {
            if (Logger2.isLoggable()) Logger2.error(getTag(), "startup: add gps status listener error.", e);
            // A failure anywhere in startup is reported as 1. Success returns 0.
            rs = 1;
        }
        return rs;
    }

    @Override
    public void shutdown() {
        try {
            if (locationManager != null)
                locationManager.removeUpdates(this);
            dispatcher.stop();
        } catch (Throwable e) {
            if (Logger2.isLoggable()) Logger2.error(getTag(), "shutdown: can not remove location listener", e);
        }
    }

    private void publish(SensorData data) {
        setChanged();
        notifyObservers(data);
    }

    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Asks for GPS fixes at most once per 1000 ms, with a minimum distance of 0, so
                // movement does not gate updates.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, GpsProvider.this, Looper.myLooper());
            } catch (Throwable e) {
                if (Logger2.isLoggable()) {
                    Logger2.error(getTag(), "add gps location listener error.", e);
                }
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                Location nl = (Location) msg.obj;
                SensorData nd = SensorData.pool.get(4);
                if (nd != null) {
                    // The published timestamp is the wall clock at handling time, not the fix
                    // time. The GPS_L log line uses location.getTime() instead.
                    long currenttime = System.currentTimeMillis();
                    float[] values = nd.values;
                    values[0] = (float) nl.getAltitude();
                    values[1] = (float) nl.getAccuracy();
                    values[2] = (float) nl.getSpeed();
                    values[3] = (float) nl.getBearing();
                    Boolean useGps = Preferences.getBoolean("set_is_vdr_use_gps", true);
                    // Stores 1 when the "set_is_vdr_use_gps" preference is true, which is its
                    // default, and 0 otherwise.
                    values[4] = (float) (!useGps ? 0 : 1);
                    double[] locations = nd.locations;
                    locations[0] = nl.getLatitude();
                    locations[1] = nl.getLongitude();
                    nd.set(nd.type, currenttime, values, locations);
                    publish(nd);
                }
                break;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // 过滤GPS信号
        if (location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())) {
            try {
                // 过滤测试数据
                boolean mocked = !AppConfig.settings.isMockAllowed() && Build.VERSION.SDK_INT >= 18 ? location.isFromMockProvider() : false;
                // The conditional parses as (!mockAllowed && SDK >= 18) ? isFromMockProvider() :
                // false. Mock fixes are therefore dropped only when mocks are disallowed and the
                // API can detect them.
                if (!mocked) {
                    // The Location object is handed to the handler thread, where handleMessage
                    // case 1001 converts it.
                    getHandler().obtainMessage(1001, location)
                            .sendToTarget();
                    if (AppConfig.settings.isEnabled())
                        FileLogger.log("GPS_L", String.format(Locale.ENGLISH, "%d,%.8f,%.8f,%.2f,%.2f,%.2f,%.2f", location.getTime(), location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getAccuracy(), location.getSpeed(), location.getBearing()));
                }
                // The debug line is written even for dropped mock fixes. It records the provider,
                // the elapsed-realtime nanoseconds (0 below SDK 17) and the mock flag ("unknown"
                // below SDK 18).
                if (Logger2.isLoggable()) Logger2.log(3, getTag(), "onGpsLocationChanged[vdr]:" + DateFormats.get("yyyy-MM-dd kk:mm:ss").format(new Date(location.getTime())) + String.format(Locale.ENGLISH, ",%d,%.6f,%.6f,%.2f,%.2f,%.2f,%.2f,%s,%d,%s",
                        location.getTime(), location.getLatitude(), location.getLongitude(),
                        location.getAltitude(), location.getAccuracy(), location.getSpeed(), location.getBearing(),
                        location.getProvider(), android.os.Build.VERSION.SDK_INT >= 17 ? location.getElapsedRealtimeNanos() : 0,
                        Build.VERSION.SDK_INT >= 18 ? Boolean.toString(location.isFromMockProvider()) : "unknown"), null);
            } catch (Throwable e) {
                if (Logger2.isLoggable()) Logger2.error(getTag(), "onLocationChanged:" + location.toString(), e);
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (Logger2.isLoggable())
            Logger2.log(3, getTag(), "onStatusChanged:" + provider + "," + status, null);
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (Logger2.isLoggable())
            Logger2.log(3, getTag(), "onProviderEnabled:" + provider, null);
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (Logger2.isLoggable())
            Logger2.log(3, getTag(), "onProviderDisabled:" + provider, null);
    }

    @Override
    public String getTag() {
        return "GpsPro";
    }
}

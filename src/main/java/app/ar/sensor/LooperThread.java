/*
 * Passes the LocationManager's GNSS callbacks on to one NmeaStatusListener. register builds an
 * NMEA listener, a GnssStatus callback or both, depending on the flags. It attaches them through a
 * Handler on the given looper, so the listener's methods run on that looper's thread. Status
 * callbacks are turned into GpsStatus.GPS_EVENT_* codes. Both methods are synchronized and
 * register begins with stop, so at most one registration is live per instance.
 */
package app.ar.sensor;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Handler;
import android.os.Looper;

/**
 * Delivers NMEA sentences and satellite status events from the LocationManager to one listener on
 * a given looper. The flags of register select them: 2 for status, 4 for NMEA (6 for both).
 */
public final class LooperThread {
    public static final int FLAG_STATUS = 2;
    public static final int FLAG_NMEA = 4;

    public abstract static class NmeaStatusListener {
        public abstract void onNmeaSentence(long timestamp, String nmea);

        /** event is a GpsStatus.GPS_EVENT_* code. */
        public abstract void onGpsStatusChanged(int event);
    }

    private LocationManager manager;
    private OnNmeaMessageListener nmeaListener;
    private GnssStatus.Callback statusCallback;

    public synchronized void register(int flags, final NmeaStatusListener listener, Looper looper) {
        // Removes the previous registration first, so calling register again replaces the old
        // listener instead of adding a second one.
        stop();
        Context context = AppContext.get();
        manager = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no context, no location service or a null listener, nothing stays registered,
        // because the old registration was already removed.
        if (manager == null || listener == null) {
            return;
        }
        // A null looper falls back to the main looper, so the callbacks then run on the main
        // thread.
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        try {
            if ((flags & FLAG_NMEA) != 0) {
                nmeaListener = new OnNmeaMessageListener() {
                    @Override
                    public void onNmeaMessage(String message, long timestamp) {
                        // The platform passes the message before the timestamp; the listener takes
                        // the timestamp first.
                        listener.onNmeaSentence(timestamp, message);
                    }
                };
                manager.addNmeaListener(nmeaListener, handler);
            }
            if ((flags & FLAG_STATUS) != 0) {
                statusCallback = new GnssStatus.Callback() {
                    @Override
                    public void onStarted() {
                        listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STARTED);
                    }

                    @Override
                    public void onStopped() {
                        listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_STOPPED);
                    }

                    @Override
                    public void onFirstFix(int ttffMillis) {
                        listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_FIRST_FIX);
                    }

                    @Override
                    public void onSatelliteStatusChanged(GnssStatus status) {
                        // The GnssStatus itself is not passed on; the listener only learns that
                        // satellite status changed.
                        listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
                    }
                };
                manager.registerGnssStatusCallback(statusCallback, handler);
            }
        } catch (SecurityException e) {
            // Missing permission is only logged; fields assigned before the throw are cleared by
            // the next stop.
            Logger2.logError("LooperThread", "no location permission", e);
        }
    }

    public synchronized void stop() {
        if (manager != null) {
            if (nmeaListener != null) {
                manager.removeNmeaListener(nmeaListener);
            }
            if (statusCallback != null) {
                manager.unregisterGnssStatusCallback(statusCallback);
            }
        }
        // The fields are cleared even when there is no manager, so stop can be called more than
        // once.
        nmeaListener = null;
        statusCallback = null;
    }
}

// Stand-in for the fusion location SDK's TencentGeoLocation (location device, not served): a fix
// with the state of the source that gave it.
package com.tencent.map.fusionlocation.model;

import com.tencent.map.fusionlocation.LocationSignal;
import com.tencent.map.geolocation.TencentLocation;

import java.util.Calendar;

public final class TencentGeoLocation {
    private final TencentLocation location;
    private final int status;
    private final String reason;

    /**
     * @param status 0 for a good fix, else an error code
     * @param reason why the status is not 0, or ""
     */
    public TencentGeoLocation(TencentLocation location, int status, String reason) {
        this.location = location;
        this.status = status;
        this.reason = reason;
    }

    public TencentLocation getLocation() {
        return location;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    /** This fix as a signal for the fusion engine (speed in km/h, date fields from the fix time). */
    public LocationSignal transLocationSignal() {
        final TencentLocation l = location;
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(l.getTime());
        final boolean gps = TencentLocation.GPS_PROVIDER.equals(l.getProvider());
        return new LocationSignal() {
            public double getLatitude() { return l.getLatitude(); }
            public double getLongitude() { return l.getLongitude(); }
            public double getAltitude() { return l.getAltitude(); }
            public float getAccuracy() { return l.getAccuracy(); }
            public float getDirection() { return (float) l.getDirection(); }
            public float getBearing() { return l.getBearing(); }
            public float getSpeed() { return l.getSpeed() * 3.6f; }
            public float getDeltaAngle() { return 0f; }
            public float getDeltaSpeed() { return 0f; }
            public int getSatelliteNum() { return l.getGPSRssi(); }
            public float getHdop() { return 0f; }
            public float getVdop() { return 0f; }
            public float getPdop() { return 0f; }
            public int getGpsAvailable() { return gps ? 1 : 0; }
            public int getSourceForRoute() { return 0; }
            public long getTimestamp() { return l.getTime(); }
            public int getType() { return gps ? 0 : 1; }
            public long getTickTime() { return l.getElapsedRealtime(); }
            public double getQuality() { return 0d; }
            public int getInOut() { return l.getInOutStatus(); }
            public int getIsEncrypted() { return 1; }
            public int getYear() { return c.get(Calendar.YEAR); }
            public int getMonth() { return c.get(Calendar.MONTH) + 1; }
            public int getDay() { return c.get(Calendar.DAY_OF_MONTH); }
            public int getHour() { return c.get(Calendar.HOUR_OF_DAY); }
            public int getMinute() { return c.get(Calendar.MINUTE); }
            public int getSecond() { return c.get(Calendar.SECOND); }
            public int getMotion() { return 0; }
            public double getMainConfidence() { return 0d; }
        };
    }

    @Override
    public String toString() {
        TencentLocation l = location;
        return "TencentGeoLocation{status=" + status + ", reason=" + reason + (l == null ? "" : ", " + l.getProvider()
                + " " + l.getLatitude() + "," + l.getLongitude() + " acc=" + l.getAccuracy() + " t=" + l.getTime()) + "}";
    }
}

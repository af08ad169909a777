/*
 * Keeps a fixed satellite snapshot: the satellite list, the seen, used and maximum counts, and a
 * timestamp, all set at construction. signLevelText stays mutable, and toString writes it first
 * when it turns the snapshot into one delimited line.
 */
package app.ar.sensor;

import android.location.GpsSatellite;

import java.util.ArrayList;

/**
 * A satellite snapshot: the satellites used in the fix and the counts.
 */
public class GpsStatusInfo {
    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up in
     * toString.
     */
    public final ArrayList<GpsSatellite> satellites;
    public final int satelliteCount;
    public final int usedCount;
    public final int maxSatellites;
    public final long time;
    public String signLevelText = "";

    public GpsStatusInfo(ArrayList<GpsSatellite> satellites, int satelliteCount, int usedCount, int maxSatellites, long time) {
        this.satellites = satellites;
        this.satelliteCount = satelliteCount;
        this.usedCount = usedCount;
        this.maxSatellites = maxSatellites;
        this.time = time;
    }

    /** "level|seen,used|prn,snr,elevation,azimuth&..." ; empty when no satellite is used. */
    @Override
    public String toString() {
        // A zero used count or an empty list gives the empty string, even when signLevelText is
        // set.
        if (usedCount == 0 || satellites.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(signLevelText).append('|').append(satelliteCount).append(',').append(usedCount).append('|');
        for (GpsSatellite s : satellites) {
            // Every satellite entry ends with '&', so a non-empty result always ends in '&'; for
            // example, one satellite gives "L|9,1|12,35.0,40.0,120.0&".
            sb.append(s.getPrn()).append(',').append(s.getSnr()).append(',').append(s.getElevation()).append(',')
                    .append(s.getAzimuth()).append('&');
        }
        return sb.toString();
    }
}

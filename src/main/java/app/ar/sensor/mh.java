package app.ar.sensor;

import android.location.GnssStatus;

/**
 * Satellite numbering as android.location.GpsSatellite reports it.
 */
public final class mh {
    private mh() {
    }

    /**
     * Constellation of a PRN, as a GnssStatus constant: 1-32 GPS, 33-64 and 120-158 SBAS, 65-96
     * GLONASS, 193-200 QZSS, 201-235 BeiDou, 301-336 Galileo.
     */
    public static int b(int prn) {
        if (prn >= 1 && prn <= 32) {
            return GnssStatus.CONSTELLATION_GPS;
        } else if ((prn >= 33 && prn <= 64) || (prn >= 120 && prn <= 158)) {
            return GnssStatus.CONSTELLATION_SBAS;
        } else if (prn >= 65 && prn <= 96) {
            return GnssStatus.CONSTELLATION_GLONASS;
        } else if (prn >= 193 && prn <= 200) {
            return GnssStatus.CONSTELLATION_QZSS;
        } else if (prn >= 201 && prn <= 235) {
            return GnssStatus.CONSTELLATION_BEIDOU;
        } else if (prn >= 301 && prn <= 336) {
            return GnssStatus.CONSTELLATION_GALILEO;
        }
        return GnssStatus.CONSTELLATION_UNKNOWN;
    }
}

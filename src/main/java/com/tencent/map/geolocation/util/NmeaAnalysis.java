/*
 * Parses NMEA sentences one at a time and keeps the latest state per constellation for GPS,
 * GLONASS, Galileo and BeiDou. The public processNmeaData checks a six-character header, a talker
 * of $GP, $GL, $GA or $BD plus a sentence type of GSA, GSV or RMC, followed by a comma; the
 * private overload then splits the fields and updates the matching SatelliteSystem. GSA sets the
 * DOP values and the used-satellite count, GSV sets the visible count and a running total across
 * all four systems, and RMC sets the availability flag. One lazily created instance owns the four
 * systems; parsing and getSatelliteSystem are synchronized, while SatelliteSystem getters read
 * plain fields.
 */
package com.tencent.map.geolocation.util;

import java.util.HashMap;
import java.util.Map;

public class NmeaAnalysis {
    private static final String TAG = "NmeaAnalysis";

    /**
     * Keys of the system map and the values stored in SatelliteSystem.SYSTEM.
     */
    public static final int SYSTEM_GPS = 0;
    public static final int SYSTEM_GLONASS = 1;
    public static final int SYSTEM_GALILEO = 2;
    public static final int SYSTEM_BEIDOU = 3;

    /**
     * Internal codes that select the branch taken in the private processNmeaData.
     */
    public static final int PROTOCOL_GSA = 0;
    public static final int PROTOCOL_GSV = 1;
    public static final int PROTOCOL_RMC = 2;

    /**
     * Static but filled by the constructor, one entry per SYSTEM_ constant, so lookups by those
     * keys return a system once getInstance has run.
     */
    private static volatile Map<Integer, SatelliteSystem> mSatelliteSystems = null;

    private static volatile NmeaAnalysis mNmeaAnalysis = null;

    /**
     * Sum of the four visible counts, recomputed on each GSV sentence; volatile because its getter
     * is not synchronized.
     */
    private volatile int mTotalVisibleSatelliteNum = 0;

    private NmeaAnalysis() {
        mSatelliteSystems = new HashMap<>();
        mSatelliteSystems.put(SYSTEM_GPS, new GpsSatelliteSystem());
        mSatelliteSystems.put(SYSTEM_GLONASS, new GlonassSatelliteSystem());
        mSatelliteSystems.put(SYSTEM_GALILEO, new GalileoSatelliteSystem());
        mSatelliteSystems.put(SYSTEM_BEIDOU, new BeidouSatelliteSystem());
    }

    /**
     * Double-checked locking on the volatile field, as in the other analysers.
     */
    public static NmeaAnalysis getInstance() {
        if (mNmeaAnalysis == null) {
            synchronized (NmeaAnalysis.class) {
                if (mNmeaAnalysis == null) {
                    mNmeaAnalysis = new NmeaAnalysis();
                }
            }
        }
        return mNmeaAnalysis;
    }

    /**
     * Returns null for any key other than the four SYSTEM_ constants; the object returned is the
     * stored one, so later sentences change what the caller holds.
     */
    public synchronized SatelliteSystem getSatelliteSystem(int SystemType) {
        return mSatelliteSystems.get(SystemType);
    }

    public synchronized boolean processNmeaData(String nmea) {
        // A header needs seven characters: three for the talker, three for the sentence type and
        // the comma at index 6; for example "$GPGSA,A,3,..." passes this test.
        if (nmea == null || nmea.length() < 7) {
            return false;
        }

        if (nmea.charAt(6) != ',') {
            return false;
        }

        // Both parts are upper-cased, so a lowercase "$gpgsv," is accepted as GPS GSV.
        final String systemPrefix = nmea.substring(0, 3).toUpperCase();
        final String protocolPrefix = nmea.substring(3, 6).toUpperCase();
        final int satelliteSystem;
        final int satelliteProtocol;
        switch (systemPrefix) {
            case "$GP":
                satelliteSystem = SYSTEM_GPS;
                break;
            case "$GL":
                satelliteSystem = SYSTEM_GLONASS;
                break;
            case "$GA":
                satelliteSystem = SYSTEM_GALILEO;
                break;
            case "$BD":
                satelliteSystem = SYSTEM_BEIDOU;
                break;
            // Any other talker ends parsing with false, and nothing is stored.
            default:
                return false;
        }

        switch (protocolPrefix) {
            case "GSA":
                satelliteProtocol = PROTOCOL_GSA;
                break;
            case "GSV":
                satelliteProtocol = PROTOCOL_GSV;
                break;
            case "RMC":
                satelliteProtocol = PROTOCOL_RMC;
                break;
            default:
                return false;
        }
        return processNmeaData(nmea, satelliteSystem, satelliteProtocol);
    }

    /**
     * Every exception, including index errors from a sentence with too few fields, is caught and
     * turned into false, so a malformed sentence never reaches the caller as an exception.
     */
    private synchronized boolean processNmeaData(String nmea, int satelliteSystem, int satelliteProtocol) {
        try {
            final String elems[] = nmea.split(",");
            switch (satelliteProtocol) {
                case PROTOCOL_GSA:
                    int usedSatelliteNum = 0;
                    int nmeaSystemLen = elems.length;
                    // The last field must carry the '*' checksum marker; PDOP, HDOP and VDOP are
                    // then read from the fourth-, third- and second-last fields.
                    if (!elems[nmeaSystemLen - 1].contains("*")) {
                        return false;
                    }
                    float pdop;
                    float hdop;
                    float vdop;
                    try {
                        pdop = Float.parseFloat(elems[nmeaSystemLen - 4]);
                        hdop = Float.parseFloat(elems[nmeaSystemLen - 3]);
                        vdop = Float.parseFloat(elems[nmeaSystemLen - 2]);

                        // All three values are parsed before any is stored, so one bad field
                        // leaves the previous DOP values untouched.
                        mSatelliteSystems.get(satelliteSystem).setPdop(pdop);
                        mSatelliteSystems.get(satelliteSystem).setHdop(hdop);
                        mSatelliteSystems.get(satelliteSystem).setVdop(vdop);
                    } catch (NumberFormatException e) {
                        return false;
                    }

                    // Counts non-empty satellite fields from index 3 up to the field before PDOP;
                    // for "$GPGSA,A,3,04,05,,09,,,,,,,,,2.5,1.3,2.1,1*3C" there are 19 fields, i
                    // runs from 3 to 14, and 04, 05 and 09 give a used count of 3.
                    for (int i = 3; i <= nmeaSystemLen - 5; i++) {
                        if (elems[i].length() > 0) {
                            usedSatelliteNum++;
                        }
                    }
                    mSatelliteSystems.get(satelliteSystem).setUsedNum(usedSatelliteNum);
                    break;
                case PROTOCOL_GSV:
                    // Field 3 is taken as satellites in view, so "$GLGSV,2,1,08,..." sets GLONASS
                    // visible to 8; each page of a multi-page report repeats the value and stores
                    // it again.
                    int visibleSatelliteNum = Integer.parseInt(elems[3]);
                    mSatelliteSystems.get(satelliteSystem).setVisibleNum(visibleSatelliteNum);

                    // For example GPS 10, GLONASS 8, Galileo 0 and BeiDou 5 give a total of 23; a
                    // system with no GSV yet contributes its initial 0.
                    int allVisibleNum = (mSatelliteSystems.get(SYSTEM_GPS).getVisibleNum()
                            + mSatelliteSystems.get(SYSTEM_GLONASS).getVisibleNum()
                            + mSatelliteSystems.get(SYSTEM_GALILEO).getVisibleNum()
                            + mSatelliteSystems.get(SYSTEM_BEIDOU).getVisibleNum());
                    setTotalVisibleSatelliteNum(allVisibleNum);
                    break;
                case PROTOCOL_RMC:
                    // Field 2 is the status letter: "V" stores 0, "A" stores 1, and anything else
                    // returns false without changing the flag.
                    switch (elems[2]) {
                        case "V":
                            mSatelliteSystems.get(satelliteSystem).setIsAvailable(0);
                            break;
                        case "A":
                            mSatelliteSystems.get(satelliteSystem).setIsAvailable(1);
                            break;
                        default:
                            return false;
                    }
                    break;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Latest values parsed for one constellation; the setters are private, so only the enclosing
     * NmeaAnalysis can change them, and every value stays 0 until a matching sentence arrives.
     */
    public abstract static class SatelliteSystem {
        /**
         * Public and writable; each subclass constructor sets it to its SYSTEM_ constant.
         */
        public int SYSTEM;
        private int visibleNum;
        private int usedNum;
        private float pdop;
        private float hdop;
        private float vdop;
        private int isAvailable;

        public int getVisibleNum() {
            return visibleNum;
        }

        private void setVisibleNum(int visibleNum) {
            this.visibleNum = visibleNum;
        }

        public int getUsedNum() {
            return usedNum;
        }

        private void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        public float getPdop() {
            return pdop;
        }

        private void setPdop(float pdop) {
            this.pdop = pdop;
        }

        public float getHdop() {
            return hdop;
        }

        private void setHdop(float hdop) {
            this.hdop = hdop;
        }

        public float getVdop() {
            return vdop;
        }

        private void setVdop(float vdop) {
            this.vdop = vdop;
        }

        public int getIsAvailable() {
            return isAvailable;
        }

        private void setIsAvailable(int isAvailable) {
            this.isAvailable = isAvailable;
        }

        @Override
        public String toString() {
            return "SatelliteSystem{" +
                    "SYSTEM=" + SYSTEM +
                    ", visibleNum=" + visibleNum +
                    ", usedNum=" + usedNum +
                    ", pdop=" + pdop +
                    ", hdop=" + hdop +
                    ", vdop=" + vdop +
                    ", isAvailable=" + isAvailable +
                    '}';
        }
    }

    /**
     * Each subclass only fixes SYSTEM to its constant and adds nothing else.
     */
    static final class GpsSatelliteSystem extends SatelliteSystem {
        public GpsSatelliteSystem() {
            SYSTEM = NmeaAnalysis.SYSTEM_GPS;
        }
    }

    static final class GlonassSatelliteSystem extends SatelliteSystem {
        public GlonassSatelliteSystem() {
            SYSTEM = NmeaAnalysis.SYSTEM_GLONASS;
        }
    }

    static final class GalileoSatelliteSystem extends SatelliteSystem {
        public GalileoSatelliteSystem() {
            SYSTEM = NmeaAnalysis.SYSTEM_GALILEO;
        }
    }

    static final class BeidouSatelliteSystem extends SatelliteSystem {
        public BeidouSatelliteSystem() {
            SYSTEM = NmeaAnalysis.SYSTEM_BEIDOU;
        }
    }

    /**
     * Not synchronized; the volatile field gives the caller the last value written by a GSV
     * sentence.
     */
    public int getTotalVisibleSatelliteNum() {
        return mTotalVisibleSatelliteNum;
    }

    private void setTotalVisibleSatelliteNum(int totalVisibleSatelliteNum) {
        this.mTotalVisibleSatelliteNum = totalVisibleSatelliteNum;
    }
}

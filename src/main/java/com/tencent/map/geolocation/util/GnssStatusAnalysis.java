/*
 * Keeps a summary of one satellite status snapshot: satellites visible, satellites used in the
 * fix, visible counts for GPS, GLONASS, Galileo and BeiDou, and a list of signal strengths. The
 * single instance from getInstance receives a status object through processGnssStatus, which
 * clears the previous snapshot and, by API level, reads the object as a GnssStatus (API 24 and
 * above) or as a legacy GpsStatus. Counting happens in local variables that are copied to the
 * atomic fields in a finally block, so a failure part-way still publishes the counts reached so
 * far. Processing and every getter are synchronized on the instance, so a getter returns a value
 * from a finished run, never a half-counted one.
 */
package com.tencent.map.geolocation.util;

import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.os.Build;

import app.ar.sensor.Logger2;
import app.ar.sensor.mh;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class GnssStatusAnalysis {
    private static final String TAG = "GnssStatusAnalysis";
    /**
     * Volatile so that the unlocked first test in getInstance sees a fully constructed instance.
     */
    private static volatile GnssStatusAnalysis gnssStatusAnalysis = null;

    /**
     * 信噪比
     */
    private ArrayList<Float> mSnrList = new ArrayList<>();
    /**
     * 可见卫星总数
     */
    private AtomicInteger mVisibleSatellite = new AtomicInteger(0);
    /**
     * 用于定位的卫星数量
     */
    private AtomicInteger mUsedSatellite = new AtomicInteger(0);

    /**
     * GPS可见卫星数量
     */
    private AtomicInteger mVisGpsSatelliteNum = new AtomicInteger(0);
    /**
     * 格洛纳斯可见卫星数量
     */
    private AtomicInteger mVisGlonassSatelliteNum = new AtomicInteger(0);
    /**
     * 伽利略可见卫星数量
     */
    private AtomicInteger mVisGalileoSatelliteNum = new AtomicInteger(0);
    /**
     * 北斗可见卫星数量
     */
    private AtomicInteger mVisBeidouSatelliteNum = new AtomicInteger(0);

    /**
     * Private so that instances come only from getInstance.
     */
    private GnssStatusAnalysis() {

    }

    /**
     * Double-checked locking: the second null test inside the lock stops two racing threads from
     * each creating an instance.
     */
    public static GnssStatusAnalysis getInstance() {
        if (gnssStatusAnalysis == null) {
            synchronized (GnssStatusAnalysis.class) {
                if (gnssStatusAnalysis == null) {
                    gnssStatusAnalysis = new GnssStatusAnalysis();
                }
            }
        }

        return gnssStatusAnalysis;
    }

    /**
     * The argument must match the API branch, a GpsStatus below N and a GnssStatus at N or above;
     * a null or a wrong type leaves every count at zero, because the failed cast is caught and
     * logged.
     */
    public synchronized void processGnssStatus(Object gnssStatusObj) {
        // Clearing first makes the signal list hold only this call's values; the counters are
        // overwritten again by the handler's finally block.
        reset();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            handleMoreThanN(gnssStatusObj);
        } else {
            handleLessThanN(gnssStatusObj);
        }
    }

    /**
     * Legacy path: each satellite from getSatellites counts as visible and adds its SNR, and it
     * counts as used when usedInFix is true.
     */
    private void handleLessThanN(Object gnssStatusObj) {
        int visSatelliteCount = 0;
        int usedSatelliteCount = 0;
        int tmpVisGpsSatelliteNum = 0;
        int tmpVisGlonassSatelliteNum = 0;
        int tmpVisGalileoSatelliteNum = 0;
        int tmpVisBeidouSatelliteNum = 0;
        try {
            GpsStatus gpsStatus = (GpsStatus) gnssStatusObj;

            Iterator<GpsSatellite> it = gpsStatus == null ?
                    null : gpsStatus.getSatellites().iterator();

            if (it != null) {
                while (it.hasNext()) {
                    GpsSatellite gpsSatellite = it.next();
                    visSatelliteCount++;
                    mSnrList.add(gpsSatellite.getSnr());
                    if (gpsSatellite.usedInFix()) {
                        usedSatelliteCount++;
                    }
                    // PRN is mapped to a constellation type with the same values as GnssStatus
                    switch (mh.b(gpsSatellite.getPrn())) {
                        case GnssStatus.CONSTELLATION_GPS:
                            tmpVisGpsSatelliteNum++;
                            break;
                        case GnssStatus.CONSTELLATION_GLONASS:
                            tmpVisGlonassSatelliteNum++;
                            break;
                        case GnssStatus.CONSTELLATION_GALILEO:
                            tmpVisGalileoSatelliteNum++;
                            break;
                        case GnssStatus.CONSTELLATION_QZSS:
                            //没有日本准天顶星座
                            break;
                        case GnssStatus.CONSTELLATION_BEIDOU:
                            tmpVisBeidouSatelliteNum++;
                            break;
                        case GnssStatus.CONSTELLATION_IRNSS:
                            //印度区域导航卫星没有
                            break;
                        // Any other type adds to the visible total only; for example 3 GPS, 2
                        // BeiDou and 1 QZSS satellite give visible 6, GPS 3 and BeiDou 2.
                        default:
                            break;
                    }
                }
            }
        } catch (Throwable ignore) {
            Logger2.logError(TAG, "processNmeaData exception: ", ignore);
        } finally {
            // Because one try spans the whole loop, an exception on the fourth of ten satellites
            // stops counting, and the totals for the first three are what gets published here.
            mVisibleSatellite.set(visSatelliteCount);
            mUsedSatellite.set(usedSatelliteCount);
            mVisGpsSatelliteNum.set(tmpVisGpsSatelliteNum);
            mVisGlonassSatelliteNum.set(tmpVisGlonassSatelliteNum);
            mVisGalileoSatelliteNum.set(tmpVisGalileoSatelliteNum);
            mVisBeidouSatelliteNum.set(tmpVisBeidouSatelliteNum);
            Logger2.log(4, TAG, "usedSatelliteNum: " + usedSatelliteCount + ", " +
                    "visSatelliteNum: " + visSatelliteCount + ", " +
                    "visGpsSatelliteNum: " + tmpVisGpsSatelliteNum + ", " +
                    "visGlonassSatelliteNum: " + tmpVisGlonassSatelliteNum + ", " +
                    "visGalileoSatelliteNum: " + tmpVisGalileoSatelliteNum + ", " +
                    "visBeidouSatelliteNum: " + tmpVisBeidouSatelliteNum, null);
        }
    }

    /**
     * Walks indexes 0 to getSatelliteCount() - 1; getCn0DbHz supplies the carrier-to-noise density
     * that goes into the signal list.
     */
    private void handleMoreThanN(Object gnssStatusObj) {
        int visSatelliteCount = 0;
        int usedSatelliteCount = 0;
        int tmpVisGpsSatelliteNum = 0;
        int tmpVisGlonassSatelliteNum = 0;
        int tmpVisGalileoSatelliteNum = 0;
        int tmpVisBeidouSatelliteNum = 0;
        try {
            GnssStatus gnssStatus = (GnssStatus) gnssStatusObj;
            if (gnssStatus != null) {
                for (int index = 0; index < gnssStatus.getSatelliteCount(); index++) {
                    // A failure on one satellite skips only that satellite
                    try {
                        // The value is added before the visible count is incremented, so a throw
                        // here drops the satellite entirely, while a throw after this point leaves
                        // it counted as visible without a constellation.
                        mSnrList.add(gnssStatus.getCn0DbHz(index));
                        visSatelliteCount++;
                        if (gnssStatus.usedInFix(index)) {
                            usedSatelliteCount++;
                        }
                        switch (gnssStatus.getConstellationType(index)) {
                            case GnssStatus.CONSTELLATION_GPS:
                                tmpVisGpsSatelliteNum++;
                                break;
                            case GnssStatus.CONSTELLATION_GLONASS:
                                tmpVisGlonassSatelliteNum++;
                                break;
                            case GnssStatus.CONSTELLATION_GALILEO:
                                tmpVisGalileoSatelliteNum++;
                                break;
                            case GnssStatus.CONSTELLATION_QZSS:
                                // 没有日本准天顶星座
                                break;
                            case GnssStatus.CONSTELLATION_BEIDOU:
                                tmpVisBeidouSatelliteNum++;
                                break;
                            // SBAS, QZSS and unknown types count only toward the visible total.
                            default:
                                break;
                        }
                    } catch (Throwable ignore) {
                    }
                }
            }
        } catch (Throwable ignore) {
            Logger2.logError(TAG, "processNmeaData exception: ", ignore);
        } finally {
            mVisibleSatellite.set(visSatelliteCount);
            mUsedSatellite.set(usedSatelliteCount);
            mVisGpsSatelliteNum.set(tmpVisGpsSatelliteNum);
            mVisGlonassSatelliteNum.set(tmpVisGlonassSatelliteNum);
            mVisGalileoSatelliteNum.set(tmpVisGalileoSatelliteNum);
            mVisBeidouSatelliteNum.set(tmpVisBeidouSatelliteNum);
            Logger2.log(4, TAG, "usedSatelliteNum: " + usedSatelliteCount + ", " +
                    "visSatelliteNum: " + visSatelliteCount + ", " +
                    "visGpsSatelliteNum: " + tmpVisGpsSatelliteNum + ", " +
                    "visGlonassSatelliteNum: " + tmpVisGlonassSatelliteNum + ", " +
                    "visGalileoSatelliteNum: " + tmpVisGalileoSatelliteNum + ", " +
                    "visBeidouSatelliteNum: " + tmpVisBeidouSatelliteNum, null);
        }
    }

    /**
     * Sets all six counters to zero and empties the signal list; called under the lock held by
     * processGnssStatus.
     */
    private void reset() {
        mUsedSatellite.set(0);
        mVisibleSatellite.set(0);
        mVisGpsSatelliteNum.set(0);
        mVisBeidouSatelliteNum.set(0);
        mVisGlonassSatelliteNum.set(0);
        mVisGalileoSatelliteNum.set(0);
        mSnrList.clear();
    }

    /**
     * Synchronized with processGnssStatus, so a read waits for a running analysis to finish.
     */
    public synchronized int getUsedSatelliteNum() {
        return mUsedSatellite.get();
    }

    /**
     * Counts every satellite in the last snapshot, including those outside the four tracked
     * constellations, so it can exceed the sum of the per-constellation counts.
     */
    public synchronized int getVisSatelliteNum() {
        return mVisibleSatellite.get();
    }

    public synchronized int getVisGpsSatelliteNum() {
        return mVisGpsSatelliteNum.get();
    }

    public synchronized int getVisGlonassSatelliteNum() {
        return mVisGlonassSatelliteNum.get();
    }

    public synchronized int getVisGalileoSatelliteNum() {
        return mVisGalileoSatelliteNum.get();
    }

    public synchronized int getVisBeidouSatelliteNum() {
        return mVisBeidouSatelliteNum.get();
    }
}

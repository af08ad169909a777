/*
 * Chooses which recent fix, satellite or network, to write into a caller's location. Both add
 * methods append to per-provider lists, trimmed of entries older than 60 s. While a selection runs
 * (selectState 8001) they also copy into selected lists, used only to log the spread when it ends.
 * selectLocation prefers whichever provider alone is fresh. When both or neither are fresh, it may
 * start a selection from Wi-Fi strength and satellite signal, then picks a net fix with many Wi-Fi
 * entries or an accurate satellite fix. Public methods synchronize on the single instance.
 */
package app.ar.sensor;

import android.content.Context;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;

public class LocationSelector
{
    private static final String TAG = LocationSelector.class.getSimpleName();
    private int gpsCode = 6002;
    private int netCode = 7002;
    /**
     * 8002 is idle and 8001 means a selection is running; finishSelection and reset return it to
     * 8002.
     */
    private int selectState = 8002;
    private LinkedList<LocInfo> gpsList = new LinkedList();
    private LinkedList<LocInfo> netList = new LinkedList();
    /**
     * Copies of fixes added while a selection runs; finishSelection and reset clear them.
     */
    private LinkedList<LocInfo> gpsSelected = new LinkedList();
    private LinkedList<LocInfo> netSelected = new LinkedList();
    private Context context;
    /**
     * Optional live signal source; isGoodSignal reads it instead of signalType and quality when
     * the newest satellite fix is faster than 5.
     */
    public DirectionSource dataSource;
    public int signalType;
    public double quality;
    private static volatile LocationSelector instance = null;

    /**
     * Double-checked creation on the volatile field; only the first call's context is kept and
     * later ones are ignored.
     */
    public static LocationSelector getInstance(Context context){
        if (instance==null){
            synchronized (LocationSelector.class){
                if (instance==null){
                    instance = new LocationSelector(context);
                }
            }
        }
        return instance;
    }

    private LocationSelector(Context context)
    {
        if (context != null) {
            // Keeps the application context rather than the one passed in; a null context leaves
            // the field null.
            this.context = context.getApplicationContext();
        }
    }

    public final synchronized void addGpsLocation(GeoFix location)
    {
        if (location != null)
        {
            // Expiry runs before the add, so the new fix is never removed here.
            removeExpired(10000);
            this.gpsList.add(new LocInfo(location));
            if (this.selectState == 8001) {
                this.gpsSelected.add(new LocInfo(location));
            }
            if (Logger2.isLogEnabled()) {
                Logger2.log(4, TAG, "NRG, gps add. " + location.toString(), null);
            }
        }
    }

    public final synchronized void addNetLocation(GeoFix location)
    {
        if (location != null)
        {
            removeExpired(10001);
            this.netList.add(new LocInfo(location));
            if (this.selectState == 8001) {
                this.netSelected.add(new LocInfo(location));
            }
            if (Logger2.isLogEnabled()) {
                Logger2.log(4, TAG, "NRG, net add. " + location.toString(), null);
            }
        }
    }

    /**
     * Code 10000 picks the satellite list, any other the network list. Removal starts at the head
     * and stops at the first entry at most 60000 ms old by wall clock.
     */
    private void removeExpired(int code){
        Iterator iterator = (code == 10000 ? this.gpsList : this.netList).iterator();
        while (iterator.hasNext()) {
            if (System.currentTimeMillis() - ((LocInfo)iterator.next()).time <= 60000L) {
                break;
            }
            iterator.remove();
        }
    }

    /**
     * Does nothing unless both lists hold a fix; location may get its coordinates and source type
     * overwritten.
     */
    public final synchronized void selectLocation(GeoFix location)
    {
        if ((this.gpsList.size() != 0) && (this.netList.size() != 0))
        {
            LocInfo lastNet = lastOf(this.netList);
            LocInfo lastGps = lastOf(this.gpsList);
            boolean bool;
            if ((lastGps == null) || (lastNet == null))
            {
                // Reached only when lastOf failed; any running selection still ends, without
                // logging.
                finishSelection(3);
                bool = true;
            }
            else if ((lastNet.isFresh()) && (!lastGps.isFresh()))
            {
                // Only the network fix is fresh: its coordinates are used and code 4 ends any
                // selection without logging.
                location.setLatLng(lastNet.latitude, lastNet.longitude);
                finishSelection(4);
                bool = true;
            }
            else if ((lastNet.isFresh()) || (!lastGps.isFresh()))
            {
                // Both fresh or both stale: fall through to the selection logic below.
                bool = false;
            }
            else
            {
                // Only the satellite fix is fresh: it is used and code 5 ends any selection.
                useLocation(location, lastGps);
                finishSelection(5);
                bool = true;
            }

            if (!bool)
            {
                if (this.selectState == 8002)
                {
                    boolean wifiEnabled = WifiUtil.isWifiEnabled(this.context);
                    // A selection starts only with Wi-Fi on, RSSI above -80, ConfigValues.mode not
                    // 1 and no good satellite signal.
                    if ((wifiEnabled == true) && (WifiUtil.getRssi(this.context) > -80) && (ConfigValues.mode != 1) && (!isGoodSignal())) {
                        this.selectState = 8001;
                        Logger2.logEvent("NRG", "IND SEL");
                    }
                }
                if (this.selectState == 8001)
                {
                    // 卫星信号良好时结束选择
                    if ((ConfigValues.mode == 1) || (isGoodSignal()))
                    {
                        // Code 2 ends the selection and logs the spread of the selected fixes.
                        finishSelection(2);
                        return;
                    }
                    // wifi 关闭且信号弱时结束选择
                    if ((!WifiUtil.isWifiEnabled(this.context)) && (WifiUtil.getRssi(this.context) < -70))
                    {
                        // Code 1 also logs the spread before ending.
                        finishSelection(1);
                        return;
                    }

                    // 先从网络定位中选 wifi 数量多的, 再从卫星定位中选精度高的
                    LocInfo candidateLocInfo = null;
                    // Net fixes newest first: the first with at least 10 Wi-Fi entries wins at
                    // once, else the newest with at least 8 stays. Example: counts 9 then 12 pick
                    // the 12; counts 9 then 7 keep the 9.
                    Iterator<LocInfo> netIterator = this.netList.descendingIterator();
                    while (netIterator.hasNext()) {
                        LocInfo netInfo = netIterator.next();
                        int wifiCount = netInfo.wifiCount;
                        if (wifiCount >= 10) {
                            candidateLocInfo = netInfo;
                            break;
                        }
                        if ((wifiCount >= 8) && (candidateLocInfo == null)) {
                            candidateLocInfo = netInfo;
                        }
                    }

                    if (candidateLocInfo == null)
                    {
                        LocInfo nearestLocInfo = null;
                        LocInfo fallbackLocInfo = null;
                        // Satellite fallback, newest first: the first with accuracy up to 5 wins;
                        // otherwise the newest up to 10, then the newest up to 20, then the newest
                        // of any accuracy. Because of the else, an entry up to 10 seen after one
                        // is kept can fill the up-to-20 slot.
                        Iterator<LocInfo> gpsIterator = this.gpsList.descendingIterator();
                        while (gpsIterator.hasNext())
                        {
                            LocInfo gpsInfo = gpsIterator.next();
                            double accuracy = gpsInfo.accuracy;
                            if (accuracy <= 5.0D)
                            {
                                candidateLocInfo = gpsInfo;
                                break;
                            }
                            if ((accuracy <= 10.0D) && (nearestLocInfo == null))
                            {
                                nearestLocInfo = gpsInfo;
                            }
                            else if ((accuracy <= 20.0D) && (fallbackLocInfo == null))
                            {
                                fallbackLocInfo = gpsInfo;
                            }
                        }

                        if (candidateLocInfo == null) {
                            if (nearestLocInfo != null) {
                                candidateLocInfo = nearestLocInfo;
                            } else if (fallbackLocInfo != null) {
                                candidateLocInfo = fallbackLocInfo;
                            } else {
                                candidateLocInfo = lastOf(this.gpsList);
                            }
                        }
                    }

                    if (candidateLocInfo != null)
                    {
                        // Net and satellite candidates both go through useLocation, which sets
                        // sourceType to gps.
                        useLocation(location, candidateLocInfo);

                        Logger2.log(Log.INFO, TAG, "gps net select " + candidateLocInfo.toString(), null);
                    }
                }
            }
        }
    }

    /**
     * Always returns to idle and empties the selected lists; only codes 1 and 2 log, with spreads
     * to two decimals and -1.00 for an empty list.
     */
    private void finishSelection(int code)
    {
        this.selectState = 8002;
        double gpsSpread;
        double netSpread;
        if (code <= 2)
        {
            gpsSpread = computeSpread(this.gpsSelected);
            netSpread = computeSpread(this.netSelected);
            DecimalFormat format = new DecimalFormat("0.00");
            String gpsStr = format.format(gpsSpread);
            String netStr = format.format(netSpread);
            StringBuilder message = new StringBuilder();
            message.append("IND SEL FINISH,");
            message.append(code);
            message.append(",");
            message.append(gpsStr);
            message.append(",");
            message.append(netStr);
            Logger2.logEvent("NRG", message.toString());
        }
        this.netSelected.clear();
        this.gpsSelected.clear();
    }

    /**
     * Distance across the bounding box of the list's coordinates, from the max corner to the min
     * corner, or -1 when empty. Example: fixes (10,20) and (10.001,19.999) measure from
     * (10.001,20) to (10,19.999).
     */
    private static double computeSpread(LinkedList<LocInfo> list)
    {
        double minLat = 1.7976931348623157E308D;
        double minLng = 1.7976931348623157E308D;
        double maxLat = -1.7976931348623157E308D;
        double maxLng = -1.7976931348623157E308D;
        for (LocInfo info : list)
        {
            if (info.latitude > maxLat) {
                maxLat = info.latitude;
            }
            if (info.latitude < minLat) {
                minLat = info.latitude;
            }
            if (info.longitude > maxLng) {
                maxLng = info.longitude;
            }
            if (info.longitude < minLng) {
                minLng = info.longitude;
            }
        }
        if (list.size() != 0) {
            return FeatureFlags.distance(maxLat, maxLng, minLat, minLng);
        }
        return -1.0D;
    }

    private static void useLocation(GeoFix location, LocInfo info) {
        location.sourceType = "gps";
        location.setLatLng(info.latitude, info.longitude);
    }

    /**
     * Good means a data source is set, signal type 3 and quality above 0.9; the stored signalType
     * and quality are used unless the newest satellite fix has speed over 5, when the source's
     * current values are read.
     */
    private boolean isGoodSignal()
    {
        LocInfo info = lastOf(this.gpsList);
        int i = this.signalType;
        double d = this.quality;
        DirectionSource source = this.dataSource;
        if ((info != null) && (source != null) && (info.speed > 5.0D))
        {
            i = source.getSignalType();
            d = source.getQuality();
        }
        return (source != null) && (i == 3) && (d > 0.9D);
    }

    /**
     * signalType and quality keep their values.
     */
    public final synchronized void reset()
    {
        this.dataSource = null;
        this.gpsList.clear();
        this.netList.clear();
        this.gpsSelected.clear();
        this.netSelected.clear();
        this.gpsCode = 6002;
        this.netCode = 7002;
        this.selectState = 8002;
    }

    /**
     * Returns null for a null or empty list, or when getLast throws, after logging the error.
     */
    private static LocInfo lastOf(LinkedList<LocInfo> list) {
        LocInfo info = null;
        if ((list != null) && (list.size() != 0)) {
            try {
                info = list.getLast();
            }
            catch (Exception e) {
                Logger2.logError(TAG,"get last err",e);
            }
        }
        return info;
    }

    /**
     * Snapshot of one fix: type is 1 for provider gps, 2 for network and stays 0 otherwise;
     * wifiCount is read only for network fixes.
     */
    final class LocInfo {
        long time;
        double latitude;
        double longitude;
        double accuracy;
        private double altitude;
        double speed;
        private double bearing;

        private int type;
        int wifiCount;

        LocInfo(GeoFix location) {
            this.time = location.getTime();
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.accuracy = location.getAccuracy();
            this.altitude = location.getAltitude();
            this.speed = location.getSpeed();
            this.bearing = location.getBearing();

            String str = location.getProvider();
            if (str.equals("gps"))
            {
                this.type = 1;
            }
            else if (str.equals("network"))
            {
                this.wifiCount = location.getWifiCount();
                this.type = 2;
            }
        }

        /**
         * Satellite fixes use Config.getGpsTimeout, network fixes 120000 ms, and type 0 is never
         * fresh; age is wall clock minus fix time.
         */
        final boolean isFresh() {
            int i = this.type;
            if (i != 1) {
                if (i != 2) {
                    return false;
                }
                return System.currentTimeMillis() - this.time < 120000L;
            }
            long l = Config.getGpsTimeout();
            return System.currentTimeMillis() - this.time < l;
        }

        @Override
        public final String toString() {
            return "SimpleLocInfo{time=" + this.time + ", lat=" + this.latitude + ", lng=" + this.longitude + ", acc=" + this.accuracy + ", alt=" + this.altitude + ", speed=" + this.speed + ", bearing" + "=" + this.bearing + ", wificount" + "=" + this.wifiCount + ", type" + "=" + this.type + "}";
        }
    }
}

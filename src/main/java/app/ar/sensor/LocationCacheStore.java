/*
 * Stores and looks up cached network positions keyed by cell identity and matched on nearby Wi-Fi
 * access points, and separately appends text records to a rolling file in external storage. The
 * static synchronized methods share the tencent_location_cache table: insertLocation writes a row
 * from a cell/Wi-Fi snapshot and a fix, and queryLocation finds rows with the same cell id and
 * key, choosing among several by Wi-Fi overlap, accuracy and freshness. The instance methods
 * handle the file lazily: appendRecord opens it on demand, and closeCache resets it so the next
 * append reopens it.
 */
package app.ar.sensor;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.tencent.map.geolocation.info.TxCacheData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationCacheStore {
    private RollingLogFile cacheFile;
    private String fileNamePrefix = "gs";
    private String fileSuffix = ".sc";
    private boolean cacheReady = false;
    private Context context;

    public static synchronized <T> List<T> queryAllCache(Class<T> cls) {
        // Returns the cache table's rows sorted by ascending freshTime.
        return CacheDatabase.query("tencent_location_cache", new String[]{"_id"}, cls, null, null, "freshTime ASC");
    }

    public static synchronized int insertLocation(CellWifiSnapshot cellWifiSnapshot, GeoFix geoFix) {
        Logger2.log(4, "CacheHelper", "insertCacheData", null);
        // Stays -1 when either argument is null or the insert throws; otherwise it is whatever
        // CacheDatabase.insert returns.
        int i = -1;
        if (cellWifiSnapshot != null && geoFix != null) {
            try {
                boolean sortWifi = ConfigManager.getInstance().getBoolean("enable_wifi_native_sort");
                CellInfo cellInfo = cellWifiSnapshot.cellInfo;
                // The key joins mcc, mnc and lac with no separator, e.g. 460, 0 and 4321 give
                // "46004321"; it is empty when there is no cell info.
                String buildCellKey = buildCellKey(cellInfo);
                long j2 = cellInfo == null ? 0L : cellInfo.cellId;
                // Stored as "lat,lon" text, e.g. "39.9,116.3"; toLocation splits it back on the
                // comma, so both sides must keep this format.
                String str = "" + geoFix.getLatitude() + "," + geoFix.getLongitude();
                // The enable_wifi_native_sort flag is passed to the Wi-Fi JSON builder, and the
                // last argument is the current wall-clock time.
                TxCacheData txCacheData = new TxCacheData(buildCellKey, j2, cellWifiSnapshot.buildWifiListJson(sortWifi), str, geoFix.getAccuracy(), System.currentTimeMillis());
                i = CacheDatabase.insert("tencent_location_cache", TxCacheData.class, txCacheData);
            } catch (Exception e) {
                Logger2.logError("CacheHelper", "", e);
            }
        }
        return i;
    }

    public static synchronized GeoFix queryLocation(CellWifiSnapshot cellWifiSnapshot) {
        GeoFix geoFix = null;
        // A null snapshot throws inside this try and ends as a null result, like every other
        // failure here.
        try {
            CellInfo cellInfo = cellWifiSnapshot.cellInfo;
            if (cellInfo == null) {
                Logger2.trace("OFL", "getCacheLocation -> cellInfo is null -> fail");
                return null;
            }
            long j = cellInfo.cellId;
            String buildCellKey = buildCellKey(cellInfo);
            // Gives up only when both the key and the id are unusable; either one alone still
            // allows a lookup.
            if (TextUtils.isEmpty(buildCellKey) && j <= 0) {
                Logger2.trace("OFL", "getCacheLocation -> key is empty & id <= 0 -> fail");
                return null;
            }
            if (Logger2.isLogEnabled()) {
                Logger2.log(4, "CacheHelper", "getCacheLocation: cellid = " + j + "; cellKey = " + buildCellKey, null);
            }
            logWifiScans(cellWifiSnapshot);
            // Rows must match both cell id and cell key; none gives null, one is converted
            // directly, several go to pickBestLocation.
            List a = CacheDatabase.query("tencent_location_cache", null, TxCacheData.class, "cellid = ? and cellkey = ?", new String[]{String.valueOf(j), buildCellKey}, null);
            if (a.size() > 0) {
                if (a.size() == 1) {
                    geoFix = toLocation((TxCacheData) a.get(0));
                    Logger2.trace("OFL", "getCacheLocation -> key&id single -> success");
                } else {
                    geoFix = pickBestLocation(cellWifiSnapshot, a);
                    Logger2.trace("OFL", "getCacheLocation -> key&id multi -> success");
                }
            }
        } catch (Exception e) {
            Logger2.logError("CacheHelper", "", e);
        }
        if (Logger2.isLogEnabled()) {
            if (geoFix != null) {
                Logger2.log(4, "CacheHelper", "getCacheLocation: res -> lat: " + geoFix.getLatitude() + "; lon: " + geoFix.getLongitude() + "; acc: " + geoFix.getAccuracy(), null);
            } else {
                Logger2.log(4, "CacheHelper", "getCacheLocation: res -> null", null);
            }
        }
        if (geoFix == null) {
            Logger2.trace("OFL", "getCacheLocation -> no data -> fail");
        }
        return geoFix;
    }

    private static void logWifiScans(CellWifiSnapshot cellWifiSnapshot) {
        WifiInfo wifiInfo;
        if (cellWifiSnapshot == null || (wifiInfo = cellWifiSnapshot.wifiInfo) == null || !Logger2.isLogEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        List<ScanResult> unmodifiableList = Collections.unmodifiableList(wifiInfo.scanResults);
        sb.append("[");
        // Output looks like [{mac:<bssid>,level:-60},] with a comma after the last entry too.
        for (ScanResult scanResult : unmodifiableList) {
            sb.append("{");
            sb.append("mac:");
            sb.append(scanResult.BSSID);
            sb.append(",level:");
            sb.append(scanResult.level);
            sb.append("},");
        }
        sb.append("]");
        Logger2.log(4, "CacheHelper", sb.toString(), null);
    }

    private static String buildCellKey(CellInfo cellInfo) {
        StringBuilder sb = new StringBuilder();
        if (cellInfo != null) {
            sb.append(cellInfo.mcc);
            sb.append(cellInfo.mnc);
            sb.append(cellInfo.lac);
        }
        return sb.toString();
    }

    private static GeoFix toLocation(TxCacheData txCacheData) {
        GeoFix.Builder builder = new GeoFix.Builder();
        builder.source = null;
        builder.type = 0;
        GeoFix geoFix = builder.build();
        // Provider is "network", and the time stays at Location's default because only coordinates
        // and accuracy are set.
        Location location = new Location("network");
        // A value not in "lat,lon" form throws NumberFormatException or
        // ArrayIndexOutOfBoundsException, which queryLocation catches.
        String[] split = txCacheData.getLocation().split(",");
        location.setLatitude(Double.valueOf(split[0]).doubleValue());
        location.setLongitude(Double.valueOf(split[1]).doubleValue());
        location.setAccuracy(txCacheData.getAccuracy());
        geoFix.setLocation(location);
        return geoFix;
    }

    /** Prefers the entry sharing at least three access points, else the most accurate one; ties go to the newest. */
    private static GeoFix pickBestLocation(CellWifiSnapshot cellWifiSnapshot, List<TxCacheData> list) {
        WifiInfo wifiInfo = cellWifiSnapshot.wifiInfo;
        if (wifiInfo != null) {
            // Colons are stripped from scan BSSIDs before they are compared with each row's parsed
            // Wi-Fi list.
            List<ScanResult> unmodifiableList = Collections.unmodifiableList(wifiInfo.scanResults);
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            for (ScanResult scanResult : unmodifiableList) {
                arrayList.add(scanResult.BSSID.replace(":", ""));
            }
            // Both per-row lists stay index-aligned with list, so a position in either maps back
            // to the same row.
            for (TxCacheData txCacheData : list) {
                List<String> transWifiList = txCacheData.transWifiList(txCacheData.getWifiListJson());
                arrayList3.add(Float.valueOf(txCacheData.getAccuracy()));
                arrayList2.add(Integer.valueOf(countCommonWifi(arrayList, transWifiList)));
            }
            Integer num = (Integer) Collections.max(arrayList2);
            // Example: overlaps [1, 4, 4] give a maximum of 4, which passes, so the newer of rows
            // 1 and 2 wins; with [2, 0, 1] the row with the smallest accuracy value is taken
            // instead.
            if (num.intValue() >= 3) {
                return toLocation(list.get(findLatestByWifiMatch(arrayList2, num.intValue(), list)));
            }
            return toLocation(list.get(findLatestByAccuracy(arrayList3, ((Float) Collections.min(arrayList3)).floatValue(), list)));
        }
        // Without Wi-Fi data only accuracy decides, with freshness breaking ties.
        ArrayList arrayList4 = new ArrayList();
        for (TxCacheData txCacheData2 : list) {
            arrayList4.add(Float.valueOf(txCacheData2.getAccuracy()));
        }
        return toLocation(list.get(findLatestByAccuracy(arrayList4, ((Float) Collections.min(arrayList4)).floatValue(), list)));
    }

    /**
     * Returns the index of the newest row whose accuracy equals f; exact float equality works
     * because f is the minimum of this same list. Among equal freshTimes, indexOf picks the
     * earliest.
     */
    private static int findLatestByAccuracy(List<Float> list, float f, List<TxCacheData> list2) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).floatValue() == f) {
                arrayList.add(Long.valueOf(list2.get(i).getFreshTime()));
                arrayList2.add(Integer.valueOf(i));
            }
        }
        return ((Integer) arrayList2.get(arrayList.indexOf((Long) Collections.max(arrayList)))).intValue();
    }

    /**
     * Same approach on Wi-Fi overlap counts, e.g. counts [3, 5, 5] with i = 5 and freshTimes [10,
     * 20, 30] return index 2.
     */
    private static int findLatestByWifiMatch(List<Integer> list, int i, List<TxCacheData> list2) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (list.get(i2).intValue() == i) {
                arrayList.add(Long.valueOf(list2.get(i2).getFreshTime()));
                arrayList2.add(Integer.valueOf(i2));
            }
        }
        return ((Integer) arrayList2.get(arrayList.indexOf((Long) Collections.max(arrayList)))).intValue();
    }

    /**
     * Counts stored entries present in the scan list, so a stored entry that appears twice is
     * counted twice.
     */
    private static int countCommonWifi(List<String> list, List<String> list2) {
        int i = 0;
        for (String str : list2) {
            if (list.contains(str)) {
                i++;
            }
        }
        return i;
    }

    public static synchronized boolean deleteById(int i) {
        return CacheDatabase.delete("tencent_location_cache", "_id=?", new String[]{String.valueOf(i)});
    }

    public LocationCacheStore(Context context) {
        this.context = context;
    }

    /**
     * Any failure, including getExternalFilesDir returning null, leaves cacheReady false so the
     * next append tries again.
     */
    private void openCacheFile() {
        try {
            // The path is <external files>/data/g_l/gs; 1024 and 51200 are passed to
            // RollingLogFile unchanged.
            this.cacheFile = new RollingLogFile(this.context.getExternalFilesDir("data").getAbsolutePath() + "/g_l/" + this.fileNamePrefix, 1024);
            this.cacheFile.open(51200L, this.fileSuffix);
            this.cacheReady = true;
        } catch (Exception e) {
            this.cacheReady = false;
            Logger2.logError("GPSstatusF", "GpsStatus", e);
        }
    }

    private boolean isCacheOpen() {
        return this.cacheReady && this.cacheFile != null;
    }

    /**
     * Empty input is dropped. Opening is retried on every call while the file is not ready, and a
     * failed write leaves the file open.
     */
    public final void appendRecord(String str) {
        if (CollectionUtils.isEmpty(str)) {
            return;
        }
        if (!isCacheOpen()) {
            openCacheFile();
        }
        if (isCacheOpen()) {
            try {
                this.cacheFile.write(str);
            } catch (Exception e) {
                Logger2.logError("GPSstatusF", "GpsStatus", e);
            }
        }
    }

    /**
     * Fields are reset even when close throws, so the next appendRecord opens a fresh file.
     */
    public final void closeCache() {
        if (isCacheOpen()) {
            try {
                this.cacheFile.close();
            } catch (Exception e) {
                Logger2.logError("GPSstatusF", "GpsStatus", e);
            }
        }
        this.cacheReady = false;
        this.cacheFile = null;
    }
}

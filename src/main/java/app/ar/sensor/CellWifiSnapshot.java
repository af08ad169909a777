/*
 * Pairs a cell reading and a wifi reading taken together, and turns the wifi scan into a JSON
 * array of BSSID and signal level.
 */
package app.ar.sensor;

import android.net.wifi.ScanResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The radio environment at one moment: serving cell and wifi scan (either may be null).
 */
public class CellWifiSnapshot {
    public CellInfo cellInfo;
    public WifiInfo wifiInfo;

    public CellWifiSnapshot(CellInfo cellInfo, WifiInfo wifiInfo) {
        this.cellInfo = cellInfo;
        this.wifiInfo = wifiInfo;
    }

    /** [{"mac":..., "rssi":...}, ...], strongest first when sorted. */
    public String buildWifiListJson(boolean sortByLevel) {
        JSONArray array = new JSONArray();
        // Without wifi data the result is the empty array text "[]".
        if (wifiInfo == null) {
            return array.toString();
        }
        // Sorts a copy, so the scan list in wifiInfo keeps its order.
        List<ScanResult> results = new ArrayList<>(wifiInfo.scanResults);
        if (sortByLevel) {
            Collections.sort(results, new Comparator<ScanResult>() {
                @Override
                public int compare(ScanResult a, ScanResult b) {
                    // Sorts by level in descending order, so -50 dBm comes before -70 dBm.
                    return b.level - a.level;
                }
            });
        }
        try {
            for (ScanResult r : results) {
                array.put(new JSONObject().put("mac", r.BSSID).put("rssi", r.level));
            }
        } catch (JSONException e) {
            Logger2.logError("CellWifiSnapshot", "wifi json", e);
        }
        return array.toString();
    }
}

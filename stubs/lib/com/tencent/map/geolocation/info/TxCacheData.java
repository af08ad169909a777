// Stand-in for the location SDK's TxCacheData (location SDK's position cache row, not served): a
// position remembered for a cell and the Wi-Fi access points seen with it.
package com.tencent.map.geolocation.info;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TxCacheData {
    public String cellkey;
    public long cellid;
    public String wifis;
    /** "latitude,longitude". */
    public String location;
    public float accuracy;
    public long freshtime;

    public TxCacheData() {
    }

    public TxCacheData(String cellKey, long cellId, String wifiListJson, String location, float accuracy, long freshTime) {
        this.cellkey = cellKey;
        this.cellid = cellId;
        this.wifis = wifiListJson;
        this.location = location;
        this.accuracy = accuracy;
        this.freshtime = freshTime;
    }

    public String getLocation() {
        return location;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getFreshTime() {
        return freshtime;
    }

    public String getWifiListJson() {
        return wifis;
    }

    /**
     * The access points of a stored JSON list, as BSSIDs without colons. Entries may be
     * strings or objects with "mac" or "bssid"; anything unreadable gives an empty list.
     */
    public List<String> transWifiList(String json) {
        List<String> out = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return out;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                Object item = array.get(i);
                String mac = item instanceof JSONObject
                        ? ((JSONObject) item).optString("mac", ((JSONObject) item).optString("bssid", ""))
                        : String.valueOf(item);
                if (!mac.isEmpty()) {
                    out.add(mac.replace(":", ""));
                }
            }
        } catch (JSONException e) {
            out.clear();
        }
        return out;
    }
}

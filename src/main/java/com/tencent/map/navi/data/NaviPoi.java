/*
 * Fixed coordinate pair with an optional POI id; only the id can change after construction.
 */
package com.tencent.map.navi.data;

/**
 * 算路的起点、终点或途经点（纬度、经度，可带 POI id）。
 */
public class NaviPoi {
    private double latitude;
    private double longitude;
    private String poiId;

    public NaviPoi(double latitude, double longitude) {
        // Delegates with a null poiId, so both constructors share one assignment path.
        this(latitude, longitude, null);
    }

    public NaviPoi(double latitude, double longitude, String poiId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiId = poiId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        // Omits the id when it is null: new NaviPoi(1.5, 2.5) prints NaviPoi{1.5,2.5}.
        return "NaviPoi{" + latitude + "," + longitude + (poiId != null ? "," + poiId : "") + "}";
    }
}

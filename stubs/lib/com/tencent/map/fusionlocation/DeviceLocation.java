// Part of the fusion location SDK stand-in (location device, not served): a TencentLocation read
// from an android.location.Location. There is no geocoder, so address fields are empty, and the
// coordinates are the device's own.
package com.tencent.map.fusionlocation;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentMotion;
import com.tencent.map.geolocation.TencentPoi;

import java.util.Collections;
import java.util.List;

final class DeviceLocation implements TencentLocation {
    private final Location location;
    private final int satellites;

    /** @param satellitesInFix satellites used in the last GNSS fix, when the fix has no count itself */
    DeviceLocation(Location location, int satellitesInFix) {
        this.location = new Location(location);
        Bundle extras = location.getExtras();
        this.satellites = extras != null && extras.containsKey("satellites") ? extras.getInt("satellites") : satellitesInFix;
    }

    public double getLatitude() { return location.getLatitude(); }
    public double getLongitude() { return location.getLongitude(); }
    public double getAltitude() { return location.getAltitude(); }
    public float getAccuracy() { return location.getAccuracy(); }
    /** The course when the fix has one, else -1 (no direction sensor is read). */
    public double getDirection() { return location.hasBearing() ? location.getBearing() : -1d; }
    public float getSpeed() { return location.getSpeed(); }
    public float getBearing() { return location.getBearing(); }
    /** Satellites used in the fix, 0 when unknown. */
    public int getGPSRssi() { return satellites; }
    public long getTime() { return location.getTime(); }
    public long getElapsedRealtime() { return location.getElapsedRealtimeNanos() / 1000000L; }
    public String getProvider() { return location.getProvider(); }
    public String getFusionProvider() { return location.getProvider(); }
    public String getSourceProvider() { return location.getProvider(); }
    public String getNation() { return ""; }
    public String getProvince() { return ""; }
    public String getCity() { return ""; }
    public String getDistrict() { return ""; }
    public String getTown() { return ""; }
    public String getVillage() { return ""; }
    public String getStreet() { return ""; }
    public String getStreetNo() { return ""; }
    public String getCityCode() { return ""; }
    public String getCityPhoneCode() { return ""; }
    public int getAreaStat() { return 0; }
    public List<TencentPoi> getPoiList() { return Collections.emptyList(); }
    public int getInOutStatus() { return 0; }
    public String getIndoorBuildingId() { return ""; }
    public String getIndoorBuildingFloor() { return ""; }
    public int getIndoorLocationType() { return 0; }
    public TencentMotion getMotion() { return null; }
    public int getCoordinateType() { return 0; }
    public int getFakeReason() { return 0; }
    public int isMockGps() { return Build.VERSION.SDK_INT >= 31 && location.isMock() ? 1 : 0; }
    public Bundle getExtra() { return location.getExtras() != null ? new Bundle(location.getExtras()) : new Bundle(); }
}

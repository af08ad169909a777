// Stand-in for the location SDK's TencentLocation (location device, not served): one position fix.
package com.tencent.map.geolocation;

import android.os.Bundle;

import java.util.List;

public interface TencentLocation {
    String GPS_PROVIDER = "gps";
    String NETWORK_PROVIDER = "network";

    double getLatitude();

    double getLongitude();

    double getAltitude();

    /** Horizontal accuracy, metres. */
    float getAccuracy();

    /** Device heading, degrees. */
    double getDirection();

    /** Ground speed, metres per second. */
    float getSpeed();

    /** Course over ground, degrees. */
    float getBearing();

    int getGPSRssi();

    /** Fix time, milliseconds since the epoch. */
    long getTime();

    long getElapsedRealtime();

    String getProvider();

    String getFusionProvider();

    String getSourceProvider();

    String getNation();

    String getProvince();

    String getCity();

    String getDistrict();

    String getTown();

    String getVillage();

    String getStreet();

    String getStreetNo();

    String getCityCode();

    String getCityPhoneCode();

    int getAreaStat();

    List<TencentPoi> getPoiList();

    int getInOutStatus();

    String getIndoorBuildingId();

    String getIndoorBuildingFloor();

    int getIndoorLocationType();

    TencentMotion getMotion();

    int getCoordinateType();

    int getFakeReason();

    /** 1 when the fix came from a mock provider, else 0. */
    int isMockGps();

    Bundle getExtra();
}

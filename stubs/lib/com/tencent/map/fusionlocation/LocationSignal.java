// Stand-in for the fusion location SDK's LocationSignal (location SDK interface, not served): a fix
// handed to the fusion engine and route matcher from outside, e.g. a simulated or route start fix.
package com.tencent.map.fusionlocation;

public interface LocationSignal {
    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getDirection();

    float getBearing();

    /** Ground speed, km/h. */
    float getSpeed();

    float getDeltaAngle();

    float getDeltaSpeed();

    int getSatelliteNum();

    float getHdop();

    float getVdop();

    float getPdop();

    int getGpsAvailable();

    int getSourceForRoute();

    long getTimestamp();

    int getType();

    long getTickTime();

    double getQuality();

    int getInOut();

    int getIsEncrypted();

    int getYear();

    int getMonth();

    int getDay();

    int getHour();

    int getMinute();

    int getSecond();

    int getMotion();

    double getMainConfidence();
}

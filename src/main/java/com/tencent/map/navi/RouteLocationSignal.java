/*
 * Builds a LocationSignal from a given LatLng and Route. Latitude and longitude come from the
 * point. Direction and bearing point from it toward the route's second point. The timestamp and
 * date fields come from the current clock, and every other reading is a fixed constant.
 */
package com.tencent.map.navi;

import navi.util.GeoUtils;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.fusionlocation.LocationSignal;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.Calendar;

class RouteLocationSignal implements LocationSignal {
    final TencentNaviManager manager;
    final LatLng location;
    final Route route;

    RouteLocationSignal(TencentNaviManager manager, LatLng location, Route route) {
        this.manager = manager;
        this.location = location;
        this.route = route;
    }

    @Override
    public float getDirection() {
        // Reads points.get(1), so the route needs at least two points for this call to succeed.
        return GeoUtils.computeBearing(this.location, this.route.points.get(1));
    }

    @Override
    public float getSpeed() {
        return 0.0f;
    }

    @Override
    public int getSatelliteNum() {
        // Satellite count, altitude and accuracy are fixed values rather than measured ones; speed
        // and the dilution readings below are zero.
        return 30;
    }

    @Override
    public double getAltitude() {
        return 10.0d;
    }

    @Override
    public float getAccuracy() {
        return 5.0f;
    }

    @Override
    public float getHdop() {
        return 0.0f;
    }

    @Override
    public float getVdop() {
        return 0.0f;
    }

    @Override
    public float getPdop() {
        return 0.0f;
    }

    @Override
    public int getGpsAvailable() {
        return 1;
    }

    @Override
    public double getLatitude() {
        return this.location.latitude;
    }

    @Override
    public double getLongitude() {
        return this.location.longitude;
    }

    @Override
    public int getSourceForRoute() {
        return 0;
    }

    @Override
    public float getDeltaAngle() {
        return 0.0f;
    }

    @Override
    public float getDeltaSpeed() {
        return 0.0f;
    }

    @Override
    public long getTimestamp() {
        // Uses the wall-clock time at each call, so two reads of the same signal can give
        // different timestamps.
        return System.currentTimeMillis();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public long getTickTime() {
        return 0;
    }

    @Override
    public double getQuality() {
        return 0.0d;
    }

    @Override
    public int getInOut() {
        return 1;
    }

    @Override
    public int getIsEncrypted() {
        return 1;
    }

    @Override
    public int getYear() {
        // Calendar field 1 is YEAR; each date and time getter builds a fresh Calendar, so each
        // value reflects the moment that getter is called.
        return Calendar.getInstance().get(1);
    }

    @Override
    public int getMonth() {
        // Field 2 is MONTH, which Calendar counts from 0, so January returns 0 + 1 = 1.
        return Calendar.getInstance().get(2) + 1;
    }

    @Override
    public int getDay() {
        return Calendar.getInstance().get(5);
    }

    @Override
    public int getHour() {
        // Field 11 is HOUR_OF_DAY, which gives 0 to 23 rather than a 12-hour value.
        return Calendar.getInstance().get(11);
    }

    @Override
    public int getMinute() {
        return Calendar.getInstance().get(12);
    }

    @Override
    public int getSecond() {
        return Calendar.getInstance().get(13);
    }

    @Override
    public int getMotion() {
        return 0;
    }

    @Override
    public float getBearing() {
        // Same computation as getDirection, so both report the same angle.
        return GeoUtils.computeBearing(this.location, this.route.points.get(1));
    }

    @Override
    public double getMainConfidence() {
        return 0.0d;
    }
}

/*
 * A GeoCoordinate that also records a coordinate start index. Equality needs both that index and
 * the inherited GeoCoordinate equality to match.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class RoutePos extends GeoCoordinate {
    private int coorStart;

    public RoutePos() {}

    /**
     * Latitude and longitude go to the parent constructor. The no-argument form leaves coorStart
     * at 0.
     */
    public RoutePos(int coorStart, double latitude, double longitude) {
        super(latitude, longitude);
        this.coorStart = coorStart;
    }

    public int getCoorStart() {
        return this.coorStart;
    }

    public void setCoorStart(int coorStart) {
        this.coorStart = coorStart;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RoutePos.class != o.getClass()) {
            return false;
        }
        // java.util.Objects needs API level 19
        if (Build.VERSION.SDK_INT < 19) {
            return super.equals(o);
        }
        RoutePos routePos = (RoutePos) o;
        if (this.coorStart != routePos.coorStart || !super.equals(o)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes only coorStart, which equal instances share. Objects.hash of one int gives 31 plus
     * that int, so coorStart 5 hashes to 36.
     */
    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < 19) {
            return super.hashCode();
        }
        return Objects.hash(new Object[]{Integer.valueOf(this.coorStart)});
    }
}

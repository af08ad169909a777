/*
 * Immutable after construction, since it has no setters; the no-argument form yields (0, 0).
 */
package com.tencent.pangu.mapbase.common;

/**
 * A position in Mercator coordinates, in centimetres.
 */
public class MercatorCentimeterPos {
    private long x;
    private long y;

    public MercatorCentimeterPos() {
    }

    public MercatorCentimeterPos(long x, long y) {
        this.x = x;
        this.y = y;
    }

    public long getX() {
        return x;
    }

    public long getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only the exact class matches, unlike GeoCoordinate's instanceof check.
        if (o == null || MercatorCentimeterPos.class != o.getClass()) {
            return false;
        }
        MercatorCentimeterPos that = (MercatorCentimeterPos) o;
        return x == that.x && y == that.y;
    }

    @Override
    public int hashCode() {
        // Example: (1, 2) hashes to 31 * 1 + 2 = 33.
        return 31 * Long.hashCode(x) + Long.hashCode(y);
    }
}

package com.tencent.map.navi.animation.model;

/**
 * A point in Web Mercator metres; x grows eastwards and y southwards (as on screen).
 */
public class MercatorPoint {
    public final double x;
    public final double y;

    public MercatorPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MercatorPoint)) {
            return false;
        }
        MercatorPoint p = (MercatorPoint) o;
        return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Double.hashCode(x) + Double.hashCode(y);
    }
}

/*
 * Value holder for the line's coordinate list, compared by content.
 */
package com.tencent.pangu.mapbase;

import com.tencent.pangu.mapbase.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The line drawn from a route explain marker to the route.
 */
public class RouteExplainLine {
    /**
     * Null is allowed; two lines whose lists are both null are equal.
     */
    public ArrayList<GeoCoordinate> points;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only the exact class matches, so a subclass instance never equals a RouteExplainLine;
        // the lists are then compared element by element.
        if (o == null || RouteExplainLine.class != o.getClass()) {
            return false;
        }
        return Objects.equals(points, ((RouteExplainLine) o).points);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(points);
    }
}

/*
 * A span on a route from a start position to an end position, with equality and hashing over both
 * ends.
 */
package com.tencent.pangu.mapbase.common;

import java.util.Objects;

public class LimitRange {
    private RoutePos start;
    private RoutePos end;

    /**
     * Leaves both ends null. equals and hashCode accept this because Objects.equals treats two
     * nulls as equal.
     */
    public LimitRange() {
    }

    public LimitRange(RoutePos start, RoutePos end) {
        this.start = start;
        this.end = end;
    }

    public RoutePos getEnd() {
        return end;
    }

    public RoutePos getStart() {
        return start;
    }


    public void setEnd(RoutePos end) {
        this.end = end;
    }

    public void setStart(RoutePos start) {
        this.start = start;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || LimitRange.class != obj.getClass()) {
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.equals(obj);
        }

        final LimitRange item = (LimitRange) obj;
        // Order matters: a range compared with one whose start and end are swapped is unequal
        // unless the two positions are themselves equal.
        return Objects.equals(start, item.start)
                && Objects.equals(end, item.end);
    }

    @Override
    public int hashCode() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }

        return Objects.hash(start, end);
    }
}

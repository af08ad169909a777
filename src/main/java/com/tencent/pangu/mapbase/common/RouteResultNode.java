/*
 * A RouteNode that also carries a RoutePos. routePos has a getter but no setter and is not
 * assigned in this class, so it reads null here.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class RouteResultNode extends RouteNode {
    private RoutePos routePos;

    public RoutePos getRoutePos() {
        return this.routePos;
    }

    /**
     * From API level 19, equality and hash depend on routePos alone. Below that level the call
     * reaches RouteNode.equals, which at that level accepts only the same instance, a case already
     * handled above.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RouteResultNode.class != o.getClass()) {
            return false;
        }
        // java.util.Objects needs API level 19
        if (Build.VERSION.SDK_INT < 19) {
            return super.equals(o);
        }
        if (!Objects.equals(this.routePos, ((RouteResultNode) o).routePos)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < 19) {
            return super.hashCode();
        }
        return Objects.hash(new Object[]{this.routePos});
    }
}

/*
 * Names a route node by name, uid and location, all null until set. equals checks the runtime
 * class with getClass, so a subclass instance never equals a plain RouteNode. From API level 19
 * the three fields are compared null-safely; below that only identity counts, which matches the
 * hashCode fallback.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class RouteNode {
    private GeoCoordinate location;
    private String name;
    private String uid;

    public GeoCoordinate getLocation() {
        return this.location;
    }

    public String getName() {
        return this.name;
    }

    public String getUid() {
        return this.uid;
    }

    public void setLocation(GeoCoordinate location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // java.util.Objects needs API level 19
        if (Build.VERSION.SDK_INT < 19) {
            return super.equals(o);
        }
        RouteNode routeNode = (RouteNode) o;
        if (!Objects.equals(this.name, routeNode.name) ||
                !Objects.equals(this.location, routeNode.location) ||
                !Objects.equals(this.uid, routeNode.uid)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < 19) {
            return super.hashCode();
        }
        // Hashes the same three fields that equals compares.
        return Objects.hash(new Object[]{this.name, this.location, this.uid});
    }
}

/*
 * Holds an int id and an int distance and treats two instances as equal only when both match.
 */
package com.tencent.map.navigation.guidance.data;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class RouteCameraUpdateInfo {
    public int id;
    public int distance;

    public RouteCameraUpdateInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RouteCameraUpdateInfo.class != o.getClass()) {
            return false;
        }

        RouteCameraUpdateInfo that = (RouteCameraUpdateInfo) o;

        if (id != that.id) {
            return false;
        }
        return distance == that.distance;

    }

    @Override
    public int hashCode() {
        // For id 3 and distance 100 the hash is 3 * 31 + 100 = 193; large values wrap around in
        // int arithmetic.
        int result = id;
        result = 31 * result + distance;
        return result;
    }
}

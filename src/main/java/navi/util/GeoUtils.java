/*
 * Stateless helpers for distance, bearing and microdegree conversion.
 */
package navi.util;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 球面距离、方位角与墨卡托换算。
 */
public class GeoUtils {
    /** Location.distanceBetween 的输出形式：results[0] 米（MapUtil 的球面距离），results[1] 初始方位角 */
    public static void distanceBetween(double lat1, double lon1, double lat2, double lon2, float[] results) {
        // results must hold at least one element; the bearing is written only when there is room
        // for it.
        results[0] = (float) MapUtil.distanceBetween(lat1, lon1, lat2, lon2);
        if (results.length > 1) {
            results[1] = bearing(lat1, lon1, lat2, lon2);
        }
    }

    /** 从 from 指向 to 的方位角，0-360，正北为 0 */
    public static float bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        // atan2 gives -180 to 180, and adding 360 then taking modulo 360 maps the result to 0-360.
        // Example: (0,0) to (0,1) gives 90, and (0,1) to (0,0) gives -90 + 360 = 270.
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    public static float calcDirection(LatLng from, LatLng to) {
        return bearing(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    public static float computeBearing(LatLng from, LatLng to) {
        return calcDirection(from, to);
    }

    /** 路况服务的坐标（经度、纬度，微度）到点 */
    public static Point mercatorToPoint(int x, int y) {
        // No projection is applied; the values are copied as they are.
        return new Point(x, y);
    }

    /** 点（x 经度、y 纬度，微度）到经纬度 */
    public static LatLng pointToGeo(int x, int y) {
        // Example: x 120500000, y 30250000 gives lat 30.25, lng 120.5.
        return new LatLng(y / 1e6, x / 1e6);
    }
}

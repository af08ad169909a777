/*
 * Plain data holder; every field is null until a caller sets it.
 */
package navi.sdk.core.data.route.poi;

import com.tencent.map.navi.beacon.GeoPoint;

/**
 * 路线的起点或终点：点（微度）、POI id 与名称。
 */
public class RouteEndpoint {
    public GeoPoint point;
    public String uid;
    public String name;
}

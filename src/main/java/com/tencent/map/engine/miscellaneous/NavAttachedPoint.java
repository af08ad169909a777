/*
 * Mutable record for one position fix and how it snapped to a route. Its public fields are filled
 * by producers such as GreenTravelEngine.buildAttachedPoint and read by listeners. Equality and
 * hashing look only at the raw and snapped locations, so two points at the same places are equal
 * whatever their speed, time or indices. Both locations must be set before equals or hashCode is
 * called.
 */
package com.tencent.map.engine.miscellaneous;

import com.tencent.map.ama.data.route.BackupRoutePoint;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 定位（吸附）点
 */

public class NavAttachedPoint {

    public float posAccuracy;//定位精度
    public LatLng location;//原始点
    public LatLng enlargedLocation;//放大后的点
    public LatLng attachedLocation;//吸附后的点
    public double altitude;//海拔
    public float course;//航向

    public long timeStamp;//时间戳

    public boolean isValidAttach = false;//是否有效吸附

    public int segmentIndex = 0;//该点所属路段
    /**
     * Stays -1 when there is no match, the same value MatchResult uses for an unmatched fix.
     */
    public int prePointIndex = -1;//吸附的点在路段中的位置

    public float roadDirection;//吸附点所在路段方向角

    public RouteSegmentAction actionInfo;//进入路段信息
    public ArrayList<BackupRoutePoint> backupRoutePoints;//途经点
    public int routeLevel;
    public int pointCount;
    public int source;//定位数据源
    public float velocity;//速度（米/秒）
    public int remainTime;//剩余时间
    public int remainDistance;//剩余距离
    public boolean enlarged = false;//是否进入放大模式
    public float enlargeRatio;//路口放大比例
    public EnlargedStrategy enlargedStrategy;//路口放大策略

    public String fusionProvider;//融合定位来源
    public String provider;//定位来源
    public String routeID;
    public boolean highway;
    public int remainTrafficLightCount;

    public boolean onParallelRoad;//是否在辅路
    public int intersectionIndex;//下一路口所在点序号
    public float nextIntersectionDistance;//到下一路口距离
    public float closeIntersectionDistance;//到最近路口距离
    public float baseSkewAngle;
    public float baseZoomLevel;
    public float skewAngle;
    public float zoomLevel;
    public int mockGPS;//是否模拟定位
    public float maxZoom = 17.0f;
    public float minZoom = 40.0f;
    public float defaultZoom = 17.0f;
    public float zoomOffset = 0f;

    public enum EnlargedStrategy {
        INTERSECTION_ENLARGED,
        CURVE_ENLARGED,
        TRAFFICJAM_ENLARGED,
        NORMALROUTE_ENLARGED,
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        // The class must match exactly, so a subclass instance never equals a NavAttachedPoint.
        if (NavAttachedPoint.class != obj.getClass()) {
            return false;
        }

        NavAttachedPoint another = (NavAttachedPoint) obj;

        return this.location.equals(another.location) && this.attachedLocation.equals(another.attachedLocation);

    }

    @Override
    public int hashCode() {
        // Combines the same two fields equals compares, so equal points get equal hashes.
        return 31 * this.location.hashCode() + this.attachedLocation.hashCode();
    }

    @Override
    public String toString() {

        // Prints a short summary only when both locations are set; otherwise it falls back to
        // Object's form.
        if (null != this.location && null != this.attachedLocation) {
            StringBuilder sb = new StringBuilder();
            sb.append("[").append("isValidAttach:").append(isValidAttach)
                    .append(", ").append("location:(").append(location.toString()).append("), ")
                    .append("attached:(").append(attachedLocation.toString()).append("), ")
                    .append("segmentIndex:").append(segmentIndex).append(", ")
                    .append("prePointIndex:").append(prePointIndex).append(", ")
                    .append("direction:").append(roadDirection).append(", ")
                    .append("speed: ").append(velocity)
                    .append("]");
            return sb.toString();
        }
        return super.toString();
    }
}

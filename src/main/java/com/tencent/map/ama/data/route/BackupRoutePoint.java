/*
 * Plain data for a snapped point on a backup route: the route id, whether the snap is valid, the
 * point index and snapped position, and the remaining distance, time, traffic-light count and road
 * direction. The fields are public and each setter only assigns, so writing a field directly or
 * through its setter leaves the same state.
 */
package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 备选路线上的吸附点。
 */
public class BackupRoutePoint {
    public String routeID;
    public boolean validAttach;
    public int pointIndex;
    public LatLng attached;
    public int remaingDistance;
    public int remaingTime;
    public float roadDirection;
    public int remainTrafficLightCount;

    public void setRouteID(String routeID) { this.routeID = routeID; }
    public void setValidAttach(boolean validAttach) { this.validAttach = validAttach; }
    public void setPointIndex(int pointIndex) { this.pointIndex = pointIndex; }
    public void setAttached(LatLng attached) { this.attached = attached; }
    public void setRemaingDistance(int remaingDistance) { this.remaingDistance = remaingDistance; }
    public void setRemaingTime(int remaingTime) { this.remaingTime = remaingTime; }
    public void setRoadDirection(float roadDirection) { this.roadDirection = roadDirection; }
    public void setRemainTrafficLightCount(int count) { this.remainTrafficLightCount = count; }
}

/*
 * Bean that holds one camera speed-limit entry in private fields. Each getter and setter reads or
 * writes its field directly, with no checks and no copying.
 */
package com.tencent.map.ama.data.route;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * 电子眼限速项。
 */
public class SpeedLimitItem {
    private int cameraType;
    private int speed;
    private LatLng point;

    public int getCameraType() { return cameraType; }
    public void setCameraType(int cameraType) { this.cameraType = cameraType; }
    public int getSpeed() { return speed; }
    public void setSpeed(int speed) { this.speed = speed; }
    public LatLng getPoint() { return point; }
    public void setPoint(LatLng point) { this.point = point; }
}

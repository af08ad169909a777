/*
 * Extends ElectronicEye with its own point index, index and eye type, plus setters that write the
 * inherited distance, limitSpeed and latlng fields directly.
 */
package com.tencent.map.engine.miscellaneous;

import com.tencent.map.navi.data.ElectronicEye;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class ElectronicEyeInfo extends ElectronicEye {

    private int pointIndex;
    private int index;
    private int eyeType;

    public int getEyeType() {
        return eyeType;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setEyeType(int eyeType) {
        this.eyeType = eyeType;
    }

    public void setDistance(int distance) {
        // Writes the parent class's field, since ElectronicEye is given no setter of its own for
        // it.
        super.distance = distance;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLimitSpeed(int limitSpeed) {
        super.limitSpeed = limitSpeed;
    }

    public void setPoint(LatLng point) {
        super.latlng = point;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }
}

/*
 * Extends the base route camera type with a camera sub type and a speed in km/h. Their comparison
 * is layered on top of the base class's equals and hashCode.
 */
package com.tencent.map.navigation.guidance.data;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class RouteCameraInRange extends com.tencent.pangu.mapbase.common.guidance.RouteCameraInRange{
    public int subType;//Defined in RouteConst.TGDCameraType
    public int speed;//Unit km/h

    public RouteCameraInRange() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check runs before super.equals, so a base-class instance is never equal
        // to one of this class when compared from this side.
        if (o == null || RouteCameraInRange.class != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        RouteCameraInRange that = (RouteCameraInRange) o;

        if (subType != that.subType) {
            return false;
        }
        return speed == that.speed;

    }

    @Override
    public int hashCode() {
        // Starts from the base hash and mixes in subType and then speed, the same two fields
        // equals adds.
        int result = super.hashCode();
        result = 31 * result + subType;
        result = 31 * result + speed;
        return result;
    }
}

/*
 * Extends the base guidance update with an accessory record, a speed limit in km/h and two int
 * codes. They are compared on top of the base class's equals and hashCode.
 */
package com.tencent.map.navigation.guidance.data;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class RouteGuidanceUpdateInfo extends com.tencent.pangu.mapbase.common.guidance.RouteGuidanceUpdateInfo {
    /**
     * Defaults to null; a null nextAcc equals only another null, otherwise
     * GuidanceAccessoryInfo.equals decides.
     */
    public GuidanceAccessoryInfo nextAcc = null;
    public int limitSpeedKmph;
    public int spType;
    public int type;

    public RouteGuidanceUpdateInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RouteGuidanceUpdateInfo.class != o.getClass()) {
            return false;
        }
        // Runs only after the exact-class check, so super.equals is always given an object of this
        // class.
        if (!super.equals(o)) {
            return false;
        }

        RouteGuidanceUpdateInfo that = (RouteGuidanceUpdateInfo) o;

        if (limitSpeedKmph != that.limitSpeedKmph) {
            return false;
        }
        if (spType != that.spType) {
            return false;
        }
        if (type != that.type) {
            return false;
        }
        return nextAcc != null ? nextAcc.equals(that.nextAcc) : that.nextAcc == null;

    }

    @Override
    public int hashCode() {
        // Starts from the base hash, then adds nextAcc (0 for null), limitSpeedKmph, spType and
        // type, the same fields equals checks.
        int result = super.hashCode();
        result = 31 * result + (nextAcc != null ? nextAcc.hashCode() : 0);
        result = 31 * result + limitSpeedKmph;
        result = 31 * result + spType;
        result = 31 * result + type;
        return result;
    }
}

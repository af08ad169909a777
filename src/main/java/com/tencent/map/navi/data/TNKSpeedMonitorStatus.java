/*
 * Section speed-check status as a plain bean: average speed, limit speed and remaining distance.
 */
package com.tencent.map.navi.data;

/**
 * 区间测速状态。
 */
public class TNKSpeedMonitorStatus {
    /**
     * All three values are plain ints with no range checks; the remaining-distance members are
     * spelled remainDistace in the field and both accessors.
     */
    private int averageSpeed;
    private int limitSpeed;
    private int remainDistace;

    public int getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public int getRemainDistace() {
        return remainDistace;
    }

    public void setRemainDistace(int remainDistace) {
        this.remainDistace = remainDistace;
    }

    @Override
    public String toString() {
        return "TNKSpeedMonitorStatus{" + "averageSpeed=" + averageSpeed + ", " + "limitSpeed=" + limitSpeed + ", " + "remainDistace=" + remainDistace + "}";
    }
}

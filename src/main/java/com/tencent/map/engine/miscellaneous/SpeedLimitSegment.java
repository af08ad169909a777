/*
 * Holds a speed limit for the stretch of a path between a start index and an end index; setters
 * store values unchecked.
 */
package com.tencent.map.engine.miscellaneous;

public class SpeedLimitSegment {
    // 在路径上的，起始 index
    private int from;

    // 结束 index
    private int to;

    // 限速
    private int limitSpeed;

    public int getTo() {
        return to;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }
}

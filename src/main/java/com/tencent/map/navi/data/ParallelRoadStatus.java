/*
 * Value object of three int road-type codes with value-based equals and hashCode, so instances
 * holding the same codes behave as one key in sets and maps.
 */
package com.tencent.map.navi.data;

/**
 * 主辅路状态：当前道路类型与提示切换的道路类型。
 */
public class ParallelRoadStatus {
    private int currRoadType;
    private int firstHintRoadType;
    private int secondHintRoadType;

    public int getCurrRoadType() {
        return currRoadType;
    }

    public void setCurrRoadType(int currRoadType) {
        this.currRoadType = currRoadType;
    }

    public int getFirstHintRoadType() {
        return firstHintRoadType;
    }

    public void setFirstHintRoadType(int firstHintRoadType) {
        this.firstHintRoadType = firstHintRoadType;
    }

    public int getSecondHintRoadType() {
        return secondHintRoadType;
    }

    public void setSecondHintRoadType(int secondHintRoadType) {
        this.secondHintRoadType = secondHintRoadType;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof ParallelRoadStatus)) {
            return false;
        }
        ParallelRoadStatus other = (ParallelRoadStatus) o;
        return currRoadType == other.currRoadType && firstHintRoadType == other.firstHintRoadType
                && secondHintRoadType == other.secondHintRoadType;
    }

    @Override
    public int hashCode() {
        // Combines the fields in order with a factor of 31: codes 1, 2 and 3 give (1*31+2)*31+3 =
        // 1026.
        return (currRoadType * 31 + firstHintRoadType) * 31 + secondHintRoadType;
    }

    @Override
    public String toString() {
        return "ParallelRoadStatus{" + "currRoadType=" + currRoadType + ", " + "firstHintRoadType=" + firstHintRoadType + ", " + "secondHintRoadType=" + secondHintRoadType + "}";
    }
}

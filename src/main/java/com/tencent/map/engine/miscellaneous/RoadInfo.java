/*
 * Plain holder for the current road's level, name and lane count plus the next road's name;
 * setters store values as given, with no checks.
 */
package com.tencent.map.engine.miscellaneous;

/**
 * 当前道路信息
 */

public class RoadInfo {

    private int roadLevel;
    private String roadName;
    private int laneCount;
    private String nextRoadName;

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public void setRoadLevel(int roadLevel) {
        this.roadLevel = roadLevel;
    }

    public void setLaneCount(int laneCount) {
        this.laneCount = laneCount;
    }

    public int getRoadLevel() {
        return roadLevel;
    }

    public String getRoadName() {
        return roadName;
    }

    public int getLaneCount() {
        return laneCount;
    }

    // 下一路段名
    public String getNextRoadName(){
        return nextRoadName;
    };

    public void setNextRoadName(String nextRoadName){
        this.nextRoadName = nextRoadName;
    }

}

/*
 * Mutable snapshot for the guidance panel, filled through setters and read through getters with no
 * validation or copying. Besides road names and distances, it holds two turn-icon bitmaps, an
 * electronic eye, a speed monitor status and per-waypoint info, each kept by reference. toString
 * prints every field for logging.
 */
package com.tencent.map.navi.data;

import android.graphics.Bitmap;
import java.util.ArrayList;

/**
 * 引导面板数据：道路名、到下一路口距离、剩余距离与时间、转向等。
 */
public class NavigationData {
    /**
     * Road and exit names may be null; toString prints them as "null" rather than skipping them.
     */
    private String currentRoadName;
    private String nextRoadName;
    private String exitName;
    /**
     * Distance and time fields are plain ints with no unit conversion or range check; they are 0
     * until set.
     */
    private int distanceToNextRoad;
    private int leftDistance;
    private int leftTime;
    /**
     * currentSpeed and limitSpeed sit side by side, but this class never compares them.
     */
    private int currentSpeed;
    private int limitSpeed;
    private int remainTrafficLightCount;
    /**
     * turnDirection and nextNextTurnDirection are int codes with no mapping in this class; they
     * are stored and returned unchanged.
     */
    private int turnDirection;
    private int nextNextTurnDirection;
    /**
     * Bitmaps are held by reference. setTurnIcon neither copies nor recycles the previous icon, so
     * whoever supplies the bitmap controls its lifetime.
     */
    private Bitmap turnIcon;
    private Bitmap nextTurnIcon;
    /**
     * Null until set; readers must check for null before calling getPoint or any other method on
     * it.
     */
    private ElectronicEye electronicEye;
    private TNKSpeedMonitorStatus speedMonitorStatus;
    /**
     * The list reference is kept as given, so later edits made by the setter's caller show through
     * getToWayPointInfos.
     */
    private ArrayList<TNKNaviToWayPointInfo> toWayPointInfos;

    public String getCurrentRoadName() {
        return currentRoadName;
    }

    public void setCurrentRoadName(String currentRoadName) {
        this.currentRoadName = currentRoadName;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public void setNextRoadName(String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public String getExitName() {
        return exitName;
    }

    public void setExitName(String exitName) {
        this.exitName = exitName;
    }

    public int getDistanceToNextRoad() {
        return distanceToNextRoad;
    }

    public void setDistanceToNextRoad(int distanceToNextRoad) {
        this.distanceToNextRoad = distanceToNextRoad;
    }

    public int getLeftDistance() {
        return leftDistance;
    }

    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(int currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public int getLimitSpeed() {
        return limitSpeed;
    }

    public void setLimitSpeed(int limitSpeed) {
        this.limitSpeed = limitSpeed;
    }

    public int getRemainTrafficLightCount() {
        return remainTrafficLightCount;
    }

    public void setRemainTrafficLightCount(int remainTrafficLightCount) {
        this.remainTrafficLightCount = remainTrafficLightCount;
    }

    public int getTurnDirection() {
        return turnDirection;
    }

    public void setTurnDirection(int turnDirection) {
        this.turnDirection = turnDirection;
    }

    public int getNextNextTurnDirection() {
        return nextNextTurnDirection;
    }

    public void setNextNextTurnDirection(int nextNextTurnDirection) {
        this.nextNextTurnDirection = nextNextTurnDirection;
    }

    public Bitmap getTurnIcon() {
        return turnIcon;
    }

    public void setTurnIcon(Bitmap turnIcon) {
        this.turnIcon = turnIcon;
    }

    public Bitmap getNextTurnIcon() {
        return nextTurnIcon;
    }

    public void setNextTurnIcon(Bitmap nextTurnIcon) {
        this.nextTurnIcon = nextTurnIcon;
    }

    public ElectronicEye getElectronicEye() {
        return electronicEye;
    }

    public void setElectronicEye(ElectronicEye electronicEye) {
        this.electronicEye = electronicEye;
    }

    public TNKSpeedMonitorStatus getSpeedMonitorStatus() {
        return speedMonitorStatus;
    }

    public void setSpeedMonitorStatus(TNKSpeedMonitorStatus speedMonitorStatus) {
        this.speedMonitorStatus = speedMonitorStatus;
    }

    public ArrayList<TNKNaviToWayPointInfo> getToWayPointInfos() {
        return toWayPointInfos;
    }

    public void setToWayPointInfos(ArrayList<TNKNaviToWayPointInfo> toWayPointInfos) {
        this.toWayPointInfos = toWayPointInfos;
    }

    @Override
    public String toString() {
        // Prints all fields. The bitmaps appear through Bitmap's default toString rather than
        // their pixels, and null references appear as "null".
        return "NavigationData{" + "currentRoadName=" + currentRoadName + ", " + "nextRoadName=" + nextRoadName + ", " + "exitName=" + exitName + ", " + "distanceToNextRoad=" + distanceToNextRoad + ", " + "leftDistance=" + leftDistance + ", " + "leftTime=" + leftTime + ", " + "currentSpeed=" + currentSpeed + ", " + "limitSpeed=" + limitSpeed + ", " + "remainTrafficLightCount=" + remainTrafficLightCount + ", " + "turnDirection=" + turnDirection + ", " + "nextNextTurnDirection=" + nextNextTurnDirection + ", " + "turnIcon=" + turnIcon + ", " + "nextTurnIcon=" + nextTurnIcon + ", " + "electronicEye=" + electronicEye + ", " + "speedMonitorStatus=" + speedMonitorStatus + ", " + "toWayPointInfos=" + toWayPointInfos + "}";
    }
}

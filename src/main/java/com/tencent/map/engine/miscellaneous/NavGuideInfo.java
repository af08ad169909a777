/*
 * Holds the guide values shown during navigation and records whether any of them changed. Each
 * setter stores a value only when it differs from the current one, and then sets the changed flag,
 * which nothing here clears. The road name setters skip names that StringUtils.isEmpty rejects,
 * and setLeftTime skips values of zero or less; in both cases the previous value stays.
 */
package com.tencent.map.engine.miscellaneous;

import navi.util.StringUtils;

/**
 * 导航实时数据
 */

public class NavGuideInfo {

    private String mCurrentRoadName;
    private int mCurrentSpeed;

    private int mDirection;// 方向
    private int mDistanceToNextRoad;
    private int mLeftDistance; //剩余距离
    private int mLeftTime;// Minute 剩余时间
    private String mNextRoadName;

    public String getCurrentRoadName() {
        return mCurrentRoadName;
    }

    public int getCurrentSpeed() {
        return mCurrentSpeed;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getDistanceToNextRoad() {
        return mDistanceToNextRoad;
    }

    public int getLeftDistance() {
        return mLeftDistance;
    }

    public int getLeftTime() {
        return mLeftTime;
    }

    public String getNextRoadName() {
        return mNextRoadName;
    }

    /**
     * Starts false. A new object holds 0 and null, so setCurrentSpeed(0) leaves the flag false
     * while setCurrentSpeed(5) sets it.
     */
    private boolean changed; //用于标识字段的数据是否有更改。

    public void setCurrentRoadName(String currentRoadName) {
        if (!StringUtils.isEmpty(currentRoadName) && !currentRoadName.equals(mCurrentRoadName)) {
            mCurrentRoadName = currentRoadName;
            changed = true;
        }
    }

    public void setCurrentSpeed(int currentSpeed) {
        if (mCurrentSpeed != currentSpeed) {
            mCurrentSpeed = currentSpeed;
            changed = true;
        }
    }

    public void setDirection(int direction) {
        if (mDirection != direction) {
            mDirection = direction;
            changed = true;
        }
    }

    public void setDistanceToNextRoad(int distanceToNextRoad) {
        if (mDistanceToNextRoad != distanceToNextRoad) {
            mDistanceToNextRoad = distanceToNextRoad;
            changed = true;
        }
    }

    public void setLeftDistance(int leftDistance) {
        if (mLeftDistance != leftDistance) {
            mLeftDistance = leftDistance;
            changed = true;
        }
    }

    public void setLeftTime(int leftTime) {
        // A non-positive time is skipped entirely: setLeftTime(0) keeps both the old time and the
        // flag.
        if (mLeftTime != leftTime && leftTime > 0) {
            mLeftTime = leftTime;
            changed = true;
        }
    }

    public void setNextRoadName(String nextRoadName) {
        if (!StringUtils.isEmpty(nextRoadName) && !nextRoadName.equals(mNextRoadName)) {
            mNextRoadName = nextRoadName;
            changed = true;
        }
    }
}

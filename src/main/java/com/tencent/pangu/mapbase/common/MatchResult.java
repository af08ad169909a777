/*
 * Carries the match of a position against one route: the matched point, the route and interval
 * route ids, the index matched on the route, and several integer states plus yaw details. The
 * constructor leaves no string and no matchPos null. It starts sceneStatus at -1, so a fresh
 * instance does not equal one whose sceneStatus was set to 0. equals and hashCode cover the same
 * ten fields.
 */
package com.tencent.pangu.mapbase.common;

public class MatchResult {
    private int destinationSubtype;
    private String intervalRouteId;
    private PosPoint matchPos;
    private int matchedIndex;
    private int outwayDuringTime;
    private String routeId;
    private int sceneStatus;
    private int smartState;
    private String yawInfo;
    private int yawType;

    /**
     * Every int other than sceneStatus keeps Java's default of 0.
     */
    public MatchResult() {
        this.routeId = "";
        this.yawInfo = "";
        this.intervalRouteId = "";
        this.sceneStatus = -1;
        this.matchPos = new PosPoint();
    }

    public int getDestinationSubtype() {
        return this.destinationSubtype;
    }

    public String getIntervalRouteId() {
        return this.intervalRouteId;
    }

    /**
     * matchPos has no setter. Callers change the returned PosPoint in place, and that changes this
     * result's equality and hash.
     */
    public PosPoint getMatchPos() {
        return this.matchPos;
    }

    public int getMatchedIndex() {
        return this.matchedIndex;
    }

    public int getOutwayDuringTime() {
        return this.outwayDuringTime;
    }

    public String getRouteId() {
        return this.routeId;
    }

    public int getSceneStatus() {
        return this.sceneStatus;
    }

    public int getSmartState() {
        return this.smartState;
    }

    public String getYawInfo() {
        return this.yawInfo;
    }

    public int getYawType() {
        return this.yawType;
    }

    public void setDestinationSubtype(int destinationSubtype) {
        this.destinationSubtype = destinationSubtype;
    }

    public void setIntervalRouteId(String intervalRouteId) {
        this.intervalRouteId = intervalRouteId;
    }

    public void setMatchedIndex(int matchedIndex) {
        this.matchedIndex = matchedIndex;
    }

    public void setOutwayDuringTime(int outwayDuringTime) {
        this.outwayDuringTime = outwayDuringTime;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSceneStatus(int sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    public void setSmartState(int smartState) {
        this.smartState = smartState;
    }

    public void setYawInfo(String yawInfo) {
        this.yawInfo = yawInfo;
    }

    public void setYawType(int yawType) {
        this.yawType = yawType;
    }

    /**
     * The six int fields are checked before any object comparison, so a mismatch there returns
     * without calling PosPoint or String equals. The four object fields then use null-safe checks
     * in which two nulls match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MatchResult.class != o.getClass()) {
            return false;
        }
        MatchResult that = (MatchResult) o;
        if (this.matchedIndex != that.matchedIndex) {
            return false;
        }
        if (this.sceneStatus != that.sceneStatus) {
            return false;
        }
        if (this.smartState != that.smartState) {
            return false;
        }
        if (this.destinationSubtype != that.destinationSubtype) {
            return false;
        }
        if (this.yawType != that.yawType) {
            return false;
        }
        if (this.outwayDuringTime != that.outwayDuringTime) {
            return false;
        }
        if (this.matchPos != null) {
            if (!this.matchPos.equals(that.matchPos)) {
                return false;
            }
        } else if (that.matchPos != null) {
            return false;
        }
        if (this.routeId != null) {
            if (!this.routeId.equals(that.routeId)) {
                return false;
            }
        } else if (that.routeId != null) {
            return false;
        }
        if (this.yawInfo != null) {
            if (!this.yawInfo.equals(that.yawInfo)) {
                return false;
            }
        } else if (that.yawInfo != null) {
            return false;
        }
        if (this.intervalRouteId != null) {
            if (this.intervalRouteId.equals(that.intervalRouteId)) {
                return true;
            }
            return false;
        } else if (that.intervalRouteId == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds fields in the order matchPos, routeId, matchedIndex, sceneStatus, smartState,
     * destinationSubtype, yawInfo, yawType, outwayDuringTime, intervalRouteId, multiplying by 31
     * between each; a null counts as 0.
     */
    @Override
    public int hashCode() {
        int i = 0;
        int hashCode;
        if (this.matchPos != null) {
            hashCode = this.matchPos.hashCode();
        } else {
            hashCode = 0;
        }
        int result = 31 * hashCode;
        if (this.routeId != null) {
            hashCode = this.routeId.hashCode();
        } else {
            hashCode = 0;
        }
        result = (((((((31 * (result + hashCode)) + this.matchedIndex) * 31) + this.sceneStatus) * 31) + this.smartState) * 31) + this.destinationSubtype;
        int i2 = result * 31;
        if (this.yawInfo != null) {
            hashCode = this.yawInfo.hashCode();
        } else {
            hashCode = 0;
        }
        // After this point yawType is multiplied by 31 twice, so raising it by 1 raises the hash
        // by 961, overflow aside. outwayDuringTime adds 31 per unit, and the intervalRouteId hash
        // adds directly.
        result = (((i2 + hashCode) * 31) + this.yawType) * 31;
        int i3 = this.outwayDuringTime;
        if (this.intervalRouteId != null) {
            i = this.intervalRouteId.hashCode();
        }
        return (31 * (result + i3)) + i;
    }
}

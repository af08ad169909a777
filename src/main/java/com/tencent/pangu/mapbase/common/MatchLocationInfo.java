/*
 * Holds one map-matching outcome: the raw position, the match onto a road, a list of per-route
 * match results, a status code, the main route's id and extra info. The constructor gives every
 * object field except mainRouteId a fresh instance, so the getters return non-null values until a
 * setter stores null. equals and hashCode both use the same six fields.
 */
package com.tencent.pangu.mapbase.common;

import java.util.ArrayList;

public class MatchLocationInfo {
    PosPoint originPos;
    RoadMatchResult roadResult;
    ArrayList<MatchResult> routeResult;
    int matchStatus;
    String mainRouteId;
    ExtraInfo extraInfo;

    /**
     * mainRouteId stays null and matchStatus stays 0. The RoadMatchResult made here still has a
     * null matchPos, because that class sets no defaults of its own.
     */
    public MatchLocationInfo(){
        this.originPos = new PosPoint();
        this.roadResult = new RoadMatchResult();
        this.routeResult = new ArrayList<>();
        this.extraInfo = new ExtraInfo();
    }

    public ExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public String getMainRouteId() {
        return this.mainRouteId;
    }

    public int getMatchStatus() {
        return this.matchStatus;
    }

    public PosPoint getOriginPos() {
        return this.originPos;
    }

    public RoadMatchResult getRoadResult() {
        return this.roadResult;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this
     * object's equality and hash.
     */
    public ArrayList<MatchResult> getRouteResult() {
        return this.routeResult;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setMainRouteId(String mainRouteId) {
        this.mainRouteId = mainRouteId;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setOriginPos(PosPoint originPos) {
        this.originPos = originPos;
    }

    public void setRouteResult(ArrayList<MatchResult> routeResult) {
        this.routeResult = routeResult;
    }

    /**
     * Compares matchStatus first, then checks each object field null-safely, with two nulls
     * counting as equal. routeResult matches only with equal elements in the same order, as
     * ArrayList requires.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MatchLocationInfo.class != o.getClass()) {
            return false;
        }
        MatchLocationInfo that = (MatchLocationInfo) o;
        if (this.matchStatus != that.matchStatus) {
            return false;
        }
        if (this.mainRouteId != null) {
            if (!this.mainRouteId.equals(that.mainRouteId)) {
                return false;
            }
        } else if (that.mainRouteId != null) {
            return false;
        }
        if (this.originPos != null) {
            if (!this.originPos.equals(that.originPos)) {
                return false;
            }
        } else if (that.originPos != null) {
            return false;
        }
        if (this.roadResult != null) {
            if (!this.roadResult.equals(that.roadResult)) {
                return false;
            }
        } else if (that.roadResult != null) {
            return false;
        }
        if (this.routeResult != null) {
            if (!this.routeResult.equals(that.routeResult)) {
                return false;
            }
        } else if (that.routeResult != null) {
            return false;
        }
        if (this.extraInfo != null) {
            if (this.extraInfo.equals(that.extraInfo)) {
                return true;
            }
            return false;
        } else if (that.extraInfo == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Folds the fields with factor 31 in the order mainRouteId, originPos, roadResult,
     * routeResult, matchStatus, extraInfo; a null counts as 0 and overflow wraps. Example: with
     * every object field null and matchStatus 2, result stays 0 through the first four steps,
     * becomes 2, then 62 after the last multiply, and 62 is returned.
     */
    @Override
    public int hashCode() {
        int i = 0;
        int hashCode;
        if (this.mainRouteId != null) {
            hashCode = this.mainRouteId.hashCode();
        } else {
            hashCode = 0;
        }
        int result = 31 * hashCode;
        if (this.originPos != null) {
            hashCode = this.originPos.hashCode();
        } else {
            hashCode = 0;
        }
        result = 31 * (result + hashCode);
        if (this.roadResult != null) {
            hashCode = this.roadResult.hashCode();
        } else {
            hashCode = 0;
        }
        result = 31 * (result + hashCode);
        if (this.routeResult != null) {
            hashCode = this.routeResult.hashCode();
        } else {
            hashCode = 0;
        }
        result = (31 * (result + hashCode)) + this.matchStatus;
        int i2 = result * 31;
        if (this.extraInfo != null) {
            i = this.extraInfo.hashCode();
        }
        return i2 + i;
    }
}

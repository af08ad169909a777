/*
 * Records the match of a position onto a road link: link id, index, function class, road kind and
 * the matched point. No constructor sets defaults, so matchPos is null until set and the numbers
 * are 0. equals and hashCode both handle that null.
 */
package com.tencent.pangu.mapbase.common;

import android.os.Build;

import java.util.Objects;

public class RoadMatchResult {
    int funcClass;
    long linkId;
    PosPoint matchPos;
    int matchedIndex;
    int roadKind;

    public int getFuncClass() {
        return this.funcClass;
    }

    public long getLinkId() {
        return this.linkId;
    }

    public PosPoint getMatchPos() {
        return this.matchPos;
    }

    public int getMatchedIndex() {
        return this.matchedIndex;
    }

    public int getRoadKind() {
        return this.roadKind;
    }

    public void setFuncClass(int funcClass) {
        this.funcClass = funcClass;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setMatchPos(PosPoint matchPos) {
        this.matchPos = matchPos;
    }

    public void setMatchedIndex(int matchedIndex) {
        this.matchedIndex = matchedIndex;
    }

    public void setRoadKind(int roadKind) {
        this.roadKind = roadKind;
    }

    /**
     * The four numbers are compared before matchPos, so a mismatch returns early. Below API level
     * 19 only the same instance is equal, and hashCode falls back to identity at the same level.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RoadMatchResult.class != o.getClass()) {
            return false;
        }
        // java.util.Objects needs API level 19
        if (Build.VERSION.SDK_INT < 19) {
            return super.equals(o);
        }
        RoadMatchResult that = (RoadMatchResult) o;
        if (this.linkId != that.linkId) {
            return false;
        }
        if (this.matchedIndex != that.matchedIndex) {
            return false;
        }
        if (this.funcClass != that.funcClass) {
            return false;
        }
        if (this.roadKind != that.roadKind) {
            return false;
        }
        if (Objects.equals(this.matchPos, that.matchPos)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (Build.VERSION.SDK_INT < 19) {
            return super.hashCode();
        }
        // Covers the same five fields that equals compares, so equal results hash alike.
        return Objects.hash(new Object[]{this.matchPos, Long.valueOf(this.linkId), Integer.valueOf(this.matchedIndex), Integer.valueOf(this.funcClass), Integer.valueOf(this.roadKind)});
    }
}

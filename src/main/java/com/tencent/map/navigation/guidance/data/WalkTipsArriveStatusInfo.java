/*
 * Pairs a tips type string with an int walk status and compares instances by both, null-safe for
 * the string.
 */
package com.tencent.map.navigation.guidance.data;

public class WalkTipsArriveStatusInfo {
    public String tipsType;
    public int walkStatus;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || WalkTipsArriveStatusInfo.class != o.getClass()) {
            return false;
        }

        WalkTipsArriveStatusInfo that = (WalkTipsArriveStatusInfo) o;

        if (walkStatus != that.walkStatus) {
            return false;
        }
        return tipsType != null ? tipsType.equals(that.tipsType) : that.tipsType == null;
    }

    @Override
    public int hashCode() {
        // Seeds with walkStatus, then mixes in tipsType's hash; walkStatus 1 with a null tipsType
        // gives 31.
        int result = walkStatus;
        result = 31 * result + (tipsType != null ? tipsType.hashCode() : 0);
        return result;
    }
}

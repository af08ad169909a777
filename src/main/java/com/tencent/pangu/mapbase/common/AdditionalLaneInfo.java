/*
 * A pair of lane strings with null-aware equality and a matching hash.
 */
package com.tencent.pangu.mapbase.common;

public class AdditionalLaneInfo {
    public String activeTime;
    public String flag;

    /**
     * Delegates to the two-argument constructor, so both fields start null.
     */
    public AdditionalLaneInfo() {
        this(null, null);
    }

    public AdditionalLaneInfo(String activeTime, String flag) {
        this.activeTime = activeTime;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || AdditionalLaneInfo.class != obj.getClass()) {
            return false;
        }

        final AdditionalLaneInfo info = (AdditionalLaneInfo) obj;

        // A null activeTime equals only another null activeTime; otherwise String.equals decides.
        if (activeTime != null ? !activeTime.equals(info.activeTime) : info.activeTime
                != null) {
            return false;
        }
        return flag != null ? flag.equals(info.flag) : info.flag == null;
    }

    @Override
    public int hashCode() {
        // Null fields contribute 0. Both null hashes to 0; activeTime null with flag "a" (hash 97)
        // gives 31*0+97 = 97.
        int result = activeTime != null ? activeTime.hashCode() : 0;
        result = 31 * result + (flag != null ? flag.hashCode() : 0);
        return result;
    }
}

/*
 * Holds a segment index, an index inside that segment and a distance, and treats two instances as
 * equal only when all three ints match.
 */
package com.tencent.map.navigation.guidance.data;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class ShowEnlargeMapInfo {
    public int segmentIndex;
    public int segmentInnerIndex;
    public int crossInnerDistance;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ShowEnlargeMapInfo.class != o.getClass()) {
            return false;
        }

        ShowEnlargeMapInfo that = (ShowEnlargeMapInfo) o;

        if (segmentIndex != that.segmentIndex) {
            return false;
        }
        if (segmentInnerIndex != that.segmentInnerIndex) {
            return false;
        }
        return crossInnerDistance == that.crossInnerDistance;

    }

    @Override
    public int hashCode() {
        // Mixes the three ints in declaration order; for 1, 2 and 3 the hash is (1 * 31 + 2) * 31
        // + 3 = 1026.
        int result = segmentIndex;
        result = 31 * result + segmentInnerIndex;
        result = 31 * result + crossInnerDistance;
        return result;
    }
}

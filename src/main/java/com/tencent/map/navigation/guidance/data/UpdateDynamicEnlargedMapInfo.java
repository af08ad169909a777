/*
 * Holds an int type and an int distance, and two instances are equal only when both match.
 */
package com.tencent.map.navigation.guidance.data;

/**
 * 此接口请勿乱动，会有JNI直接引用。
 */
public class UpdateDynamicEnlargedMapInfo {
    public int type;
    public int disToFirstInner;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UpdateDynamicEnlargedMapInfo.class != o.getClass()) {
            return false;
        }

        UpdateDynamicEnlargedMapInfo that = (UpdateDynamicEnlargedMapInfo) o;

        if (type != that.type) {
            return false;
        }
        return disToFirstInner == that.disToFirstInner;

    }

    @Override
    public int hashCode() {
        // For type 2 and disToFirstInner 150 the hash is 2 * 31 + 150 = 212.
        int result = type;
        result = 31 * result + disToFirstInner;
        return result;
    }
}

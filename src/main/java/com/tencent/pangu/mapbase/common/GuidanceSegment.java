/*
 * Describes one guidance segment: road class, lengths, light count, a coordinate span given as a
 * start index and a count, road kinds and texts. There are getters but no setters or constructor,
 * so the fields keep their defaults unless written from outside this class's methods.
 */
package com.tencent.pangu.mapbase.common;

import java.util.Arrays;
import java.util.Objects;

public class GuidanceSegment {
    private int intersection;
    private int roadClass;
    private int length;
    private int lightCount;
    private int coorStart;
    private int coorNum;
    private int actionLength;
    private int[] roadKind;
    private String mainRoadName;
    private String text;

    public int getActionLength() {
        return actionLength;
    }

    public int getCoorNum() {
        return coorNum;
    }

    public int getCoorStart() {
        return coorStart;
    }

    public int getIntersection() {
        return intersection;
    }

    public int getLength() {
        return length;
    }

    public int getLightCount() {
        return lightCount;
    }

    public String getMainRoadName() {
        return mainRoadName;
    }

    public int getRoadClass() {
        return roadClass;
    }

    /**
     * Returns the internal array itself, so writing into it changes this segment, its equality and
     * its hash.
     */
    public int[] getRoadKind() {
        return roadKind;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj || GuidanceSegment.class != obj.getClass()) {
            return false;
        }

        // Before API 19 identity equality is used, which pairs with the identity hash below.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.equals(obj);
        }

        final GuidanceSegment item = (GuidanceSegment) obj;

        // roadKind uses Arrays.equals, so two arrays with the same contents match; plain equals on
        // arrays would compare references.
        return intersection == item.intersection
                && roadClass == item.roadClass
                && length == item.length
                && lightCount == item.lightCount
                && coorStart == item.coorStart
                && coorNum == item.coorNum
                && actionLength == item.actionLength
                && Arrays.equals(roadKind, item.roadKind)
                && Objects.equals(mainRoadName, item.mainRoadName)
                && Objects.equals(text, item.text);
    }

    @Override
    public int hashCode() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return super.hashCode();
        }

        // roadKind is left out of Objects.hash, where an array would hash by identity. It is mixed
        // in afterwards by content with Arrays.hashCode, matching the content comparison in
        // equals.
        int result = Objects.hash(intersection, roadClass,
                length, lightCount, coorStart, coorNum, actionLength, mainRoadName, text);
        result = 31 * result + Arrays.hashCode(roadKind);
        return result;
    }
}

/*
 * Pairs an int type with a description string, compares instances by both, and renders both in
 * toString.
 */
package com.tencent.map.navigation.guidance.data;

public class SAPOIInfo {
    public int type;
    public String poiDesc;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SAPOIInfo.class != o.getClass()) {
            return false;
        }

        SAPOIInfo sapoiInfo = (SAPOIInfo) o;

        if (type != sapoiInfo.type) {
            return false;
        }
        return poiDesc != null ? poiDesc.equals(sapoiInfo.poiDesc) : sapoiInfo.poiDesc == null;

    }

    @Override
    public int hashCode() {
        // For type 1 and a null poiDesc the hash is 1 * 31 + 0 = 31.
        int result = type;
        result = 31 * result + (poiDesc != null ? poiDesc.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // For type 1 and poiDesc "gas" this gives SAPOIInfo{type=1, poiDesc='gas'}; a null
        // description prints as null inside the quotes.
        return "SAPOIInfo{" +
                "type=" + type +
                ", poiDesc='" + poiDesc + '\'' +
                '}';
    }
}

/*
 * Describes a parking lot by its location, a free flag, a type code and a name, with value
 * equality over all four fields.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.GeoCoordinate;

public class Parking {
    /**
     * 주차장의 위치
     */
    public GeoCoordinate pos;
    public boolean free;
    public int type;
    public String name;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || Parking.class != o.getClass()) {
            return false;
        }

        Parking parking = (Parking) o;

        // The primitive fields are checked before the two references.
        if (free != parking.free) {
            return false;
        } else if (type != parking.type) {
            return false;
        } else if (pos != null ? !pos.equals(parking.pos) : parking.pos != null) {
            return false;
        }
        return name != null ? name.equals(parking.name) : parking.name == null;
    }

    @Override
    public int hashCode() {
        int result = pos != null ? pos.hashCode() : 0;
        // The boolean contributes 1 or 0. Example: a null pos, free true, type 2 and a null name
        // give ((0*31+1)*31+2)*31+0 = 1023.
        result = 31 * result + (free ? 1 : 0);
        result = 31 * result + type;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}

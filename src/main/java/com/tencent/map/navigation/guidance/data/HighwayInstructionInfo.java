/*
 * Holds one highway instruction, with its route position, channel types and attached POI list. It
 * gives value equality over every field and builds a debug string. The array is compared by
 * content, and the list element by element through SAPOIInfo.equals.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.RoutePos;

import java.util.ArrayList;
import java.util.Arrays;

public class HighwayInstructionInfo {
    public int type;
    public int distance;
    public String name;
    public RoutePos routePos;
    public int[] channelsType;
    public String rawID;
    public String saDesc;
    public ArrayList<SAPOIInfo> poiInfo;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || HighwayInstructionInfo.class != o.getClass()) {
            return false;
        }

        HighwayInstructionInfo that = (HighwayInstructionInfo) o;

        if (type != that.type) {
            return false;
        } else if (distance != that.distance) {
            return false;
        } else if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        } else if (routePos != null ? !routePos.equals(that.routePos) : that.routePos != null) {
            return false;
        } else if (!Arrays.equals(channelsType, that.channelsType)) {
            return false;
        } else if (rawID != null ? !rawID.equals(that.rawID) : that.rawID != null) {
            return false;
        } else if (saDesc != null ? !saDesc.equals(that.saDesc) : that.saDesc != null) {
            return false;
        }
        return poiInfo != null ? poiInfo.equals(that.poiInfo) : that.poiInfo == null;
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + distance;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (routePos != null ? routePos.hashCode() : 0);
        // Arrays.hashCode is content-based, which keeps it consistent with Arrays.equals above; a
        // null array hashes to 0.
        result = 31 * result + Arrays.hashCode(channelsType);
        result = 31 * result + (rawID != null ? rawID.hashCode() : 0);
        result = 31 * result + (saDesc != null ? saDesc.hashCode() : 0);
        result = 31 * result + (poiInfo != null ? poiInfo.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // rawID and saDesc are left out of the string. Example: type 1, distance 200, name A,
        // channelsType {3,4} and the other references null give HighwayInstructionInfo{type=1,
        // distance=200, name='A', routePos=null, channelsType=[3, 4], poiInfo=null}.
        return "HighwayInstructionInfo{" + "type=" + type + ", distance=" + distance + ", name='" + name + '\'' + ", routePos=" +
                routePos + ", channelsType=" + Arrays.toString(channelsType) + ", poiInfo=" + poiInfo + '}';
    }
}

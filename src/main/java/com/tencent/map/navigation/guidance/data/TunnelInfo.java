/*
 * Holds a tunnel length and the route position of its entrance, and compares instances by both.
 */
package com.tencent.map.navigation.guidance.data;

import com.tencent.pangu.mapbase.common.RoutePos;

public class TunnelInfo {
    public int length;
    public RoutePos tunnelEntrancePos;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TunnelInfo.class != o.getClass()) {
            return false;
        }

        TunnelInfo that = (TunnelInfo) o;

        if (length != that.length) {
            return false;
        }
        return tunnelEntrancePos != null ? tunnelEntrancePos.equals(that.tunnelEntrancePos) : that.tunnelEntrancePos == null;

    }

    @Override
    public int hashCode() {
        // Seeds with the entrance position's hash, 0 for null, then adds length; a null position
        // with length 800 hashes to 800.
        int result = tunnelEntrancePos != null ? tunnelEntrancePos.hashCode() : 0;
        result = 31 * result + length;
        return result;
    }
}

/*
 * Static conversions between engine and SDK types; nothing is stored.
 */
package navi.sdk.core.route.convert;

import com.tencent.map.ama.data.route.SegmentTime;
import com.tencent.map.ama.navigation.data.car.routeguidance.RouteGuidanceGPSPoint;
import com.tencent.map.engine.miscellaneous.NavLocation;

import java.util.ArrayList;

/**
 * 引擎数据与 SDK 数据之间的转换。
 */
public class TrafficConverter {
    public static NavLocation toNavLocation(RouteGuidanceGPSPoint point) {
        // Null input gives null, so callers must check the result.
        if (point == null) {
            return null;
        }
        NavLocation location = new NavLocation();
        // The point object is shared with the GPS point by reference, not copied.
        location.location = point.point;
        location.course = point.heading;
        location.source = point.source;
        location.timeStamp = point.timestamp;
        return location;
    }

    /** 按路段顺序复制，去掉无效的（负序号）路段 */
    public static ArrayList<SegmentTime> toTrafficStatus(ArrayList<SegmentTime> segments) {
        // Never returns null: a null list gives an empty one, null entries are dropped, and kept
        // entries are the same objects. Example: segments with indices 0, -1 and 2 give a list
        // holding 0 and 2.
        ArrayList<SegmentTime> status = new ArrayList<>();
        if (segments != null) {
            for (SegmentTime segment : segments) {
                if (segment != null && segment.segmentIndex >= 0) {
                    status.add(segment);
                }
            }
        }
        return status;
    }
}

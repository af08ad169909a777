/*
 * Fills caller-supplied lists in parallel: indexes gets the first point of each colored run and
 * colors gets its ARGB color. The buildFrom methods also append one TrafficItem per run to items
 * and copy points into outPoints. Levels are either given directly, as trafficIndex pairs or
 * TrafficItem.getTraffic, or derived from average speed, length over time, through levelOf. With
 * no segment data, one green run covers the whole route. The output lists are only appended to,
 * never cleared.
 */
package app.traffic;

import com.tencent.map.ama.data.route.SegmentTime;
import com.tencent.map.navi.data.RouteSegment;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;

import com.tencent.map.navi.util.RouteDistanceUtil;

/**
 * 把路况变成分段着色的折线：colors[i] 从点 indexes[i] 开始。
 * 路况等级：0 畅通，1 缓行，2 拥堵，3 无路况（已走过），4 严重拥堵。
 */
public class TrafficPolylineBuilder {
    /** 路况等级对应的颜色 */
    public static int colorOf(int traffic) {
        // ARGB ints; level 0 and any unlisted value fall to green.
        switch (traffic) {
            case 1:
                return 0xFFFFD615;
            case 2:
                return 0xFFF34848;
            case 3:
                return 0xFFB5B5B5;
            case 4:
                return 0xFF9B1111;
            default:
                return 0xFF2FBD4F;
        }
    }

    /** 速度（米/秒）到路况等级 */
    public static int levelOf(double speed) {
        // Thresholds are 30, 15 and 5 km/h in m/s, about 8.33, 4.17 and 1.39. Example: 300 m in
        // 100 s is 3 m/s, below 4.17 but at least 1.39, so level 2. This method never returns
        // level 3.
        if (speed >= 30 / 3.6) {
            return 0;
        } else if (speed >= 15 / 3.6) {
            return 1;
        } else if (speed >= 5 / 3.6) {
            return 2;
        }
        return 4;
    }

    public static void buildColorsFromTrafficIndex(ArrayList<LatLng> points, ArrayList<Integer> trafficIndex,
                                                   ArrayList<Integer> colors, ArrayList<Integer> indexes) {
        // Fewer than two entries cannot form a pair, so the whole line is drawn green from point
        // 0.
        if (trafficIndex == null || trafficIndex.size() < 2) {
            colors.add(colorOf(0));
            indexes.add(0);
            return;
        }
        // 成对出现：点序号，路况等级
        for (int i = 0; i + 1 < trafficIndex.size(); i += 2) {
            // An odd trailing entry has no level and is ignored.
            indexes.add(trafficIndex.get(i));
            colors.add(colorOf(trafficIndex.get(i + 1)));
        }
    }

    public static void buildColorsFromTrafficItems(ArrayList<LatLng> points, ArrayList<TrafficItem> items,
                                                   ArrayList<Integer> colors, ArrayList<Integer> indexes) {
        for (TrafficItem item : items) {
            // Negative start indexes are clamped to 0.
            indexes.add(Math.max(item.getFromIndex(), 0));
            colors.add(colorOf(item.getTraffic()));
        }
    }

    /** 由路段通行时间生成路况段与着色，返回总长度（米） */
    public static int buildFromTraffic(ArrayList<LatLng> points, ArrayList<SegmentTime> segments, ArrayList<TrafficItem> items,
                                       ArrayList<LatLng> outPoints, ArrayList<Integer> colors, ArrayList<Integer> indexes) {
        if (points == null || points.size() < 2) {
            return 0;
        }
        // Points are copied out even when no segments follow.
        outPoints.addAll(points);
        if (segments == null || segments.isEmpty()) {
            return buildUniform(points, items, colors, indexes);
        }
        int total = 0;
        for (int i = 0; i < segments.size(); i++) {
            // Segments are read in list order and must already be sorted by segmentIndex; each run
            // ends where the next one starts, and the last run ends at the final point.
            int from = Math.max(0, segments.get(i).segmentIndex);
            int to = i + 1 < segments.size() ? segments.get(i + 1).segmentIndex : points.size() - 1;
            // Truncated to whole metres before summing into total.
            int length = (int) RouteDistanceUtil.length(points, from, to);
            int time = segments.get(i).trafficTime;
            TrafficItem item = new TrafficItem();
            item.setFromIndex(from);
            item.setToIndex(to);
            item.setDistance(length);
            item.setTime(time);
            // A zero or negative time gives level 0 instead of dividing by it. Example: 1000 m in
            // 100 s is 10 m/s, which is level 0.
            item.setTraffic(time > 0 ? levelOf(length / (double) time) : 0);
            items.add(item);
            indexes.add(from);
            colors.add(colorOf(item.getTraffic()));
            total += length;
        }
        return total;
    }

    /** 由路线分段生成（无路况时全部畅通），返回总长度（米） */
    public static int buildFromSegments(ArrayList<LatLng> points, ArrayList<RouteSegment> segments, ArrayList<TrafficItem> items,
                                        ArrayList<LatLng> outPoints, ArrayList<Integer> colors, ArrayList<Integer> indexes,
                                        boolean withTime) {
        if (points == null || points.size() < 2) {
            return 0;
        }
        outPoints.addAll(points);
        if (segments == null || segments.isEmpty()) {
            return buildUniform(points, items, colors, indexes);
        }
        int total = 0;
        for (RouteSegment segment : segments) {
            int length = (int) RouteDistanceUtil.length(points, segment.getStartNum(), segment.getEndNum());
            TrafficItem item = new TrafficItem();
            item.setFromIndex(segment.getStartNum());
            item.setToIndex(segment.getEndNum());
            item.setDistance(length);
            // Without withTime every run gets time 0 and level 0, so the route is all green.
            item.setTime(withTime ? segment.getTime() : 0);
            item.setTraffic(withTime && segment.getTime() > 0 ? levelOf(length / (double) segment.getTime()) : 0);
            items.add(item);
            indexes.add(segment.getStartNum());
            colors.add(colorOf(item.getTraffic()));
            total += length;
        }
        return total;
    }

    private static int buildUniform(ArrayList<LatLng> points, ArrayList<TrafficItem> items, ArrayList<Integer> colors,
                                    ArrayList<Integer> indexes) {
        // One item from point 0 to the last point; only distance is set, and time and traffic are
        // not set here.
        int length = (int) RouteDistanceUtil.length(points, 0, points.size() - 1);
        TrafficItem item = new TrafficItem();
        item.setFromIndex(0);
        item.setToIndex(points.size() - 1);
        item.setDistance(length);
        items.add(item);
        indexes.add(0);
        colors.add(colorOf(0));
        return length;
    }
}

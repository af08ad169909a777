/*
 * Integer.compare orders segments by segmentIndex ascending without the overflow risk of
 * subtracting indexes.
 */
package app.traffic;

import com.tencent.map.ama.data.route.SegmentTime;

import java.util.Comparator;

/**
 * 路段按序号排序。
 */
class SegmentComparator implements Comparator<SegmentTime> {
    final TrafficUpdater updater;

    SegmentComparator(TrafficUpdater updater) {
        this.updater = updater;
    }

    @Override
    public int compare(SegmentTime a, SegmentTime b) {
        return Integer.compare(a.segmentIndex, b.segmentIndex);
    }
}

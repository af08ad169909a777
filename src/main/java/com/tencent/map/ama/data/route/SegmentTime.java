/*
 * Public mutable pair that ties a segment index to its traffic time.
 */
package com.tencent.map.ama.data.route;

/**
 * 一个路段的通行时间（秒）。
 */
public class SegmentTime {
    public int segmentIndex;
    public int trafficTime;
}

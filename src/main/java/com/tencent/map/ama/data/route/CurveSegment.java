/*
 * An immutable pair of point indices, stored exactly as given, with no ordering imposed on from
 * and to.
 */
package com.tencent.map.ama.data.route;

/**
 * 路线上的一段弯道，按点序号 [from, to]。
 */
public class CurveSegment {
    private final int from;
    private final int to;

    public CurveSegment(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}

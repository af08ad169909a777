/*
 * JCE reply with per-segment traffic times for one route: segmentIndex on tag 0, the total
 * trafficTime on tag 1 and a Segment list on tag 2. The read, write, equality, hash and display
 * methods cover these three fields in that order.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 一条路线从 segmentIndex 起各路段的通行时间，及剩余总时间（秒）。
 */
public final class TrafficTimeRes extends JceStruct implements Cloneable {
    /**
     * One-element template list that tells the decoder to build Segment entries; the element must
     * not be removed.
     */
    static ArrayList<Segment> cache_segmentList;
    public int segmentIndex = 0;
    /**
     * Nothing here checks that this total equals the sum of segmentList times. For example,
     * segments of 30 and 40 with trafficTime 60 are accepted as they are.
     */
    public int trafficTime = 0;
    public ArrayList<Segment> segmentList = null;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof TrafficTimeRes)) {
            return false;
        }
        TrafficTimeRes other = (TrafficTimeRes) obj;
        return JceUtil.equals(this.segmentIndex, other.segmentIndex) && JceUtil.equals(this.trafficTime, other.trafficTime) && JceUtil.equals(this.segmentList, other.segmentList);
    }

    public int hashCode() {
        return java.util.Objects.hash(segmentIndex, trafficTime, segmentList);
    }

    /**
     * The two ints keep their current values when absent; the list is decoded through the template
     * with an unchecked cast.
     */
    public void readFrom(JceInputStream in) {
        this.segmentIndex = in.read(this.segmentIndex, 0, false);
        this.trafficTime = in.read(this.trafficTime, 1, false);
        this.segmentList = (ArrayList<Segment>) in.read(cache_segmentList, 2, false);
    }

    /**
     * segmentIndex and trafficTime are written even when 0, while a null segmentList leaves tag 2
     * out.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.segmentIndex, 0);
        out.write(this.trafficTime, 1);
        if (this.segmentList != null) {
            out.write(this.segmentList, 2);
        }
    }

    static {
        cache_segmentList = new ArrayList<>();
        cache_segmentList.add(new Segment());
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.segmentIndex, "segmentIndex");
        displayer.display(this.trafficTime, "trafficTime");
        displayer.display(this.segmentList, "segmentList");
    }
}

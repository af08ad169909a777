/*
 * JCE wire form of one segment: trafficTime on tag 0 and length on tag 1. Both are ints, both are
 * optional on read, and both are always written.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 一个路段的通行时间（秒）与长度（米）。
 */
public final class Segment extends JceStruct implements Cloneable {
    public int trafficTime = 0;
    public int length = 0;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Equal only when both ints match; hashCode hashes the same two values.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Segment)) {
            return false;
        }
        Segment other = (Segment) obj;
        return JceUtil.equals(this.trafficTime, other.trafficTime) && JceUtil.equals(this.length, other.length);
    }

    public int hashCode() {
        return java.util.Objects.hash(trafficTime, length);
    }

    /**
     * Missing tags keep the current values, so a fresh Segment decoded from an empty stream stays
     * at 0 and 0.
     */
    public void readFrom(JceInputStream in) {
        this.trafficTime = in.read(this.trafficTime, 0, false);
        this.length = in.read(this.length, 1, false);
    }

    /**
     * Writes both ints even when they are 0, so the output always carries tags 0 and 1.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.trafficTime, 0);
        out.write(this.length, 1);
    }

    static {
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.trafficTime, "trafficTime");
        displayer.display(this.length, "length");
    }
}

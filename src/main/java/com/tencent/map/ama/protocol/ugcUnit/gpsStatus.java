/*
 * Two int fields encoded as JCE tags 0 and 1. Both are optional on read and always written, zeros
 * included, so a decoded object holds the stream's values or its prior ones when a tag is missing.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 轨迹采集时的卫星状态。
 */
public final class gpsStatus extends JceStruct implements Cloneable {
    public int timestamp = 0;
    public int satellites = 0;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof gpsStatus)) {
            return false;
        }
        gpsStatus other = (gpsStatus) obj;
        return JceUtil.equals(this.timestamp, other.timestamp) && JceUtil.equals(this.satellites, other.satellites);
    }

    public int hashCode() {
        return java.util.Objects.hash(timestamp, satellites);
    }

    public void readFrom(JceInputStream in) {
        // The current value is passed in and returned when the tag is absent, so reading into a
        // reused object keeps old values for missing tags.
        this.timestamp = in.read(this.timestamp, 0, false);
        this.satellites = in.read(this.satellites, 1, false);
    }

    public void writeTo(JceOutputStream out) {
        // No null checks are needed here because both fields are primitives and are written
        // unconditionally.
        out.write(this.timestamp, 0);
        out.write(this.satellites, 1);
    }

    static {
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.timestamp, "timestamp");
        displayer.display(this.satellites, "satellites");
    }
}

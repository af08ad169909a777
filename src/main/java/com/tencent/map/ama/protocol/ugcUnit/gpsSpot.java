/*
 * One track sample of twelve numeric fields, encoded as JCE tags 0 to 11 in declaration order. On
 * read, xoffset and yoffset are required, so a stream lacking tag 0 or 1 fails to decode, while
 * the other ten fields keep their current value when absent. writeTo always writes all twelve,
 * zeros included. The short fields hold -32768 to 32767 and time_offset holds -128 to 127, so a
 * caller that narrows a larger number into them gets a wrapped value.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 轨迹上的一个点，相对前一点的偏移。
 */
public final class gpsSpot extends JceStruct implements Cloneable {
    /**
     * Tags 0 and 1 are the only fields required by readFrom.
     */
    public int xoffset = 0;
    public int yoffset = 0;
    /**
     * Short fields: a cast such as (short) 40000 stores -25536.
     */
    public short alt_offset = (short) 0;
    public short head = (short) 0;
    public short speed = (short) 0;
    public short precision = (short) 0;
    public int motion = 0;
    public int gps_quality = 0;
    public int delta_angle = 0;
    public int delta_speed = 0;
    public int main_confidence = 0;
    /**
     * Single byte, tag 11: storing (byte) 200 yields -56, so callers must keep the value within
     * -128 to 127.
     */
    public byte time_offset = (byte) 0;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof gpsSpot)) {
            return false;
        }
        gpsSpot other = (gpsSpot) obj;
        return JceUtil.equals(this.xoffset, other.xoffset) && JceUtil.equals(this.yoffset, other.yoffset) && JceUtil.equals(this.alt_offset, other.alt_offset) && JceUtil.equals(this.head, other.head) && JceUtil.equals(this.speed, other.speed) && JceUtil.equals(this.precision, other.precision) && JceUtil.equals(this.motion, other.motion) && JceUtil.equals(this.gps_quality, other.gps_quality) && JceUtil.equals(this.delta_angle, other.delta_angle) && JceUtil.equals(this.delta_speed, other.delta_speed) && JceUtil.equals(this.main_confidence, other.main_confidence) && JceUtil.equals(this.time_offset, other.time_offset);
    }

    public int hashCode() {
        // Boxes all twelve fields in declaration order, so the hash changes with field order as
        // well as values.
        return java.util.Objects.hash(xoffset, yoffset, alt_offset, head, speed, precision, motion, gps_quality, delta_angle, delta_speed, main_confidence, time_offset);
    }

    public void readFrom(JceInputStream in) {
        // Required read: an absent tag raises a decoding error instead of leaving 0.
        this.xoffset = in.read(this.xoffset, 0, true);
        this.yoffset = in.read(this.yoffset, 1, true);
        // From here on each read passes the current value, which comes back unchanged when its tag
        // is missing.
        this.alt_offset = in.read(this.alt_offset, 2, false);
        this.head = in.read(this.head, 3, false);
        this.speed = in.read(this.speed, 4, false);
        this.precision = in.read(this.precision, 5, false);
        this.motion = in.read(this.motion, 6, false);
        this.gps_quality = in.read(this.gps_quality, 7, false);
        this.delta_angle = in.read(this.delta_angle, 8, false);
        this.delta_speed = in.read(this.delta_speed, 9, false);
        this.main_confidence = in.read(this.main_confidence, 10, false);
        this.time_offset = in.read(this.time_offset, 11, false);
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.xoffset, 0);
        out.write(this.yoffset, 1);
        out.write(this.alt_offset, 2);
        out.write(this.head, 3);
        out.write(this.speed, 4);
        out.write(this.precision, 5);
        out.write(this.motion, 6);
        out.write(this.gps_quality, 7);
        out.write(this.delta_angle, 8);
        out.write(this.delta_speed, 9);
        out.write(this.main_confidence, 10);
        // Written as a byte under tag 11; readFrom reads it back with the byte overload.
        out.write(this.time_offset, 11);
    }

    static {
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.xoffset, "xoffset");
        displayer.display(this.yoffset, "yoffset");
        displayer.display(this.alt_offset, "alt_offset");
        displayer.display(this.head, "head");
        displayer.display(this.speed, "speed");
        displayer.display(this.precision, "precision");
        displayer.display(this.motion, "motion");
        displayer.display(this.gps_quality, "gps_quality");
        displayer.display(this.delta_angle, "delta_angle");
        displayer.display(this.delta_speed, "delta_speed");
        displayer.display(this.main_confidence, "main_confidence");
        displayer.display(this.time_offset, "time_offset");
    }
}

/*
 * Header of a track upload, encoded as JCE tags 0 to 9 in declaration order. readFrom requires
 * start_lon and start_lat (tags 0 and 1) and treats the other eight as optional. writeTo always
 * writes the six numeric fields but skips any of the three strings that is null. A reader and
 * writer using different tag numbers would misplace fields, so both methods must change together.
 */
package com.tencent.map.ama.protocol.ugcUnit;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 轨迹上传的头：起点（微度、分米）、时间、设备与路线。
 */
public final class gpsTaxi extends JceStruct implements Cloneable {
    /**
     * Required on read (tag 0), like start_lat (tag 1); decoding fails when either is missing.
     */
    public int start_lon = 0;
    public int start_lat = 0;
    public int start_alt = 0;
    public int timestamp = 0;
    /**
     * The three string fields default to empty, so writeTo only omits them when a caller sets them
     * to null.
     */
    public String imei = "";
    public String platform = "";
    public String mapver = "";
    public int navi_seqno = 0;
    public int navi_status = 0;
    /**
     * 64-bit value under tag 9; the long overload of read and write keeps the full width.
     */
    public long routeid = 0L;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof gpsTaxi)) {
            return false;
        }
        gpsTaxi other = (gpsTaxi) obj;
        return JceUtil.equals(this.start_lon, other.start_lon) && JceUtil.equals(this.start_lat, other.start_lat) && JceUtil.equals(this.start_alt, other.start_alt) && JceUtil.equals(this.timestamp, other.timestamp) && JceUtil.equals(this.imei, other.imei) && JceUtil.equals(this.platform, other.platform) && JceUtil.equals(this.mapver, other.mapver) && JceUtil.equals(this.navi_seqno, other.navi_seqno) && JceUtil.equals(this.navi_status, other.navi_status) && JceUtil.equals(this.routeid, other.routeid);
    }

    public int hashCode() {
        return java.util.Objects.hash(start_lon, start_lat, start_alt, timestamp, imei, platform, mapver, navi_seqno, navi_status, routeid);
    }

    public void readFrom(JceInputStream in) {
        // Required reads come first; the optional ones pass the current value, which is kept when
        // the tag is absent.
        this.start_lon = in.read(this.start_lon, 0, true);
        this.start_lat = in.read(this.start_lat, 1, true);
        this.start_alt = in.read(this.start_alt, 2, false);
        this.timestamp = in.read(this.timestamp, 3, false);
        // Strings are read by tag with no template value.
        this.imei = in.readString(4, false);
        this.platform = in.readString(5, false);
        this.mapver = in.readString(6, false);
        this.navi_seqno = in.read(this.navi_seqno, 7, false);
        this.navi_status = in.read(this.navi_status, 8, false);
        this.routeid = in.read(this.routeid, 9, false);
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.start_lon, 0);
        out.write(this.start_lat, 1);
        out.write(this.start_alt, 2);
        out.write(this.timestamp, 3);
        // A null string produces no tag 4; the numeric fields after it are written in any case.
        if (this.imei != null) {
            out.write(this.imei, 4);
        }
        if (this.platform != null) {
            out.write(this.platform, 5);
        }
        if (this.mapver != null) {
            out.write(this.mapver, 6);
        }
        out.write(this.navi_seqno, 7);
        out.write(this.navi_status, 8);
        out.write(this.routeid, 9);
    }

    static {
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.start_lon, "start_lon");
        displayer.display(this.start_lat, "start_lat");
        displayer.display(this.start_alt, "start_alt");
        displayer.display(this.timestamp, "timestamp");
        displayer.display(this.imei, "imei");
        displayer.display(this.platform, "platform");
        displayer.display(this.mapver, "mapver");
        displayer.display(this.navi_seqno, "navi_seqno");
        displayer.display(this.navi_status, "navi_status");
        displayer.display(this.routeid, "routeid");
    }
}

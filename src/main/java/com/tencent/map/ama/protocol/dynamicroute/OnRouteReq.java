/*
 * JCE wire form of a request for the events on one route near the current position: thirteen
 * fields on tags 0 to 12. routeId is the only tag marked required on decode; all others are
 * optional. The read, write, equality, hash and display methods cover the same fields in the same
 * order, so a new field needs a tag in each.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 路况请求：一条路线当前位置上的路况事件。
 */
public final class OnRouteReq extends JceStruct implements Cloneable {
    public long routeId = 0L;
    public long user_id = 0L;
    public String time = "";
    public String IMEI = "";
    public String pf = "";
    public String version = "";
    public int mode = 0;
    public int mode_status = 0;
    /**
     * curPos is an int sent alongside the double curX and curY; all three are written every time.
     */
    public int curPos = 0;
    public int nav_mode = 0;
    public String nav_session_id = "";
    public double curX = 0d;
    public double curY = 0d;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * All thirteen fields must match, including the strings and both doubles.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof OnRouteReq)) {
            return false;
        }
        OnRouteReq other = (OnRouteReq) obj;
        return JceUtil.equals(this.routeId, other.routeId) && JceUtil.equals(this.user_id, other.user_id) && JceUtil.equals(this.time, other.time) && JceUtil.equals(this.IMEI, other.IMEI) && JceUtil.equals(this.pf, other.pf) && JceUtil.equals(this.version, other.version) && JceUtil.equals(this.mode, other.mode) && JceUtil.equals(this.mode_status, other.mode_status) && JceUtil.equals(this.curPos, other.curPos) && JceUtil.equals(this.nav_mode, other.nav_mode) && JceUtil.equals(this.nav_session_id, other.nav_session_id) && JceUtil.equals(this.curX, other.curX) && JceUtil.equals(this.curY, other.curY);
    }

    /**
     * Hashes exactly the fields equals compares, keeping the two consistent.
     */
    public int hashCode() {
        return java.util.Objects.hash(routeId, user_id, time, IMEI, pf, version, mode, mode_status, curPos, nav_mode, nav_session_id, curX, curY);
    }

    public void readFrom(JceInputStream in) {
        // The true flag marks tag 0 as required, so a stream without it fails here, before any
        // later field is read.
        this.routeId = in.read(this.routeId, 0, true);
        this.user_id = in.read(this.user_id, 1, false);
        this.time = in.readString(2, false);
        this.IMEI = in.readString(3, false);
        this.pf = in.readString(4, false);
        this.version = in.readString(5, false);
        this.mode = in.read(this.mode, 6, false);
        this.mode_status = in.read(this.mode_status, 7, false);
        this.curPos = in.read(this.curPos, 8, false);
        this.nav_mode = in.read(this.nav_mode, 9, false);
        this.nav_session_id = in.readString(10, false);
        this.curX = in.read(this.curX, 11, false);
        this.curY = in.read(this.curY, 12, false);
    }

    /**
     * routeId and user_id are longs and always written. The five strings are written only when
     * non-null, so a null time simply leaves tag 2 out.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.routeId, 0);
        out.write(this.user_id, 1);
        if (this.time != null) {
            out.write(this.time, 2);
        }
        if (this.IMEI != null) {
            out.write(this.IMEI, 3);
        }
        if (this.pf != null) {
            out.write(this.pf, 4);
        }
        if (this.version != null) {
            out.write(this.version, 5);
        }
        out.write(this.mode, 6);
        out.write(this.mode_status, 7);
        out.write(this.curPos, 8);
        out.write(this.nav_mode, 9);
        if (this.nav_session_id != null) {
            out.write(this.nav_session_id, 10);
        }
        out.write(this.curX, 11);
        out.write(this.curY, 12);
    }

    static {
    }

    /**
     * Lists the fields in tag order at the given indent level.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.routeId, "routeId");
        displayer.display(this.user_id, "user_id");
        displayer.display(this.time, "time");
        displayer.display(this.IMEI, "IMEI");
        displayer.display(this.pf, "pf");
        displayer.display(this.version, "version");
        displayer.display(this.mode, "mode");
        displayer.display(this.mode_status, "mode_status");
        displayer.display(this.curPos, "curPos");
        displayer.display(this.nav_mode, "nav_mode");
        displayer.display(this.nav_session_id, "nav_session_id");
        displayer.display(this.curX, "curX");
        displayer.display(this.curY, "curY");
    }
}

/*
 * JCE wire form that asks for traffic times on one route: nine fields on tags 0 to 8. Only routeId
 * (tag 0) is required when decoding; every other field is optional, and numbers fall back to their
 * current values. writeTo always emits all numeric fields and skips nav_session_id when it is
 * null. The equality, hash and display methods cover the same nine fields.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 路况请求：一条路线从当前路段起各路段的通行时间。
 */
public final class TrafficTimeReq extends JceStruct implements Cloneable {
    public long routeId = 0L;
    public int segmentIndex = 0;
    public int navScene = 0;
    public String nav_session_id = "";
    public int currentTrafficTime = 0;
    /**
     * currentTime is an int here, while OnRouteReq.time is a string, so the two requests carry
     * time differently.
     */
    public int currentTime = 0;
    public int coorIndex = 0;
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
     * All nine fields must match, including both doubles and the session string.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TrafficTimeReq)) {
            return false;
        }
        TrafficTimeReq other = (TrafficTimeReq) obj;
        return JceUtil.equals(this.routeId, other.routeId) && JceUtil.equals(this.segmentIndex, other.segmentIndex) && JceUtil.equals(this.navScene, other.navScene) && JceUtil.equals(this.nav_session_id, other.nav_session_id) && JceUtil.equals(this.currentTrafficTime, other.currentTrafficTime) && JceUtil.equals(this.currentTime, other.currentTime) && JceUtil.equals(this.coorIndex, other.coorIndex) && JceUtil.equals(this.curX, other.curX) && JceUtil.equals(this.curY, other.curY);
    }

    /**
     * Hashes the same nine fields equals compares.
     */
    public int hashCode() {
        return java.util.Objects.hash(routeId, segmentIndex, navScene, nav_session_id, currentTrafficTime, currentTime, coorIndex, curX, curY);
    }

    /**
     * The true flag on tag 0 makes decoding fail without routeId; tags 1 to 8 may be absent.
     */
    public void readFrom(JceInputStream in) {
        this.routeId = in.read(this.routeId, 0, true);
        this.segmentIndex = in.read(this.segmentIndex, 1, false);
        this.navScene = in.read(this.navScene, 2, false);
        this.nav_session_id = in.readString(3, false);
        this.currentTrafficTime = in.read(this.currentTrafficTime, 4, false);
        this.currentTime = in.read(this.currentTime, 5, false);
        this.coorIndex = in.read(this.coorIndex, 6, false);
        this.curX = in.read(this.curX, 7, false);
        this.curY = in.read(this.curY, 8, false);
    }

    /**
     * Tag order here must match readFrom. For example, moving coorIndex to tag 7 would make a peer
     * read it as curX.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.routeId, 0);
        out.write(this.segmentIndex, 1);
        out.write(this.navScene, 2);
        if (this.nav_session_id != null) {
            out.write(this.nav_session_id, 3);
        }
        out.write(this.currentTrafficTime, 4);
        out.write(this.currentTime, 5);
        out.write(this.coorIndex, 6);
        out.write(this.curX, 7);
        out.write(this.curY, 8);
    }

    static {
    }

    /**
     * Lists all nine fields in tag order at the given indent level.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.routeId, "routeId");
        displayer.display(this.segmentIndex, "segmentIndex");
        displayer.display(this.navScene, "navScene");
        displayer.display(this.nav_session_id, "nav_session_id");
        displayer.display(this.currentTrafficTime, "currentTrafficTime");
        displayer.display(this.currentTime, "currentTime");
        displayer.display(this.coorIndex, "coorIndex");
        displayer.display(this.curX, "curX");
        displayer.display(this.curY, "curY");
    }
}

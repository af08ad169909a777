/*
 * JCE wire form of a route refresh request. It carries key on tag 0, origin and destination
 * latitude and longitude as doubles on tags 1 to 4, then sessionId, routeId, scene and reason on
 * tags 5 to 8. Every tag is optional when decoding. Unlike the dynamic-route requests, routeId
 * here is a string.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 路线刷新请求：当前位置、终点与当前跟随的路线。
 */
public final class CarRouteReq extends JceStruct implements Cloneable {
    public String key = "";
    /**
     * Latitude and longitude are stored as separate doubles rather than as a LatLng, and nothing
     * checks their range.
     */
    public double fromLat = 0d;
    public double fromLng = 0d;
    public double toLat = 0d;
    public double toLng = 0d;
    public String sessionId = "";
    public String routeId = "";
    public int scene = 0;
    public int reason = 0;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * All nine fields must match, including the four coordinate doubles.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof CarRouteReq)) {
            return false;
        }
        CarRouteReq other = (CarRouteReq) obj;
        return JceUtil.equals(this.key, other.key) && JceUtil.equals(this.fromLat, other.fromLat) && JceUtil.equals(this.fromLng, other.fromLng) && JceUtil.equals(this.toLat, other.toLat) && JceUtil.equals(this.toLng, other.toLng) && JceUtil.equals(this.sessionId, other.sessionId) && JceUtil.equals(this.routeId, other.routeId) && JceUtil.equals(this.scene, other.scene) && JceUtil.equals(this.reason, other.reason);
    }

    /**
     * Hashes the same nine fields equals compares.
     */
    public int hashCode() {
        return java.util.Objects.hash(key, fromLat, fromLng, toLat, toLng, sessionId, routeId, scene, reason);
    }

    /**
     * No field is marked required, so a missing tag never makes decoding fail; missing numbers
     * keep their current values.
     */
    public void readFrom(JceInputStream in) {
        this.key = in.readString(0, false);
        this.fromLat = in.read(this.fromLat, 1, false);
        this.fromLng = in.read(this.fromLng, 2, false);
        this.toLat = in.read(this.toLat, 3, false);
        this.toLng = in.read(this.toLng, 4, false);
        this.sessionId = in.readString(5, false);
        this.routeId = in.readString(6, false);
        this.scene = in.read(this.scene, 7, false);
        this.reason = in.read(this.reason, 8, false);
    }

    /**
     * The four coordinates, scene and reason are always written; the three strings are written
     * only when non-null.
     */
    public void writeTo(JceOutputStream out) {
        if (this.key != null) {
            out.write(this.key, 0);
        }
        out.write(this.fromLat, 1);
        out.write(this.fromLng, 2);
        out.write(this.toLat, 3);
        out.write(this.toLng, 4);
        if (this.sessionId != null) {
            out.write(this.sessionId, 5);
        }
        if (this.routeId != null) {
            out.write(this.routeId, 6);
        }
        out.write(this.scene, 7);
        out.write(this.reason, 8);
    }

    static {
    }

    /**
     * Lists the fields in tag order at the given indent level.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.key, "key");
        displayer.display(this.fromLat, "fromLat");
        displayer.display(this.fromLng, "fromLng");
        displayer.display(this.toLat, "toLat");
        displayer.display(this.toLng, "toLng");
        displayer.display(this.sessionId, "sessionId");
        displayer.display(this.routeId, "routeId");
        displayer.display(this.scene, "scene");
        displayer.display(this.reason, "reason");
    }
}

/*
 * JCE wire form that bundles an event request (tag 0) and a traffic-time request (tag 1) for one
 * route, and either may be null. Callers set the parts through the two a overloads. writeTo then
 * encodes only the non-null parts, and readFrom decodes them back using the static cache instances
 * as type templates.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 一条路线的路况请求（事件与通行时间）。
 */
public final class AllOnRouteReq extends JceStruct implements Cloneable {
    /**
     * Shared prototypes that tell the decoder which struct type to build. They are filled once in
     * the static block, and this class only reads them afterwards.
     */
    static OnRouteReq cache_on_route_req;
    static TrafficTimeReq cache_time_req;
    public OnRouteReq on_route_req = null;
    public TrafficTimeReq time_req = null;

    /**
     * The overload is picked by the argument's static type. A bare a(null) would not compile,
     * because both overloads match.
     */
    public void a(OnRouteReq req) {
        this.on_route_req = req;
    }

    public void a(TrafficTimeReq req) {
        this.time_req = req;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof AllOnRouteReq)) {
            return false;
        }
        AllOnRouteReq other = (AllOnRouteReq) obj;
        return JceUtil.equals(this.on_route_req, other.on_route_req) && JceUtil.equals(this.time_req, other.time_req);
    }

    public int hashCode() {
        return java.util.Objects.hash(on_route_req, time_req);
    }

    /**
     * Both tags are optional; each is decoded from its matching cache template.
     */
    public void readFrom(JceInputStream in) {
        this.on_route_req = (OnRouteReq) in.read(cache_on_route_req, 0, false);
        this.time_req = (TrafficTimeReq) in.read(cache_time_req, 1, false);
    }

    public void writeTo(JceOutputStream out) {
        if (this.on_route_req != null) {
            out.write(this.on_route_req, 0);
        }
        if (this.time_req != null) {
            out.write(this.time_req, 1);
        }
    }

    static {
        cache_on_route_req = new OnRouteReq();
        cache_time_req = new TrafficTimeReq();
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.on_route_req, "on_route_req");
        displayer.display(this.time_req, "time_req");
    }
}

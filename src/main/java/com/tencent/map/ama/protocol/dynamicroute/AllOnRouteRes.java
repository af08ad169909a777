/*
 * JCE reply for one route with two parts, each paired with an int flag. Tags 0 and 1 carry the
 * event flag and OnRouteRes, and tags 2 and 3 carry the time flag and TrafficTimeRes. Flags are
 * always written, objects only when non-null.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 一条路线的路况结果；succ 为 1 时对应部分有效。
 */
public final class AllOnRouteRes extends JceStruct implements Cloneable {
    /**
     * Type templates for decoding tags 1 and 3; they are created once in the static block.
     */
    static OnRouteRes cache_on_route_res;
    static TrafficTimeRes cache_time_res;
    public int on_route_res_succ = 0;
    public OnRouteRes on_route_res = null;
    public int time_res_succ = 0;
    public TrafficTimeRes time_res = null;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof AllOnRouteRes)) {
            return false;
        }
        AllOnRouteRes other = (AllOnRouteRes) obj;
        return JceUtil.equals(this.on_route_res_succ, other.on_route_res_succ) && JceUtil.equals(this.on_route_res, other.on_route_res) && JceUtil.equals(this.time_res_succ, other.time_res_succ) && JceUtil.equals(this.time_res, other.time_res);
    }

    public int hashCode() {
        return java.util.Objects.hash(on_route_res_succ, on_route_res, time_res_succ, time_res);
    }

    /**
     * Reads in tag order 0 to 3. The flags default to their current values when absent, and the
     * structs are decoded from the static templates.
     */
    public void readFrom(JceInputStream in) {
        this.on_route_res_succ = in.read(this.on_route_res_succ, 0, false);
        this.on_route_res = (OnRouteRes) in.read(cache_on_route_res, 1, false);
        this.time_res_succ = in.read(this.time_res_succ, 2, false);
        this.time_res = (TrafficTimeRes) in.read(cache_time_res, 3, false);
    }

    /**
     * A zero flag with a null part writes just the flag. For example, on_route_res_succ 0 with
     * on_route_res null produces only tag 0 for that half.
     */
    public void writeTo(JceOutputStream out) {
        out.write(this.on_route_res_succ, 0);
        if (this.on_route_res != null) {
            out.write(this.on_route_res, 1);
        }
        out.write(this.time_res_succ, 2);
        if (this.time_res != null) {
            out.write(this.time_res, 3);
        }
    }

    static {
        cache_on_route_res = new OnRouteRes();
        cache_time_res = new TrafficTimeRes();
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.on_route_res_succ, "on_route_res_succ");
        displayer.display(this.on_route_res, "on_route_res");
        displayer.display(this.time_res_succ, "time_res_succ");
        displayer.display(this.time_res, "time_res");
    }
}

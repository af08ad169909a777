/*
 * Holds the batched replies that pair with AllOnRouteReqBatch: a list of on-route responses and a
 * route refresh response, serialised as JCE tags 0 and 1. Both tags are optional when read and are
 * skipped when null on write, so either part may be absent. Static templates, created once in the
 * static block, give readFrom the types to decode. The display methods print the two fields for
 * logging.
 */
package com.tencent.map.ama.protocol.traffic;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.dynamicroute.AllOnRouteRes;
import com.tencent.map.ama.protocol.routesearch.RouteRefreshRes;

import java.util.ArrayList;

public final class AllOnRouteResBatch extends JceStruct implements Cloneable {
    /**
     * Decode templates shared by all instances; cache_rsp holds one AllOnRouteRes so the reader
     * knows the list's element type.
     */
    static ArrayList<AllOnRouteRes> cache_rsp;
    static RouteRefreshRes cache_route_refresh_res;
    public ArrayList<AllOnRouteRes> rsp = null;
    public RouteRefreshRes route_refresh_res = null;

    public void setRouteRefreshRes(RouteRefreshRes routeRefreshRes) {
        this.route_refresh_res = routeRefreshRes;
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public boolean equals(Object obj) {
        boolean z = false;
        if (obj == null) {
            return false;
        }
        AllOnRouteResBatch allOnRouteResBatch = (AllOnRouteResBatch) obj;
        // True only when both the response list and the refresh response match under
        // JceUtil.equals.
        if (JceUtil.equals(this.rsp, allOnRouteResBatch.rsp) && JceUtil.equals(this.route_refresh_res, allOnRouteResBatch.route_refresh_res)) {
            z = true;
        }
        return z;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is the response list and tag 1 the refresh result; these numbers must agree with
        // writeTo.
        this.rsp = (ArrayList) jceInputStream.read(cache_rsp, 0, false);
        this.route_refresh_res = (RouteRefreshRes) jceInputStream.read(cache_route_refresh_res, 1, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.rsp != null) {
            jceOutputStream.write(this.rsp, 0);
        }
        if (this.route_refresh_res != null) {
            jceOutputStream.write(this.route_refresh_res, 1);
        }
    }

    static {
        ArrayList<AllOnRouteRes> arrayList = new ArrayList<>();
        cache_rsp = arrayList;
        arrayList.add(new AllOnRouteRes());
        cache_route_refresh_res = new RouteRefreshRes();
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.rsp, "rsp");
        jceDisplayer.display(this.route_refresh_res, "route_refresh_res");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.rsp, true);
        // Passing false here ends the simple line without a trailing separator.
        jceDisplayer.displaySimple(this.route_refresh_res, false);
    }
}

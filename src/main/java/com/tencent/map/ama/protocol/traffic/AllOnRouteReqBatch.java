/*
 * Carries a batch of on-route requests together with a GPS bucket, a route refresh request and two
 * strings, and converts them to and from the JCE tagged binary format. readFrom and writeTo must
 * use the same tag numbers, 0 to 4, for the same fields, so that peers can decode each other's
 * bytes. Every field is optional on both sides. The static templates, built once in the static
 * block, tell the input stream which types to decode. display and displaySimple print the same
 * fields in the same order for logging.
 */
package com.tencent.map.ama.protocol.traffic;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.dynamicroute.AllOnRouteReq;
import com.tencent.map.ama.protocol.routesearch.RouteRefreshReq;
import com.tencent.map.ama.protocol.ugcUnit.gpsBucket;

import java.util.ArrayList;

public final class AllOnRouteReqBatch extends JceStruct implements Cloneable {
    /**
     * Type templates for decoding, built once in the static block and shared by all instances;
     * readFrom reads through them but never stores decoded data in them.
     */
    static ArrayList<AllOnRouteReq> cache_req;
    static gpsBucket cache_gpsbkt;
    static RouteRefreshReq cache_route_refresh_req;
    public ArrayList<AllOnRouteReq> req = null;
    public gpsBucket gpsbkt = null;
    public RouteRefreshReq route_refresh_req = null;
    public String cloud_ver = "";
    public String debug_info = "";

    public void setReq(ArrayList<AllOnRouteReq> arrayList) {
        this.req = arrayList;
    }

    public void setGpsbkt(gpsBucket gpsbucket) {
        this.gpsbkt = gpsbucket;
    }

    /**
     * Returns null when super.clone throws CloneNotSupportedException; the class implements
     * Cloneable for that call.
     */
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
        AllOnRouteReqBatch allOnRouteReqBatch = (AllOnRouteReqBatch) obj;
        // Compares all five fields with JceUtil.equals and returns true only if every pair
        // matches, including the two string fields.
        if (JceUtil.equals(this.req, allOnRouteReqBatch.req) && JceUtil.equals(this.gpsbkt, allOnRouteReqBatch.gpsbkt) && JceUtil.equals(this.route_refresh_req, allOnRouteReqBatch.route_refresh_req) && JceUtil.equals(this.cloud_ver, allOnRouteReqBatch.cloud_ver) && JceUtil.equals(this.debug_info, allOnRouteReqBatch.debug_info)) {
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
        // Every read passes false, so each tag is optional; tags 0 to 4 here must match the ones
        // writeTo uses for the same fields.
        this.req = (ArrayList) jceInputStream.read(cache_req, 0, false);
        this.gpsbkt = (gpsBucket) jceInputStream.read(cache_gpsbkt, 1, false);
        this.route_refresh_req = (RouteRefreshReq) jceInputStream.read(cache_route_refresh_req, 2, false);
        this.cloud_ver = jceInputStream.readString(3, false);
        this.debug_info = jceInputStream.readString(4, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Null fields are left out of the output instead of being written, which fits the optional
        // reads in readFrom.
        if (this.req != null) {
            jceOutputStream.write(this.req, 0);
        }
        if (this.gpsbkt != null) {
            jceOutputStream.write(this.gpsbkt, 1);
        }
        if (this.route_refresh_req != null) {
            jceOutputStream.write(this.route_refresh_req, 2);
        }
        if (this.cloud_ver != null) {
            jceOutputStream.write(this.cloud_ver, 3);
        }
        if (this.debug_info != null) {
            jceOutputStream.write(this.debug_info, 4);
        }
    }

    static {
        // The list template holds one element because the stream learns the list's element type
        // from it.
        ArrayList<AllOnRouteReq> arrayList = new ArrayList<>();
        cache_req = arrayList;
        arrayList.add(new AllOnRouteReq());
        cache_gpsbkt = new gpsBucket();
        cache_route_refresh_req = new RouteRefreshReq();
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.req, "req");
        jceDisplayer.display(this.gpsbkt, "gpsbkt");
        jceDisplayer.display(this.route_refresh_req, "route_refresh_req");
        jceDisplayer.display(this.cloud_ver, "cloud_ver");
        jceDisplayer.display(this.debug_info, "debug_info");
    }

    /**
     * The boolean asks for a separator after the value; only the last field passes false, so the
     * line does not end with one.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.req, true);
        jceDisplayer.displaySimple(this.gpsbkt, true);
        jceDisplayer.displaySimple(this.route_refresh_req, true);
        jceDisplayer.displaySimple(this.cloud_ver, true);
        jceDisplayer.displaySimple(this.debug_info, false);
    }
}

/*
 * Holds one optional byte-array payload and moves it through the JCE tagged format under tag 0.
 * writeTo emits the array only when it is non-null, and readFrom reads tag 0 as optional, so both
 * sides must keep tag 0 to stay compatible.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 路线刷新结果：路线服务的响应（为空表示没有新路线）。
 */
public final class RouteRefreshRes extends JceStruct implements Cloneable {
    /**
     * Type template for the read of tag 0. It only tells the stream to decode a byte array, and
     * its single element, set in the static block, never reaches a result.
     */
    static byte[] cache_carRouteRsp;
    public byte[] carRouteRsp = null;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof RouteRefreshRes)) {
            return false;
        }
        RouteRefreshRes other = (RouteRefreshRes) obj;
        return JceUtil.equals(this.carRouteRsp, other.carRouteRsp);
    }

    public int hashCode() {
        // Hashes the array content through Arrays.hashCode, so a null payload hashes as 0 before
        // Objects.hash wraps it.
        return java.util.Objects.hash(java.util.Arrays.hashCode(carRouteRsp));
    }

    public void readFrom(JceInputStream in) {
        this.carRouteRsp = in.read(cache_carRouteRsp, 0, false);
    }

    public void writeTo(JceOutputStream out) {
        if (this.carRouteRsp != null) {
            out.write(this.carRouteRsp, 0);
        }
    }

    static {
        cache_carRouteRsp = new byte[1];
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.carRouteRsp, "carRouteRsp");
    }
}

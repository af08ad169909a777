/*
 * JCE wrapper that holds one CarRouteReq on tag 0. A null carRouteReq is skipped on write, and the
 * whole struct then encodes to nothing.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 随路况请求一起发送的路线刷新请求。
 */
public final class RouteRefreshReq extends JceStruct implements Cloneable {
    /**
     * Prototype used only as the decoder's type template; it is created in the static block.
     */
    static CarRouteReq cache_carRouteReq;
    public CarRouteReq carRouteReq = null;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof RouteRefreshReq)) {
            return false;
        }
        RouteRefreshReq other = (RouteRefreshReq) obj;
        return JceUtil.equals(this.carRouteReq, other.carRouteReq);
    }

    public int hashCode() {
        return java.util.Objects.hash(carRouteReq);
    }

    /**
     * Decodes tag 0 as a CarRouteReq using the template and replaces the current field.
     */
    public void readFrom(JceInputStream in) {
        this.carRouteReq = (CarRouteReq) in.read(cache_carRouteReq, 0, false);
    }

    public void writeTo(JceOutputStream out) {
        if (this.carRouteReq != null) {
            out.write(this.carRouteReq, 0);
        }
    }

    static {
        cache_carRouteReq = new CarRouteReq();
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.carRouteReq, "carRouteReq");
    }
}

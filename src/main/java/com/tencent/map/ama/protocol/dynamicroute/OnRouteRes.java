/*
 * JCE wire form that holds the list of route events on tag 0. The list starts out null, and
 * writeTo omits it while it is null.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 一条路线上的路况事件。
 */
public final class OnRouteRes extends JceStruct implements Cloneable {
    /**
     * Template list with one OnRouteEvent. The decoder uses that single element to learn the
     * element type, so the element must stay in place.
     */
    static ArrayList<OnRouteEvent> cache_events;
    public ArrayList<OnRouteEvent> events = null;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof OnRouteRes)) {
            return false;
        }
        OnRouteRes other = (OnRouteRes) obj;
        return JceUtil.equals(this.events, other.events);
    }

    public int hashCode() {
        return java.util.Objects.hash(events);
    }

    /**
     * Decodes tag 0 into a list of OnRouteEvent using the template; the cast is unchecked.
     */
    public void readFrom(JceInputStream in) {
        this.events = (ArrayList<OnRouteEvent>) in.read(cache_events, 0, false);
    }

    public void writeTo(JceOutputStream out) {
        if (this.events != null) {
            out.write(this.events, 0);
        }
    }

    static {
        cache_events = new ArrayList<>();
        cache_events.add(new OnRouteEvent());
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.events, "events");
    }
}

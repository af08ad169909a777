/*
 * JCE wire form of one event on a route: sixteen fields on tags 0 to 15, in declaration order.
 * readFrom, writeTo, equals, hashCode and display each walk the same field list, so adding or
 * reordering a field means changing all five with the same tag. Coordinates are doubles and times
 * are longs. The three strings eventId, msg and user_id are the only fields writeTo may omit.
 */
package com.tencent.map.ama.protocol.dynamicroute;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 路线上的一个路况事件；x/y 为起点经纬度，endX/endY 为终点经纬度。
 */
public final class OnRouteEvent extends JceStruct implements Cloneable {
    public String eventId = "";
    public int eventType = 0;
    public int informType = 0;
    public int shapeType = 0;
    public int speed = 0;
    public int coorStart = 0;
    public int coorEnd = 0;
    public int len = 0;
    /**
     * Nothing here checks the range of the coordinates; any double passes through encoding and
     * decoding unchanged.
     */
    public double x = 0d;
    public double y = 0d;
    public double endX = 0d;
    public double endY = 0d;
    public String msg = "";
    public long reportTime = 0L;
    public String user_id = "";
    public long timestamp = 0L;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Compares all sixteen fields, so two events that differ in only one coordinate or timestamp
     * are unequal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof OnRouteEvent)) {
            return false;
        }
        OnRouteEvent other = (OnRouteEvent) obj;
        return JceUtil.equals(this.eventId, other.eventId) && JceUtil.equals(this.eventType, other.eventType) && JceUtil.equals(this.informType, other.informType) && JceUtil.equals(this.shapeType, other.shapeType) && JceUtil.equals(this.speed, other.speed) && JceUtil.equals(this.coorStart, other.coorStart) && JceUtil.equals(this.coorEnd, other.coorEnd) && JceUtil.equals(this.len, other.len) && JceUtil.equals(this.x, other.x) && JceUtil.equals(this.y, other.y) && JceUtil.equals(this.endX, other.endX) && JceUtil.equals(this.endY, other.endY) && JceUtil.equals(this.msg, other.msg) && JceUtil.equals(this.reportTime, other.reportTime) && JceUtil.equals(this.user_id, other.user_id) && JceUtil.equals(this.timestamp, other.timestamp);
    }

    /**
     * Boxes every field into Objects.hash over the same fields equals uses, so equal events hash
     * alike.
     */
    public int hashCode() {
        return java.util.Objects.hash(eventId, eventType, informType, shapeType, speed, coorStart, coorEnd, len, x, y, endX, endY, msg, reportTime, user_id, timestamp);
    }

    /**
     * Every tag is optional. Numeric fields pass their current value as the default, so decoding
     * into a fresh object leaves missing numbers at 0.
     */
    public void readFrom(JceInputStream in) {
        this.eventId = in.readString(0, false);
        this.eventType = in.read(this.eventType, 1, false);
        this.informType = in.read(this.informType, 2, false);
        this.shapeType = in.read(this.shapeType, 3, false);
        this.speed = in.read(this.speed, 4, false);
        this.coorStart = in.read(this.coorStart, 5, false);
        this.coorEnd = in.read(this.coorEnd, 6, false);
        this.len = in.read(this.len, 7, false);
        this.x = in.read(this.x, 8, false);
        this.y = in.read(this.y, 9, false);
        this.endX = in.read(this.endX, 10, false);
        this.endY = in.read(this.endY, 11, false);
        this.msg = in.readString(12, false);
        this.reportTime = in.read(this.reportTime, 13, false);
        this.user_id = in.readString(14, false);
        this.timestamp = in.read(this.timestamp, 15, false);
    }

    /**
     * Primitives are written even when 0. Strings are written only when non-null, so setting
     * eventId to null drops tag 0 from the output.
     */
    public void writeTo(JceOutputStream out) {
        if (this.eventId != null) {
            out.write(this.eventId, 0);
        }
        out.write(this.eventType, 1);
        out.write(this.informType, 2);
        out.write(this.shapeType, 3);
        out.write(this.speed, 4);
        out.write(this.coorStart, 5);
        out.write(this.coorEnd, 6);
        out.write(this.len, 7);
        out.write(this.x, 8);
        out.write(this.y, 9);
        out.write(this.endX, 10);
        out.write(this.endY, 11);
        if (this.msg != null) {
            out.write(this.msg, 12);
        }
        out.write(this.reportTime, 13);
        if (this.user_id != null) {
            out.write(this.user_id, 14);
        }
        out.write(this.timestamp, 15);
    }

    static {
    }

    /**
     * Prints one entry per field at the given indent level, in tag order, labelled with the field
     * name.
     */
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.eventId, "eventId");
        displayer.display(this.eventType, "eventType");
        displayer.display(this.informType, "informType");
        displayer.display(this.shapeType, "shapeType");
        displayer.display(this.speed, "speed");
        displayer.display(this.coorStart, "coorStart");
        displayer.display(this.coorEnd, "coorEnd");
        displayer.display(this.len, "len");
        displayer.display(this.x, "x");
        displayer.display(this.y, "y");
        displayer.display(this.endX, "endX");
        displayer.display(this.endY, "endY");
        displayer.display(this.msg, "msg");
        displayer.display(this.reportTime, "reportTime");
        displayer.display(this.user_id, "user_id");
        displayer.display(this.timestamp, "timestamp");
    }
}

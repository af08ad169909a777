// Stand-in for the mapbase native library's route update (traffic/ETA refresh) parser. Here it
// keeps the refresh data and its parse flags.
package com.tencent.pangu.mapbase;

public class RouteUpdateVisitor {
    public final byte[] data;
    public final int flags;

    private RouteUpdateVisitor(byte[] data, int flags) {
        this.data = data;
        this.flags = flags;
    }

    public static RouteUpdateVisitor parse(byte[] data, int flags) {
        return data == null || data.length == 0 ? null : new RouteUpdateVisitor(data, flags);
    }
}

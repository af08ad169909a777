// Stand-in for the mapbase native library's car route plan (libmapbase parses the route server's
// response into a native route plan that the guidance engine reads). Here it keeps the response.
package com.tencent.pangu.mapbase;

public class RoutePlanVisitor {
    public final byte[] response;
    public final boolean withCompanions;

    private RoutePlanVisitor(byte[] response, boolean withCompanions) {
        this.response = response;
        this.withCompanions = withCompanions;
    }

    /** Returns null for an empty response, as the native parser does for unusable data. */
    public static RoutePlanVisitor createWithCarRouteRsp(byte[] response, boolean withCompanions) {
        return response == null || response.length == 0 ? null : new RoutePlanVisitor(response, withCompanions);
    }
}

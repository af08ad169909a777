// Stand-in for the mapbase native library's walk/ride route plan (parsed from the walk route
// server's response). Here it keeps the response and the route type (1 walk, 2 ride).
package com.tencent.pangu.mapbase;

public class GreenTravelRoutePlan {
    public final byte[] response;
    public final boolean withCompanions;
    public final int routeType;

    private GreenTravelRoutePlan(byte[] response, boolean withCompanions, int routeType) {
        this.response = response;
        this.withCompanions = withCompanions;
        this.routeType = routeType;
    }

    public static GreenTravelRoutePlan createWithWalkRouteRsp(byte[] response, boolean withCompanions, int routeType) {
        return response == null ? null : new GreenTravelRoutePlan(response, withCompanions, routeType);
    }
}

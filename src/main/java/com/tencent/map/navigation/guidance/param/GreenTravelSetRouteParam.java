package com.tencent.map.navigation.guidance.param;

/**
 * Parameters that go with a walk or ride route handed to the guidance engine.
 */
public class GreenTravelSetRouteParam {
    public int routeForWhat;
    public String selectedRouteId;
    public int remainTimeMinute;
    public int remainDistance;
}

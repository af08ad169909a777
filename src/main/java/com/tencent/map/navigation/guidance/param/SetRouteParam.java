package com.tencent.map.navigation.guidance.param;

import java.util.ArrayList;

/**
 * Parameters that go with a car route handed to the guidance engine; forbiddenRouteIdList names
 * routes the engine must not switch to.
 */
public class SetRouteParam {
    public int routeForWhat;
    public String selectedRouteId;
    public int remainTimeMinute;
    public int remainDistance;
    public ArrayList<String> forbiddenRouteIdList = new ArrayList<>();
}

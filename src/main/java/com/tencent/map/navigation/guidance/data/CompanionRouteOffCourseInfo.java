package com.tencent.map.navigation.guidance.data;

import java.util.ArrayList;

/**
 * The position left one or more companion routes: the route now followed and the ids dropped.
 */
public class CompanionRouteOffCourseInfo {
    public String currentRouteId;
    public ArrayList<String> deletedRouteIds = new ArrayList<>();
}

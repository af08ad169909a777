/*
 * Plain holder filled by RouteSearcher: errorCode and errorMsg describe failures, routes starts
 * empty, and data keeps the raw response when one was parsed.
 */
package com.tencent.map.search.route;

import com.tencent.map.ama.data.route.Route;

import java.util.ArrayList;

/**
 * 一次算路（或重算）的结果。type 7 表示当前位置在围栏内，无需新路线。
 */
public class RouteSearchResult {
    public int errorCode;
    public String errorMsg;
    public int type;
    public String requestId;
    public ArrayList<Route> routes = new ArrayList<>();
    /** 路线服务的原始响应 */
    public byte[] data;
}

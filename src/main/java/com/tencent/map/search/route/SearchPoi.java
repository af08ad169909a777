/*
 * Wraps one RouteEndpoint in a final field, fixed once constructed.
 */
package com.tencent.map.search.route;

import navi.sdk.core.data.route.poi.RouteEndpoint;

/**
 * 算路请求中的途经点。
 */
public class SearchPoi {
    public final RouteEndpoint endpoint;

    public SearchPoi(RouteEndpoint endpoint) {
        this.endpoint = endpoint;
    }
}

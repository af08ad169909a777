/*
 * Static process-wide map; a later put for the same route id replaces the value, and nulls throw.
 */
package navi.sdk.impl.route;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 导航期间按路线 id 缓存的数据，导航结束时清空。
 */
public class NavCache {
    private static final ConcurrentHashMap<String, Object> CACHE = new ConcurrentHashMap<>();

    public static void put(String routeId, Object value) {
        CACHE.put(routeId, value);
    }

    public static void release() {
        CACHE.clear();
    }
}

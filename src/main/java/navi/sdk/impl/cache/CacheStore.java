/*
 * Process-wide static map shared by all callers; release empties it.
 */
package navi.sdk.impl.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 导航期间的内存缓存，导航结束时清空。
 */
public class CacheStore {
    private static final ConcurrentHashMap<String, Object> CACHE = new ConcurrentHashMap<>();

    public static void put(String key, Object value) {
        // ConcurrentHashMap rejects null keys and values with a NullPointerException.
        CACHE.put(key, value);
    }

    public static Object get(String key) {
        return CACHE.get(key);
    }

    public static void release() {
        CACHE.clear();
    }
}

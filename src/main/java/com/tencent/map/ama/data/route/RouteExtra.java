package com.tencent.map.ama.data.route;

/**
 * 路线的附加信息（按路线 id 保存的键值）。
 */
public class RouteExtra {
    public String key;
    public String value;
}

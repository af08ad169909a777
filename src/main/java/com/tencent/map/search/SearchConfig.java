/*
 * Static settings shared process-wide, all public and mutable, so changes apply to later requests.
 * RouteSearcher returns ERROR_NO_SERVICE when carRouteSearchUrl is null or empty.
 */
package com.tencent.map.search;

/**
 * 导航 SDK 的服务地址与开关。地址没有内置值：由 NavigationServiceManager.setServiceProtocol 配置。
 */
public class SearchConfig {
    public static String authenticationUrl;
    public static String carRouteSearchUrl;
    public static String carTrafficSearchUrl;
    public static String offlineEngineUrl;
    public static boolean offlineEngineEnabled = false;
    public static boolean useWgs84 = false;
    public static boolean useDefaultAuthentication = true;
    public static boolean useDefaultTraffic = true;
    public static boolean useDefaultOfflineEngine = true;
    public static boolean refluxEnabled = false;
    /** 回流（引擎轨迹）上传服务；未设置时不上传 */
    public static String refluxUrl;
}

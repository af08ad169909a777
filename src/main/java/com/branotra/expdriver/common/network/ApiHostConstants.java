/*
 * Holds constant base host strings for the release, test, preview and debug servers, plus
 * DEBUG_APP_BASE_URL, a marker name for requests that must target a different domain.
 */
package com.branotra.expdriver.common.network;

/**
 * 地址参数配置
 */
public class ApiHostConstants {

    /**
     * 请求地址设置
     * <p>
     * [app_release_host]是app的正式版本发布服务器
     * [app_test_host]是app的测试服务器
     * [app_pre_host]是WEBAPP的发布预览服务器
     * [app_debug_host]是APP日常项目开发访问的调试服务器
     */
    public static final String app_release_host = "https://api.service.example/";
    public static final String app_test_host = "";
    public static final String app_pre_host = "";
    public static final String app_debug_host = "";

    /**
     * 如有需要制定不同的域名时，可使用下面的标识符来指定
     */
    public static final String DEBUG_APP_BASE_URL = "debug_api_url";

}

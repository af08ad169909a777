/*
 * Holds the preferences key under which the chosen API base URL is stored, and the fixed host
 * strings the switch dialog offers.
 */
package com.branotra.expdriver.common.debug;

public class ApiHostConstants {

    // key
    public static final String DEBUG_APP_BASE_URL = "debug_api_url";

    // 测试环境 URL
    public static final String app_test_host = "";
    // release 默认环境  URL
    public static final String app_release_host = "https://prod.branotra.com/";
    // 开发测试使用
    public static final String app_debug_host = "";

    public static final String app_pre_host = "";
}

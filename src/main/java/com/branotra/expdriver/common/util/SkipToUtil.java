/*
 * Opens in-app links in the web page activity; unrecognized links do nothing.
 */
package com.branotra.expdriver.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 应用内链接跳转：aftd://web?url=页面地址 打开网页（url= 之后整段原样作为地址，含 # 与 ?），
 * http(s) 链接直接打开网页。
 */
public class SkipToUtil {

    private static final String WEB_PREFIX = "aftd://web?url=";

    public static void aRouter(Context context, String url) {
        if (TextUtils.isEmpty(url)) return;
        String page = null;
        if (url.startsWith(WEB_PREFIX)) {
            // Everything after the prefix is kept as the address, without decoding.
            page = url.substring(WEB_PREFIX.length());
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            page = url;
        }
        // An empty remainder after the prefix, or any other scheme, leaves page empty and returns
        // without navigating.
        if (TextUtils.isEmpty(page)) return;
        ARouter.getInstance().build("/me/UserInfoWebActivity")
                .withString("perfect_web_view_url", page)
                .navigation(context);
    }
}

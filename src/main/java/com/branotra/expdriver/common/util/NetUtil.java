/*
 * Checks the active network through the application context and shows a toast when there is none.
 */
package com.branotra.expdriver.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branotra.expdriver.common.BaseApplication;
import com.branotra.expdriver.common.util.toast.ToastUtil;

/**
 * 网络状态
 */
public class NetUtil {

    /**
     * 有网络返回 true，否则提示后返回 false
     */
    public static boolean checkNetToast() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network or a network that is not connected all
        // give false and show the toast.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        ToastUtil.showToast("网络不可用，请检查网络设置");
        return false;
    }
}

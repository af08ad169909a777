/*
 * Registers the device with the Umeng push agent; the callback only logs the device token or the
 * error code, and nothing is stored.
 */
package com.branotra.expdriver.common.push.helper;

import android.content.Context;

import cn.britenor.library.network.log.KLog;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 推送初始化：同意隐私政策后注册设备
 */
public class PushHelper {

    private static final String TAG = "PushHelper";

    public static void init(Context context) {
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                KLog.d(TAG, "register success, deviceToken " + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                KLog.e(TAG, "register failure " + errCode + " " + errDesc);
            }
        });
    }
}

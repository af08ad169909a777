/*
 * Binds and unbinds a push alias under a given type; results only reach the log. JumpUtils binds
 * the user id with type "sysGroupId".
 */
package com.branotra.expdriver.common.push.tester;

import android.content.Context;

import cn.britenor.library.network.log.KLog;

import com.umeng.message.PushAgent;

/**
 * 推送别名：登录时绑定用户 id，退出登录时解除
 */
public class UPushAlias {

    private static final String TAG = "UPushAlias";

    public static void set(Context context, String alias, String type) {
        PushAgent.getInstance(context).setAlias(alias, type,
                (isSuccess, message) -> KLog.d(TAG, "setAlias " + isSuccess + " " + message));
    }

    /**
     * Takes the same alias and type pair that was used when binding.
     */
    public static void delete(Context context, String alias, String type) {
        PushAgent.getInstance(context).deleteAlias(alias, type,
                (isSuccess, message) -> KLog.d(TAG, "deleteAlias " + isSuccess + " " + message));
    }
}

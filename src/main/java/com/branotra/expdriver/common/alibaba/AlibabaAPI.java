/*
 * Entry point for one-tap phone-number login: it defines the result codes, which @IntDef checks at
 * compile time, and the callback that receives them, and starts an authentication through
 * PhoneAuthApiImpl.
 */
package com.branotra.expdriver.common.alibaba;

import android.app.Activity;

import androidx.annotation.IntDef;

import com.branotra.expdriver.common.alibaba.impl.PhoneAuthApiImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 阿里短信认证API Alibaba
 */
public class AlibabaAPI {
    public static final int ERROR = -1;
    public static final int SUCCESS = 1;
    public static final int CANCEL = 0;
    @IntDef({ERROR, SUCCESS, CANCEL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RESULT {

    }

    public interface CallBack {
        /**
         * 回调 onResult
         * @param code 结果码标志码
         * @param result 可能是String可能是Object
         */
        void onResult(@RESULT int code, Object result);
    }

    /**
     * Each call builds a fresh PhoneAuthApiImpl with logo 0 and a fixed slogan and starts it at
     * once; the outcome arrives only through callBack.
     */
    public static void auth(Activity activity, String info, CallBack callBack) {
        new PhoneAuthApiImpl(activity, info, 0, "本机号码一键登录", callBack).auth();
    }

}

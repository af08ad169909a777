/*
 * Wraps the SDK's PhoneNumberAuthHelper for one-tap login. The constructor creates the token
 * listener, obtains the helper with it, then sets the login page UI and the SDK key and runs an
 * environment check. auth() either reports an error at once or asks for a login token. The
 * listener turns the SDK's JSON result into SUCCESS with the token, or ERROR with a message, on
 * the stored callback. destory() drops the callback and context and closes any loading indicator
 * and login page.
 */
package com.branotra.expdriver.common.alibaba.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.branotra.expdriver.common.alibaba.AlibabaAPI;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.io.Serializable;

/**
 * alibaba api 授权登录
 */
public class PhoneAuthApiImpl implements IAuthApi {

    /**
     * Assigned after the listener is built; the listener only reads it when a result comes back.
     */
    private PhoneNumberAuthHelper mAlicomAuthHelper;
    private TokenResultListener mTokenListener;
    private AlibabaAPI.CallBack mCallBack;
    private Context mContext;

    public PhoneAuthApiImpl(Context context, String authSDKInfo,
                            int logo,
                            String slogan,
                            AlibabaAPI.CallBack callBack) {
        mContext = context;
        mCallBack = callBack;
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    // Hidden before parsing, so the loading indicator goes away even when the
                    // result is ignored below.
                    mAlicomAuthHelper.hideLoginLoading();
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    if (tokenRet == null) {
                        return;
                    }
                    // Returns before quitLoginPage, so the login page stays open and no callback
                    // is made for this code.
                    if ("600001".equals(tokenRet.getCode())) {
                        // 成功添加切换账号登录方式响应回调
                        return;
                    }
                    String token = tokenRet.getToken();
                    // Only code 600000 with a non-empty token counts as success; any other code,
                    // or 600000 with an empty token, is reported as ERROR.
                    if ("600000".equals(tokenRet.getCode()) && !TextUtils.isEmpty(token)) {
                        if (null != mCallBack) {
                            mCallBack.onResult(AlibabaAPI.SUCCESS, token);
                        }
                    } else {
                        if (null != mCallBack) {
                            mCallBack.onResult(AlibabaAPI.ERROR, "授权异常");
                        }
                    }
                    // Reached on both success and error, so the login page closes after the
                    // callback has run.
                    mAlicomAuthHelper.quitLoginPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                try {
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    mAlicomAuthHelper.hideLoginLoading();
                    mAlicomAuthHelper.quitLoginPage();
                    if (null != mCallBack) {
                        // Every failure is reported as ERROR, with the SDK message appended after
                        // a fixed prefix.
                        mCallBack.onResult(AlibabaAPI.ERROR, "授权失败！" + tokenRet.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The listener is handed to getInstance, so token results for this helper come back
        // through mTokenListener.
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, mTokenListener);
        // logo is turned into its decimal string for setLogoImgPath; for example, 0 becomes "0".
        mAlicomAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogoImgPath("" + logo)
                .setSloganText(slogan)
                .setSloganTextSizeDp(18)
                .setStatusBarColor(Color.TRANSPARENT)// 设置状态栏为透明
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .create());
        // 设置阿里云授权 key
        mAlicomAuthHelper.setAuthSDKInfo(authSDKInfo);

        // 校验当前环境是否
        mAlicomAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);

        mAlicomAuthHelper.getReporter().setLoggerEnable(true);
    }

    @Override
    public void auth() {
        // enable() checks the environment again at call time instead of relying on the check made
        // in the constructor.
        if (!enable()) {
            if (null != mCallBack) {
                mCallBack.onResult(AlibabaAPI.ERROR, "当前环境不支持一键登录，请检查是否开启移动网络");
            }
        } else {
            // 5000 is passed as the SDK timeout; the token comes back later through
            // mTokenListener, not from this call.
            mAlicomAuthHelper.getLoginToken(mContext, 5000);
        }
    }

    /**
     * 检查当前环境,一键登录是否可用
     * @return  返回是否支持一键登录
     */
    public boolean enable() {
        return mAlicomAuthHelper.checkEnvAvailable();
    }

    /**
     * Afterwards the null checks in the listener stop any callback; the helper reference itself is
     * kept.
     */
    public void destory() {
        mCallBack = null;
        if (null != mAlicomAuthHelper) {
            mAlicomAuthHelper.hideLoginLoading();
            mAlicomAuthHelper.quitLoginPage();
        }
        mContext = null;
    }

    /**
     * Serializable settings holder; its timeout defaults to 5000, the same value auth() passes.
     */
    public static class AuthConfig implements Serializable {
        /** 是否开启日志 */
        public boolean debug;
        /**
         *阿里云的授权Logo 用于页面左上角图片和输入框的默认图标 图片名，需存在于drawable 目录下 如：logoimg1，则赋值为
         *"logoimg1"。
         */
        public int logoImgPath;
        /** 授权超时时间 */
        public int timeout = 5000;
        public String sLogan;
    }
}

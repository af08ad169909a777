// Stand-in for the operator one-click sign-in SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper), which no registry
// serves. The service signs in the device's own number: it is available only when the SIM is ready and its line number is
// known. A token request opens the sign-in page (LoginAuthActivity); its login button answers with a one-time token that
// stands for the SIM's number (Base64 of "number:nonce"), which the app's backend exchanges for a login; back reports the
// user's cancel.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;

    static final String CODE_SUCCESS = "600000";
    static final String CODE_START_AUTHPAGE_SUCCESS = "600001";
    static final String CODE_ERROR_NO_SIM = "600007";
    static final String CODE_ERROR_NO_MOBILE_NETWORK = "600008";
    static final String CODE_ERROR_USER_CANCEL = "700000";

    static PhoneNumberAuthHelper sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private final SecureRandom mRandom = new SecureRandom();
    private TokenResultListener mListener;
    AuthUIConfig mAuthUIConfig;
    private String mAuthSDKInfo;
    private Activity mPage;

    private PhoneNumberAuthHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) sInstance = new PhoneNumberAuthHelper(context);
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mAuthUIConfig = config;
    }

    public void setAuthSDKInfo(String authSDKInfo) {
        mAuthSDKInfo = authSDKInfo;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public boolean checkEnvAvailable() {
        return simState() == TelephonyManager.SIM_STATE_READY && simNumber() != null;
    }

    /**
     * Prepares the given service. The stand-in has nothing to prepare and reports nothing; callers
     * learn the environment from checkEnvAvailable() and getLoginToken.
     */
    public void checkEnvAvailable(int serviceType) {
    }

    /** Opens the sign-in page; the token comes from its login button. */
    public void getLoginToken(Context context, int timeout) {
        if (!checkEnvAvailable()) {
            sendEnvFailure();
            return;
        }
        Intent page = new Intent(context, LoginAuthActivity.class);
        if (!(context instanceof Activity)) page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(page);
    }

    /** The page shows no loading view, so there is none to hide. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        if (mPage != null) mPage.finish();
        mPage = null;
    }

    void pageShown(Activity page) {
        mPage = page;
        send(true, CODE_START_AUTHPAGE_SUCCESS, "唤起授权页成功", null);
    }

    void login() {
        if (!checkEnvAvailable()) {
            sendEnvFailure();
            return;
        }
        StringBuilder token = new StringBuilder(simNumber()).append(':');
        byte[] bytes = new byte[24];
        mRandom.nextBytes(bytes);
        for (byte b : bytes) token.append(String.format("%02x", b));
        send(true, CODE_SUCCESS, "获取token成功", Base64.encodeToString(token.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP));
    }

    void cancel() {
        send(false, CODE_ERROR_USER_CANCEL, "用户取消登录", null);
    }

    private int simState() {
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? TelephonyManager.SIM_STATE_UNKNOWN : manager.getSimState();
    }

    /** The SIM's line number as its last 11 digits; null when the device knows none. */
    String simNumber() {
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String line = manager == null ? null : manager.getLine1Number();
        String digits = line == null ? "" : line.replaceAll("\\D", "");
        return digits.length() < 11 ? null : digits.substring(digits.length() - 11);
    }

    private void sendEnvFailure() {
        if (simState() == TelephonyManager.SIM_STATE_ABSENT || simState() == TelephonyManager.SIM_STATE_UNKNOWN
                || simNumber() == null) {
            send(false, CODE_ERROR_NO_SIM, "未检测到sim卡", null);
        } else {
            send(false, CODE_ERROR_NO_MOBILE_NETWORK, "蜂窝网络未开启", null);
        }
    }

    // Results reach the listener on the main looper, after the call that asked for them has returned.
    private void send(final boolean success, String code, String msg, String token) {
        TokenRet ret = new TokenRet();
        ret.setCode(code);
        ret.setMsg(msg);
        ret.setToken(token);
        final String json = JSON.toJSONString(ret);
        final TokenResultListener listener = mListener;
        mReporter.report(json);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (success) listener.onTokenSuccess(json);
                else listener.onTokenFailed(json);
            }
        });
    }
}

// Stand-in for the operator one-click sign-in SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper), which no registry
// serves. Sign-in is possible only when the device has a ready SIM card; a token request then answers with a fresh random
// one-time token, which the app's backend exchanges for the phone number. The stand-in shows no sign-in page.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.security.SecureRandom;

public class PhoneNumberAuthHelper {

    public static final int SERVICE_TYPE_LOGIN = 2;

    static final String CODE_SUCCESS = "600000";
    static final String CODE_ERROR_NO_SIM = "600007";
    static final String CODE_ERROR_NO_MOBILE_NETWORK = "600008";

    private static PhoneNumberAuthHelper sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private final SecureRandom mRandom = new SecureRandom();
    private TokenResultListener mListener;
    private AuthUIConfig mAuthUIConfig;
    private String mAuthSDKInfo;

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
        return simState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Prepares the given service. The stand-in has nothing to prepare and reports nothing; callers
     * learn the environment from checkEnvAvailable() and getLoginToken.
     */
    public void checkEnvAvailable(int serviceType) {
    }

    public void getLoginToken(Context context, int timeout) {
        if (!checkEnvAvailable()) {
            sendEnvFailure();
            return;
        }
        byte[] bytes = new byte[24];
        mRandom.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        send(true, CODE_SUCCESS, "获取token成功", token.toString());
    }

    /** The stand-in shows no sign-in page, so there is no loading view to hide. */
    public void hideLoginLoading() {
    }

    /** The stand-in shows no sign-in page, so there is none to close. */
    public void quitLoginPage() {
    }

    private int simState() {
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null ? TelephonyManager.SIM_STATE_UNKNOWN : manager.getSimState();
    }

    private void sendEnvFailure() {
        if (simState() == TelephonyManager.SIM_STATE_ABSENT || simState() == TelephonyManager.SIM_STATE_UNKNOWN) {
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

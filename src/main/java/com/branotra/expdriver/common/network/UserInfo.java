/*
 * Keeps login state in static fields: a LoginBean cached in memory and restored lazily from JSON
 * saved under "loginData", a fallback interim token, and a client id. getToken() prefers the saved
 * login's token, and logout() wipes the cache, the interim token and the stored JSON.
 */
package com.branotra.expdriver.common.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.branotra.expdriver.common.event.LoginStatusChangeEvent;
import com.branotra.expdriver.common.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

/**************************************
 * 功    能 : 用户信息
 *
 **************************************/
public class UserInfo {

    private static LoginBean loginBean;
    private static String token = "";
    private static String clientId;

    public static LoginBean getLoginBean() {
        if (loginBean == null) {
            // Empty storage or unparsable JSON returns null and leaves the cache empty, so the
            // next call reads the store again.
            String s = (String) SPUtil.get("loginData", "loginData", "");
            if (TextUtils.isEmpty(s)) return null;
            try {
                loginBean = new Gson().fromJson(s, LoginBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return loginBean;
    }

    public static void setLoginBean(LoginBean loginBean) {
        // Only changes the in-memory cache; nothing is written to storage here.
        UserInfo.loginBean = loginBean;
    }

    public static boolean hasLogin() {
        return getLoginBean() != null;
    }

    public static String getToken() {
        return getLoginBean() == null ? token : getLoginBean().getToken();
    }

    public static String getClientId() {
        return clientId == null ? "" : clientId;
    }

    public static void setClientId(String clientId) {
        UserInfo.clientId = clientId;
    }

    /**
     * The cache, the interim token and stored JSON are cleared before the event is posted, so listeners calling
     * hasLogin() see false.
     */
    public static void logout() {
        setLoginBean(null);
        token = "";
        SPUtil.put("loginData", "loginData", "");
        EventBus.getDefault().post(new LoginStatusChangeEvent(false));
    }

    public static void interimToken(String token) {
        // getToken() uses this value only while no LoginBean is available.
        UserInfo.token = token;
    }

}

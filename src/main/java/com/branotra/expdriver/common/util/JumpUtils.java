/*
 * Opens app pages through ARouter paths, and runs the login flow. One-click carrier login is tried
 * first; its token is exchanged for a login token, and the driver's audit status is then fetched.
 * An approved driver is stored and sent to the main page, and anyone else is sent to a web
 * certification or audit page. Every failure falls back to the SMS-code login page through
 * toCodeLogin.
 */
package com.branotra.expdriver.common.util;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.Constants;
import com.branotra.expdriver.common.alibaba.AlibabaAPI;
import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.network.LoginBean;
import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.common.push.tester.UPushAlias;
import com.branotra.expdriver.common.util.toast.ToastUtil;
import com.branotra.expdriver.me.modle.LoginModel;
import com.google.gson.Gson;

/**
 * 页面跳转入口。
 */
public class JumpUtils {

    /**
     * 登录入口：先试运营商一键登录，环境不支持或失败时进入验证码登录页（已在该页时只提示原因）。
     */
    public static void openLoginActivity(Context context) {
        // A non-Activity context cannot host the one-click authorization, so it goes straight to
        // the code login page.
        if (!(context instanceof Activity)) {
            ARouter.getInstance().build("/me/LogInRegisterActivity").navigation();
            return;
        }
        Activity activity = (Activity) context;
        // The callback gets a code and a result. On SUCCESS the result is the carrier's one-time
        // token, and otherwise it is shown as the reason.
        AlibabaAPI.auth(activity, Constants.TripartiteKey.ALIZUN_KEY, (code, result) -> {
            if (code == AlibabaAPI.SUCCESS) {
                oneClickLogin(activity, (String) result);
            } else if (activity.getClass().getSimpleName().equals("LogInRegisterActivity")) {
                ToastUtil.showToast(String.valueOf(result));
            } else {
                ARouter.getInstance().build("/me/LogInRegisterActivity").navigation();
            }
        });
    }

    /**
     * 一键登录：用运营商 token 换登录 token，再按司机审核状态进入首页、认证页或审核页
     */
    private static void oneClickLogin(Activity activity, String onceToken) {
        LoginModel.oneLogin(onceToken, new Callback() {
            @Override
            public void onResponse(Response response) {
                if (!response.hasSuccess()) {
                    toCodeLogin(activity, response.resultMsg);
                    return;
                }
                LoginBean bean = ((LoginModel) response).data;
                // The second request uses the login token returned by the first.
                LoginModel.getVerifyRegistr(bean.getToken(), new Callback() {
                    @Override
                    public void onResponse(Response registr) {
                        if (!registr.hasSuccess()) {
                            toCodeLogin(activity, registr.resultMsg);
                            return;
                        }
                        LoginBean info = ((LoginModel) registr).data;
                        // The token is handed to UserInfo before branching, so it is set whether
                        // or not the driver is approved.
                        UserInfo.interimToken(bean.getToken());
                        // For an approved driver, token and havePass are copied from the login
                        // response. The user is then kept in memory and saved as JSON in file
                        // "loginData" under key "loginData", the push alias is bound, and the main
                        // page opens.
                        if (info != null && info.getAuditStatus() == 2) {
                            info.setToken(bean.getToken());
                            info.setHavePass(bean.getHavePass());
                            UserInfo.setLoginBean(info);
                            SPUtil.put("loginData", "loginData", new Gson().toJson(info));
                            UPushAlias.set(activity, info.getUserId(), "sysGroupId");
                            ARouter.getInstance().build("/app/MainActivity").navigation();
                        } else {
                            // A null info or status 0 opens certification with type=1, and any
                            // other status opens the audit page. For example, status 1 gives
                            // BASE_URL + "logiweb/index.html#/drive/auditData".
                            String page = info == null || info.getAuditStatus() == 0 ? "#/driverCertification?type=1" : "#/drive/auditData";
                            ARouter.getInstance().build("/me/UserInfoWebActivity")
                                    .withString("perfect_web_view_url", BaseRequest.BASE_URL + "logiweb/index.html" + page).navigation();
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        toCodeLogin(activity, error.getMessage());
                    }
                });
            }

            @Override
            public void onFailure(Exception error) {
                toCodeLogin(activity, error.getMessage());
            }
        });
    }

    /**
     * 一键登录未完成时提示原因，并进入验证码登录页（已在该页时只提示）
     */
    private static void toCodeLogin(Activity activity, String msg) {
        // An exception without a message skips the toast but still navigates.
        if (msg != null) ToastUtil.showToast(msg);
        if (!activity.getClass().getSimpleName().equals("LogInRegisterActivity")) {
            ARouter.getInstance().build("/me/LogInRegisterActivity").navigation();
        }
    }

    /**
     * 听单设置页
     */
    public static void openListenActivity() {
        ARouter.getInstance().build("/list/ListenOrderActivity").navigation();
    }

    /**
     * 装卸货拍照页
     */
    public static void openImageActivity(Activity activity, String orderId, String title, int requestCode, boolean isUnfinished) {
        // navigation with a requestCode starts the page for a result, so the photo page's result
        // returns to the given activity.
        ARouter.getInstance().build("/orderList/ImageActivity")
                .withString("perfect_order_id", orderId)
                .withString("perfect_order_title", title)
                .withBoolean("perfect_order_style", isUnfinished)
                .navigation(activity, requestCode);
    }
}

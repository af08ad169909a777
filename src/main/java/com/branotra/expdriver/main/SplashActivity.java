/*
 * Shows the splash screen and holds startup until the privacy policy has been accepted. If the
 * stored flag is already set, push is started and startMainActivity runs at once. Otherwise a
 * non-cancelable policy dialog dims the window. Accepting initializes logging, the HTTP client and
 * the navigation SDK, stores the flag, and then takes the same path; declining exits the process.
 * startMainActivity loads an optional ad background with a tap link, then after two seconds opens
 * the main or login screen and finishes this one.
 */
package com.branotra.expdriver.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.britenor.library.network.log.KLog;
import cn.britenor.library.network.okhttp.PDOKHttp;
import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.branotra.expdriver.common.BaseApplication;
import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.common.push.helper.PushHelper;
import com.branotra.expdriver.common.util.JumpUtils;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.common.util.SkipToUtil;
import com.branotra.expdriver.common.view.PrivacyPolicyDialog;
import com.branotra.expdriver.main.entity.Adbean;
import com.tencent.map.geolocation.internal.TencentExtraKeys;
import com.tencent.map.navi.TencentNavi;
import com.umeng.message.PushAgent;

public class SplashActivity extends BaseActivity {

    private ImageView splashBg;
    private PrivacyPolicyDialog mPrivacyPolicyDialog;
    private String urlPath;

    @Override
    public int onBindLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // The first call hides the system bars. The second sets dark status and navigation icons
        // with a white navigation bar.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(com.branotra.expdriver.common.R.color.color_white)
                .init();
        boolean acceptPrivacyPolicy = (boolean) SPUtil.get("accept_privacy_policy", false);
        splashBg = findViewById(R.id.splash_bg);
        if (acceptPrivacyPolicy) {
            // Only a returning user who accepted earlier reaches this call. A first-time
            // acceptance initializes push through PushHelper instead.
            PushAgent.getInstance(this).onAppStart();
            startMainActivity();
        } else {
            showPrivacyPolicy();
        }
    }

    @Override
    public void initData() {

    }


    public void startMainActivity() {
        BackGroundModel.getBackGround(new Callback() {
            @Override
            public void onResponse(Response response) {
                // The response is used without a success check. A null data field leaves the
                // default background and no link, and so does an answer after the splash is gone.
                Adbean adbean = ((BackGroundModel) response).data;
                if (adbean != null && !isDestroyed()) {
                    urlPath = adbean.getLinkUrl();
                    Glide.with(SplashActivity.this).load(adbean.getImgUrl()).into(splashBg);
                }
            }

            @Override
            public void onFailure(Exception error) {

            }
        });
        // Tapping does nothing until an ad response has set a link, or when the ad has no link.
        splashBg.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(urlPath)) return;
            SkipToUtil.aRouter(this, urlPath);

        });

        // The two-second timer runs whether or not the ad answers. Both branches call finish, so
        // back cannot return to the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean hasLogin = UserInfo.hasLogin();
                if (hasLogin) {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    JumpUtils.openLoginActivity(SplashActivity.this);
                    finish();
                }
            }
        }, 2000);
    }

    /**
     * 弹出隐私政策弹窗
     */
    private void showPrivacyPolicy() {
        // The dialog and its listeners are built only once and reused on later calls.
        if (mPrivacyPolicyDialog == null) {
            mPrivacyPolicyDialog = new PrivacyPolicyDialog(this);
            mPrivacyPolicyDialog.setOnDialogClickListener(new PrivacyPolicyDialog.OnDialogClickListener() {
                @Override
                public void acceptClick() {
                    // The SDKs are set up only after acceptance. The flag is stored before
                    // startMainActivity, so the next launch and the main screen's update check
                    // both take the accepted path.
                    KLog.init(false);
                    PDOKHttp.initialize(BaseApplication.getInstance());

                    TencentNavi.Config conf = new TencentNavi.Config();
                    conf.setDeviceId(TencentNavi.getDeviceId(BaseApplication.getInstance()));
                    TencentNavi.init(BaseApplication.getInstance(), conf);
                    TencentExtraKeys.setContext(BaseApplication.getInstance());
                    SPUtil.put("accept_privacy_policy", true);
                    mPrivacyPolicyDialog.dismiss();
                    startMainActivity();
                    PushHelper.init(getApplicationContext());
                }

                @Override
                public void cancelClick() {
                    mPrivacyPolicyDialog.dismiss();
                    // Declining ends the whole process instead of just closing the screen.
                    System.exit(0);
                }

                @Override
                public void readDetailClick(String clickSpanText) {
                    // The clicked link text picks the page: the privacy policy or the software
                    // service agreement, both opened as web pages under the base URL. Any other
                    // text is ignored.
                    if ("《隐私政策》".toLowerCase().equals(clickSpanText)) {
                        SkipToUtil.aRouter(SplashActivity.this, "aftd://web?url=" + BaseRequest.BASE_URL + "logiweb/index.html#/drive/privacy");
                    } else if ("《软件使用信息服务协议》".toLowerCase().equals(clickSpanText)) {
                        SkipToUtil.aRouter(SplashActivity.this, "aftd://web?url=" + BaseRequest.BASE_URL + "logiweb/index.html#/drive/agreement");
                    }
                }
            });
            mPrivacyPolicyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // This undoes the 0.7 dimming applied before the dialog was shown.
                    if (getWindow() == null || getWindow().getAttributes() == null) {
                        return;
                    }
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            });
            mPrivacyPolicyDialog.setCancelable(false);
        }
        // The window is dimmed to 0.7 alpha while the dialog is up.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
        }
        mPrivacyPolicyDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving its activity's window.
        if (mPrivacyPolicyDialog != null) {
            mPrivacyPolicyDialog.dismiss();
        }
    }
}

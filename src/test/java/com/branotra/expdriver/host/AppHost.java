package com.branotra.expdriver.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.branotra.expdriver.common.manager.ActivityManager;
import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.common.util.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the launcher: one backend stand-in per JVM, the app pointed at it
 * through its own debug_api_url setting, the app started from the manifest's launcher, and the
 * activities it starts brought up the way the system would.
 */
public final class AppHost {

    private static ApiServer server;
    private static stub.navserver.NavServer navServer;

    private AppHost() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        return server;
    }

    /** The navigation SDK's route and traffic server stand-in, one per JVM. */
    public static synchronized stub.navserver.NavServer navServer() {
        if (navServer == null) {
            try {
                navServer = stub.navserver.NavServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return navServer;
    }

    /**
     * Points the app at the stand-in and clears what the app keeps in statics between runs in one
     * process (the host would start a fresh process).
     */
    public static ApiServer reset() {
        Application app = RuntimeEnvironment.getApplication();
        // a fresh backend for every run, on the port the app has already read
        if (server != null) {
            int port = server.port();
            server.stop();
            server = ApiServer.start(port);
        }
        SPUtil.put("debug_api_url", server().baseUrl());
        com.tencent.map.navi.NavigationServiceManager.setServiceProtocol(app,
                com.tencent.map.navi.NavigationServiceProtocol.buildFromJson(app, navServer().serviceProtocol()));
        UserInfo.setLoginBean(null);
        UserInfo.interimToken("");
        ActivityManager.getInstance().finishAllActivity();
        try {
            setStatic(EventBus.class, "defaultInstance", null);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
            setStatic(com.tencent.map.fusionlocation.TencentLocationAdapter.class, "instance", null);
            setStatic(com.tencent.map.navi.TencentNaviManager.class, "sInitialized", false);
            setStatic(com.tencent.map.navi.TencentNavi.class, "sContext", null);
            setStatic(com.mobile.auth.gatewayauth.PhoneNumberAuthHelper.class, "sInstance", null);
            Field tnk = com.branotra.expdriver.news.adapter.TnkLocationAdapter.Singleton.class.getDeclaredField("instance");
            tnk.setAccessible(true);
            tnk.set(com.branotra.expdriver.news.adapter.TnkLocationAdapter.mTnkLocationSingleton, null);
            Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * A driver approved on the stand-in, logged in the way the app stores a login; then the app
     * started from its launcher and taken past the splash to the main screen.
     */
    public static Activity startLoggedIn(String phone) {
        stub.server.Driver driver = server().drivers.computeIfAbsent(phone, p -> new stub.server.Driver());
        String token = "token-" + phone;
        driver.phone = phone;
        driver.userId = "U" + phone;
        driver.certName = "司机" + phone.substring(7);
        driver.headImgurl = server().baseUrl() + "img/avatar.png";
        driver.auditStatus = 2;
        driver.auditTime = "2022-07-07 10:00:00";
        server().tokens.put(token, phone);
        com.google.gson.JsonObject bean = new com.google.gson.JsonObject();
        bean.addProperty("token", token);
        bean.addProperty("userId", driver.userId);
        bean.addProperty("auditStatus", 2);
        bean.addProperty("auditTime", driver.auditTime);
        bean.addProperty("phone", phone);
        bean.addProperty("certName", driver.certName);
        bean.addProperty("headImgurl", driver.headImgurl);
        SPUtil.put("accept_privacy_policy", true);
        SPUtil.put("loginData", "loginData", bean.toString());
        launch();
        idle(2100);
        return next();
    }

    /** Starts the activity the manifest names as launcher. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Brings up the activity an intent names (created, started, resumed and shown). */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the app asked to start, brought up; null when none was asked for. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Text of the latest toast, plain or with the app's own toast layout. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return text(toast.getView());
    }

    private static String text(android.view.View view) {
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String text = text(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** Lets the main looper run for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package com.tencent.map.navi;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * SDK entry: the app sets it up once at start with a device id; the managers read the id and the
 * application context from here.
 */
public class TencentNavi {
    private static Context sContext;
    private static Config sConfig = new Config();

    public static class Config {
        private String deviceId;

        public Config setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }

    public static void init(Context context, Config config) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (config != null) {
            sConfig = config;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static Config getConfig() {
        return sConfig;
    }

    /** The id given in init, else ANDROID_ID, else a random id kept in the SDK's preferences. */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(sConfig.deviceId)) {
            return sConfig.deviceId;
        }
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("tencent_navi_sdk", Context.MODE_PRIVATE);
        id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }
}

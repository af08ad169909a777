/*
 * Bridges configuration between Java and native code through one eagerly built, process-wide
 * instance. App settings go into the native layer through init. App, account and network state
 * come back through native getters. Two observer objects are created once in the constructor and
 * returned unchanged on every call; their change callbacks are native methods, so calling them
 * passes account, session or network changes to native code. The base class's nativeDelete is
 * overridden with a native implementation.
 */
package com.tencent.pangu.mapbase;

import java.util.HashMap;

public class ServiceConfig extends NativeClassBase {

    @Override
    protected native void nativeDelete();

    /**
     * A plain settings holder passed to init. Fields without an initializer stay null until set,
     * so callers only need to set what differs from the defaults given here.
     */
    public static class AppConfig {
        private String appId;
        private String appVer;
        private String channel;
        private String deviceName;
        private String deviceType = "wecar";
        private String imei;
        private String language = "zh-cn";
        private String offlineVersion = "0";
        private String osVersion = "android";
        private String offlineDataPath;
        private int sdkVersionCode = 2000;
        private String sdkVersionName;
        private String platform = "pangu";
        private String testUrl;
        private boolean authEnabled = true;

        /**
         * Maps integer keys to host strings and stays null until setCustomHost is called.
         */
        private HashMap<Integer, String> url;

        public String getAppId() {
            return appId;
        }

        public String getAppVer() {
            return appVer;
        }

        public String getChannel() {
            return channel;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getImei() {
            return imei;
        }

        public String getLanguage() {
            return language;
        }

        public String getOfflineVersion() {
            return offlineVersion;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public int getSdkVersionCode() {
            return sdkVersionCode;
        }

        public String getSdkVersionName() {
            return sdkVersionName;
        }

        public String getPlatform() {
            return platform;
        }

        public String getTestUrl() {
            return testUrl;
        }

        public boolean isAuthEnabled() {
            return authEnabled;
        }

        public String getOfflineDataPath() {
            return offlineDataPath;
        }

        /**
         * Returns the stored map itself, not a copy, so the caller's changes show up in this
         * config.
         */
        public HashMap<Integer, String> getCustomHost() {
            return url;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppVer(String appVer) {
            this.appVer = appVer;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setOfflineVersion(String offlineVersion) {
            this.offlineVersion = offlineVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }

        public void setSdkVersionCode(int sdkVersionCode) {
            this.sdkVersionCode = sdkVersionCode;
        }

        public void setSdkVersionName(String sdkVersionName) {
            this.sdkVersionName = sdkVersionName;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setTestUrl(String testUrl) {
            this.testUrl = testUrl;
        }

        public void setAuthEnabled(boolean authEnabled) {
            this.authEnabled = authEnabled;
        }

        public void setOfflineDataPath(String offlineDataPath) {
            this.offlineDataPath = offlineDataPath;
        }

        /**
         * Stores the caller's map by reference, so later edits to that map still affect this
         * config.
         */
        public void setCustomHost(HashMap<Integer, String> url) {
            this.url = url;
        }
    }

    /**
     * Nothing in this class assigns these fields: there are no setters or constructor arguments.
     * Any non-default values therefore come from the native getAccountConfig that returns it.
     */
    public static class AccountConfig {

        private String defaultKey;
        private String userId;
        private String sessionId;
        private long serverNonce;
        private long clientNonce;

        public long getClientNonce() {
            return clientNonce;
        }

        public String getDefaultKey() {
            return defaultKey;
        }

        public long getServerNonce() {
            return serverNonce;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * Both callbacks are native. Calling onAccountChanged or onSessionChanged hands the new values
     * to native code rather than notifying Java listeners.
     */
    public static class AccountObserver {

        public native void onAccountChanged(String userId, String defaultKey, long serverNonce);

        public native void onSessionChanged(String sessionId, long serverNonce);
    }

    public static class NetworkConfig {
        public int networkType;

        public int getNetworkType() {
            return networkType;
        }
    }

    public static class NetworkObserver {

        public native void onNetworkTypeChanged(int type);
    }

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static ServiceConfig instance = new ServiceConfig();
    private AccountObserver accountObserver;
    private NetworkObserver networkObserver;

    /**
     * The private constructor keeps the instance single. Observers are built once here, so
     * getAccountObserver and getNetworkObserver return the same objects on every call.
     */
    private ServiceConfig() {
        accountObserver = new AccountObserver();
        networkObserver = new NetworkObserver();
    }

    public static ServiceConfig getInstance() {
        return instance;
    }

    public AccountObserver getAccountObserver() {
        return accountObserver;
    }

    public NetworkObserver getNetworkObserver() {
        return networkObserver;
    }

    /**
     * Hands the app settings to native code; the Java side keeps no reference to appConfig.
     */
    public native void init(AppConfig appConfig);

    /**
     * This result and the two getters below come from native code, not from any field of this
     * class.
     */
    public native AppConfig getAppConfig();

    public native AccountConfig getAccountConfig();

    public native NetworkConfig getNet();
}

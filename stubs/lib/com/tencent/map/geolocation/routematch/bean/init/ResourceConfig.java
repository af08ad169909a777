// Stand-in for the route matcher's ResourceConfig (location SDK's route matcher, not served): where
// the matcher keeps its files.
package com.tencent.map.geolocation.routematch.bean.init;

public final class ResourceConfig {
    private String locConfigPath;
    private String logPath;
    private int npdLog;
    private String offlineDataPath;
    private String onlineDataPath;
    private String hmmModelPath;
    private String imei;

    public void setLocConfigPath(String locConfigPath) {
        this.locConfigPath = locConfigPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setNpdLog(int npdLog) {
        this.npdLog = npdLog;
    }

    public void setOfflineDataPath(String offlineDataPath) {
        this.offlineDataPath = offlineDataPath;
    }

    public void setOnlineDataPath(String onlineDataPath) {
        this.onlineDataPath = onlineDataPath;
    }

    public void setHmmModelPath(String hmmModelPath) {
        this.hmmModelPath = hmmModelPath;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLocConfigPath() {
        return locConfigPath;
    }

    public String getLogPath() {
        return logPath;
    }

    public int getNpdLog() {
        return npdLog;
    }

    public String getOfflineDataPath() {
        return offlineDataPath;
    }

    public String getOnlineDataPath() {
        return onlineDataPath;
    }

    public String getHmmModelPath() {
        return hmmModelPath;
    }

    public String getImei() {
        return imei;
    }
}

// Stand-in for the route matcher's ResourceConfig (location SDK's route matcher, not served): where
// the matcher keeps its files. The stand-in uses only the HMM model folder (HmmModuleManager).
package com.tencent.map.geolocation.routematch.bean.init;

public final class ResourceConfig {
    private String hmmModelPath;

    public void setLocConfigPath(String locConfigPath) {
    }

    public void setLogPath(String logPath) {
    }

    public void setNpdLog(int npdLog) {
    }

    public void setOfflineDataPath(String offlineDataPath) {
    }

    public void setOnlineDataPath(String onlineDataPath) {
    }

    public void setHmmModelPath(String hmmModelPath) {
        this.hmmModelPath = hmmModelPath;
    }

    public void setImei(String imei) {
    }

    public String getHmmModelPath() {
        return hmmModelPath;
    }
}

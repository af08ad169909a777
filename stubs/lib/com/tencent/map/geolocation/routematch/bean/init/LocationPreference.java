// Stand-in for the route matcher's LocationPreference (location SDK's route matcher, not served).
package com.tencent.map.geolocation.routematch.bean.init;

public final class LocationPreference {
    private int platform;
    private int locType;
    private int visType;

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public void setVisType(int visType) {
        this.visType = visType;
    }

    public int getPlatform() {
        return platform;
    }

    public int getLocType() {
        return locType;
    }

    public int getVisType() {
        return visType;
    }
}

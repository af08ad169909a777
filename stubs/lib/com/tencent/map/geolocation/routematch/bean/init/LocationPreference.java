// Stand-in for the route matcher's LocationPreference (location SDK's route matcher, not served):
// the stand-in matcher reads none of it.
package com.tencent.map.geolocation.routematch.bean.init;

public final class LocationPreference {
    public void setPlatform(int platform) {
    }

    public void setLocType(int locType) {
    }

    public void setVisType(int visType) {
    }
}

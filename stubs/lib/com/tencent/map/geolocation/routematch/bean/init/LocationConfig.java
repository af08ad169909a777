// Stand-in for the route matcher's LocationConfig (location SDK's route matcher, not served).
package com.tencent.map.geolocation.routematch.bean.init;

public final class LocationConfig {
    private ResourceConfig resConfig = new ResourceConfig();

    /** The stand-in matches nothing, so it keeps no preference. */
    public void setLocationPreference(LocationPreference locationPreference) {
    }

    public void setResConfig(ResourceConfig resConfig) {
        this.resConfig = resConfig;
    }

    public ResourceConfig getResConfig() {
        return resConfig;
    }
}

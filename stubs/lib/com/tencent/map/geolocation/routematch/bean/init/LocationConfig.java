// Stand-in for the route matcher's LocationConfig (location SDK's route matcher, not served).
package com.tencent.map.geolocation.routematch.bean.init;

public final class LocationConfig {
    private LocationPreference locationPreference = new LocationPreference();
    private ResourceConfig resConfig = new ResourceConfig();

    public void setLocationPreference(LocationPreference locationPreference) {
        this.locationPreference = locationPreference;
    }

    public LocationPreference getLocationPreference() {
        return locationPreference;
    }

    public void setResConfig(ResourceConfig resConfig) {
        this.resConfig = resConfig;
    }

    public ResourceConfig getResConfig() {
        return resConfig;
    }
}

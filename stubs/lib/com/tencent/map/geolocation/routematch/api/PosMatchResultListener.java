// Stand-in for the route matcher's PosMatchResultListener (location SDK's route matcher, not served).
package com.tencent.map.geolocation.routematch.api;

import com.tencent.map.geolocation.routematch.bean.callback.MatchLocation;

public abstract class PosMatchResultListener {
    public abstract void onMatchResultUpdate(MatchLocation matchLocation);
}

package com.tencent.map.navigation.guidance.base;

import com.tencent.map.navigation.guidance.data.GreenTravelUpdateInfo;
import com.tencent.map.navigation.guidance.data.PlayTtsInfo;

/**
 * Events of the walk, ride and bus guidance engines. Every callback is a no-op by default;
 * onTTSPlay returns whether the prompt was taken.
 */
public class GreenTravelEventListener {
    public void onSegmentUpdate(GreenTravelUpdateInfo info) {
    }

    public boolean onTTSPlay(PlayTtsInfo info) {
        return false;
    }

    public void onArrivalDestination() {
    }

    public void onOffCourse() {
    }
}

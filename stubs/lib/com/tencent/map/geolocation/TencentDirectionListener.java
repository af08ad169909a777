// Stand-in for the location SDK's TencentDirectionListener (location device, not served).
package com.tencent.map.geolocation;

public interface TencentDirectionListener {
    /** Heading in degrees and its accuracy level. */
    void onDirectionChange(double direction, int accuracy);
}

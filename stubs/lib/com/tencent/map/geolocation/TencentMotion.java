// Stand-in for the location SDK's TencentMotion (location device, not served): the motion state a
// fix was taken in. The stand-in has no activity recognition and reports none.
package com.tencent.map.geolocation;

public final class TencentMotion {
    private TencentMotion() {
    }
}

// Stand-in for the location SDK's TencentPoi (location device, not served): a place near a fix.
// The stand-in does no reverse geocoding, so fixes carry no places.
package com.tencent.map.geolocation;

public interface TencentPoi {
}

// Stand-in for the map SDK's IOverlay (host map renderer, not served): anything added to a map.
package com.tencent.tencentmap.mapsdk.maps.model;

public interface IOverlay {
    String getId();

    void remove();

    boolean isVisible();
}

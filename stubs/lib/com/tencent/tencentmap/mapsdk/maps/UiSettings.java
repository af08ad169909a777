// Stand-in for the map SDK's UiSettings (host map renderer, not served). The callers only keep it.
package com.tencent.tencentmap.mapsdk.maps;

public final class UiSettings {
    UiSettings() {
    }
}

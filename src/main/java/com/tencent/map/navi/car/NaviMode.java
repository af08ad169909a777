/*
 * Four constants with ordinals 0 to 3 in declared order; MODE_BOUNCE is last.
 */
package com.tencent.map.navi.car;

/**
 * 导航视角：车头向上（3D）、正北向上（2D）、全览，以及手动拖动地图后的回弹等待。
 */
public enum NaviMode {
    MODE_3DCAR_TOWARDS_UP,
    MODE_2DMAP_TOWARDS_NORTH,
    MODE_OVERVIEW,
    MODE_BOUNCE
}

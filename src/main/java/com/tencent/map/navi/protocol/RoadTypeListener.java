/*
 * Callback for a road-type change, passed as an int.
 */
package com.tencent.map.navi.protocol;

/**
 * 主辅路切换（界面按钮）。
 */
public interface RoadTypeListener {
    void onUpdateRoadType(int type);
}

package com.tencent.map.navi;

import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.RouteData;

import java.util.ArrayList;

/**
 * 应用对导航的干预：选择跟随的备选路线、接管语音播报。
 */
public interface TencentNaviAdapter {
    /** 返回要跟随的路线 id */
    ArrayList<String> getPickFollowedRoutes(ArrayList<RouteData> routes);

    /** 返回非 0 表示已由应用播报 */
    int getVoiceBroadState(NaviTts tts);
}

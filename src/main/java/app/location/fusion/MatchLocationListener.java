/*
 * Callback that receives a MatchLocationInfo; nothing else in the package uses it.
 */
package app.location.fusion;

import com.tencent.pangu.mapbase.common.MatchLocationInfo;

/**
 * 匹配位置监听
 */
public interface MatchLocationListener {
    void onMatchLocation(MatchLocationInfo matchLocationInfo);
}

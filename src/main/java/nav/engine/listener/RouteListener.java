/*
 * Calls that drive a route delegate: set its NavListener, pause, time ticks, route updates with a
 * type, matched locations, and release.
 */
package nav.engine.listener;

import com.tencent.map.ama.data.route.Route;
import com.tencent.pangu.mapbase.common.MatchLocationInfo;

public interface RouteListener {
    void setListener(NavListener listener);

    void onPause();

    void onTimeUpdate(long time);

    void release();

    void onRouteUpdate(Route route, int type);

    void onMatchLocation(MatchLocationInfo info);
}

/*
 * Declares the drive navigation engine's operations: setting one listener and adding named ones,
 * supplying route plans, route sets with an environment code, search results and route data with
 * IDs and status, feeding match locations, a match service ID and raw data, switching voice,
 * debug, estrella and other flags, selecting, changing and removing routes, and reset, reflux and
 * release.
 */
package app.navigation;

import com.tencent.pangu.mapbase.common.MatchLocationInfo;

import java.util.ArrayList;

/**
 * 驾车导航引擎接口。
 */
public interface NavEngine {
    void setListener(NavStateListener listener);

    void setRouteResult(com.tencent.map.ama.data.route.RouteRefreshData routePlan);

    void startRoute(com.tencent.map.navi.car.RouteSet routes, int environment);

    void setSearchResult(com.tencent.map.search.route.RouteSearchResult searchResult);

    void addListener(String name, NavStateListener callback);

    void updateRouteData(byte[] data, ArrayList<String> routeIds, com.tencent.map.ama.data.route.Route route, int status);

    void setMatchLocation(MatchLocationInfo matchInfo);

    void setMatchService(long serviceId);

    void setVoiceEnabled(boolean enabled);

    void setDebugMode(boolean enabled);

    void onDataUpdate(byte[] data);

    void forceReflux();

    void removeRoute(String routeId);

    void release();

    void selectRoute(String routeId);

    void reset();

    void changeRoute(String routeId);

    void toggle(boolean on);

    void setEstrella(boolean on);

    void setFlag(boolean flag);

    void clearBackupRoutes();
}

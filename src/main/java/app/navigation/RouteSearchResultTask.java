/*
 * A null search result ends the task at once with no callback; otherwise routes are appended to
 * navCar when present, mCallback gets the result's routes even if navCar is null, and engine.noop
 * runs last.
 */
package app.navigation;

import com.tencent.map.search.route.RouteSearchResult;

// 将路线搜索结果加入当前路线集合，并把路线列表通知回调
class RouteSearchResultTask implements Runnable {
    final DriveNavEngine engine;
    final RouteSearchResult searchResult;

    RouteSearchResultTask(DriveNavEngine engine, RouteSearchResult searchResult) {
        this.engine = engine;
        this.searchResult = searchResult;
    }

    @Override
    public void run() {
        if (searchResult == null) return;
        if (engine.navCar != null) {
            engine.navCar.appendRoutes(searchResult);
        }
        if (engine.mCallback != null) {
            engine.mCallback.onRoutesUpdated(searchResult.routes);
        }
        engine.noop();
    }
}

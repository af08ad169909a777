/*
 * The marker layer's contract: listener, route and display settings, toasts, and showRoutes, which
 * draws one comparison bubble per route other than the selected one; BubbleOverlay implements it.
 */
package com.tencent.map.navi.view.marker;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.car.BackupRouteBubbleConfig;

import java.util.List;

/**
 * The marker layer behind NaviMarkerView.
 */
public interface NaviMarkerDelegate {
    void setMarkerClickListener(BubbleOverlay.MarkerClickListener listener);

    void setRoute(RouteData route);

    void clearView();

    void setNightMode(boolean night);

    void setMarkersVisible(boolean visible);

    void showMessage(String msg);

    void setBackupRouteBubbleConfig(BackupRouteBubbleConfig config);

    void showRoutes(List<Route> routes, String selectedRouteId);
}

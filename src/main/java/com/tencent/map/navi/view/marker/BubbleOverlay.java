/*
 * Places one comparison bubble on each backup route, keyed by route id in the manager's marker
 * map. showRoutes finds the selected route by id. For every other route it computes an anchor and
 * opening side with bubblePoint, and time, distance and light differences, and hands them to the
 * manager. Markers whose ids were not refreshed in that pass are then removed. The geometry is a
 * nearest-point search over the selected route's points, using a flat metre approximation. The
 * other methods forward to the manager or the toast helper.
 */
package com.tencent.map.navi.view.marker;

import android.content.Context;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.car.BackupRouteBubbleConfig;
import com.tencent.map.navi.toast.TencentToastTipsManager;
import com.tencent.map.navi.view.marker.data.BubbleData;
import com.tencent.map.navi.view.marker.data.MarkerPoint;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bubbles on the backup routes, each comparing its route with the current one, placed a third of
 * the way along the part where the backup route leaves the current one.
 */
public class BubbleOverlay implements NaviMarkerDelegate {

    public interface MarkerClickListener {
        void onMarkerClick(Marker marker);
    }

    private final Context context;
    private final BubbleMarkerManager manager;
    private final TencentToastTipsManager tips = new TencentToastTipsManager();
    private RouteData route;

    public BubbleOverlay(MapView mapView, Context context) {
        this.context = context;
        this.manager = new BubbleMarkerManager(mapView.getMap());
        this.manager.mContext = context;
    }

    @Override
    public void setMarkerClickListener(MarkerClickListener listener) {
        manager.setMarkerClickListener(listener);
    }

    @Override
    public void setRoute(RouteData route) {
        this.route = route;
    }

    @Override
    public void clearView() {
        manager.clearMarkers();
    }

    @Override
    public void setNightMode(boolean night) {
        manager.setNightMode(night);
    }

    @Override
    public void setMarkersVisible(boolean visible) {
        manager.setMarkersVisible(visible);
    }

    @Override
    public void showMessage(String msg) {
        tips.showTips(context, 0, msg);
    }

    @Override
    public void setBackupRouteBubbleConfig(BackupRouteBubbleConfig config) {
        manager.setBackupRouteBubbleConfig(config);
    }

    /** One bubble per route other than the selected one; bubbles of routes no longer shown go. */
    @Override
    public void showRoutes(List<Route> routes, String selectedRouteId) {
        // If several routes share selectedRouteId, the last one wins; a null id never matches.
        Route selected = null;
        for (Route r : routes) {
            if (r.getRouteId() != null && r.getRouteId().equals(selectedRouteId)) {
                selected = r;
            }
        }
        // With no selected route, or only one route, there is nothing to compare, so every
        // existing bubble goes.
        if (selected == null || routes.size() < 2) {
            manager.clearMarkers();
            return;
        }
        Set<String> shown = new HashSet<>();
        for (Route backup : routes) {
            if (backup == selected || backup.points == null || backup.points.size() < 2) {
                continue;
            }
            MarkerPoint point = bubblePoint(backup, selected);
            // Differences are backup minus selected, so positive means slower, longer or more
            // lights. For example, times 25 and 20 give (25 - 20) * 60 = 300, the seconds
            // BubbleData documents.
            int lights = backup.trafficLightNumber - selected.trafficLightNumber;
            manager.updateMarker(new BubbleData(point, (backup.time - selected.time) * 60,
                    backup.distance - selected.distance, lights), backup.getRouteId());
            shown.add(backup.getRouteId());
        }
        // Iterates a copy of the keys because entries are removed from the map inside the loop;
        // each stale marker is taken out of the map and off the map view.
        for (String id : new ArrayList<>(manager.markers.keySet())) {
            if (!shown.contains(id)) {
                Marker marker = manager.markers.remove(id);
                if (marker != null) {
                    marker.remove();
                }
            }
        }
    }

    /**
     * A third of the way along the backup route's own part (points farther than 20 m from the
     * selected route), opening away from the selected route.
     */
    private static MarkerPoint bubblePoint(Route backup, Route selected) {
        // Keeps, in route order, each backup point more than 20 m from its nearest selected point;
        // separate stretches where the backup leaves the route are joined.
        List<LatLng> own = new ArrayList<>();
        for (LatLng p : backup.points) {
            if (nearest(p, selected.points)[1] > 20.0D) {
                own.add(p);
            }
        }
        // A backup lying wholly within 20 m of the selected route falls back to all its points.
        List<LatLng> from = own.isEmpty() ? backup.points : own;
        // Integer division picks the point a third of the way in: 9 points give index 3, 2 points
        // give index 0.
        LatLng at = from.get(from.size() / 3);
        LatLng near = selected.points.get((int) nearest(at, selected.points)[0]);
        // East and north of the nearest selected point give 2, east and south 3, west and north 1,
        // west and south 0, so the bubble opens away from that route; ties count as east or north.
        boolean right = at.longitude >= near.longitude;
        boolean up = at.latitude >= near.latitude;
        int position = right ? (up ? 2 : 3) : (up ? 1 : 0);
        return new MarkerPoint(at, position);
    }

    /** {index of the nearest point, distance in metres}. */
    private static double[] nearest(LatLng p, List<LatLng> points) {
        int best = 0;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            LatLng q = points.get(i);
            // Equirectangular approximation: 111320 m per degree of longitude scaled by
            // cos(latitude), and 110540 m per degree of latitude. For example, 0.0001 degrees of
            // latitude apart comes out at about 11 m.
            double dx = (q.longitude - p.longitude) * 111320.0D * Math.cos(Math.toRadians(p.latitude));
            double dy = (q.latitude - p.latitude) * 110540.0D;
            double d = Math.hypot(dx, dy);
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        return new double[]{best, bestDist};
    }
}

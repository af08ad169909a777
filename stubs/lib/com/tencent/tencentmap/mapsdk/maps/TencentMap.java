// Stand-in for the map SDK's TencentMap (host map renderer, not served): keeps the camera and the
// overlays a screen adds, and tells camera listeners of each move. It draws nothing.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TencentMap {
    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 20f;
    /** Side of one map tile in pixels: the world is 256 * 2^zoom pixels wide. */
    private static final double TILE = 256d;

    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private View view;
    private int nextId;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnPolylineClickListener polylineClickListener;

    /** Binds the map to the view that shows it; its size is used to fit the camera. */
    void attachView(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null || update.position == null) {
            return;
        }
        cameraPosition = update.position;
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            l.onCameraChange(cameraPosition);
            l.onCameraChangeFinished(cameraPosition);
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("marker_" + (++nextId), options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("polyline_" + (++nextId), options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** The lines now on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /**
     * The camera that shows every given marker, line and point inside the map view less the
     * paddings (pixels): its target is the middle of their Mercator bounds, its zoom the largest
     * at which the bounds fit, between MIN_ZOOM and MAX_ZOOM. Null when there is nothing to fit.
     */
    public CameraPosition calculateZoomToSpanLevel(List<IOverlay> overlays, List<LatLng> points,
                                                   int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        List<LatLng> all = new ArrayList<>();
        if (overlays != null) {
            for (IOverlay overlay : overlays) {
                if (overlay instanceof Marker && ((Marker) overlay).getPosition() != null) {
                    all.add(((Marker) overlay).getPosition());
                } else if (overlay instanceof Polyline) {
                    all.addAll(((Polyline) overlay).getPoints());
                }
            }
        }
        if (points != null) {
            all.addAll(points);
        }
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (LatLng p : all) {
            if (p == null) {
                continue;
            }
            double x = mercatorX(p.longitude);
            double y = mercatorY(p.latitude);
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        if (minX > maxX) {
            return null;
        }
        int[] size = viewSize();
        double width = Math.max(1, size[0] - paddingLeft - paddingRight);
        double height = Math.max(1, size[1] - paddingTop - paddingBottom);
        double zoom = MAX_ZOOM;
        if (maxX > minX) {
            zoom = Math.min(zoom, log2(width / ((maxX - minX) * TILE)));
        }
        if (maxY > minY) {
            zoom = Math.min(zoom, log2(height / ((maxY - minY) * TILE)));
        }
        zoom = Math.max(MIN_ZOOM, zoom);
        LatLng target = new LatLng(latitudeOf((minY + maxY) / 2), longitudeOf((minX + maxX) / 2));
        return new CameraPosition(target, (float) zoom, 0f, 0f);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        this.polylineClickListener = listener;
    }

    /**
     * A tap at view pixel (x, y): the topmost visible, clickable marker within 24dp of it, else
     * the nearest visible line within 12dp, goes to its click listener. True when one took it.
     */
    boolean dispatchTap(float x, float y) {
        float density = view != null ? view.getResources().getDisplayMetrics().density : 1f;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (m.isVisible() && m.isClickable() && m.getPosition() != null) {
                double[] p = toScreen(m.getPosition());
                if (Math.hypot(p[0] - x, p[1] - y) <= 24 * density) {
                    if (markerClickListener == null) {
                        return false;
                    }
                    markerClickListener.onMarkerClick(m);
                    return true;
                }
            }
        }
        for (int i = polylines.size() - 1; i >= 0 && polylineClickListener != null; i--) {
            Polyline line = polylines.get(i);
            List<LatLng> pts = line.getPoints();
            for (int k = 0; line.isVisible() && k + 1 < pts.size(); k++) {
                double[] a = toScreen(pts.get(k));
                double[] b = toScreen(pts.get(k + 1));
                double dx = b[0] - a[0], dy = b[1] - a[1];
                double len = dx * dx + dy * dy;
                double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - a[0]) * dx + (y - a[1]) * dy) / len));
                double px = a[0] + t * dx, py = a[1] + t * dy;
                if (Math.hypot(px - x, py - y) <= 12 * density) {
                    LatLng at = new LatLng(latitudeOf(mercatorY(pts.get(k).latitude) + t * (mercatorY(pts.get(k + 1).latitude) - mercatorY(pts.get(k).latitude))),
                            longitudeOf(mercatorX(pts.get(k).longitude) + t * (mercatorX(pts.get(k + 1).longitude) - mercatorX(pts.get(k).longitude))));
                    polylineClickListener.onPolylineClick(line, at);
                    return true;
                }
            }
        }
        return false;
    }

    /** Where a point shows in the view under the current camera (bearing and tilt not applied). */
    private double[] toScreen(LatLng p) {
        int[] size = viewSize();
        double scale = TILE * Math.pow(2, cameraPosition.zoom);
        LatLng c = cameraPosition.target;
        return new double[]{(mercatorX(p.longitude) - mercatorX(c.longitude)) * scale + size[0] / 2d,
                (mercatorY(p.latitude) - mercatorY(c.latitude)) * scale + size[1] / 2d};
    }

    private int[] viewSize() {
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        DisplayMetrics dm = view != null ? view.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Longitude to the world's x in [0, 1]. */
    private static double mercatorX(double longitude) {
        return (longitude + 180d) / 360d;
    }

    /** Latitude to the world's y in [0, 1], north at 0. */
    private static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static double longitudeOf(double x) {
        return x * 360d - 180d;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinished(CameraPosition position);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, LatLng latLng);
    }
}

// Stand-in for the SDK's navigation feedback uploader (host feedback upload server, not served): it
// gathers what a session searched and drove, and upload() hands a summary to the debug log and the
// listener instead of a server.
package com.tencent.map.navi.feedback.screen.percentor;

import android.content.Context;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.navi.surport.logutil.TLog;

import java.util.ArrayList;
import java.util.List;

public final class UploadPercentor {
    private static final int MAX_POINTS = 600;
    private static CarRouteSearchOptions searchOptions;
    private static NaviPoi from;
    private static NaviPoi to;
    private static Route route;
    private static List<GpsLocation> track;
    private static final List<AttachedLocation> attached = new ArrayList<>();

    private final UploadListener listener;

    public UploadPercentor(Context context, UploadListener listener) {
        this.listener = listener;
    }

    public static synchronized void setSearchOptions(CarRouteSearchOptions options) {
        searchOptions = options;
    }

    public static synchronized void setFrom(NaviPoi poi) {
        from = poi;
    }

    public static synchronized void setTo(NaviPoi poi) {
        to = poi;
    }

    public static synchronized void setRoute(Route r, List<GpsLocation> trackLocations) {
        route = r;
        track = trackLocations == null ? null : new ArrayList<>(trackLocations);
    }

    /** One matched position of the session (the oldest go once MAX_POINTS are kept). */
    public static synchronized void upload(AttachedLocation location) {
        if (location == null) {
            return;
        }
        if (attached.size() == MAX_POINTS) {
            attached.remove(0);
        }
        attached.add(location);
    }

    public static synchronized void clear() {
        searchOptions = null;
        from = null;
        to = null;
        route = null;
        track = null;
        attached.clear();
    }

    /** Sends the session gathered so far: a one-line summary. */
    public void upload() {
        String summary;
        synchronized (UploadPercentor.class) {
            summary = "from=" + from + " to=" + to + " route=" + (route == null ? null : route.getRouteId())
                    + " track=" + (track == null ? 0 : track.size()) + " attached=" + attached.size();
        }
        TLog.d("[feedback]", 1, summary);
        if (listener != null) {
            listener.onUploaded(summary);
        }
    }

    public interface UploadListener {
        void onUploaded(String summary);
    }
}

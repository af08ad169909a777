package com.tencent.map.navi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the SDK-level navigation tests share: the callback recorder, the looper waits and a drive along a route. */
public final class NaviRun {

    private NaviRun() {
    }

    /**
     * A single-method seam, so follow can take a method reference such as manager::updateLocation
     * instead of depending on a concrete manager class.
     */
    public interface LocationSink {
        void updateLocation(GpsLocation location, int status, String reason);
    }

    /** Starts the route/traffic server stand-in and points the SDK, set up for this app, at it. */
    public static stub.navserver.NavServer startServer(android.content.Context app) throws java.io.IOException {
        // The server starts first because the protocol JSON it returns is what aims the SDK's
        // service hosts at this running instance.
        stub.navserver.NavServer server = stub.navserver.NavServer.start();
        // The SDK is initialised before the service protocol is set.
        TencentNavi.init(app, new TencentNavi.Config().setDeviceId("test-device"));
        NavigationServiceManager.setServiceProtocol(app, NavigationServiceProtocol.buildFromJson(app, server.serviceProtocol()));
        return server;
    }

    /** The text view under {@code root} that shows {@code text}, or null: what the screen shows. */
    public static android.widget.TextView shows(android.view.View root, String text) {
        // The search is depth-first, and the first match in child order wins. The text must not be
        // null, because it is the receiver of equals.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.widget.TextView found = shows(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the SDK works on its own threads too). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round runs the looper, checks the condition, then sleeps 5 ms, until a 10-second
        // wall-clock deadline passes. An exception thrown by the condition propagates unchanged,
        // and a timeout throws AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /** A search callback that collects the routes found and fails the test on an error. */
    public static TencentRouteSearchCallback collect(List<ArrayList<RouteData>> found) {
        return new TencentRouteSearchCallback() {
            @Override
            public void onRouteSearchFailure(int errorCode, String errorMsg) {
                // Throws from inside the callback rather than recording the error, so a failed
                // search never adds to the list.
                throw new AssertionError(errorCode + " " + errorMsg);
            }

            @Override
            public void onRouteSearchSuccess(ArrayList<RouteData> routes) {
                // Each successful search appends one list, so the list's size counts searches. The
                // tests wait for it to be non-empty and read element 0.
                found.add(routes);
            }
        };
    }

    /** Feeds a fix at each of the route's points, waiting for each to be attached, until arrival. */
    public static void follow(LocationSink manager, RouteData route, float velocity, Events events) throws Exception {
        for (LatLng p : route.getRoutePoints()) {
            GpsLocation gps = new GpsLocation();
            gps.setLatitude(p.latitude);
            gps.setLongitude(p.longitude);
            gps.setAccuracy(5);
            gps.setVelocity(velocity);
            gps.setProvider("gps");
            gps.setTime(System.currentTimeMillis());
            manager.updateLocation(gps, 0, "");
            // The count is taken before waiting, so the wait ends on at least one new attached
            // position or on arrival. If neither comes within ten seconds, waitFor fails the test.
            final int seen = events.attached.size();
            waitFor(() -> events.attached.size() > seen || events.arrived);
            if (events.arrived) {
                break;
            }
        }
        // When the points run out without arrival, this still waits, so a route whose last fix
        // never triggers arrival fails with a timeout.
        waitFor(() -> events.arrived);
    }

    /**
     * A plain recorder for the tests to read. Flags are only ever set to true and lists only grow,
     * so each test builds a fresh instance.
     */
    public static final class Events implements TencentNaviCallback {
        public boolean started;
        public boolean stopped;
        public boolean arrived;
        public boolean offRoute;
        public final List<ArrayList<RouteData>> recalculated = new ArrayList<>();
        public final List<String> voice = new ArrayList<>();
        public final List<Integer> passedWayPoints = new ArrayList<>();
        public final List<AttachedLocation> attached = new ArrayList<>();

        @Override
        public void onStartNavi() {
            started = true;
        }

        @Override
        public void onStopNavi() {
            stopped = true;
        }

        @Override
        public void onArrivedDestination() {
            arrived = true;
        }

        /**
         * Callbacks with empty bodies are ignored by the tests.
         */
        @Override
        public void onFollowRouteClick(String routeId, ArrayList<LatLng> points) {
        }

        @Override
        public void onPassedWayPoint(int index) {
            passedWayPoints.add(index);
        }

        @Override
        public void onOffRoute() {
            offRoute = true;
        }

        @Override
        public void onRecalculateRouteStarted(int reason) {
        }

        @Override
        public void onRecalculateRouteFailure(int reason, int errorCode, String errorMsg) {
        }

        @Override
        public void onRecalculateRouteCanceled() {
        }

        @Override
        public void onRecalculateRouteSuccess(int reason, ArrayList<RouteData> routes) {
            recalculated.add(routes);
        }

        @Override
        public void onRecalculateRouteSuccessInFence(int reason) {
        }

        @Override
        public int onVoiceBroadcast(NaviTts tts) {
            // Only the spoken text is kept, in the order the broadcasts arrive.
            voice.add(tts.getText());
            return 1;
        }

        @Override
        public void onUpdateAttachedLocation(AttachedLocation location) {
            attached.add(location);
        }

        @Override
        public void onUpdateParallelRoadStatus(ParallelRoadStatus status) {
        }

        @Override
        public void onUpdateRoadType(int type) {
        }
    }
}

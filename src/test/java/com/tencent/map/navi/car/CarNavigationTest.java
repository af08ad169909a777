package com.tencent.map.navi.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.map.navi.NavigationServiceManager;
import com.tencent.map.navi.NavigationServiceProtocol;
import com.tencent.map.navi.TencentNavi;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navi.data.RouteData;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.navserver.NavServer;

/**
 * The car path through the SDK's own API: a route with one way point is searched on the route server
 * stand-in, navigation starts, fixes are fed along the route, and the app's callbacks see the voice
 * text, the way point, the attached positions and the arrival; stopping ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarNavigationTest {
    private NavServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = NavServer.start();
        app = RuntimeEnvironment.getApplication();
        TencentNavi.init(app, new TencentNavi.Config().setDeviceId("test-device"));
        NavigationServiceManager.setServiceProtocol(app, NavigationServiceProtocol.buildFromJson(app, server.serviceProtocol()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchStartFollowArriveStop() throws Exception {
        TencentCarNaviManager manager = new TencentCarNaviManager(app);
        CarNaviView view = new CarNaviView(app);
        manager.addNaviView(view);
        final Events events = new Events();
        manager.setNaviCallback(events);
        manager.setInternalTtsEnabled(true);

        // start, 500 m north to the way point, then 500 m east to the end
        NaviPoi from = new NaviPoi(39.900000, 116.390000);
        NaviPoi way = new NaviPoi(39.904500, 116.390000);
        NaviPoi to = new NaviPoi(39.904500, 116.395870);
        ArrayList<NaviPoi> ways = new ArrayList<>();
        ways.add(way);
        final List<ArrayList<RouteData>> found = new ArrayList<>();
        manager.searchRoute(from, to, ways, CarRouteSearchOptions.create().setRouteTraticeType(1), new TencentRouteSearchCallback() {
            @Override
            public void onRouteSearchFailure(int errorCode, String errorMsg) {
                throw new AssertionError(errorCode + " " + errorMsg);
            }

            @Override
            public void onRouteSearchSuccess(ArrayList<RouteData> routes) {
                found.add(routes);
            }
        });
        waitFor(() -> !found.isEmpty());
        RouteData route = found.get(0).get(0);
        assertEquals(1000, route.getDistance(), 20);

        manager.startNavi(0);
        idle();
        assertTrue(events.started);

        for (LatLng p : route.getRoutePoints()) {
            GpsLocation gps = new GpsLocation();
            gps.setLatitude(p.latitude);
            gps.setLongitude(p.longitude);
            gps.setAccuracy(5);
            gps.setVelocity(10);
            gps.setProvider("gps");
            gps.setTime(System.currentTimeMillis());
            manager.updateLocation(gps, 0, "");
            final int seen = events.attached.size();
            waitFor(() -> events.attached.size() > seen || events.arrived);
            if (events.arrived) {
                break;
            }
        }

        waitFor(() -> events.arrived);
        assertTrue(events.voice.get(0), events.voice.get(0).startsWith("开始导航"));
        assertTrue(String.valueOf(events.voice), events.voice.stream().anyMatch(t -> t.contains("右转")));
        assertEquals(1, events.passedWayPoints.size());
        assertEquals(0, (int) events.passedWayPoints.get(0));
        AttachedLocation last = events.attached.get(events.attached.size() - 1);
        assertTrue(last.getLeftDistance() <= 30);
        assertEquals("已到达目的地", view.getGuideText());

        manager.stopNavi();
        idle();
        assertTrue(events.stopped);
        assertTrue(!manager.isNavigating());
    }

    @Test
    public void offRouteRecalculatesFromWhereTheCarIs() throws Exception {
        TencentCarNaviManager manager = new TencentCarNaviManager(app);
        final Events events = new Events();
        manager.setNaviCallback(events);
        final List<ArrayList<RouteData>> found = new ArrayList<>();
        manager.searchRoute(new NaviPoi(39.90, 116.39), new NaviPoi(39.91, 116.39), null, CarRouteSearchOptions.create(),
                new TencentRouteSearchCallback() {
                    @Override
                    public void onRouteSearchFailure(int errorCode, String errorMsg) {
                        throw new AssertionError(errorCode + " " + errorMsg);
                    }

                    @Override
                    public void onRouteSearchSuccess(ArrayList<RouteData> routes) {
                        found.add(routes);
                    }
                });
        waitFor(() -> !found.isEmpty());
        manager.startNavi(0);
        // 300 m east of the route, three fixes in a row
        for (int i = 0; i < 3; i++) {
            GpsLocation gps = new GpsLocation();
            gps.setLatitude(39.9005 + i * 0.0002);
            gps.setLongitude(116.3935);
            gps.setProvider("gps");
            manager.updateLocation(gps, 0, "");
            settle();
        }
        waitFor(() -> events.recalculated.size() > 0);
        assertTrue(events.offRoute);
        RouteData rerouted = events.recalculated.get(0).get(0);
        LatLng start = rerouted.getRoutePoints().get(0);
        assertEquals(116.3935, start.longitude, 1e-4);
        assertEquals(39.91, rerouted.getRoutePoints().get(rerouted.getRoutePoints().size() - 1).latitude, 1e-4);
        manager.stopNavi();
        idle();
    }

    /** Lets the engine thread take the fix and its callbacks reach the main looper. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the SDK works on its own threads too). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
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

    static final class Events implements TencentNaviCallback {
        boolean started;
        boolean stopped;
        boolean arrived;
        boolean offRoute;
        final List<ArrayList<RouteData>> recalculated = new ArrayList<>();
        final List<String> voice = new ArrayList<>();
        final List<Integer> passedWayPoints = new ArrayList<>();
        final List<AttachedLocation> attached = new ArrayList<>();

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

package com.tencent.map.navi.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * Walk navigation through TencentWalkNaviManager: a walking route is searched, navigation starts,
 * fixes along the route reach the walk guidance engine through the green-travel engine, the walk
 * view follows the walker, and the walk ends at the destination; stopping ends the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalkNavigationTest {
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
    public void searchStartWalkArriveStop() throws Exception {
        TencentWalkNaviManager manager = new TencentWalkNaviManager(app);
        WalkNaviView view = new WalkNaviView(app);
        manager.addNaviView(view);
        Events events = new Events();
        manager.setNaviCallback(events);
        manager.setInternalTtsEnabled(true);

        // about 300 m north
        NaviPoi from = new NaviPoi(39.900000, 116.390000);
        NaviPoi to = new NaviPoi(39.902700, 116.390000);
        final List<ArrayList<RouteData>> found = new ArrayList<>();
        manager.searchRoute(from, to, new TencentRouteSearchCallback() {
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
        assertEquals(300, route.getDistance(), 10);

        manager.startNavi(0);
        idle();
        assertTrue(events.started);

        for (LatLng p : route.getRoutePoints()) {
            GpsLocation gps = new GpsLocation();
            gps.setLatitude(p.latitude);
            gps.setLongitude(p.longitude);
            gps.setAccuracy(5);
            gps.setVelocity(1.4f);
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
        assertTrue(String.valueOf(events.voice), events.voice.get(0).startsWith("开始步行导航"));
        AttachedLocation last = events.attached.get(events.attached.size() - 1);
        assertEquals(to.getLatitude(), last.getAttachedLatitude(), 1e-4);
        assertEquals(new LatLng(last.getAttachedLatitude(), last.getAttachedLongitude()).latitude,
                view.getCarMarker().getPosition().latitude, 1e-6);

        manager.stopNavi();
        idle();
        assertTrue(events.stopped);
        assertFalse(manager.isNavigating());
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
        final List<String> voice = new ArrayList<>();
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
        }

        @Override
        public void onOffRoute() {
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

package com.tencent.map.navi.car;

import static com.tencent.map.navi.NaviRun.idle;
import static com.tencent.map.navi.NaviRun.waitFor;

import com.tencent.map.navi.NaviRun;
import com.tencent.map.navi.NaviRun.Events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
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
        app = RuntimeEnvironment.getApplication();
        server = NaviRun.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchStartFollowArriveStop() throws Exception {
        TencentCarNaviManager manager = new TencentCarNaviManager(app);
        CarNaviView view = new CarNaviView(app);
        // The view is attached before navigation starts, so the arrival text can later be found in
        // its tree.
        manager.addNaviView(view);
        final Events events = new Events();
        manager.setNaviCallback(events);
        manager.setInternalTtsEnabled(true);

        // start, 500 m north to the way point, then 500 m east to the end
        NaviPoi from = new NaviPoi(39.900000, 116.390000);
        NaviPoi way = new NaviPoi(39.904500, 116.390000);
        // The longitude step of 0.00587° at latitude 39.9045 is about 0.00587 × 111320 ×
        // cos(39.9°) ≈ 501 m. The latitude step of 0.0045° is about 500 m.
        NaviPoi to = new NaviPoi(39.904500, 116.395870);
        ArrayList<NaviPoi> ways = new ArrayList<>();
        ways.add(way);
        final List<ArrayList<RouteData>> found = new ArrayList<>();
        manager.searchRoute(from, to, ways, CarRouteSearchOptions.create().setRouteTraticeType(1), NaviRun.collect(found));
        waitFor(() -> !found.isEmpty());
        RouteData route = found.get(0).get(0);
        // The two 500 m legs add up to 1000 m, with 20 m of tolerance.
        assertEquals(1000, route.getDistance(), 20);

        manager.startNavi(0);
        idle();
        assertTrue(events.started);

        NaviRun.follow(manager::updateLocation, route, 10, events);
        assertTrue(events.voice.get(0), events.voice.get(0).startsWith("开始导航"));
        assertTrue(String.valueOf(events.voice), events.voice.stream().anyMatch(t -> t.contains("右转")));
        // There is one way point, so exactly one pass is expected, at index 0.
        assertEquals(1, events.passedWayPoints.size());
        assertEquals(0, (int) events.passedWayPoints.get(0));
        AttachedLocation last = events.attached.get(events.attached.size() - 1);
        // The last attached position must lie within 30 m of the end.
        assertTrue(last.getLeftDistance() <= 30);
        assertTrue(NaviRun.shows(view, "已到达目的地") != null);

        manager.stopNavi();
        idle();
        assertTrue(events.stopped);
        // Stopping is expected both to fire onStopNavi and to end the session.
        assertTrue(!manager.isNavigating());
    }

    @Test
    public void offRouteRecalculatesFromWhereTheCarIs() throws Exception {
        TencentCarNaviManager manager = new TencentCarNaviManager(app);
        final Events events = new Events();
        manager.setNaviCallback(events);
        final List<ArrayList<RouteData>> found = new ArrayList<>();
        manager.searchRoute(new NaviPoi(39.90, 116.39), new NaviPoi(39.91, 116.39), null, CarRouteSearchOptions.create(),
                NaviRun.collect(found));
        waitFor(() -> !found.isEmpty());
        manager.startNavi(0);
        // 300 m east of the route, three fixes in a row
        for (int i = 0; i < 3; i++) {
            GpsLocation gps = new GpsLocation();
            // Each fix moves north by 0.0002° (about 22 m). The longitude is 0.0035° east of the
            // route's 116.39, which is about 0.0035 × 85390 ≈ 299 m.
            gps.setLatitude(39.9005 + i * 0.0002);
            gps.setLongitude(116.3935);
            gps.setProvider("gps");
            manager.updateLocation(gps, 0, "");
            // Settling between fixes lets the engine take each fix on its own before the next one
            // arrives.
            settle();
        }
        waitFor(() -> events.recalculated.size() > 0);
        assertTrue(events.offRoute);
        RouteData rerouted = events.recalculated.get(0).get(0);
        LatLng start = rerouted.getRoutePoints().get(0);
        // The new route starts where the car is, within 1e-4° (about 9 m of longitude here), and
        // still ends at the destination latitude of 39.91.
        assertEquals(116.3935, start.longitude, 1e-4);
        assertEquals(39.91, rerouted.getRoutePoints().get(rerouted.getRoutePoints().size() - 1).latitude, 1e-4);
        manager.stopNavi();
        idle();
    }

    /** Lets the engine thread take the fix and its callbacks reach the main looper. */
    private static void settle() throws InterruptedException {
        // Ten rounds of looper runs with 20 ms sleeps give about 200 ms of wall time. Unlike
        // waitFor, this pause never fails.
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
    }
}

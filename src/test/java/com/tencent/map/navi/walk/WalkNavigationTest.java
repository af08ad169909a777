/*
 * One test drives a TencentWalkNaviManager against the NavServer that NaviRun.startServer starts
 * for each test and tearDown stops, so no server state crosses tests. Every callback lands in one
 * NaviRun.Events object, and the test reads its flags and lists step by step, so the calls must
 * keep their order: search, startNavi, location fixes, stopNavi. Each check waits first through
 * waitFor or idle.
 */
package com.tencent.map.navi.walk;

import static com.tencent.map.navi.NaviRun.idle;
import static com.tencent.map.navi.NaviRun.waitFor;

import com.tencent.map.navi.NaviRun;
import com.tencent.map.navi.NaviRun.Events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;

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
        app = RuntimeEnvironment.getApplication();
        server = NaviRun.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchStartWalkArriveStop() throws Exception {
        // The view and the callback are set before any search or start, since later checks expect
        // the started event, the voice lines and the view's marker to have been recorded.
        TencentWalkNaviManager manager = new TencentWalkNaviManager(app);
        WalkNaviView view = new WalkNaviView(app);
        manager.addNaviView(view);
        Events events = new Events();
        manager.setNaviCallback(events);
        manager.setInternalTtsEnabled(true);

        // about 300 m north
        NaviPoi from = new NaviPoi(39.900000, 116.390000);
        // 0.0027° of latitude at a fixed longitude is about 300 m (0.0027 × about 111 km per
        // degree), which the distance check below allows within 10 m.
        NaviPoi to = new NaviPoi(39.902700, 116.390000);
        final List<ArrayList<RouteData>> found = new ArrayList<>();
        manager.searchRoute(from, to, NaviRun.collect(found));
        // Waiting until the collector has an entry keeps found.get(0) from failing on an empty
        // list.
        waitFor(() -> !found.isEmpty());
        RouteData route = found.get(0).get(0);
        assertEquals(300, route.getDistance(), 10);

        manager.startNavi(0);
        idle();
        assertTrue(events.started);

        // Each fix from follow goes to manager.updateLocation, and events gathers the voice lines
        // and attached points on the way.
        NaviRun.follow(manager::updateLocation, route, 1.4f, events);
        // The list of voice lines goes into the failure message, to show what was said instead.
        assertTrue(String.valueOf(events.voice), events.voice.get(0).startsWith("开始步行导航"));
        AttachedLocation last = events.attached.get(events.attached.size() - 1);
        // 1e-4° of latitude is about 11 m, close enough to count as arrival at the destination.
        assertEquals(to.getLatitude(), last.getAttachedLatitude(), 1e-4);
        // The map's first marker must sit on the last attached point within 1e-6°, which shows the
        // view followed the walker.
        assertEquals(last.getAttachedLatitude(), view.getMapView().getMap().getMarkers().get(0).getPosition().latitude, 1e-6);

        manager.stopNavi();
        idle();
        assertTrue(events.stopped);
        assertFalse(manager.isNavigating());
    }
}

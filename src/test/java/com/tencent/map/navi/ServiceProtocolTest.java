package com.tencent.map.navi;

import static com.tencent.map.navi.NaviRun.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.car.TencentCarNaviManager;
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
 * The SDK's servers configured from the service protocol JSON: the route search goes to the search
 * service's test host (status 2), and the traffic requests of the navigation that follows go to the
 * traffic service's host (status 1), as the navigation stand-in's request log shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceProtocolTest {
    private NavServer server;

    @Before
    public void setUp() throws Exception {
        server = NavServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void routeSearchAndTrafficGoToConfiguredHosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String json = "{\"sdk_protocol\":\"1.0\",\"coordinateType\":\"gcj02\",\"services\":["
                + "{\"name\":\"search\",\"host\":\"https://route.example/route\",\"host_test\":\"" + server.baseUrl() + "/route\",\"status\":2},"
                + "{\"name\":\"traffic\",\"host\":\"" + server.baseUrl() + "/traffic\",\"status\":1}]}";
        NavigationServiceManager.setServiceProtocol(app, NavigationServiceProtocol.buildFromJson(app, json));

        TencentCarNaviManager manager = new TencentCarNaviManager(app);
        final List<ArrayList<RouteData>> found = new ArrayList<>();
        manager.searchRoute(new NaviPoi(39.90, 116.39), new NaviPoi(39.91, 116.39), null, CarRouteSearchOptions.create(),
                NaviRun.collect(found));
        waitFor(() -> !found.isEmpty());
        assertEquals("[/route]", server.requests.toString());
        assertEquals(1112, found.get(0).get(0).getDistance(), 5);

        manager.startNavi(0);
        // following several routes asks for their traffic at once
        manager.setMulteRoutes(true);
        waitFor(() -> server.requests.contains("/traffic"));
        assertTrue(server.requests.toString(), server.requests.stream().allMatch(p -> p.equals("/route") || p.equals("/traffic")));
        manager.stopNavi();
        NaviRun.idle();
    }

}

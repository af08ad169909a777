/*
 * Runs car navigation from an order's task screen and checks the result code the navigation screen
 * finishes with. mine logs a driver in, seeds the order pool and assigns one plain order to that
 * driver with a given status; start opens DrivingRouteActivity for it, taps its navigation button
 * until a screen is started, checks the request code and starts that screen. The test then feeds
 * GPS fixes through the LocationManager shadow until the arrival text shows, and stop taps the
 * panel's exit and returns the result code. In these tests a status 2 order uses request code
 * 10002 and ends with 10003, and a status 5 order uses 10004 and ends with 10007.
 */
package com.branotra.expdriver.news;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.host.AppHost;
import com.branotra.expdriver.news.activity.TencentCarNavActivity;
import com.branotra.expdriver.order.activity.DrivingRouteActivity;
import com.tencent.map.navi.NaviRun;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.voice.VoicePlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ApiServer;
import stub.server.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: car navigation from the order's task screen to the loading point, arrival and stop with the result code; the unloading leg's code. */
@RunWith(RobolectricTestRunner.class)
public class CarNavigationTest {

    private static final String PHONE = "13488889999";
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppHost.reset();
        server.versionName = "1.3.0";
        // Location, phone-state and storage permissions are granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Order mine(int status) {
        AppHost.startLoggedIn(PHONE);
        server.seedPool(30.5, 114.3);
        // Only a top-level order with no sub-orders and no driver is used; get() throws if the
        // seeded pool has none.
        Order order = server.orders.values().stream().filter(o -> o.parent == null && o.subOrders.isEmpty() && o.driverPhone == null).findFirst().get();
        order.driverPhone = PHONE;
        order.status = status;
        return order;
    }

    @Test
    public void navigatesToTheLoadingPointArrivesAndStopsWithTheResultCode() {
        Order order = mine(2);
        // The route starts 0.009 degrees of latitude south of the loading point on the same
        // longitude, about one kilometre.
        double toLat = order.startLat, fromLat = toLat - 0.009, fromLng = order.startLng;
        Activity nav = start(order.orderId, 10002, fromLat, fromLng);
        CarNaviView view = nav.findViewById(com.branotra.expdriver.news.R.id.car_navi_view);

        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // At most 21 fixes (i from 0 to 20), each 0.009 / 20 = 0.00045 degrees further north,
        // ending at the loading point itself; the loop stops early once the arrival text is shown.
        for (int i = 0; i <= 20 && NaviRun.shows(view, "已到达目的地") == null; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(fromLat + (toLat - fromLat) * i / 20);
            fix.setLongitude(fromLng);
            fix.setAccuracy(5);
            fix.setSpeed(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            // Runs queued work without moving the clock, then one second passes, in step with the
            // speed of 10 on each fix.
            AppHost.waitFor(() -> true);
            AppHost.idle(1000);
        }
        AppHost.waitFor(() -> NaviRun.shows(view, "已到达目的地") != null);
        assertEquals(10003, stop(nav));
    }

    @Test
    public void afterLoadingTheUnloadingLegStopsWithItsResultCode() {
        Order order = mine(5);
        // The unloading leg starts 0.009 degrees south of the unloading point and is stopped right
        // away; only its codes are checked.
        assertEquals(10007, stop(start(order.orderId, 10004, order.endLat - 0.009, order.endLng)));
    }

    /** The panel's back; returns the screen's result code. */
    private static int stop(Activity nav) {
        // Finds the view showing 退出 anywhere in the window and taps it; the screen must then be
        // finishing with its result set.
        NaviRun.shows(nav.getWindow().getDecorView(), "退出").performClick();
        assertTrue(nav.isFinishing());
        return shadowOf(nav).getResultCode();
    }

    /** From the task screen's "导航" to the navigation screen, once it has spoken the start; checks the request code. */
    private Activity start(String orderId, int requestCode, double fromLat, double fromLng) {
        // The start position is stored as strings under these two keys before the task screen
        // opens.
        SPUtil.put("perfect_dimension", String.valueOf(fromLat));
        SPUtil.put("perfect_longitude", String.valueOf(fromLng));

        Activity task = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), DrivingRouteActivity.class).putExtra("perfect_order_id", orderId));
        // the tap does nothing until the order's details have arrived
        AppHost.waitFor(() -> {
            task.findViewById(com.branotra.expdriver.order.R.id.toNavigation).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent navIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TencentCarNavActivity.class.getName(), navIntent.getComponent().getClassName());
        assertEquals(requestCode, navIntent.getIntExtra("perfect_code", 0));

        // Counts what has been spoken so far, so only speech after this navigation start can match
        // 开始导航.
        int said = VoicePlayer.spoken().size();
        Activity nav = AppHost.start(navIntent);
        // the start is spoken; the guide text may already show the first fix's next turn
        AppHost.waitFor(() -> VoicePlayer.spoken().stream().skip(said).anyMatch(t -> t.startsWith("开始导航")));
        return nav;
    }
}

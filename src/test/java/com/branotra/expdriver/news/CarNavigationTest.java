package com.branotra.expdriver.news;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.host.AppHost;
import com.branotra.expdriver.news.activity.TencentCarNavActivity;
import com.branotra.expdriver.order.activity.DrivingRouteActivity;
import com.tencent.map.navi.car.CarNaviView;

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

/** Job 27: car navigation from the order's task screen to the loading point, arrival and stop with the result code. */
@RunWith(RobolectricTestRunner.class)
public class CarNavigationTest {

    private static final String PHONE = "13488889999";
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppHost.reset();
        server.versionName = "1.3.0";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void navigatesToTheLoadingPointArrivesAndStopsWithTheResultCode() {
        AppHost.startLoggedIn(PHONE);
        server.seedPool(30.5, 114.3);
        Order order = server.orders.values().stream().filter(o -> o.parent == null && o.subOrders.isEmpty() && o.driverPhone == null).findFirst().get();
        order.driverPhone = PHONE;
        order.status = 2;
        navigate(order.orderId, 10002, order.startLat, order.startLng, 10003);
    }

    @Test
    public void afterLoadingNavigatesToTheUnloadingPoint() {
        AppHost.startLoggedIn(PHONE);
        server.seedPool(30.5, 114.3);
        Order order = server.orders.values().stream().filter(o -> o.parent == null && o.subOrders.isEmpty() && o.driverPhone == null).findFirst().get();
        order.driverPhone = PHONE;
        order.status = 5;
        navigate(order.orderId, 10004, order.endLat, order.endLng, 10007);
    }

    /** From the task screen's "导航" to arrival at the target, then the panel's back; checks the codes. */
    private void navigate(String orderId, int requestCode, double toLat, double toLng, int resultCode) {
        double fromLat = toLat - 0.009, fromLng = toLng;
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

        Activity nav = AppHost.start(navIntent);
        CarNaviView view = nav.findViewById(com.branotra.expdriver.news.R.id.car_navi_view);
        // the start is spoken; the guide text may already show the first fix's next turn
        AppHost.waitFor(() -> view.getLastVoice() != null && view.getLastVoice().startsWith("开始导航"));

        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i <= 20 && !"已到达目的地".equals(view.getGuideText()); i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(fromLat + (toLat - fromLat) * i / 20);
            fix.setLongitude(fromLng);
            fix.setAccuracy(5);
            fix.setSpeed(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            AppHost.waitFor(() -> true);
            AppHost.idle(1000);
        }
        AppHost.waitFor(() -> "已到达目的地".equals(view.getGuideText()));

        find(nav.getWindow().getDecorView(), "退出").performClick();
        assertTrue(nav.isFinishing());
        assertEquals(resultCode, shadowOf(nav).getResultCode());
    }
}

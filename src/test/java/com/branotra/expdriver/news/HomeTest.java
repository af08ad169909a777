/*
 * Robolectric tests for the home side of the driver app: the nearby order pool, the listening duty
 * switch, order details with copy, fees and slide-to-accept, and the route map of single and
 * combined orders. Each test builds a fresh Trip, seeds orders on its server and opens screens
 * through it. It then waits on what the views show, or on the server's order records, after clicks
 * and slides. The helpers pool, icon and map read the pool adapter, a drawable's source resource
 * and the map of an activity's map fragment, so assertions compare against adapter rows, R.mipmap
 * ids and map overlays.
 */
package com.branotra.expdriver.news;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.host.AppHost;
import com.branotra.expdriver.me.activity.LogInRegisterActivity;
import com.branotra.expdriver.news.activity.ListenOrderActivity;
import com.branotra.expdriver.news.activity.OrderDetailsActivity;
import com.branotra.expdriver.news.activity.OrderDetailsListActivity;
import com.branotra.expdriver.news.activity.OrderRouteActivity;
import com.branotra.expdriver.news.adapter.HomeOrderListAdapter;
import com.branotra.expdriver.order.Trip;
import com.branotra.expdriver.order.activity.ChargeDetailsActivity;
import com.branotra.expdriver.order.fragment.BaseOrderFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stub.server.Order;

import static com.branotra.expdriver.order.Trip.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19-22: order pool, duty, order details and accept, the order's route on the map. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Recreated before every test, so server orders, tokens, request log and driver state never
     * carry over between tests.
     */
    private Trip trip;

    @Before
    public void setUp() {
        trip = new Trip();
    }

    /**
     * Casts the adapter of R.id.orderList, so it only works on an activity whose layout holds that
     * list with a HomeOrderListAdapter.
     */
    private static HomeOrderListAdapter pool(Activity main) {
        return (HomeOrderListAdapter) ((RecyclerView) main.findViewById(R.id.orderList)).getAdapter();
    }

    /**
     * Uses the Robolectric shadow to get the resource id the drawable was built from, which lets
     * toggle states be compared with R.mipmap ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Looks the map fragment up by R.id.map_frag, so the activity must be a FragmentActivity whose
     * layout holds that fragment.
     */
    private static TencentMap map(Activity a) {
        return ((SupportMapFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.map_frag)).getMap();
    }

    @Test
    public void poolShowsNearbyOrdersRefreshesAndEndsAnExpiredLogin() {
        List<Order> seeded = trip.seed();
        Activity main = trip.openMain();
        // The seed puts six orders in range of the driver, so six rows mean the first load is
        // done.
        AppHost.waitFor(() -> pool(main).getItemCount() == 6);
        // Nearest first: the 0.8 km order, then the 1.6 km one.
        assertEquals(seeded.get(0).orderId, pool(main).getItem(0).getOrderId());
        assertEquals(seeded.get(1).orderId, pool(main).getItem(1).getOrderId());

        // Start and end both sit 0.001 degree of latitude north of the driver, about 111 m, nearer
        // than every seeded order, so it must sort to the top.
        Order near = new Order();
        near.orderId = "NEAR" + trip.driver.phone;
        near.startLat = near.endLat = trip.lat + 0.001;
        near.startLng = near.endLng = trip.lng;
        trip.server.orders.put(near.orderId, near);
        // No refresh is triggered here: the pool only grows to seven if the screen reloads on its
        // own within the idle time.
        AppHost.idle(5000);
        AppHost.waitFor(() -> pool(main).getItemCount() == 7 && near.orderId.equals(pool(main).getItem(0).getOrderId()));

        // Once the order is gone from the server, pulling to refresh must bring the count back to
        // six.
        trip.server.orders.remove(near.orderId);
        ((SmartRefreshLayout) main.findViewById(R.id.smart_refresh)).autoRefresh();
        AppHost.idle(1000);
        AppHost.waitFor(() -> pool(main).getItemCount() == 6);

        // Five degrees of latitude is about 555 km, far enough that no seeded order stays in range
        // and the empty image must show.
        trip.standAt(trip.lat + 5, trip.lng);
        AppHost.idle(5000);
        // one check: an answer for the old position may still be on its way and refill the list after it
        AppHost.waitFor(() -> pool(main).getItemCount() == 0 && main.findViewById(R.id.emptyImg).getVisibility() == View.VISIBLE);
        // The background request for orders must have been sent at least once during the idle
        // periods above.
        assertTrue(trip.server.requestLog.stream().anyMatch(r -> r.startsWith("operation/getOrderBackGround")));

        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_ABSENT); // no one-click sign-in: the SMS login screen
        // Removing the driver's token from the server makes the next request fail as an expired
        // login, which must log the driver out and open the login screen.
        trip.server.tokens.values().remove(trip.driver.phone);
        AppHost.idle(5000);
        AppHost.waitFor(() -> "用户登录信息已过期请重新登录".equals(AppHost.lastToast()));
        assertFalse(UserInfo.hasLogin());
        assertTrue(AppHost.next() instanceof LogInRegisterActivity);
    }

    @Test
    public void dutyFollowsTheServer() {
        Activity main = trip.openMain();
        TextView duty = main.findViewById(R.id.tvListenOrder);
        // The label starts as not listening because the seeded driver is not on duty.
        AppHost.waitFor(() -> "不听单".equals(duty.getText().toString()));
        main.findViewById(R.id.rightTitle).performClick();
        Activity listen = AppHost.next();
        assertTrue(listen instanceof ListenOrderActivity);
        assertEquals("听单设置", text(listen, R.id.titles));
        ImageView toggle = listen.findViewById(R.id.ivSpeehAuto);
        AppHost.waitFor(() -> icon(toggle) == R.mipmap.setting_speeh_off);

        trip.driver.auditStatus = 1; // the server refuses a driver under review
        // The server refuses, so the icon must stay off and the driver record must stay not
        // listening.
        trip.call("driver/status/online", toggle::performClick);
        assertEquals(R.mipmap.setting_speeh_off, icon(toggle));
        assertFalse(trip.driver.listening);

        // With auditStatus 2 the same click is accepted, the icon turns on and the server marks
        // the driver listening.
        trip.driver.auditStatus = 2;
        toggle.performClick();
        AppHost.waitFor(() -> icon(toggle) == R.mipmap.setting_speeh_open);
        assertTrue(trip.driver.listening);
        // A new main screen reads the duty from the server, so it must show the listening label
        // without any local toggle.
        Activity again = trip.openMain();
        AppHost.waitFor(() -> "听单中".equals(text(again, R.id.tvListenOrder)));

        toggle.performClick();
        AppHost.waitFor(() -> icon(toggle) == R.mipmap.setting_speeh_off);
        assertFalse(trip.driver.listening);
    }

    @Test
    public void orderDetailsCopyFeesAndSlideToAccept() {
        List<Order> seeded = trip.seed();
        Order single = seeded.get(1);
        Activity main = trip.openMain();
        AppHost.waitFor(() -> pool(main).getItemCount() == 6);
        RecyclerView list = main.findViewById(R.id.orderList);
        // The row is found by the order id in the adapter data, because the pool is sorted by
        // distance, not by seed order.
        Trip.row(list, indexOf(pool(main).getData(), single.orderId)).performClick();
        Activity details = AppHost.next();
        assertTrue(details instanceof OrderDetailsActivity);
        AppHost.waitFor(() -> single.orderId.equals(text(details, R.id.orderNumber)));
        assertEquals("¥" + single.balanceAmount(), text(details, R.id.moneyNum));
        assertEquals(single.carTypeName, text(details, R.id.needCarModel));
        assertEquals(single.startDistrict + "-" + single.startAddress, text(details, R.id.LoadingAddress));
        assertEquals("未支付", text(details, R.id.isPay));

        // Copying puts exactly the order number as the first clipboard item.
        details.findViewById(R.id.copyOrderNumber).performClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(single.orderId, clip.getPrimaryClip().getItemAt(0).getText().toString());

        details.findViewById(R.id.isPay).performClick();
        Activity fees = AppHost.next();
        assertTrue(fees instanceof ChargeDetailsActivity);
        AppHost.waitFor(() -> ("" + single.balanceAmount()).equals(text(fees, R.id.moneyNum)));
        // Fees show fee(1) less fee(11); the fees test below pins this subtraction to 62.86 for
        // seed 0.
        assertEquals((single.fee(1) - single.fee(11)) + "元", text(fees, R.id.moneyNum3));

        // Let go short of the end: the thumb springs back and nothing is sent.
        trip.server.requestLog.clear();
        // Sliding to half of the track must not reach the end, so no accept request is logged.
        Trip.slide(details.findViewById(R.id.swipe_right), 0.5f);
        AppHost.idle(500);
        assertFalse(trip.server.requestLog.stream().anyMatch(r -> r.startsWith("orderObtain/accept")));
        // A full slide accepts: the server stores the driver's phone and status 2, and the details
        // screen closes.
        Trip.slide(details.findViewById(R.id.swipe_right));
        AppHost.waitFor(() -> "抢单成功".equals(AppHost.lastToast()));
        assertEquals(trip.driver.phone, single.driverPhone);
        assertEquals(2, single.status);
        assertTrue(details.isFinishing());
    }

    @Test
    public void feesShowTheBaseFareLessTheDeductionInCents() {
        // 69.85 − 6.99 = 62.86, so the screen must show exactly two decimals with 元 appended.
        Order single = trip.seed().get(0); // base fare 69.85, deduction 6.99
        Activity fees = Trip.open(ChargeDetailsActivity.class, single.orderId);
        AppHost.waitFor(() -> !text(fees, R.id.moneyNum3).isEmpty());
        assertEquals("62.86元", text(fees, R.id.moneyNum3));
    }

    @Test
    public void routeWithoutAKnownPositionShowsTheStopsWithoutTheCar() {
        Order single = trip.seed().get(2);
        // Blank saved coordinates leave the route with no known driver position, so only the
        // loading and unloading markers are drawn, in that order.
        SPUtil.put("perfect_dimension", "");
        SPUtil.put("perfect_longitude", "");
        Activity route = Trip.open(OrderRouteActivity.class, single.orderId);
        AppHost.waitFor(() -> map(route).getPolylines().size() == 1);
        List<Integer> icons = new ArrayList<>();
        for (Marker m : map(route).getMarkers()) icons.add(m.getIcon().getResourceId());
        assertEquals(List.of(R.mipmap.common_map_ship, R.mipmap.common_map_dis), icons);
    }

    @Test
    public void combinedOrderShowsItsSubOrdersAndIsTakenFromItsRoute() {
        // Seed index 5 is the combined order with two sub-orders.
        Order combined = trip.seed().get(5);
        Activity main = trip.openMain();
        AppHost.waitFor(() -> pool(main).getItemCount() == 6);
        Trip.row(main.findViewById(R.id.orderList), indexOf(pool(main).getData(), combined.orderId)).performClick();
        Activity details = AppHost.next();
        assertTrue(details instanceof OrderDetailsListActivity);
        RecyclerView subs = details.findViewById(R.id.orderList);
        AppHost.waitFor(() -> subs.getAdapter().getItemCount() == 2);
        assertEquals(combined.orderId, text(details, R.id.orderNumber));
        assertEquals("¥" + combined.balanceAmount(), text(details, R.id.moneyNum));
        Order second = combined.subOrders.get(1);
        // Sub-order rows are labelled from one, so row index 1 shows the number 2.
        assertEquals("订单信息2", text(Trip.row(subs, 1), R.id.userNeeds));
        assertEquals("¥" + second.balanceAmount(), text(Trip.row(subs, 1), R.id.moneySum));

        details.findViewById(R.id.item_order_view).performClick();
        // Trip.nextFor(details) takes the screen started from details, which must be the route.
        Activity route = Trip.nextFor(details);
        assertTrue(route instanceof OrderRouteActivity);
        AppHost.waitFor(() -> map(route).getPolylines().size() == 1);
        assertEquals(5, map(route).getMarkers().size()); // both stops of each sub-order and the car
        Trip.slide(route.findViewById(R.id.swipe_right));
        AppHost.waitFor(route::isFinishing);
        // Handing the route's result back to details must close details too, and the server
        // records the driver on the combined order and each sub-order.
        Trip.returnTo(details, route);
        assertTrue(details.isFinishing());
        assertEquals(trip.driver.phone, combined.driverPhone);
        for (Order sub : combined.subOrders) assertEquals(trip.driver.phone, sub.driverPhone);

        ((BottomNavigationView) main.findViewById(com.branotra.expdriver.main.R.id.navigation)).setSelectedItemId(com.branotra.expdriver.main.R.id.navigation_discover);
        AppHost.idle(200);
        BaseOrderFragment going = Trip.tab(main, 0);
        AppHost.waitFor(() -> going.getOrderListAdapter().getData().stream().anyMatch(row -> !row.isHeader()
                && row.getBaseBean().getOrderId().equals(combined.orderId) && row.getBaseBean().getSubOrderList().size() == 2));
    }

    @Test
    public void routeOnTheMapThenAnOrderTakenMeanwhileClosesEachScreen() {
        Order single = trip.seed().get(2);
        Activity details = Trip.open(OrderDetailsActivity.class, single.orderId);
        AppHost.waitFor(() -> single.orderId.equals(text(details, R.id.orderNumber)));
        details.findViewById(R.id.item_order_view).performClick();
        Activity route = Trip.nextFor(details);
        assertTrue(route instanceof OrderRouteActivity);
        TencentMap map = map(route);
        AppHost.waitFor(() -> map.getPolylines().size() == 1);
        List<Integer> icons = new ArrayList<>();
        for (Marker m : map.getMarkers()) icons.add(m.getIcon().getResourceId());
        assertEquals(List.of(R.mipmap.common_car_icon, R.mipmap.common_map_ship, R.mipmap.common_map_dis), icons);
        // The first marker is the car, placed at the driver's latitude within 1e-9.
        assertEquals(trip.lat, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        // A single order's line has just two points, start and end.
        assertEquals(2, line.size());
        double metres = Trip.metres(line.get(0), line.get(1));
        // Distance in kilometres to one decimal: 1534 m gives "1.5公里".
        assertEquals(String.format(Locale.ROOT, "%.1f公里", metres / 1000f), text(route, R.id.distance));
        // Minutes at 40000 m per hour, 666.67 m a minute, rounded up: 1534 m gives 2.3, shown as
        // "3分钟".
        assertEquals((int) Math.ceil(metres / (40000 / 60d)) + "分钟", text(route, R.id.time));

        single.driverPhone = "13900000000"; // another driver takes the order meanwhile
        Trip.slide(route.findViewById(R.id.swipe_right));
        AppHost.waitFor(route::isFinishing);
        assertEquals("订单已被抢走", AppHost.lastToast());
        Trip.returnTo(details, route);
        // Details only closes after its own slide gets the same refusal.
        assertFalse(details.isFinishing());
        Trip.slide(details.findViewById(R.id.swipe_right));
        AppHost.waitFor(details::isFinishing);
        assertEquals("订单已被抢走", AppHost.lastToast());
    }

    @Test
    public void combinedRouteGoesThroughEachPlannedStopOnce() {
        Order combined = trip.seed().get(5);
        Activity route = Trip.open(OrderRouteActivity.class, combined.orderId);
        TencentMap map = map(route);
        AppHost.waitFor(() -> map.getPolylines().size() == 1);
        // Two markers per sub-order and the car.
        assertEquals(5, map.getMarkers().size());
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        List<double[]> plan = combined.movePlan();
        assertEquals(plan.size(), line.size());
        for (int i = 0; i < plan.size(); i++) {
            assertEquals(plan.get(i)[0], line.get(i).latitude, 1e-6);
        }
    }

    /**
     * A missing row ends the test with an AssertionError naming the order id, not with a -1 index.
     */
    private static int indexOf(List<BaseBean> rows, String orderId) {
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).getOrderId().equals(orderId)) return i;
        throw new AssertionError("no row " + orderId);
    }
}

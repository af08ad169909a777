package com.branotra.expdriver.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotra.expdriver.common.network.LoginBean;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.host.AppHost;
import com.branotra.expdriver.order.fragment.BaseOrderFragment;
import com.branotra.expdriver.order.fragment.OrderListFragment;
import com.google.gson.Gson;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import stub.server.ApiServer;
import stub.server.Driver;
import stub.server.Order;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the home and order tests: a signed-in driver of its own, a place of its own
 * (each far enough from the others that pools do not mix), and the driver's hand on the screen.
 */
public final class Trip {
    private static int seq;

    public final ApiServer server;
    public final Driver driver = new Driver();
    public final double lat, lng;

    /** A fresh driver, signed in on the server and in the app, standing at a place no other test uses. */
    public Trip() {
        server = AppHost.reset();
        int n = ++seq;
        lat = 20 + n;
        lng = 100 + n * 0.7;
        driver.phone = String.format(Locale.ROOT, "1880000%04d", n + (int) (System.nanoTime() % 5000));
        driver.userId = "U9" + driver.phone;
        driver.auditStatus = 2;
        server.drivers.put(driver.phone, driver);
        String token = "tk" + driver.phone;
        server.tokens.put(token, driver.phone);
        LoginBean bean = new LoginBean();
        bean.setToken(token);
        SPUtil.put("loginData", "loginData", new Gson().toJson(bean));
        SPUtil.put("accept_privacy_policy", true);
        standAt(lat, lng);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The device position as MainActivity stores it. */
    public void standAt(double latitude, double longitude) {
        SPUtil.put("perfect_dimension", String.valueOf(latitude));
        SPUtil.put("perfect_longitude", String.valueOf(longitude));
    }

    /** Seeds the pool here: five single orders and one combined order of two (ids in that order). */
    public java.util.List<Order> seed() {
        java.util.List<Order> before = new java.util.ArrayList<>(server.orders.values());
        server.seedPool(lat, lng);
        java.util.List<Order> added = new java.util.ArrayList<>();
        for (Order o : server.orders.values()) if (!before.contains(o) && o.parent == null) added.add(o);
        return added;
    }

    /** Makes a pool order this driver's, at the given status (each sub-order too). */
    public Order take(Order o, int status) {
        o.driverPhone = driver.phone;
        o.status = status;
        for (Order sub : o.subOrders) {
            sub.driverPhone = driver.phone;
            sub.status = status;
        }
        return o;
    }

    /** Starts the app from its launcher and lets the splash hand over to the main screen. */
    public Activity openMain() {
        AppHost.launch();
        AppHost.idle(2100);
        return AppHost.next();
    }

    /** Starts the screen an ARouter path names, with the order id, as the app would. */
    public static Activity open(Class<? extends Activity> type, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("perfect_order_id", orderId);
        return AppHost.start(intent);
    }

    /** The screen an activity asked to start for a result, brought up. */
    public static Activity nextFor(Activity from) {
        return AppHost.start(shadowOf(from).getNextStartedActivityForResult().intent);
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    public static void returnTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle(0);
    }

    /** A page of the orders tab (0 in progress, 1 done, 2 cancelled). */
    public static BaseOrderFragment tab(Activity main, int index) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment) {
                return (BaseOrderFragment) f.getChildFragmentManager().getFragments().get(index);
            }
        }
        throw new AssertionError("no order tab");
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drags a slide-to-confirm bar from its left edge to its right end and lets go. */
    public static void slide(View bar) {
        slide(bar, 1f);
    }

    /** Drags a slide-to-confirm bar from its left edge over the given share of its width and lets go. */
    public static void slide(View bar, float share) {
        AppHost.idle(0);
        float y = bar.getHeight() / 2f, x = 10;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            x = 10 + (bar.getWidth() - 10) * share * i / 10f;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle(0);
    }

    /** Runs a step that calls the named endpoint, and lets its answer reach the screen. */
    public void call(String endpoint, Runnable step) {
        long before = count(endpoint);
        step.run();
        AppHost.waitFor(() -> count(endpoint) > before);
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppHost.idle(0);
    }

    private long count(String endpoint) {
        synchronized (server.requestLog) {
            return server.requestLog.stream().filter(r -> r.startsWith(endpoint + " ")).count();
        }
    }

    /** The row view at an adapter position, the list laid out tall enough to hold every row. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Great-circle distance, as the route stand-in measures it. */
    public static double metres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000d * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}

/*
 * Drives the main screen of a logged-in driver under Robolectric against the local API server.
 * Each test resets the host and signs a driver in through AppHost. It then checks tab switching,
 * location storage and reporting, the update dialog and installer hand-off, page-state views with
 * retry, and back-key exit with screen-on handling. Assertions read the app's side (views,
 * preferences, started intents, toasts) and the server's side (its driver record and request log).
 * Waits on the server go through AppHost.waitFor because its answers arrive on other threads,
 * while timed app behaviour is advanced with AppHost.idle on the main looper.
 */
package com.branotra.expdriver.main;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.host.AppHost;
import com.branotra.expdriver.me.fragment.MainMeFragment;
import com.branotra.expdriver.msg.fragment.MainMsgFragment;
import com.branotra.expdriver.news.HomePageFragment;
import com.branotra.expdriver.order.fragment.OrderListFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8-12: tabs, location, update, exit and screen-on, page states. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * The login phone for every test; the server keys its driver record by it, so
     * server.drivers.get(PHONE) reads what the app reported.
     */
    private static final String PHONE = "13655550000";
    private ApiServer server;

    @Before
    public void setUp() {
        // Resets the app's statics and restarts the server on the same port before each test, so
        // no test sees another test's drivers, requests or app state.
        server = AppHost.reset();
        // The version the server offers; the update test raises it to 1.3.1 to bring up the update
        // dialog, and every other test keeps this value.
        server.versionName = "1.3.0";
        SPUtil.put("accept_privacy_policy", true);
    }

    private MainActivity startLoggedIn() {
        // Logs in, launches, idles past the splash and brings up the next started activity; these
        // tests expect that to be the main screen, and the cast fails otherwise.
        return (MainActivity) AppHost.startLoggedIn(PHONE);
    }

    private static Fragment visible(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns null both for a missing tag and for a fragment that is added but hidden, so one
        // assertNull covers a tab that was switched away from.
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    @Test
    public void fourTabsShowTheirFragmentsAndHomeCanAskForOrders() {
        MainActivity main = startLoggedIn();
        // Lets the first tab's fragment transaction run before the fragment is looked up.
        AppHost.idle(100);
        assertTrue(visible(main, "news") instanceof HomePageFragment);
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_msg);
        AppHost.idle(100);
        assertTrue(visible(main, "msg") instanceof MainMsgFragment);
        // Switching tabs hides the previous fragment rather than leaving it visible.
        assertNull(visible(main, "news"));
        navigation.setSelectedItemId(R.id.navigation_me);
        AppHost.idle(100);
        assertTrue(visible(main, "me") instanceof MainMeFragment);
        navigation.setSelectedItemId(R.id.navigation_trip);
        AppHost.idle(100);
        // From the trip tab, the home screen's order button moves the selection to the discover
        // tab and shows the order list under the tag find.
        main.onButtonClicked();
        AppHost.idle(200);
        assertEquals(R.id.navigation_discover, navigation.getSelectedItemId());
        assertTrue(visible(main, "find") instanceof OrderListFragment);
    }

    @Test
    public void grantedLocationIsStoredAndReportedEveryThirtySecondFix() {
        // Granted up front so the app starts positioning without answering a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        startLoggedIn();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Sends one fix per second of main-looper time, 32 in all; each idle also advances the
        // clock that the app's timers run on.
        for (int i = 1; i <= 32; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.5 + i * 0.0001);
            fix.setLongitude(114.3);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            AppHost.idle(1000);
            // After 31 fixes the latest latitude is already stored, but nothing has been reported
            // yet.
            if (i == 31) {
                // The expected text comes from the same double expression, so it matches Java's
                // own formatting of 30.5 + 31 * 0.0001 rather than a rounded decimal.
                assertEquals(String.valueOf(30.5 + 31 * 0.0001), SPUtil.get("perfect_dimension", ""));
                assertEquals(0, server.drivers.get(PHONE).positionReports);
            }
        }
        // The report is sent on another thread, so the test waits until the server has counted
        // exactly one.
        AppHost.waitFor(() -> server.drivers.get(PHONE).positionReports == 1);
        // That single report carries the 32nd fix, latitude 30.5 + 32 * 0.0001 = 30.5032, checked
        // within 1e-9.
        assertEquals(30.5 + 32 * 0.0001, server.drivers.get(PHONE).lastLatitude, 1e-9);
        assertEquals("114.3", SPUtil.get("perfect_longitude", ""));
    }

    @Test
    public void refusedLocationStartsNoPositioning() {
        MainActivity main = startLoggedIn();
        // This is the permission request the main screen made on start; it must exist for the
        // answer below to reply to it.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        // -1 is PERMISSION_DENIED for each requested permission, as if the user refused the system
        // dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        AppHost.idle(100);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // No GPS request means positioning never started, and no latitude was stored.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertEquals("", SPUtil.get("perfect_dimension", ""));
    }

    @Test
    public void approximateLocationAloneStartsPositioningWithoutAskingAgain() {
        MainActivity main = startLoggedIn();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The shadow grants only the coarse permission, so the app's later permission checks agree
        // with the answer below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The first permission is denied and the second granted (0 is PERMISSION_GRANTED); the
        // test relies on the request listing them in that order.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, 0});
        AppHost.idle(100);
        // Because the same request object is still the last one, the app did not ask again.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS updates were requested with approximate location alone.
        assertFalse(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void updateDialogOptionalOrForcedAndUpgradeInstalls() {
        // Offers a version that differs from the setUp value; with mandatoryUpdate 0 the update is
        // optional.
        server.versionName = "1.3.1";
        server.mandatoryUpdate = 0;
        MainActivity main = startLoggedIn();
        // The version answer comes from the server on another thread, so the dialog shows only
        // after the looper has run the reply.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(server.versionContent, ((TextView) dialog.findViewById(com.branotra.expdriver.common.R.id.content)).getText().toString());
        // An optional update keeps the left button and lets the dialog be cancelled.
        assertEquals(View.VISIBLE, dialog.findViewById(com.branotra.expdriver.common.R.id.left).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());
        // The right button starts the download: the dialog closes, and the downloaded package
        // reaches the installer with the APK MIME type.
        dialog.findViewById(com.branotra.expdriver.common.R.id.right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("application/vnd.android.package-archive", awaitInstall().getType());

        // Same version, now mandatory; the first main screen is finished and a second login starts
        // the app again.
        server.mandatoryUpdate = 1;
        main.finish();
        startLoggedIn();
        // Waits for a dialog other than the first one, because getLatestDialog keeps returning the
        // old dialog until a new one is shown.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog forced = ShadowDialog.getLatestDialog();
        // A forced update hides the left button and cannot be cancelled.
        assertEquals(View.GONE, forced.findViewById(com.branotra.expdriver.common.R.id.left).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
        forced.findViewById(com.branotra.expdriver.common.R.id.right).performClick();
        // The forced dialog stays up after the click, while the install still starts.
        assertTrue(forced.isShowing());
        awaitInstall();
    }

    /** Waits for the downloaded package to be handed to the installer. */
    private static Intent awaitInstall() {
        // A one-element array lets the lambda keep the intent it finds.
        Intent[] install = {null};
        AppHost.waitFor(() -> {
            // Each poll takes one queued start and drops it unless it is ACTION_VIEW, so earlier
            // activity launches do not end the wait.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && Intent.ACTION_VIEW.equals(started.getAction())) install[0] = started;
            return install[0] != null;
        });
        return install[0];
    }

    @Test
    public void pageStatesShowAndRetryLoadsAgain() {
        startLoggedIn();
        // Counts the wallet balance requests already sent, so the checks below are relative to
        // what the main screen sent.
        long before = server.requestLog.stream().filter(r -> r.startsWith("wallet/getSmallChange")).count();
        // Creating the wallet screen sends one such request by itself.
        com.branotra.expdriver.me.activity.MoneyActivity money = org.robolectric.Robolectric.buildActivity(com.branotra.expdriver.me.activity.MoneyActivity.class).setup().get();
        AppHost.waitFor(() -> server.requestLog.stream().filter(r -> r.startsWith("wallet/getSmallChange")).count() == before + 1);
        // The loading, no-data and error views are toggled directly, checking each show and hide
        // call against the layout's view ids.
        money.showInitLoadView();
        assertEquals(View.VISIBLE, money.findViewById(com.branotra.expdriver.common.R.id.view_init_loading).getVisibility());
        money.hideInitLoadView();
        assertEquals(View.GONE, money.findViewById(com.branotra.expdriver.common.R.id.view_init_loading).getVisibility());
        money.showTransLoadingView();
        assertEquals(View.VISIBLE, money.findViewById(com.branotra.expdriver.common.R.id.view_trans_loading).getVisibility());
        // The no-data view shows the text of the string id it is given.
        money.showNoDataView(com.branotra.expdriver.common.R.string.app_name);
        assertEquals(money.getString(com.branotra.expdriver.common.R.string.app_name),
                ((TextView) money.findViewById(com.branotra.expdriver.common.R.id.view_no_data)).getText().toString());

        money.showNetWorkErrView();
        View error = money.findViewById(com.branotra.expdriver.common.R.id.view_net_error);
        // Keeps the current network so it can be restored after the lost connection is simulated.
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) money.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, tapping the error view only shows a toast and leaves the error
        // on screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        error.performClick();
        assertEquals("网络不可用，请检查网络设置", AppHost.lastToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, the tap hides the error and loads again, which the server sees as
        // a second request.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        AppHost.waitFor(() -> server.requestLog.stream().filter(r -> r.startsWith("wallet/getSmallChange")).count() == before + 2);
    }

    @Test
    public void doubleBackExitsAndScreenStaysOnOnlyInFront() {
        MainActivity main = startLoggedIn();
        // While the main screen is resumed, its window keeps the screen on.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The first back press only warns with a toast; the second press finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", AppHost.lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // A fresh main screen shows that the flag is cleared on pause and set again on resume.
        org.robolectric.android.controller.ActivityController<MainActivity> again = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        again.pause();
        assertEquals(0, again.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        again.resume();
        assertTrue((again.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}

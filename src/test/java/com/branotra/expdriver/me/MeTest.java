/*
 * Covers the me tab and the screens reached from it (profile, wallet, balance, settings, account
 * and deregistration), the web page with its JavaScript bridge, the debug API host switch and the
 * messages tab, with each test logged in through AppHost against a fresh stub server. meTab logs a
 * driver in, selects the me item in the bottom navigation and returns the view of the fragment
 * tagged "me"; the tests tap its entries and read the next started Intent or activity. nextIntent
 * only takes Intents that are already queued, while nextActivity first waits for a start that
 * comes after a server reply. Settings values are checked through SPUtil and push aliases through
 * PushAgent.
 */
package com.branotra.expdriver.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotra.expdriver.common.debug.ApiHostManager;
import com.branotra.expdriver.common.dsbridge.DWebView;
import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.host.AppHost;
import com.branotra.expdriver.main.MainActivity;
import com.branotra.expdriver.me.activity.LogInRegisterActivity;
import com.branotra.expdriver.me.activity.MoneyActivity;
import com.branotra.expdriver.me.activity.SettingActivity;
import com.branotra.expdriver.me.activity.SettingPhoneActivity;
import com.branotra.expdriver.me.activity.WalletActivity;
import com.branotra.expdriver.me.activity.WebViewActivity;
import com.branotra.expdriver.me.js.DriverJs;
import com.branotra.expdriver.msg.activitys.MsgItemActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.message.PushAgent;
import com.youth.banner.Banner;

import org.json.JSONObject;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-18: me tab, wallet, settings, web pages with the bridge, API host switch, messages. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    private static final String PHONE = "13566667777";
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppHost.reset();
        // The stub server reports version 1.3.0 for these tests.
        server.versionName = "1.3.0";
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM, the login screen that logout and the logged-out entries open is
        // LogInRegisterActivity; the one-click page seen in LoginTest, which needs a SIM number,
        // does not come up.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    private Intent nextIntent() {
        // Takes the Intent off the queue, so each call returns the next start and the same one is
        // never read twice.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Activity nextActivity() {
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.next();
    }

    private View meTab() {
        return meTab(PHONE);
    }

    private View meTab(String phone) {
        MainActivity main = (MainActivity) AppHost.startLoggedIn(phone);
        ((BottomNavigationView) main.findViewById(com.branotra.expdriver.main.R.id.navigation)).setSelectedItemId(com.branotra.expdriver.main.R.id.navigation_me);
        // Gives the fragment switch 100 ms of clock before its view is looked up by the tag "me".
        AppHost.idle(100);
        return main.getSupportFragmentManager().findFragmentByTag("me").getView();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void meTabShowsProfileBannerAndEntries() throws Exception {
        View me = meTab();
        // The shown name is 司机 plus the last four digits of the phone, here 7777 from 13566667777.
        assertEquals("司机7777", ((TextView) me.findViewById(R.id.login)).getText().toString());
        Banner banner = me.findViewById(R.id.banner);
        // The banner fills only after the ads arrive from the server, so this waits until it shows
        // as many pages as server.ads holds.
        AppHost.waitFor(() -> banner.getAdapter() != null && banner.getRealCount() == server.ads.size());
        // The click listener is a private field of BannerAdapter; it is read by reflection and
        // called with the first ad, as if that page had been tapped.
        java.lang.reflect.Field listener = com.youth.banner.adapter.BannerAdapter.class.getDeclaredField("mOnBannerListener");
        listener.setAccessible(true);
        Object ad = ((com.youth.banner.adapter.BannerAdapter<Object, ?>) banner.getAdapter()).getData(0);
        ((com.youth.banner.listener.OnBannerListener<Object>) listener.get(banner.getAdapter())).OnBannerClick(ad, 0);
        assertEquals(server.ads.get(0).urlPath.substring("aftd://web?url=".length()), nextIntent().getStringExtra("perfect_web_view_url"));
        me.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextIntent().getComponent().getClassName());
        me.findViewById(R.id.tvGold).performClick();
        assertEquals(WalletActivity.class.getName(), nextIntent().getComponent().getClassName());
        me.findViewById(R.id.privacyPolicy).performClick();
        assertTrue(nextIntent().getStringExtra("perfect_web_view_url").endsWith("#/drive/privacy"));
        me.findViewById(R.id.tvGashapon).performClick();
        assertTrue(nextIntent().getStringExtra("perfect_web_view_url").endsWith("#/driver/transacList"));

        // After logout the tab shows the logged-out name, and the wallet, avatar, name and data
        // entries all open the login screen instead.
        UserInfo.logout();
        AppHost.idle(100);
        assertEquals("未登录", ((TextView) me.findViewById(R.id.login)).getText().toString());
        me.findViewById(R.id.tvGold).performClick();
        assertEquals(LogInRegisterActivity.class.getName(), nextIntent().getComponent().getClassName());
        for (int entry : new int[]{R.id.meAvatar, R.id.login, R.id.meData}) {
            me.findViewById(entry).performClick();
            assertEquals(LogInRegisterActivity.class.getName(), nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void avatarNameAndDataOpenEachDriversOwnInformation() {
        // Two drivers in turn, with a logout between them, so the second startLoggedIn is a fresh
        // login; for 13588889999, substring(7) gives 9999 for the expected name.
        for (String phone : new String[]{PHONE, "13588889999"}) {
            View me = meTab(phone);
            for (int entry : new int[]{R.id.meAvatar, R.id.login, R.id.meData}) {
                me.findViewById(entry).performClick();
                Activity info = nextActivity();
                assertEquals("个人资料", ((TextView) info.findViewById(R.id.titles)).getText().toString());
                assertEquals("司机" + phone.substring(7), ((TextView) info.findViewById(R.id.mName)).getText().toString());
                assertEquals(phone, ((TextView) info.findViewById(R.id.mPhone)).getText().toString());
                // The profile screen's back button finishes it before the next entry is tried.
                info.findViewById(R.id.back).performClick();
                assertTrue(info.isFinishing());
            }
            UserInfo.logout();
        }
    }

    @Test
    public void walletBalancePagesFeesAndSupportCall() {
        meTab().findViewById(R.id.tvGold).performClick();
        Activity wallet = nextActivity();
        wallet.findViewById(R.id.bankCard).performClick();
        assertTrue(nextIntent().getStringExtra("perfect_web_view_url").endsWith("#/drive/bankInfo"));
        wallet.findViewById(R.id.carMsg).performClick();
        assertTrue(nextIntent().getStringExtra("perfect_web_view_url").endsWith("#/drive/vehicleInfo"));
        // The balance is set on the server just before the balance screen opens, so the screen
        // must fetch it; 12.5 is shown with two decimals as 12.50.
        server.drivers.get(PHONE).balance = 12.5;
        wallet.findViewById(R.id.money).performClick();
        Activity money = nextActivity();
        assertTrue(money instanceof MoneyActivity);
        TextView balance = money.findViewById(R.id.moneyNum);
        AppHost.waitFor(() -> "12.50".equals(balance.getText().toString()));
        money.findViewById(R.id.rightTitle).performClick();
        assertTrue(nextIntent().getStringExtra("perfect_web_view_url").endsWith("#/driver/transacList"));
        money.findViewById(R.id.expenseDes).performClick();
        // The fee explanation opens as a dialog; no screen is started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        money.findViewById(R.id.phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("4000-000-000", ((TextView) call.findViewById(com.branotra.expdriver.common.R.id.phone)).getText().toString());
        // The call dialog's button starts ACTION_DIAL with a tel: URI built from the number it
        // shows.
        call.findViewById(com.branotra.expdriver.common.R.id.callPhoneView).performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000-000-000", dial.getDataString());
    }

    @Test
    public void settingsTogglesAccountAndLogout() {
        meTab().findViewById(R.id.setting).performClick();
        Activity settings = nextActivity();
        ImageView voice = settings.findViewById(R.id.ivSpeehAuto);
        voice.performClick();
        // Each get uses the opposite of the expected value as its default, so an assert passes
        // only if the tap wrote the key; the second tap on the same switch turns it back on.
        assertFalse((Boolean) SPUtil.get("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_TAG", true));
        settings.findViewById(R.id.orderSpeehAuto).performClick();
        assertFalse((Boolean) SPUtil.get("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_ORDER_TAG", true));
        voice.performClick();
        assertTrue((Boolean) SPUtil.get("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_TAG", false));

        settings.findViewById(R.id.accountSafe).performClick();
        Activity account = nextActivity();
        assertTrue(account instanceof SettingPhoneActivity);
        assertEquals(PHONE, ((TextView) account.findViewById(R.id.mPhone)).getText().toString());

        // A new settings screen is started from the account screen rather than reusing the first
        // one.
        settings = AppHost.start(new Intent(account, SettingActivity.class));
        settings.findViewById(R.id.switchAccount).performClick();
        // Switching account opens the login screen but keeps the user logged in; only loginOut
        // below ends the login.
        assertEquals(LogInRegisterActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(UserInfo.hasLogin());

        // The alias is set first so the test can see that logout removes it.
        PushAgent.getInstance(settings).setAlias(server.drivers.get(PHONE).userId, "sysGroupId", (ok, message) -> { });
        settings.findViewById(R.id.loginOut).performClick();
        AppHost.idle(100);
        assertFalse(UserInfo.hasLogin());
        // After logout the token reads as an empty string rather than null, and the settings
        // screen finishes behind the login screen.
        assertEquals("", UserInfo.getToken());
        assertFalse(PushAgent.getInstance(settings).getAliases().containsKey("sysGroupId"));
        assertEquals(LogInRegisterActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void deregisterAsksThenLogsOut() {
        AppHost.startLoggedIn(PHONE);
        Activity account = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SettingPhoneActivity.class));
        account.findViewById(R.id.logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The left button cancels, the right button confirms; the login ends only after
        // confirmation, with the success toast and the login screen.
        confirm.findViewById(com.branotra.expdriver.common.R.id.left).performClick();
        assertTrue(UserInfo.hasLogin());
        account.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.branotra.expdriver.common.R.id.right).performClick();
        assertFalse(UserInfo.hasLogin());
        assertEquals("注销成功", AppHost.lastToast());
        assertEquals(LogInRegisterActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void webPageLoadsTitlesAndAnswersTheBridge() throws Exception {
        AppHost.startLoggedIn(PHONE);
        String url = BaseRequest.BASE_URL + "logiweb/index.html#/driver/transacList?type=1";
        com.branotra.expdriver.common.util.SkipToUtil.aRouter(RuntimeEnvironment.getApplication(), "aftd://web?url=" + url);
        WebViewActivity web = (WebViewActivity) AppHost.next();
        DWebView view = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf((WebView) view).getLastLoadedUrl());

        // The page title from the web client is shown in the screen's title bar.
        shadowOf((WebView) view).getWebChromeClient().onReceivedTitle(view, "交易流水");
        TextView title = web.findViewById(R.id.baseTitle);
        assertEquals("交易流水", title.getText().toString());

        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf((WebView) view).getJavascriptInterface(DWebView.BRIDGE_NAME);
        // The _dscbstub field names the callback; the synchronous return only reports code 0, and
        // the token follows in a script run after the clock moves 10 ms.
        JSONObject sync = new JSONObject(bridge.call("getToken", "{\"data\":null,\"_dscbstub\":\"cb1\"}"));
        assertEquals(0, sync.getInt("code"));
        AppHost.idle(10);
        String script = shadowOf((WebView) view).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("cb1"));
        // Cuts out the argument between window.cb1( and .data); that argument is a JSON object
        // whose data field is itself a JSON string holding the token, the base URL and the source.
        JSONObject token = new JSONObject(new JSONObject(script.substring(script.indexOf("window.cb1(") + "window.cb1(".length(), script.lastIndexOf(".data)"))).getString("data"));
        assertEquals("token-" + PHONE, token.getString("snInfo"));
        assertEquals(BaseRequest.BASE_URL, token.getString("baseUrl"));
        assertEquals("Android", token.getString("source"));

        bridge.call("setTitle", "{\"data\":\"银行卡\"}");
        AppHost.idle(10);
        assertEquals("银行卡", title.getText().toString());
        // An unknown bridge method returns code -1.
        assertEquals(-1, new JSONObject(bridge.call("noSuchMethod", "{}")).getInt("code"));

        shadowOf((WebView) view).setCanGoBack(true);
        // Back steps the WebView back while it can go back and keeps the screen; once it cannot,
        // back finishes the screen.
        web.onBackPressed();
        assertEquals(1, shadowOf((WebView) view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf((WebView) view).setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void apiHostSwitchChecksCustomUrlAndStoresTheHost() {
        meTab().findViewById(R.id.setting).performClick();
        Activity settings = nextActivity();
        // A long press on the version number opens the API host dialog.
        settings.findViewById(R.id.versionNumber).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText custom = dialog.findViewById(com.branotra.expdriver.common.R.id.et_choose_app_custom);
        ((RadioButton) dialog.findViewById(com.branotra.expdriver.common.R.id.rb_custom)).setChecked(true);
        custom.setText("not a url");
        dialog.findViewById(com.branotra.expdriver.common.R.id.btn_choose_api_apply).performClick();
        // An invalid custom address only shows the toast: the dialog stays open and the stored
        // host is still the stub server's base URL.
        assertEquals("自定义地址无效,请填充有效地址", AppHost.lastToast());
        assertTrue(dialog.isShowing());
        assertEquals(server.baseUrl(), SPUtil.get("debug_api_url", ""));
        custom.setText("https://api.example.org/");
        dialog.findViewById(com.branotra.expdriver.common.R.id.btn_choose_api_apply).performClick();
        assertFalse(dialog.isShowing());
        // A valid address is stored under debug_api_url, the dialog closes, and the toast says a
        // restart is needed to use it.
        assertEquals("https://api.example.org/", SPUtil.get("debug_api_url", ""));
        assertEquals("重启应用换域名", AppHost.lastToast());
    }

    @Test
    public void messagesTabAuditNoticeOpensTheList() {
        // Seeds the order pool near the given coordinates; the three orders below are the first
        // top-level orders without a driver.
        server.seedPool(30.5, 114.3);
        int[] day = {0};
        server.orders.values().stream().filter(o -> o.parent == null && o.driverPhone == null).limit(3).forEach(taken -> {
            taken.driverPhone = PHONE;
            taken.status = 2;
            // day[0] is counted up inside the lambda, so each of the three orders gets a different
            // day.
            taken.orderPlanTime = "2022-07-0" + (++day[0]) + " 10:00:00"; // the list has an item a day
        });
        MainActivity main = (MainActivity) AppHost.startLoggedIn(PHONE);
        ((BottomNavigationView) main.findViewById(com.branotra.expdriver.main.R.id.navigation)).setSelectedItemId(com.branotra.expdriver.main.R.id.navigation_msg);
        AppHost.idle(100);
        // The messages fragment is looked up by its tag "msg" after 100 ms of clock.
        View msg = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("msg").getView();
        View notice = msg.findViewById(com.branotra.expdriver.msg.R.id.orderView);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("2022-07-07 10:00:00", ((TextView) msg.findViewById(com.branotra.expdriver.msg.R.id.msgTime)).getText().toString());
        notice.performClick();
        Activity list = AppHost.next();
        assertTrue(list instanceof MsgItemActivity);
        RecyclerView rows = list.findViewById(com.branotra.expdriver.msg.R.id.rvList);
        // The list screen loads its rows with an order/list request, so the rows are counted only
        // after that request has been logged and three rows have been laid out.
        AppHost.waitFor(() -> server.requestLog.stream().anyMatch(r -> r.startsWith("order/list")));
        AppHost.waitFor(() -> rows.getChildCount() == 3);
        assertEquals("2022-07-07 10:00:00", ((TextView) list.findViewById(com.branotra.expdriver.msg.R.id.msg_head_text)).getText().toString());
    }
}

/*
 * Checks the app's launch path under Robolectric: the splash screen, the privacy consent dialog on
 * first launch, and the splash ad fetched from the local API server. Each test resets the host and
 * launches from the manifest's launcher. It then reads started intents, shown dialogs, toasts and
 * stored preferences to see where the app goes. Timed steps are advanced with AppHost.idle, while
 * steps that wait for the server use AppHost.waitFor, since its answers come on other threads.
 */
package com.branotra.expdriver.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.branotra.expdriver.common.R;
import com.branotra.expdriver.common.network.LoginBean;
import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.host.AppHost;
import com.branotra.expdriver.me.activity.LogInRegisterActivity;
import com.branotra.expdriver.me.activity.WebViewActivity;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import stub.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: start, consent on first launch, splash ad. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // Gives each test a fresh server and cleared statics; tests that should skip the consent
        // dialog store accept_privacy_policy themselves first.
        server = AppHost.reset();
        // A phone without a SIM: the one-click sign-in is unavailable, so the login entry is the SMS login screen.
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
    }

    private Intent nextIntent() {
        // Takes and removes the oldest queued activity start, so each call moves on to the next
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startWithConsentOpensLoginAfterTwoSeconds() {
        // Consent is already given, so the splash goes straight to its timer.
        SPUtil.put("accept_privacy_policy", true);
        Activity splash = AppHost.launch();
        assertTrue(splash instanceof SplashActivity);
        assertNotNull(splash.findViewById(com.branotra.expdriver.main.R.id.splash_bg));
        // At 1.9 s nothing has started yet; 0.2 s more passes the two-second delay.
        AppHost.idle(1900);
        assertNull(nextIntent());
        AppHost.idle(200);
        // Without a stored login, the splash opens the SMS login screen and finishes itself.
        assertEquals(LogInRegisterActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startLoggedInOpensMainScreen() {
        SPUtil.put("accept_privacy_policy", true);
        // A stored login bean holding only a token is enough for the splash to route to the main
        // screen.
        LoginBean bean = new LoginBean();
        bean.setToken("t");
        SPUtil.put("loginData", "loginData", new Gson().toJson(bean));
        Activity splash = AppHost.launch();
        AppHost.idle(2100);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentNeedsTheTickThenStoresItAndGoesOn() {
        // No consent is stored, so the launch shows the consent dialog.
        Activity splash = AppHost.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming without ticking the agreement box only shows a toast; the dialog stays, and
        // no screen opens even after the splash delay.
        dialog.findViewById(R.id.privacy_sure).performClick();
        assertEquals("请勾选并同意全部条款", AppHost.lastToast());
        assertTrue(dialog.isShowing());
        AppHost.idle(2100);
        assertNull(nextIntent());

        // Ticking the box and then confirming closes the dialog and stores the consent.
        dialog.findViewById(R.id.loginRadioButton).performClick();
        dialog.findViewById(R.id.privacy_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue((Boolean) SPUtil.get("accept_privacy_policy", false));
        AppHost.idle(2100);
        // After consent, the push SDK has a registration id and the navigation SDK has its
        // context.
        assertNotNull(PushAgent.getInstance(splash).getRegistrationId());
        assertNotNull(com.tencent.map.navi.TencentNavi.getContext());
        assertEquals(LogInRegisterActivity.class.getName(), nextIntent().getComponent().getClassName());

        // A second launch with consent stored shows no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        AppHost.launch();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void declineEndsTheProcess() {
        AppHost.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A temporary security manager catches System.exit: checkExit records the status and
        // throws, instead of letting the JVM end.
        SecurityManager previous = System.getSecurityManager();
        // Stays -1 until checkExit runs, so the assertion can tell a call with 0 from no call at
        // all.
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission check lets the test put the previous manager back
            // afterwards.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            // Declining calls System.exit, whose SecurityException is expected here.
            dialog.findViewById(R.id.privacy_cancel).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so the exit-catching manager does not outlive this test.
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);
        // Declining stores no consent.
        assertFalse((Boolean) SPUtil.get("accept_privacy_policy", false));
    }

    @Test
    public void policyLinksOpenTheirPages() {
        AppHost.launch();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.privacy_content);
        // getSpans does not promise text order, so the two links are ordered below by their start
        // offsets.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        Spanned text = (Spanned) content.getText();
        boolean privacyFirst = text.getSpanStart(spans[0]) < text.getSpanStart(spans[1]);
        // The earlier link opens the privacy page and the later one the agreement; each nextIntent
        // takes the start that was just made.
        spans[privacyFirst ? 0 : 1].onClick(content);
        Intent privacy = nextIntent();
        spans[privacyFirst ? 1 : 0].onClick(content);
        Intent agreement = nextIntent();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // Both pages are web views on the server's base URL, told apart by the fragment path.
        assertEquals(server.baseUrl() + "logiweb/index.html#/drive/privacy", privacy.getStringExtra("perfect_web_view_url"));
        assertEquals(server.baseUrl() + "logiweb/index.html#/drive/agreement", agreement.getStringExtra("perfect_web_view_url"));
    }

    @Test
    public void splashAdOpensItsLink() {
        SPUtil.put("accept_privacy_policy", true);
        Activity splash = AppHost.launch();
        // The splash asks the server for its background ad, and the answer arrives on another
        // thread.
        AppHost.waitFor(() -> server.requestLog.stream().anyMatch(r -> r.contains("getStartBackGround")));
        // Clicks repeatedly until the ad has been applied and a click starts an activity; peek
        // leaves that start queued for nextIntent.
        AppHost.waitFor(() -> {
            splash.findViewById(com.branotra.expdriver.main.R.id.splash_bg).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent web = nextIntent();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.splashLinkUrl.substring("aftd://web?url=".length()), web.getStringExtra("perfect_web_view_url"));
    }

    @Test
    public void splashAdArrivingAfterTheSplashIsGoneIsDropped() throws InterruptedException {
        SPUtil.put("accept_privacy_policy", true);
        synchronized (server) { // the stand-in answers nothing until the splash has closed
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            // The splash timer runs out and the splash is destroyed while the server is still
            // holding back its ad answer.
            AppHost.idle(2100);
            splash.pause().stop().destroy();
        }
        // Once released, the server logs the request and answers it.
        AppHost.waitFor(() -> server.requestLog.stream().anyMatch(r -> r.contains("getStartBackGround")));
        // Gives the late answer time to reach the main looper; idle(0) then runs whatever it
        // posted.
        Thread.sleep(300);
        AppHost.idle(0);
        // The first queued start is still the login screen opened by the timer.
        assertEquals(LogInRegisterActivity.class.getName(), nextIntent().getComponent().getClassName());
    }
}

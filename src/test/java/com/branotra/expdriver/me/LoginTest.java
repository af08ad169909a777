/*
 * Drives the login screens end to end on Robolectric, against the stub ApiServer that
 * AppHost.reset() hands each test: SMS-code login, the audit-status branch after login, the resend
 * countdown, the password and forgot-password screens, and one-click sign-in with the SIM number.
 * The helpers chain: startAtLoginScreen launches the app and takes the SMS login screen,
 * requestCode fills the number, ticks the agreement and reaches the code screen, and enterCode
 * types into the code view. waitForNext is used wherever the next screen starts only after a
 * server reply. The SIM number is set per test through the TelephonyManager shadow.
 */
package com.branotra.expdriver.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.common.view.codeview.VerificationInputView;
import com.branotra.expdriver.host.AppHost;
import com.branotra.expdriver.main.MainActivity;
import com.branotra.expdriver.me.activity.CodeLoginActivity;
import com.branotra.expdriver.me.activity.ForgetPassActivity;
import com.branotra.expdriver.me.activity.LogInRegisterActivity;
import com.branotra.expdriver.me.activity.LoginActivity;
import com.branotra.expdriver.me.activity.SettingActivity;
import com.branotra.expdriver.me.activity.WebViewActivity;
import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ApiServer;
import stub.server.Driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4-7: SMS-code login, one-click sign-in, password and forgot-password screens, push alias. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Eleven digits; requestCode first types its first ten digits to show that a short number
     * keeps the button off.
     */
    private static final String PHONE = "13912345678";
    private ApiServer server;

    @Before
    public void setUp() {
        // A fresh stub server for each test, so the drivers, SMS codes and request log always
        // start empty.
        server = AppHost.reset();
        // The privacy policy counts as accepted before any launch in these tests.
        SPUtil.put("accept_privacy_policy", true);
    }

    /** The line number of the host's SIM (ready by default), which the one-click sign-in signs in; null: none known. */
    private void simNumber(String number) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A null number means the SIM knows no line number; the last step of the one-click test
        // uses this to make one-click sign-in unavailable.
        shadowOf(telephony).setLine1Number(number);
    }

    /** From the launcher to the SMS login screen on a phone whose SIM knows no number (no one-click sign-in). */
    private Activity startAtLoginScreen() {
        AppHost.launch();
        // The clock is run 2100 ms ahead after the launch, before next() takes the screen the
        // launcher started.
        AppHost.idle(2100);
        Activity login = AppHost.next();
        assertTrue(login instanceof LogInRegisterActivity);
        return login;
    }

    private Activity waitForNext() {
        // Polls until some activity has been started and only then takes it, because these starts
        // follow a server reply rather than happening inside the tap.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.next();
    }

    private Activity requestCode() {
        return requestCode(PHONE);
    }

    private Activity requestCode(String number) {
        Activity login = startAtLoginScreen();
        EditText phone = login.findViewById(R.id.vPhoneNumber);
        TextView getCode = login.findViewById(R.id.getCode);
        // getCode.isEnabled() is false while the field is empty, so the button sends nothing.
        assertFalse(getCode.isEnabled()); // a tap on the empty field sends nothing
        assertEquals(0xFF808080, ((ColorDrawable) getCode.getBackground().getCurrent()).getColor()); // and it looks grey
        // Ten digits, one short of the number, so the button stays disabled and grey; the full
        // eleven digits below enable it and switch its background to the enabled colour.
        phone.setText("1391234567");
        assertFalse(getCode.isEnabled());
        phone.setText(number);
        assertTrue(getCode.isEnabled());
        assertEquals(0xFF0F7DFC, ((ColorDrawable) getCode.getBackground().getCurrent()).getColor());
        // The first tap comes before the agreement is ticked, so it only shows the toast; after
        // loginRadioButton is tapped the second tap sends the code and opens the code screen.
        getCode.performClick();
        assertEquals("请勾选同意后在进行登录", AppHost.lastToast());
        login.findViewById(R.id.loginRadioButton).performClick();
        getCode.performClick();
        Activity code = waitForNext();
        assertTrue(code instanceof CodeLoginActivity);
        assertEquals("验证码已发送至 " + number, ((TextView) code.findViewById(R.id.vPhone)).getText().toString());
        return code;
    }

    private static void enterCode(Activity code, String value) {
        // The typed code goes into the view's first child, an EditText.
        VerificationInputView input = code.findViewById(R.id.vCodeEditText);
        ((EditText) input.getChildAt(0)).setText(value);
    }

    @Test
    public void smsCodeLoginOpensMainScreenAndIsKept() {
        Activity code = requestCode();
        String sms = server.smsCodes.get(PHONE);
        // Builds a code that cannot match the one the server sent: if the real code is 000000 it
        // types 111111, otherwise 000000.
        enterCode(code, sms.equals("000000") ? "111111" : "000000");
        AppHost.waitFor(() -> "验证码错误".equals(AppHost.lastToast()));

        // The field is emptied before the correct code goes in, so that code arrives as a new
        // entry after the rejected one.
        enterCode(code, "");
        enterCode(code, sms);
        Activity main = waitForNext();
        assertTrue(main instanceof MainActivity);
        // A successful login opens the main screen and finishes the code screen, so back cannot
        // return to it.
        assertTrue(code.isFinishing());
        assertTrue(UserInfo.hasLogin());
        Driver driver = server.drivers.get(PHONE);
        // The push alias of type sysGroupId is the driver's userId, and the stored loginData holds
        // that userId too.
        assertEquals(driver.userId, PushAgent.getInstance(main).getAliases().get("sysGroupId"));
        assertTrue(((String) SPUtil.get("loginData", "loginData", "")).contains(driver.userId));

        // the next start goes straight on to the main screen
        UserInfo.setLoginBean(null);
        // Only the in-memory login bean is cleared, so going straight to MainActivity proves the
        // login is restored from the stored loginData.
        AppHost.launch();
        AppHost.idle(2100);
        assertTrue(AppHost.next() instanceof MainActivity);
    }

    @Test
    public void auditStatusChoosesCertificationOrAuditPage() {
        String phone = "13700000001";
        // New drivers get audit status 0 here; it is set back to 2 once the first login has
        // started its next screen, so the second requestCode runs with the default again.
        server.defaultAuditStatus = 0;
        Activity code = requestCode(phone);
        enterCode(code, server.smsCodes.get(phone));
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        server.defaultAuditStatus = 2;
        // Status 0 leads to WebViewActivity on the certification page (type=1), and the user stays
        // logged out.
        Intent certification = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), certification.getComponent().getClassName());
        assertTrue(certification.getStringExtra("perfect_web_view_url").endsWith("logiweb/index.html#/driverCertification?type=1"));
        assertFalse(UserInfo.hasLogin());

        // The same driver with status 1 gets the audit-data page instead.
        server.drivers.get(phone).auditStatus = 1;
        code = requestCode(phone);
        enterCode(code, server.smsCodes.get(phone));
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent audit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(audit.getStringExtra("perfect_web_view_url").endsWith("logiweb/index.html#/drive/auditData"));
    }

    @Test
    public void resendCountsDownSixtySeconds() {
        Activity code = requestCode();
        TextView resend = code.findViewById(R.id.getVerificationCode);
        assertFalse(resend.isEnabled());
        assertTrue(resend.getText().toString().endsWith("s可重新获取"));
        // 60 500 ms passes the 60-second countdown by half a second, so the button is enabled
        // again and shows its resend text.
        AppHost.idle(60_500);
        assertTrue(resend.isEnabled());
        assertEquals("重新获取验证码", resend.getText().toString());
        resend.performClick();
        AppHost.waitFor(() -> "重新获取验证码".equals(AppHost.lastToast()) && !resend.isEnabled());
        assertNotNull(server.smsCodes.get(PHONE));
        // The original request plus the resend give exactly two getVerificationCode entries in the
        // request log.
        AppHost.waitFor(() -> server.requestLog.stream().filter(r -> r.contains("getVerificationCode")).count() == 2);
    }

    @Test
    public void passwordAndForgotScreensOpenByTapsAndAgreementLinksOpenPrivacyAndAgreement() {
        Activity login = startAtLoginScreen();
        assertLinks(login.findViewById(R.id.readAgree));
        login.findViewById(R.id.accountLogin).performClick();
        Activity password = AppHost.next();
        assertTrue(password instanceof LoginActivity);
        assertLinks(password.findViewById(R.id.readAgree));

        // Only the forgot-password screen is opened and closed by back; the password screen
        // underneath stays for the next step.
        password.findViewById(R.id.forgetPass).performClick();
        Activity forget = AppHost.next();
        assertTrue(forget instanceof ForgetPassActivity);
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.titles)).getText().toString());
        forget.onBackPressed();
        assertTrue(forget.isFinishing());

        // 验证码登录 goes back to the SMS screen underneath
        password.findViewById(R.id.codeLogin).performClick();
        // Going to code login finishes the password screen and leaves the SMS screen alive
        // underneath.
        assertTrue(password.isFinishing());
        assertFalse(login.isFinishing());
    }

    private void assertLinks(TextView text) {
        Spanned spanned = (Spanned) text.getText();
        // Requires at least two clickable spans; only the first two are used.
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The span that starts earlier in the text is the privacy link and the other is the
        // agreement; for example, with starts 12 and 5, spans[1] is privacy.
        ClickableSpan privacy = spanned.getSpanStart(spans[0]) < spanned.getSpanStart(spans[1]) ? spans[0] : spans[1];
        ClickableSpan agreement = privacy == spans[0] ? spans[1] : spans[0];
        privacy.onClick(text);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("perfect_web_view_url").endsWith("#/drive/privacy"));
        agreement.onClick(text);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("perfect_web_view_url").endsWith("#/drive/agreement"));
    }

    @Test
    public void oneClickSignsInTheSimNumberUntilLogout() {
        Driver driver = new Driver();
        driver.phone = PHONE;
        driver.userId = "U" + PHONE;
        // A driver that already exists and has audit status 2, so one-click sign-in goes straight
        // to the main screen; the size check below proves no second driver was created.
        driver.auditStatus = 2;
        server.drivers.put(PHONE, driver);
        simNumber(PHONE);
        AppHost.launch();
        AppHost.idle(2100);
        Activity page = AppHost.next();
        // The one-click page's first content child holds the title, the masked number and the
        // sign-in button, as children 0, 1 and 2.
        ViewGroup views = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("本机号码一键登录", ((TextView) views.getChildAt(0)).getText().toString());
        // The masked number keeps the first three and last four digits of 13912345678, with four
        // stars in between.
        assertEquals("139****5678", ((TextView) views.getChildAt(1)).getText().toString());
        views.getChildAt(2).performClick();
        Activity main = waitForNext();
        assertTrue(main instanceof MainActivity);
        assertTrue(page.isFinishing());
        assertEquals(driver.userId, UserInfo.getLoginBean().getUserId());
        assertEquals(1, server.drivers.size());

        // logging out shows the page again; back cancels it and leaves the SMS login screen, logged out
        AppHost.start(new Intent(main, SettingActivity.class)).findViewById(R.id.loginOut).performClick();
        // The SIM number is still set, so logout shows the one-click page again rather than the
        // SMS screen.
        page = waitForNext();
        assertTrue(page instanceof LoginAuthActivity);
        page.onBackPressed();
        Activity login = waitForNext();
        assertTrue(login instanceof LogInRegisterActivity);
        assertTrue(page.isFinishing());
        assertFalse(UserInfo.hasLogin());

        // Clearing the number makes the SMS screen's one-click button show the
        // unavailable-environment toast instead of opening the page.
        simNumber(null);
        login.findViewById(R.id.oneClickLogin).performClick();
        assertEquals("当前环境不支持一键登录，请检查是否开启移动网络", AppHost.lastToast());
    }
}

// Stand-in for the operator one-click sign-in SDK's sign-in page (com.mobile.auth.gatewayauth.LoginAuthActivity, which the
// SDK's manifest declares), in its plainest form: the slogan the app sets, the SIM's number masked, a login button that
// issues the token, and back, which reports the user's cancel. PhoneNumberAuthHelper.quitLoginPage closes it.
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoginAuthActivity extends Activity {

    private PhoneNumberAuthHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = PhoneNumberAuthHelper.sInstance;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView slogan = new TextView(this);
        AuthUIConfig config = mHelper.mAuthUIConfig;
        if (config != null) {
            slogan.setText(config.mBuilder.sloganText);
            if (config.mBuilder.sloganTextSizeDp > 0) slogan.setTextSize(TypedValue.COMPLEX_UNIT_DIP, config.mBuilder.sloganTextSizeDp);
        }
        page.addView(slogan);
        TextView number = new TextView(this);
        String sim = mHelper.simNumber();
        number.setText(sim == null ? "" : sim.substring(0, 3) + "****" + sim.substring(7));
        page.addView(number);
        Button login = new Button(this);
        login.setText("一键登录");
        login.setOnClickListener(v -> mHelper.login());
        page.addView(login);
        setContentView(page);
        mHelper.pageShown(this);
    }

    @Override
    public void onBackPressed() {
        mHelper.cancel();
    }
}

/*
 * Sends the phone number and verification code to the SMS login endpoint that LoginBaseRequest
 * fixes, and reads the reply as LoginModel.
 */
package com.branotra.expdriver.me.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends LoginBaseRequest {
    private String mobile;
    private String mobileCode;

    /**
     * Both setters return this, so they can chain ahead of listen.
     */
    public LoginRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public LoginRequest setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
        return this;
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(LoginModel.class);
    }

    @Override
    protected String jsonParams() {
        // The body looks like {"phoneNo":"…","code":"…"}, and a null field is left out of the
        // object.
        JSONObject object = new JSONObject();
        try {
            object.put("phoneNo", mobile);
            object.put("code", mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        return json;
    }
}

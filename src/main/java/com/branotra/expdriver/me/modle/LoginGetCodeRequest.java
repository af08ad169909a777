/*
 * Asks the server to send a verification code to a phone number. setMobile stores the number, and
 * the body is built as {"phoneNo": number}.
 */
package com.branotra.expdriver.me.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginGetCodeRequest extends BaseRequest {

    private String mobile;

    public LoginGetCodeRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL+"logiapp/getVerificationCode";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(LoginModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject object = new JSONObject();
        // If mobile is null, org.json's put drops the key, so the body becomes {}.
        try {
            object.put("phoneNo", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        return json;
    }
}

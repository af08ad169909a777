/*
 * Fetches driver registration info with an empty JSON body and reads the reply as LoginModel.
 * Unlike the body-only requests, it overrides signParams to send the token from setToken, together
 * with fixed client fields and the device brand, model and screen size.
 * LoginModel.getVerifyRegistr sets the token and calls listen in one chain.
 */
package com.branotra.expdriver.me.modle;

import android.os.Build;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.request.OkHttpRequest;

import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.util.ScreenUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class DriverInfoRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL+"logiapp/driverRegister/driverInfo";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(LoginModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject object = new JSONObject();
        String json = object.toString();
        return json;
    }

    private String token;

    /**
     * Returns this, so setting the token and calling listen can be chained.
     */
    public OkHttpRequest setToken(String token) {
        this.token = token;
        return this;
    }

    ;

    @Override
    protected LinkedHashMap<String, String> signParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        // Holds null if setToken was never called.
        params.put("snInfo", token);
        params.put("tagend", "0");
        params.put("source", "Android");
        params.put("Content-Type", "application/json;charset=UTF-8");
        params.put("mobileSystemVersion", Build.BRAND + "(" + Build.MODEL + ")");
        // Gives "{width,height}". For example, a 1080 by 2340 screen gives {1080,2340}.
        params.put("screenSize", String.format("{%s,%s}", ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));

        return params;
    }

}

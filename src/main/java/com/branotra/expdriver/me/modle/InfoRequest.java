/*
 * Fetches the home-page user info with an empty JSON body and reads the reply as LoginModel. Its
 * signParams sends the token from setToken together with fixed client fields and the device brand,
 * model and screen size. LoginModel.getInfo sets the token and starts the request in one chain.
 */
package com.branotra.expdriver.me.modle;

import android.os.Build;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.request.OkHttpRequest;

import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.util.ScreenUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class InfoRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL+"logiapp/user/homeUserInfo";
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
     * Returns this so that listen can follow in the same chain.
     */
    public OkHttpRequest setToken(String token) {
        this.token = token;
        return this;
    }

    ;

    @Override
    protected LinkedHashMap<String, String> signParams() {
        // Rebuilt on every call, so it reflects the token current at that time, in insertion
        // order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("snInfo", token);
        params.put("tagend", "0");
        params.put("source", "Android");
        params.put("Content-Type", "application/json;charset=UTF-8");
        params.put("mobileSystemVersion", Build.BRAND + "(" + Build.MODEL + ")");
        // For example, a 720 by 1280 screen yields {720,1280}.
        params.put("screenSize", String.format("{%s,%s}", ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()));

        return params;
    }

}

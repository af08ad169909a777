/*
 * Sends a one-time token for one-click login as {"onceToken": token} and reads the reply as
 * LoginModel. LoginModel.oneLogin sets the token and starts the request.
 */
package com.branotra.expdriver.me.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OneClickRequest extends BaseRequest {

    /**
     * Unset until setOnceToken is called. A null value leaves the key out of the body.
     */
    String onceToken;

    @Override
    protected String url() {
        return BASE_URL+"logiapp/thirdParty/oneClickLogin";
    }

    public OneClickRequest setOnceToken(String onceToken) {
        this.onceToken = onceToken;
        return this;
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(LoginModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("onceToken", onceToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = object.toString();
        return json;
    }

}

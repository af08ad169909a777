/*
 * Fetches the wallet's small-change balance with an empty JSON body and reads the reply as
 * LoginModel. LoginModel.getMoney starts it.
 */
package com.branotra.expdriver.me.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONObject;

public class MoneyRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL+"logiapp/wallet/getSmallChange";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(LoginModel.class);
    }

    @Override
    protected String jsonParams() {
        // No parameters are added, so the body is "{}".
        JSONObject object = new JSONObject();
        String json = object.toString();
        return json;
    }

}

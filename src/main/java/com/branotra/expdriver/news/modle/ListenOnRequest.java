/*
 * Switches the driver's status to online with an empty JSON body, reading the reply as an
 * OrderModel.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONObject;

public class ListenOnRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL + "logiapp/driver/status/online";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        // Same reply type as the offline request, so both status changes are handled by one model.
        inFlight(OrderModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject params = new JSONObject();
        return params.toString();
    }
}

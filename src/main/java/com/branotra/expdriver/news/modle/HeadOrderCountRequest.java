/*
 * Fetches how many orders the driver currently has in hand, sending an empty JSON object.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONObject;

public class HeadOrderCountRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL + "logiapp/order/getInHandOrderCount";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        // DriverStateModel is reused because its data field is a plain int, so the count arrives
        // in that field rather than in a model of its own.
        inFlight(DriverStateModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject params = new JSONObject();
        return params.toString();
    }
}

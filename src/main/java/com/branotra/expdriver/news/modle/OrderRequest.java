/*
 * Fetches one order's details. setOrderId stores the id, and listen sends it as the only JSON
 * field to the detail endpoint, reading the reply as OrderModel.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRequest extends BaseRequest {

    private String orderId;

    public OrderRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/order/detail";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(OrderModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject params = new JSONObject();
        try {
            // A null id is dropped by put, so the body becomes "{}". Any JSONException is only
            // printed, and the body built so far is still returned.
            params.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}

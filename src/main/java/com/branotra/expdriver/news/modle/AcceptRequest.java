/*
 * Builds the request that accepts an order. The caller sets the order id, then listen sends a JSON
 * body with that id and two stored coordinate values to the accept endpoint, and the reply is read
 * as an OrderModel.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptRequest extends BaseRequest {

    private String orderId;

    /**
     * Returns this so the id can be set and listen called in one chain, as OrderModel.getAccept
     * does.
     */
    public AcceptRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/orderObtain/accept";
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
            params.put("orderId", orderId);
            // The coordinates come from SPUtil when the body is built, not from the caller.
            params.put("rtLongitude", SPUtil.get("perfect_longitude", ""));
            params.put("rtDimension", SPUtil.get("perfect_dimension", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}

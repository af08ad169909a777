/*
 * Builds a request that carries only an order ID to the logiapp/order/editFee path, which
 * EditFeeRequest also uses with a fee list. listen hands the callback to the base class and then
 * passes OrderModel.class to inFlight.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMoneyRequest extends BaseRequest {
    private String orderId;

    public AddMoneyRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/order/editFee";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(OrderModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A null orderId removes the key from the object, so the body becomes an empty JSON
            // object.
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}

/*
 * Queries the payment status of one order at logiapp/pay/queryOrderStatus. setOrder stores the ID,
 * and jsonParams sends it under businessOrderId, as CreatePayQrRequest does. listen passes
 * OrderModel.class to inFlight.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatusRequest extends BaseRequest {
    private String orderId;

    public OrderStatusRequest setOrder(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/pay/queryOrderStatus";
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
            // A null ID removes this key, leaving an empty JSON object.
            jsonObject.put("businessOrderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}

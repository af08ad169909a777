/*
 * Asks logiapp/pay/createPayQr for a payment QR for one order. setOrder stores the order ID and
 * amount, and jsonParams sends the ID under the key businessOrderId rather than orderId. listen
 * passes OrderModel.class to inFlight.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatePayQrRequest extends BaseRequest {
    private String orderId;
    private Double orderAmount;

    public CreatePayQrRequest setOrder(String orderId, Double orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/pay/createPayQr";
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
            jsonObject.put("businessOrderId", orderId);
            // A NaN or infinite amount makes put throw JSONException. The catch only prints it, so
            // the body then holds businessOrderId alone. A null amount simply drops the key.
            jsonObject.put("orderAmount", orderAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}

/*
 * Requests the details of one order from logiapp/order/detail, sending the order ID as the only
 * JSON key. OrderModel.getOrderDetail creates it, and listen passes OrderModel.class to inFlight
 * after handing the callback to the base class.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单详情
 */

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
        JSONObject jsonObject = new JSONObject();
        try {
            // A null orderId leaves an empty JSON object.
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}

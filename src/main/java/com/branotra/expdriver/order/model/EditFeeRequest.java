/*
 * Sends an adjusted fee list for one order to logiapp/order/editFee. setMap stores the order ID
 * and a list of ItemBean. jsonParams copies both into a RequestBean and serializes it with Gson
 * instead of JSONObject.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.google.gson.Gson;
import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.order.beans.ItemBean;
import com.branotra.expdriver.order.beans.RequestBean;

import java.util.List;

/**
 * 调整费用
 */

public class EditFeeRequest extends BaseRequest {
    private String orderId;
    private List<ItemBean> map;

    public EditFeeRequest setMap(String orderId, List<ItemBean> map) {
        this.orderId = orderId;
        this.map = map;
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
        RequestBean requestBean = new RequestBean();
        requestBean.setOrderId(orderId);
        requestBean.setFeeDetailList(map);

        Gson gson = new Gson();
        // Gson leaves out null fields by default, so a null list or a null order ID is omitted
        // from the body instead of being sent as null.
        return gson.toJson(requestBean);
    }
}

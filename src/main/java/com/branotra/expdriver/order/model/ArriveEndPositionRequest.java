/*
 * Reports that the driver has reached the unloading place for one order. setOrderId stores the ID,
 * and jsonParams builds the body from that ID plus two stored location values. listen hands the
 * callback to the base class before it calls inFlight with OrderModel.class.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到达卸货地点
 */

public class ArriveEndPositionRequest extends BaseRequest {

    private String orderId;
    public ArriveEndPositionRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/order/arriveEndPosition";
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
            jsonObject.put("orderId", orderId);
            // Both location values are read from SPUtil when jsonParams runs, not when setOrderId
            // is called. The body therefore carries whatever was stored at that moment, with "" as
            // the fallback argument.
            jsonObject.put("rtLongitude", SPUtil.get("perfect_longitude", ""));
            jsonObject.put("rtDimension", SPUtil.get("perfect_dimension", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}

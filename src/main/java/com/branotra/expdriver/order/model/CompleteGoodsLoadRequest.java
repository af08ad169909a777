/*
 * Marks the goods of one order as loaded. It sends the order ID, an attachment URL, remarks and
 * the two stored location values to logiapp/order/completeGoodsLoad. The setter fills all three
 * fields, jsonParams reads the location at build time, and listen passes OrderModel.class to
 * inFlight after handing the callback to the base class.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.util.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成装货
 */

public class CompleteGoodsLoadRequest extends BaseRequest {
    private String orderId;
    private String attachmentFileUrl;
    private String remarks;

    /**
     * Despite its name, this setter fills all three fields at once. Passing null for
     * attachmentFileUrl or remarks drops that key from the body, because JSONObject.put with a
     * null value removes the mapping.
     */
    public CompleteGoodsLoadRequest setOrderId(String orderId, String attachmentFileUrl, String remarks) {
        this.orderId = orderId;
        this.attachmentFileUrl = attachmentFileUrl;
        this.remarks = remarks;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/order/completeGoodsLoad";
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
            jsonObject.put("attachmentFileUrl", attachmentFileUrl);
            jsonObject.put("remarks", remarks);
            jsonObject.put("rtLongitude", SPUtil.get("perfect_longitude", ""));
            jsonObject.put("rtDimension", SPUtil.get("perfect_dimension", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}

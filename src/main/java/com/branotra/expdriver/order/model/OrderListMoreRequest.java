/*
 * Fetches a page of the driver's orders from logiapp/order/list, adding an endOrderPlanTime value
 * to the page fields. setPage stores all four values, jsonParams writes them as JSON keys, and
 * listen passes OrderListModel.class to inFlight.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询司机的订单列表
 */

public class OrderListMoreRequest extends BaseRequest {

    private int pageNum;
    private int pageSize;
    private int queryStatus;
    private String endOrderPlanTime;

    /**
     * The setter returns this, so OrderListModel.getOrderMore can chain listen directly after it.
     */
    public OrderListMoreRequest setPage(int pageNum, int pageSize, int queryStatus,String endOrderPlanTime) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.queryStatus = queryStatus;
        this.endOrderPlanTime = endOrderPlanTime;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/order/list";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(OrderListModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("queryStatus", queryStatus);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            // A null endOrderPlanTime removes the key. For example, setPage(2, 20, 1, null) yields
            // only queryStatus 1, pageNum 2 and pageSize 20, the same keys OrderListRequest sends.
            jsonObject.put("endOrderPlanTime", endOrderPlanTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}

/*
 * Fetches one page of the driver's orders from logiapp/order/list. setPage stores the page number,
 * page size and status filter, and jsonParams writes them as three integer keys. listen passes
 * OrderListModel.class to inFlight.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询司机的订单列表
 */

public class OrderListRequest extends BaseRequest {

    private int pageNum;
    private int pageSize;
    private int queryStatus;

    public OrderListRequest setPage(int pageNum, int pageSize, int queryStatus) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.queryStatus = queryStatus;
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
            // The int fields are always written. A request whose setPage was never called
            // therefore sends queryStatus 0, pageNum 0 and pageSize 0 instead of omitting them.
            jsonObject.put("queryStatus", queryStatus);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}

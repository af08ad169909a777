/*
 * Builds the paged order pool query: setPage stores two coordinates and the paging values, and
 * jsonParams copies all four into the JSON body sent to the list endpoint, whose reply is read as
 * OrderListModel.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderObtainRequest extends BaseRequest {
    /**
     * Declared in a different order from setPage's parameters, but each is assigned by name, so
     * the order does not matter.
     */
    private String rtDimension;
    private String rtLongitude;
    /**
     * Both stay 0 if setPage is never called, and are then sent as 0.
     */
    private int pageNum;
    private int pageSize;


    public OrderObtainRequest setPage(String rtLongitude, String rtDimension, int pageNum, int pageSize) {
        this.rtLongitude = rtLongitude;
        this.rtDimension = rtDimension;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/orderObtain/list";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(OrderListModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject params = new JSONObject();
        try {
            // For example, setPage("116.4", "39.9", 1, 20) gives a body with pageNum 1, pageSize
            // 20, rtLongitude "116.4" and rtDimension "39.9".
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
            // With org.json, putting a null value removes the key, so a coordinate left unset is
            // absent from the body.
            params.put("rtLongitude", rtLongitude);
            params.put("rtDimension", rtDimension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}

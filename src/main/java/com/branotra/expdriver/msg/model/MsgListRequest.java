/*
 * Request for the message list: it targets BASE_URL plus logiapp/order/list and names MsgListModel
 * as the response type.
 */
package com.branotra.expdriver.msg.model;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONObject;

public class MsgListRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL + "logiapp/order/list";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(MsgListModel.class);
    }

    @Override
    protected String jsonParams() {
        // An empty JSONObject serializes to "{}", so no parameters are sent.
        JSONObject jsonObject = new JSONObject();
        return jsonObject.toString();
    }
}

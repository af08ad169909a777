/*
 * Requests the order background image with an empty JSON body and names BackGroundModel as the
 * type the reply is read into.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONObject;

public class BackGroundRequest extends BaseRequest {


    @Override
    protected String url() {
        return BASE_URL + "logiapp/operation/getOrderBackGround";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        // The callback goes to the base class before inFlight is given the reply's class.
        inFlight(BackGroundModel.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject params = new JSONObject();
        return params.toString();
    }
}

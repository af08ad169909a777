/*
 * Requests the currently valid ad list with an empty JSON body and names BackGroundModel as the
 * type the reply is read into.
 */
package com.branotra.expdriver.me.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONObject;

public class BackGroundRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL + "logiapp/operation/getAdListValid";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(BackGroundModel.class);
    }

    @Override
    protected String jsonParams() {
        // No parameters are added, so the body is "{}".
        JSONObject object = new JSONObject();
        String json = object.toString();
        return json;
    }



}

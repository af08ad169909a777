/*
 * Asks the server whether the driver is listening for orders, sending an empty JSON object, with
 * the int result read into DriverStateModel.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONObject;

public class DriverStateRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL + "logiapp/driver/status/get";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(DriverStateModel.class);
    }

    @Override
    protected String jsonParams() {
        // No parameters are needed, so the body is always "{}".
        JSONObject params = new JSONObject();
        return params.toString();
    }

}

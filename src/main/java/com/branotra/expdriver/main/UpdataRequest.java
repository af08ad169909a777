/*
 * Builds the position-refresh request. setMsg stores the coordinates as strings, and jsonParams
 * sends them in a JSON object under the longitude and dimension keys to the refreshPosition path.
 * listen starts the base request and then calls inFlight with UpdateModle.
 */
package com.branotra.expdriver.main;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdataRequest extends BaseRequest {
    private String longitude;

    private String dimension;

    public UpdataRequest setMsg(String longitude,String dimension) {
        this.longitude = longitude;
        this.dimension = dimension;
        return this;
    }

    @Override
    protected String url() {
        return BASE_URL + "logiapp/driver/status/refreshPosition";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
        inFlight(UpdateModle.class);
    }

    @Override
    protected String jsonParams() {
        JSONObject obj = new JSONObject();
        try {
            // A null coordinate is left out of the body, because JSONObject.put with a null value
            // removes the key.
            obj.put("longitude", longitude);
            obj.put("dimension", dimension);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}

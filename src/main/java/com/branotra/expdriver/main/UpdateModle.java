/*
 * A response type for the position refresh. Its static helper fills an UpdataRequest with both
 * coordinates and starts it with the caller's callback.
 */
package com.branotra.expdriver.main;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

public class UpdateModle extends Response {

    public static void updata(String longitude,String dimension, Callback callback) {
        UpdataRequest UpdataRequest = new UpdataRequest();
        UpdataRequest.setMsg(longitude,dimension).listen(callback);
    }
}

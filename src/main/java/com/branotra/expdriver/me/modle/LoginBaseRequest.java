/*
 * Abstract base for SMS login that fixes the smsLogin endpoint. The body and the response model
 * are left to subclasses, and LoginRequest chooses the model in its own listen.
 */
package com.branotra.expdriver.me.modle;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.network.BaseRequest;

public abstract class LoginBaseRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL+"logiapp/smsLogin";
    }

    @Override
    public void listen(Callback callback) {
        super.listen(callback);
    }

    @Override
    protected void notifyResponse(Response response) {
        super.notifyResponse(response);
    }
}

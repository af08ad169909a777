package com.branotra.expdriver.main;

import cn.britenor.library.network.okhttp.model.Callback;

import com.branotra.expdriver.common.network.BaseRequest;

/**
 * 启动页背景图请求，参数为 "{}"。
 */
public class BackGroundRequest extends BaseRequest {

    @Override
    protected String url() {
        return BASE_URL + "logiapp/operation/getStartBackGround";
    }

    @Override
    public void listen(Callback callback) {
        // The callback is registered through super.listen before inFlight is called with
        // BackGroundModel.class as the reply type.
        super.listen(callback);
        inFlight(BackGroundModel.class);
    }
}

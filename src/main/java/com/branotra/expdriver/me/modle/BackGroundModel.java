/*
 * Response model for the ad list. getBackGround starts the request, and the callback receives an
 * instance whose data holds the ads.
 */
package com.branotra.expdriver.me.modle;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.network.AdBean;

public class BackGroundModel extends Response {

    public AdBean data;

    public static void getBackGround(Callback callback) {
        BackGroundRequest request = new BackGroundRequest();
        request.listen(callback);
    }

}

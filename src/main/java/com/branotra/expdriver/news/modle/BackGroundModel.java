/*
 * Response type for the order background endpoint: data holds an AdBean, and getBackGround starts
 * a BackGroundRequest with the given callback.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.network.AdBean;

public class BackGroundModel extends Response {


    public AdBean data;

    /**
     * 订单背景图
     */
    public static void getBackGround(Callback callback) {
        new BackGroundRequest().listen(callback);
    }
}

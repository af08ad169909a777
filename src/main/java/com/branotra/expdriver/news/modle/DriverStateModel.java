/*
 * Response type whose data is a single int, shared by two requests: getListenState queries the
 * driver status endpoint and getInHandOrderCount queries the in-hand order count endpoint.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

public class DriverStateModel extends Response {

    public int data;

    /**
     * 查询司机是否在听单中
     */
    public static void getListenState(Callback callback) {
        new DriverStateRequest().listen(callback);
    }

    /**
     * 司机接单数量
     */
    public static void getInHandOrderCount(Callback callback){
        new HeadOrderCountRequest().listen(callback);
    }
}

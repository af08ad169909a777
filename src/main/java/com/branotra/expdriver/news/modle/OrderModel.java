/*
 * Response type with one BaseBean as data, and the entry point for order detail, accepting an
 * order, and switching listening on or off. Each static method builds a fresh request and hands it
 * the callback.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.network.BaseBean;

public class OrderModel extends Response {


    public BaseBean data;

    /**
     * 司机订单详情
     */
    public static void getOrderDetail(String orderId, Callback callback) {
        new OrderRequest().setOrderId(orderId).listen(callback);
    }

    /**
     * Position is not a parameter; AcceptRequest reads it from SPUtil itself.
     */
    public static void getAccept(String orderId,Callback callback){
        new AcceptRequest().setOrderId(orderId).listen(callback);
    }

    public static void getOnListen(Callback callback){
        new ListenOnRequest().listen(callback);
    }

    public static void getOffListen(Callback callback){
        new ListenOffRequest().listen(callback);
    }
}

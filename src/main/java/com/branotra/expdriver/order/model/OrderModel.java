/*
 * Serves as the reply class for order actions and as a set of static entry points for them. Each
 * helper builds one request, fills it through its setter and calls listen with the caller's
 * callback. All nine request classes used here pass OrderModel.class to inFlight, so their replies
 * share this class, with a BaseBean in data. No state is kept between calls, because each helper
 * creates a new request object.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.order.beans.ItemBean;

import java.util.List;

/**
 * @title 订单相关
 */
public class OrderModel extends Response {
    public BaseBean data;

    public static void getOrderDetail(String orderId, Callback callback) {
        new OrderRequest().setOrderId(orderId)
                .listen(callback);
    }

    /**
     * The fee list goes through EditFeeRequest, which serializes it with Gson rather than
     * JSONObject.
     */
    public static void getEditFee(String orderId,List<ItemBean> feeDetailList , Callback callback) {
        new EditFeeRequest().setMap(orderId,feeDetailList)
                .listen(callback);
    }

    public static void getFeeDetail(String orderId, Callback callback) {
        new FeeDetailRequest().setOrderId(orderId)
                .listen(callback);
    }


    /**
     * The ID passed here is sent under businessOrderId, the same key getOrderStatus uses when
     * querying the payment afterwards.
     */
    public static void setPay(String orderId,Double orderAmount, Callback callback) {
        new CreatePayQrRequest().setOrder(orderId,orderAmount)
                .listen(callback);
    }

    public static void getArriveStartPosition(String orderId, Callback callback) {
        new ArriveStartPositionRequest().setOrderId(orderId)
                .listen(callback);
    }

    public static void getArriveEndPosition(String orderId, Callback callback) {
        new ArriveEndPositionRequest().setOrderId(orderId)
                .listen(callback);
    }

    /**
     * The attachment URL and remarks are sent as given; a null value drops that key from the body.
     */
    public static void getCompleteGoodsLoad(String orderId, String attachmentFileUrl, String remarks, Callback callback) {
        new CompleteGoodsLoadRequest().setOrderId(orderId, attachmentFileUrl, remarks)
                .listen(callback);
    }

    public static void getCompleteGoodsUnLoad(String orderId, String attachmentFileUrl, String remarks, Callback callback) {
        new CompleteGoodsUnloadRequest().setOrderId(orderId, attachmentFileUrl, remarks)
                .listen(callback);
    }

    public static void getOrderStatus(String orderId, Callback callback) {
        new OrderStatusRequest().setOrder(orderId)
                .listen(callback);
    }
}

/*
 * Holds a page of OrderBean items under data and offers two static helpers. Each helper builds a
 * list request and passes the caller's callback to listen. Both requests go to logiapp/order/list,
 * and only getOrderMore adds an endOrderPlanTime value.
 */
package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.order.beans.OrderBean;

import java.util.List;

public class OrderListModel extends Response {
    public List<OrderBean> data;

    public static void getOrder(int pageNum, int pageSize, int queryStatus, Callback callback) {
        new OrderListRequest().setPage(pageNum, pageSize, queryStatus)
                .listen(callback);
    }

    public static void getOrderMore(int pageNum, int pageSize, int queryStatus,String endOrderPlanTime, Callback callback) {
        new OrderListMoreRequest().setPage(pageNum, pageSize, queryStatus,endOrderPlanTime)
                .listen(callback);
    }
}

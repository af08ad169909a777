/*
 * Response type for the order pool listing, with data as a list of BaseBean.
 */
package com.branotra.expdriver.news.modle;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.network.BaseBean;

import java.util.List;

public class OrderListModel extends Response {


    public List<BaseBean> data;

    /**
     * 司机听单池
     */
    public static void getOrderObtainList(String rtLongitude, String rtDimension, int pageNum, int pageSize, Callback callback) {
        // Arguments pass straight through in the order setPage takes them, longitude first.
        new OrderObtainRequest().setPage(rtLongitude, rtDimension, pageNum, pageSize).listen(callback);
    }

}

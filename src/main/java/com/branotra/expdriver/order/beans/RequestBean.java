package com.branotra.expdriver.order.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the fee update: the order and its fee lines, written out by Gson as
 * {"orderId":..,"feeDetailList":[{"feeBusinessType":2,"feeAmount":10.0},..]}.
 */
public class RequestBean implements Serializable {
    private String orderId;
    private List<ItemBean> feeDetailList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<ItemBean> getFeeDetailList() {
        return feeDetailList;
    }

    public void setFeeDetailList(List<ItemBean> feeDetailList) {
        this.feeDetailList = feeDetailList;
    }
}

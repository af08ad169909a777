/*
 * A serializable wrapper around ItemBean fee entries whose toString is just the list's own string,
 * or "null" when the list is null.
 */
package com.branotra.expdriver.order.beans;

import java.io.Serializable;
import java.util.List;

public class UpDateItemBean implements Serializable {

    private String orderId;

    public UpDateItemBean(List<ItemBean> feeDetailList) {
        this.feeDetailList = feeDetailList;
    }

    @Override
    public String toString() {
        return "" + feeDetailList;
    }

    private List<ItemBean> feeDetailList;
}

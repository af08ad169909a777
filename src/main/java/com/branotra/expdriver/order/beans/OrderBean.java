/*
 * Groups a list of BaseBean orders under a dateGroup label; the fields are public as well as
 * exposed through accessors, and the list setter is named setList.
 */
package com.branotra.expdriver.order.beans;

import com.branotra.expdriver.common.network.BaseBean;

import java.util.List;

public class OrderBean {
    public List<BaseBean> getOrderList() {
        return orderList;
    }

    public void setList(List<BaseBean> orderList) {
        this.orderList = orderList;
    }

    public String getDateGroup() {
        return dateGroup;
    }

    public void setDateGroup(String dateGroup) {
        this.dateGroup = dateGroup;
    }

    public List<BaseBean> orderList;


    public String dateGroup;
}

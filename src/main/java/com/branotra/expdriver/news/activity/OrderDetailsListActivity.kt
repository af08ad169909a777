/*
 * Detail screen for a combined order. It reuses the parent detail screen for the summary, swipe
 * and route, and adds a list of sub-orders. The parent handles the reply first, then this class
 * passes the reply's sub-order list to the adapter.
 */
package com.branotra.expdriver.news.activity

import com.alibaba.android.arouter.facade.annotation.Route

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.britenor.library.network.okhttp.model.Response

import com.branotra.expdriver.news.R
import com.branotra.expdriver.news.adapter.OrderListAdapter
import com.branotra.expdriver.news.modle.OrderModel

/**
 * 拼单详情：概要、滑动抢单和订单路线同订单详情，下方逐条列出子订单
 */
@Route(path = "/list/OrderDetailsListActivity")
class OrderDetailsListActivity : OrderDetailsActivity() {

    private val orderListAdapter = OrderListAdapter()

    override fun onBindLayout(): Int {
        return R.layout.activity_order_details_list
    }

    override fun initView() {
        // The parent's views are bound first, before the list is set up.
        super.initView()
        val orderList = findViewById<RecyclerView>(R.id.orderList)
        orderList.layoutManager = LinearLayoutManager(this)
        orderList.adapter = orderListAdapter
    }

    override fun onResponse(response: Response?) {
        super.onResponse(response)
        // The sub-orders come in the same detail answer as the summary.
        if (response != null && response.hasSuccess()) {
            // The cast assumes that a successful reply on this screen is always an OrderModel.
            orderListAdapter.setNewInstance((response as OrderModel).data?.subOrderList)
        }
    }
}

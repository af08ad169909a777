/*
 * Shows one tab of a driver's order list as date-grouped sections, loading pages through
 * OrderListModel with the fragment itself as the Callback. A refresh, the tab becoming visible or
 * a qualifying MoneyStatus event asks for page 1. The adapter's load-more asks for the next page,
 * using a plan time taken from the first row. Each response goes through refresh, which flattens
 * groups into header and order rows in datas, the list the adapter shows, and then settles the
 * refresh or load-more indicator. current is shared by all these paths, and taps on rows route
 * through ARouter to screens chosen by tab state, order status and pay flag.
 */
package com.branotra.expdriver.order.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.britenor.library.network.okhttp.model.Callback
import cn.britenor.library.network.okhttp.model.Response

import com.alibaba.android.arouter.launcher.ARouter
import com.branotra.expdriver.common.base.BaseFragment
import com.branotra.expdriver.common.network.BaseBean
import com.branotra.expdriver.order.OrderListAdapter
import com.branotra.expdriver.order.R
import com.branotra.expdriver.order.beans.MoneyStatus
import com.branotra.expdriver.order.beans.MySectionBean
import com.branotra.expdriver.order.model.OrderListModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import kotlin.jvm.JvmStatic

/**
 * Bundle key under which newInstance stores the tab state and initView reads it back.
 */
private const val FRAGMENT_ARG_PARAM = "fragment_param"

/**
 * Acts as its own network Callback, so page responses arrive in onResponse and onFailure below.
 */
class BaseOrderFragment: BaseFragment(), Callback {

    lateinit var orderList: RecyclerView
    /**
     * Backing list handed to the adapter in initView; refresh changes it in place and notifies the
     * adapter instead of passing a new list.
     */
    private lateinit var datas: java.util.ArrayList<MySectionBean>
    lateinit var smart_refresh: SmartRefreshLayout
    lateinit var orderListAdapter: OrderListAdapter
    private var isVisibleToUser: Boolean = false
    /**
     * Tab selector; it picks the adapter's mode, the request filter and the navigation targets.
     */
    private var state: Int = 1
    /**
     * Holds the order id of the last row tapped through the adapter's IClickListener.
     */
    private var orderId: String = ""
    /**
     * Cursor sent with getOrderMore; set in the load-more listener, and it keeps its earlier value
     * when the first row yields none.
     */
    private var orderPlanTime: String = ""
    /**
     * Page index starting at 1; page 1 means a refresh, so refresh and onFailure handle the list
     * and indicators differently for it.
     */
    var current = 1
    /**
     * Page size, and also the threshold refresh uses to stop load-more.
     */
    var  size = 10

    companion object {
        @JvmStatic
        fun newInstance(state: Int) =
            BaseOrderFragment().apply {
                // The tab state is passed under FRAGMENT_ARG_PARAM and read back in initView. With
                // no arguments at all, state stays 1.
                arguments = Bundle().apply {
                    putInt(FRAGMENT_ARG_PARAM, state)
                }
            }
    }

    /**
     * This layout must contain the orderList and smart_refresh views looked up in initView.
     */
    override fun onBindLayout(): Int {
        return R.layout.fragment_base_order
    }

    /**
     * Must run before any response arrives, since refresh and onFailure use datas, smart_refresh
     * and orderListAdapter, which are lateinit and set here.
     */
    override fun initView(view: View?) {
        datas = ArrayList()

        arguments?.let {
            // getInt returns 0 when the key is missing from a non-null bundle, so such a fragment
            // takes the else branches of the click handlers.
            state = it.getInt(FRAGMENT_ARG_PARAM)
        }

        // A missing root view fails here with NullPointerException; after this the next line can
        // use view without a null check.
        orderList = view?.findViewById(R.id.orderList) ?: throw NullPointerException()
        smart_refresh = view.findViewById(R.id.smart_refresh)
        orderList.layoutManager = LinearLayoutManager(activity.get())
        orderListAdapter = OrderListAdapter(R.layout.item_order_list_all, R.layout.me_collect_header, datas, state)
        orderList.adapter = orderListAdapter
        // Paging is driven by the adapter's loadMoreModule, so the refresh layout keeps only
        // pull-to-refresh.
        smart_refresh.setEnableLoadMore(false)
        smart_refresh.setOnRefreshListener {
            // Pull-to-refresh always restarts from page 1.
            current = 1
            OrderListModel.getOrder(current, size, state, this)
        }
        orderListAdapter.loadMoreModule?.setOnLoadMoreListener {
            // The page is raised before the request and onFailure lowers it again; after a failed
            // load from 2 to 3, current is back at 2 and the next attempt asks for 3 again.
            ++current
            val data = orderListAdapter.data
            if (data != null && data.size > 0) {
                val mySectionBean = data[0] as MySectionBean
                // The cursor comes from the first row only. An orderType 1 order gives its own
                // orderPlanTime, and any other gives its first sub-order's plan time. With no base
                // bean or no sub-orders, orderPlanTime stays as before.
                if (mySectionBean.baseBean != null) {
                    val mySectionBean1 = data[0] as MySectionBean
                    if (mySectionBean1.baseBean.orderType == 1) {
                        val mySectionBean2 = data[0] as MySectionBean
                        orderPlanTime = mySectionBean2.baseBean.orderPlanTime
                    } else {
                        val mySectionBean2 = data[0] as MySectionBean
                        if (mySectionBean2.baseBean.subOrderList != null && mySectionBean2.baseBean.subOrderList.size > 0) {
                            val mySectionBean3 = data[0] as MySectionBean
                            orderPlanTime = mySectionBean3.baseBean.subOrderList[0].orderPlanTime //第一个子订单
                        }
                    }
                }
            }
            OrderListModel.getOrderMore(current, size, state, orderPlanTime, this)
        }
        // Header rows are skipped. In state 1 only orderType 1 orders navigate: status 7, or
        // status 8 with payStatusPin 0, goes to SendBillActivity, other status 8 opens the
        // finished detail, and any other status opens DrivingRouteActivity at start position 0.
        // State 2 and every other state open OrderCancelActivity with their own titles.
        orderListAdapter.setOnItemClickListener { adapter, view, position ->
            val mySectionBean = adapter.getItem(position) as MySectionBean
            if (!mySectionBean.isHeader) {
                when (state) {
                    1 -> {
                        if(mySectionBean.baseBean.orderType == 1) {
                            if (mySectionBean.baseBean.status == 7) {
                                ARouter.getInstance()
                                    .build("/orderList/SendBillActivity")
                                    .withString("perfect_order_id", mySectionBean.baseBean.orderId)
                                    .navigation()
                            } else if (mySectionBean.baseBean.status == 8) {
                                if (mySectionBean.baseBean.payStatusPin == 0) {
                                    ARouter.getInstance()
                                        .build("/orderList/SendBillActivity")
                                        .withString("perfect_order_id", mySectionBean.baseBean.orderId)
                                        .navigation()
                                } else { //详情
                                    ARouter.getInstance()
                                        .build("/orderList/OrderCancelActivity")
                                        .withString("perfect_order_id", mySectionBean.baseBean.orderId)
                                        .withString("perfect_order_title", "已完成")
                                        .navigation()
                                }
                            } else {
                                ARouter.getInstance()
                                    .build("/orderList/DrivingRouteActivity")
                                    .withString("perfect_order_id", mySectionBean.baseBean.orderId)
                                    .withInt("perfect_start_pos", 0)
                                    .navigation()
                            }
                        }
                    }
                    2 -> {
                        ARouter.getInstance()
                            .build("/orderList/OrderCancelActivity")
                            .withString("perfect_order_id", mySectionBean.baseBean.orderId)
                            .withString("perfect_order_title", "已完成")
                            .navigation()
                    }
                    else -> {
                        ARouter.getInstance()
                            .build("/orderList/OrderCancelActivity")
                            .withString("perfect_order_id", mySectionBean.baseBean.orderId)
                            .withString("perfect_order_title", "已取消")
                            .navigation()
                    }
                }
            }
        }
        // Same routing as the row click, but with no orderType or header check, and with start
        // position 1 for DrivingRouteActivity.
        orderListAdapter.setOnClick(object : OrderListAdapter.IClickListener{
            override fun onClick(view: MySectionBean, bean: BaseBean, position: Int) {
                orderId = bean.orderId
                if(state == 1) {
                    if (bean.status == 7) {
                        ARouter.getInstance()
                            .build("/orderList/SendBillActivity")
                            .withString("perfect_order_id", orderId)
                            .navigation()
                    } else if (bean.status == 8) {
                        if (bean.payStatusPin == 0) {
                            ARouter.getInstance()
                                .build("/orderList/SendBillActivity")
                                .withString("perfect_order_id", orderId)
                                .navigation()
                        } else { //详情
                            ARouter.getInstance()
                                .build("/orderList/OrderCancelActivity")
                                .withString("perfect_order_id", bean.orderId)
                                .withString("perfect_order_title", "已完成")
                                .navigation()
                        }
                    } else {
                        ARouter.getInstance()
                            .build("/orderList/DrivingRouteActivity")
                            .withString("perfect_order_id", orderId)
                            .withInt("perfect_start_pos", 1)
                            .navigation()
                    }
                }else if(state == 2){
                    ARouter.getInstance()
                        .build("/orderList/OrderCancelActivity")
                        .withString("perfect_order_id", bean.orderId)
                        .withString("perfect_order_title", "已完成")
                        .navigation()
                }else{
                    ARouter.getInstance()
                        .build("/orderList/OrderCancelActivity")
                        .withString("perfect_order_id", bean.orderId)
                        .withString("perfect_order_title", "已取消")
                        .navigation()
                }
            }
        })

        // Only views registered here fire the child listener below, which sends status 7 or 8 to
        // SendBillActivity and all others to DrivingRouteListActivity, whatever the state.
        orderListAdapter.addChildClickViewIds(R.id.recommendedRouteView)
        orderListAdapter.setOnItemChildClickListener { adapter, view, position ->
            val mySectionBean = (adapter.getItem(position) as MySectionBean)
            if(mySectionBean.baseBean.status == 7 || mySectionBean.baseBean.status == 8) {
                ARouter.getInstance()
                    .build("/orderList/SendBillActivity")
                    .withString("perfect_order_id", mySectionBean.baseBean.orderId)
                    .navigation()
            }else{
                ARouter.getInstance()
                    .build("/orderList/DrivingRouteListActivity")
                    .withString("perfect_order_id", mySectionBean.baseBean.orderId)
                    .navigation()
            }
        }
    }

    /**
     * Page 1 and later pages both arrive here; refresh tells them apart by current.
     */
    override fun onResponse(response: Response) {
        refresh(response)
    }

    override fun onFailure(e: Exception?) {
        // A failed refresh stops the spinner as unsuccessful; a failed load-more undoes the page
        // increment and shows the adapter's failure state.
        if (current == 1) {
            smart_refresh.finishRefresh(false)
        } else {
            --current
            orderListAdapter.loadMoreModule.loadMoreFail()
        }
    }

    //请求接口时调用
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Reloads from page 1; a later page would be appended to the rows already shown.
        if (isVisibleToUser) {
            // The flag is only ever set to true here, so once the tab has been shown it stays
            // eligible for MoneyStatus reloads.
            this.isVisibleToUser = isVisibleToUser
            current = 1
            OrderListModel.getOrder(current, size, state, this)
        }
    }

    override fun initData() {}

    /**
     * response must be an OrderListModel, or the cast throws ClassCastException.
     */
    private fun refresh(response: Response?){
        // Indicators are settled before parsing, so they stop even if the cast below throws.
        finishAnim(current)
        val model = response as OrderListModel
        if (current == 1) {
            // Page 1 replaces the list; later pages append to it.
            datas.clear()
        }
        val data = model.data
        if (data != null) {
            for (dataListBean in data) {
                // Each date group adds a header row and then one row per order; two groups of 3
                // and 1 orders add 6 rows.
                datas.add(MySectionBean(true, dataListBean.dateGroup, null))
                for(i in dataListBean.orderList.indices){
                    datas.add(MySectionBean(false, "", dataListBean.orderList[i]))
                }
            }
            // datas is the adapter's own list, so the rows above are in it already (addData would
            // append the list to itself); page 1 re-opens load-more, which setNewInstance skips.
            if(current == 1) {
                orderListAdapter.loadMoreModule.loadMoreComplete()
            }
            showNoDataView(false)
            orderListAdapter.notifyDataSetChanged()
            // Only this page's orders count. A page with 4 orders is fewer than 10, so load-more
            // ends.
            if (data.map { it.orderList.size }.sum() < size) {
                orderListAdapter.loadMoreModule?.loadMoreEnd(false)
            }
        } else {
            // With no data, page 1 shows the empty view and a later page ends load-more.
            if (current == 1) { //刷新加载
                showNoDataView(true)
            } else {
                orderListAdapter.loadMoreModule?.loadMoreEnd(false)
            }
        }
    }

    /**
     * Ends the indicator that started the request: the refresh header for page 1, the adapter's
     * load-more footer otherwise.
     */
    private fun finishAnim(current: Int) {
        if (current == 1) {
            smart_refresh.finishRefresh()
        } else {
            orderListAdapter.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * EventBus delivers this on the main thread, so the list is rebuilt on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(status: MoneyStatus?) {
        if(status != null) {
            // Reloads page 1 only for a true event, only after the tab has been shown once, and
            // only in state 1.
            if (status.isTrue && isVisibleToUser) {
                if (state == 1) {
                    current = 1
                    // Uses its own callback, so a failure here ignores the fragment's onFailure
                    // and current stays 1.
                    OrderListModel.getOrder(current, size, state, object : Callback {
                        override fun onResponse(response: Response) {
                            refresh(response)
                        }

                        override fun onFailure(e: Exception?) {
                        }
                    })
                }
            }
        }
    }

}

/*
 * Shows a driver's home screen: a list of orders that can be taken, fetched by location, a
 * listen-state badge and a banner for orders in hand. Order-list results arrive through this
 * fragment's own onResponse. It either handles an expired login or passes successful data to
 * addData, which fills the adapter or shows an empty image. A Handler runnable repeats the fetch
 * every five seconds; pausing, hiding, scrolling and logout remove it, while resuming, becoming
 * visible and scroll idle post it again. Pull to refresh and login events trigger single fetches,
 * and the host activity must implement SampleCallback.
 */
package com.branotra.expdriver.news

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.britenor.library.network.okhttp.model.Callback
import cn.britenor.library.network.okhttp.model.Response

import com.bumptech.glide.Glide
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.branotra.expdriver.common.base.BaseFragment
import com.branotra.expdriver.common.event.LoginStatusChangeEvent
import com.branotra.expdriver.common.event.SampleCallback
import com.branotra.expdriver.common.network.BaseBean
import com.branotra.expdriver.common.network.UserInfo
import com.branotra.expdriver.common.util.JumpUtils
import com.branotra.expdriver.common.util.SPUtil
import com.branotra.expdriver.common.util.toast.ToastUtil
import com.branotra.expdriver.news.adapter.HomeOrderListAdapter
import com.branotra.expdriver.news.modle.BackGroundModel
import com.branotra.expdriver.news.modle.DriverStateModel
import com.branotra.expdriver.news.modle.OrderListModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePageFragment : BaseFragment(), Callback {
    companion object {
        fun newInstance() : HomePageFragment {
            return HomePageFragment()
        }
    }

    override fun immersionBarEnabled(): Boolean = false

    lateinit var rightTitle: TextView
    lateinit var listenOrder:LinearLayout
    lateinit var tvListenOrder:TextView
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached;
     * calls on it go through the safe-call operator.
     */
    private var callback: SampleCallback? = null
    lateinit var smart_refresh: SmartRefreshLayout
    lateinit var orderList: RecyclerView
    lateinit var orderListAdapter: HomeOrderListAdapter
    lateinit var emptyImg: ImageView
    lateinit var checkOrder:ConstraintLayout
    /**
     * Image URL of the first ad returned by BackGroundModel; it stays empty until that call
     * succeeds, and while it is empty the empty-state view gets a bundled background.
     */
    private var urlImg  = ""
    /**
     * Coordinates are kept as strings read from SPUtil; initView and every poll replace them with
     * the stored value, using the current value as the default when nothing is stored.
     */
    var longitude = ""
    var latitude = ""
    var playEnable = false
    /**
     * Page number and page size sent with every order request; this class only reads current, so
     * each request here asks for page 1 with 10 items.
     */
    var current = 1
    var size = 10
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so the
     * polling runnable runs on that thread.
     */
    var handler: Handler = Handler()
    var isVisibleToUser = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement SampleCallback; any other host fails at attach time.
        if (context is SampleCallback) {
            callback = context
        } else {
            throw RuntimeException("$context must implement SampleCallback")
        }
    }


    override fun onDetach() {
        super.onDetach()
        callback = null
    }


    override fun onResume() {
        super.onResume()
        // isVisibleToUser holds the last hidden flag from onHiddenChanged, so the listen state and
        // ad image are fetched only while that flag is false.
        if(!isVisibleToUser){
            DriverStateModel.getListenState(object : Callback {
                override fun onResponse(response: Response?) {
                    if(response != null){
                        val data =(response as DriverStateModel).data
                        // A listen state of 1 means listening: data 1 gives the blue background
                        // and listening label, while any other value gives the framed background
                        // and not-listening label.
                        playEnable = data == 1
                        if(playEnable){
                            listenOrder.setBackgroundResource(R.drawable.shape_round_blue)
                            tvListenOrder.text = "听单中"
                        }else{
                            listenOrder.setBackgroundResource(R.drawable.shape_corner_frame_origin_1)
                            tvListenOrder.text = "不听单"
                        }
                    }
                }
                override fun onFailure(e: Exception?) {
                }

            })
            BackGroundModel.getBackGround(object : Callback {
                override fun onResponse(response: Response?) {
                    val data = (response as BackGroundModel).data
                    // Only the first ad's image is kept; an empty ad list leaves urlImg unchanged.
                    if (data != null && data.adInfos.size > 0) {
                        urlImg = data.adInfos[0].urlImg
                    }
                }

                override fun onFailure(e: Exception?) {

                }

            })
        }
        // Starts polling and refreshes the in-hand order banner on every resume, whatever the flag
        // above.
        handler.post(runnable)
        showView()
    }
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        isVisibleToUser =hidden
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Becoming visible restarts polling and the banner check; becoming invisible removes any
        // pending poll.
        if (isVisibleToUser) {
            showView()
            handler.post(runnable)
        } else {
            handler.removeCallbacks(runnable)
        }
    }
    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(runnable)
    }
    override fun initData() {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginStatusChangeEvent?) {
        if (event != null) {
            if (event.isLogin) {
                // Fetches once with the coordinates already held, without re-reading SPUtil as the
                // polling runnable does.
                OrderListModel.getOrderObtainList(
                    longitude,
                    latitude,
                    current,
                    size,
                    this
                )
            }
        }
    }

    /** Reloads the order list with the stored location every 5 seconds. */
    private val runnable = object : Runnable {
        override fun run() {
            latitude = SPUtil.get("perfect_dimension", latitude) as String
            longitude = SPUtil.get("perfect_longitude", longitude) as String
            OrderListModel.getOrderObtainList(
                longitude,
                latitude,
                current,
                size,
                this@HomePageFragment
            )
            // Rescheduling itself keeps the loop alive until removeCallbacks runs from pause,
            // visibility loss, scrolling or an expired login.
            handler.postDelayed(this, 5000)
        }
    }

    override fun initView(view: View) {
        latitude = SPUtil.get("perfect_dimension", latitude) as String
        longitude = SPUtil.get("perfect_longitude", longitude) as String
        rightTitle = view.findViewById(R.id.rightTitle)
        listenOrder = view.findViewById(R.id.listenOrder)
        tvListenOrder = view.findViewById(R.id.tvListenOrder)
        emptyImg = view.findViewById(R.id.emptyImg)
        checkOrder =view.findViewById(R.id.checkOrder)
        orderList = view.findViewById(R.id.orderList)
        smart_refresh = view.findViewById(R.id.smart_refresh)
        // Requests use current, which stays 1 in this class, so load more is turned off and only
        // pull to refresh is offered.
        smart_refresh.setEnableLoadMore(false)
        checkOrder.setOnClickListener {
            // Notifies the host first, then stores true under the order switch key in SPUtil.
            callback?.onButtonClicked()
            SPUtil.put("perfect_order_switch",true)
        }
        rightTitle.setOnClickListener {
            JumpUtils.openListenActivity()
        }
        orderList.layoutManager = LinearLayoutManager(activity.get())
        orderListAdapter = HomeOrderListAdapter()
        orderList.adapter = orderListAdapter
        orderListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                var bean = adapter.getItem(position) as BaseBean
                // Order types 1 and 3 open the single order detail screen, and every other type
                // opens the detail list screen; all three pass the order id and the straight-line
                // distance, the distance under the longitude key.
                if (bean.orderType == 1) {
                    ARouter.getInstance()
                        .build("/list/OrderDetailActivity")
                        .withString("perfect_order_id", bean.orderId)
                        .withDouble("perfect_longitude", bean.straightDistance)
                        .navigation()
                } else if (bean.orderType == 3) {
                    ARouter.getInstance()
                        .build("/list/OrderDetailActivity")
                        .withString("perfect_order_id", bean.orderId)
                        .withDouble("perfect_longitude", bean.straightDistance)
                        .navigation()
                } else {
                    ARouter.getInstance()
                        .build("/list/OrderDetailsListActivity")
                        .withString("perfect_order_id", bean.orderId)
                        .withDouble("perfect_longitude", bean.straightDistance)
                        .navigation()
                }
            }
        })

        smart_refresh.setOnRefreshListener {
            // The refresh spinner is stopped later, by finishAnim on a successful response or by
            // onFailure in its failed state.
            OrderListModel.getOrderObtainList(
                longitude,
                latitude,
                current,
                size,
                this
            )
        }
        orderList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Polling pauses while the list is dragged or settling, so a poll result does not
                // reset the adapter during a scroll, and resumes once the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /**开启自动心跳**/
                    handler.post(runnable)
                } else {
                    /**停止自动心跳**/
                    handler.removeCallbacks(runnable)
                }
            }
        })


    }

    override fun onBindLayout(): Int = R.layout.fragment_news_main

    override fun onResponse(response: Response?) {
        // A null response is raised as an exception rather than ignored.
        if (response == null)  throw NullPointerException()
        // The not-logged-in server message triggers a full reset: the session is cleared, polling
        // stops, the spinner ends, the in-hand banner and list are cleared, the empty image is
        // shown and the login screen opens.
        if (response.resultMsg!!.equals("用户未登录")) {
            ToastUtil.showToast("用户登录信息已过期请重新登录")
            UserInfo.logout()
            handler.removeCallbacks(runnable)
            smart_refresh.finishRefresh()
            checkOrder.visibility =View.GONE
            orderListAdapter.setNewInstance(null)
            emptyImg.visibility = View.VISIBLE
            // The bundled background is set only when no ad URL was loaded; Glide then loads
            // urlImg into the same view if activity.get() still returns an activity.
            if (TextUtils.isEmpty(urlImg)) {
                emptyImg.setBackgroundResource(R.mipmap.home_defaut_bg)
            }
            val activity: AppCompatActivity? = activity.get()
            if (activity != null) {
                Glide.with(activity).load(urlImg).into(emptyImg)
            }
            JumpUtils.openLoginActivity(this.activity.get())
        } else {
            // Responses that do not report success are dropped here, leaving the list as it was.
            if (response.hasSuccess()) {
                addData(response)
            }
        }
    }

    override fun onFailure(e: Exception?) {
        // Passing false ends the refresh spinner in its failed state.
        smart_refresh.finishRefresh(false)
    }


    private fun addData(response: Response) {
        // Ends the refresh spinner before the data is examined, so it stops for both empty and
        // filled results.
        finishAnim(current)
        val orderListModel = response as OrderListModel

        // A null data field and an empty list are handled the same way: the adapter is cleared and
        // the empty image is shown with the ad or the bundled background.
        if (orderListModel.data == null) {
            orderListAdapter.setNewInstance(null)
            emptyImg.visibility =View.VISIBLE
            if (TextUtils.isEmpty(urlImg)) {
                emptyImg.setBackgroundResource(R.mipmap.home_defaut_bg)
            }
            val activity: AppCompatActivity? = activity.get()
            if (activity != null) {
                Glide.with(activity).load(urlImg).into(emptyImg)
            }

        } else {
            emptyImg.visibility = View.GONE
            val list: MutableList<out BaseBean> = orderListModel.data as MutableList<out BaseBean>
            if (list.isEmpty()) {
                orderListAdapter.setNewInstance(null)
                emptyImg.visibility =View.VISIBLE
                if (TextUtils.isEmpty(urlImg)) {
                    emptyImg.setBackgroundResource(R.mipmap.home_defaut_bg)
                }
                val activity: AppCompatActivity? = activity.get()
                if (activity != null) {
                    Glide.with(activity).load(urlImg).into(emptyImg)
                }

            } else {
                // setNewInstance replaces the whole list instead of appending, which fits
                // requesting page 1 each time.
                orderListAdapter.setNewInstance(list as MutableList<BaseBean>)

            }
        }
    }


    /**
     * Only the first page ends a pull to refresh: finishAnim(1) calls finishRefresh, while
     * finishAnim(2) would do nothing.
     */
    private fun finishAnim(current: Int) {
        if (current == 1) {
            smart_refresh.finishRefresh()
        }
    }
    private fun showView() {
        // Shows the in-hand orders banner when the count is above zero, so a count of 2 shows it
        // and 0 hides it; a null count or a failed call leaves its visibility unchanged.
        DriverStateModel.getInHandOrderCount(object : Callback {
            override fun onResponse(response: Response?) {
                if(response !=null){
                    val data = (response as DriverStateModel).data
                    if(data !=null){
                        if(data>0){
                            checkOrder.visibility =View.VISIBLE
                        }else{
                            checkOrder.visibility =View.GONE
                        }
                    }
                }
            }
            override fun onFailure(e: Exception?) {
            }

        })

    }
}

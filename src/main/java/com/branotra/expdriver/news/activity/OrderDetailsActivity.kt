/*
 * Shows one order's details and lets the driver accept it with a slide-right gesture. initView
 * reads the order id and a double from the launch extras and wires the listeners. initData then
 * requests the order details with this activity as the Callback. onResponse fills the text views,
 * or shows the server message and closes the screen. The screen stays awake only while resumed,
 * and a result code of 10086 from the route screen closes this one too.
 */
package com.branotra.expdriver.news.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.britenor.library.network.okhttp.model.Callback
import cn.britenor.library.network.okhttp.model.Response

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.util.DisplayUtil
import com.branotra.expdriver.common.util.SignUtils
import com.branotra.expdriver.common.util.SlideRightViewDragHelper
import com.branotra.expdriver.common.util.toast.ToastUtil
import com.branotra.expdriver.news.R
import com.branotra.expdriver.news.modle.OrderModel

/**
 * 该类是订单详情
 */
@Route(path = "/list/OrderDetailActivity")
open class OrderDetailsActivity : BaseActivity(), Callback {

    private val deliveryTime by lazy { findViewById<TextView>(R.id.deliveryTime) }//路程时间
    private val distance by lazy { findViewById<TextView>(R.id.distance) }//路程距离
    private val itemOrderView by lazy { findViewById<ConstraintLayout>(R.id.item_order_view) }//查看订单路线

    private val LoadingAddress by lazy { findViewById<TextView>(R.id.LoadingAddress) }//装货地址
    private val unloadingAddress by lazy { findViewById<TextView>(R.id.unloadingAddress) }//卸货地址
    private val moneyNum by lazy { findViewById<TextView>(R.id.moneyNum) }//支票钱
    private val isPay by lazy { findViewById<TextView>(R.id.isPay) }//是否收款按钮
    private val needCarModel by lazy { findViewById<TextView>(R.id.needCarModel) }//所需车型
    private val followersNum by lazy { findViewById<TextView>(R.id.followersNum) }//跟车人数
    private val orderNotes by lazy { findViewById<TextView>(R.id.orderNotes) }//订单备注

    private val orderNumber by lazy { findViewById<TextView>(R.id.orderNumber) }//订单号
    private val copyOrderNumber by lazy { findViewById<TextView>(R.id.copyOrderNumber) }//复制订单号

    private val swipeRight by lazy { findViewById<SlideRightViewDragHelper>(R.id.swipe_right) }//侧滑响应抢单

    private val back by lazy { findViewById<ImageView>(R.id.back) }//返回按钮
    private val mBack by lazy { findViewById<ImageView>(R.id.mBack) }//返回按钮

    private val titles by lazy { findViewById<TextView>(R.id.titles) }//标题

    /**
     * Stays empty when the extras lack the key, and the empty value is still sent to the detail,
     * accept, route and charge requests.
     */
    var orderId = ""

    /**
     * Set from the extras in initView and used only for the distance label; Bundle.getDouble gives
     * 0.0 when the key is absent.
     */
    var longitude =0.0

    override fun onBindLayout(): Int {
        return R.layout.activity_order_details
    }

    /**
     * Paired with onPause, so the keep-screen-on flag is set only while this screen is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    /**
     * Any failure of the detail request closes the screen with no message.
     */
    override fun onFailure(e: Exception?) {
        finish()
    }

    override fun onResponse(response: Response?) {
        // A null response does nothing, so the screen stays open with the layout's default texts.
        response?.apply {
            if (hasSuccess()) {
                // Assumes the detail request always answers with an OrderModel; the smart cast
                // lets data be read below.
                response as OrderModel
                // On success with null data the views keep their layout defaults and the screen
                // stays open.
                if(response.data!=null){
                    val itemData =response.data

                    deliveryTime.text = itemData.orderPlanTime
                    LoadingAddress.maxLines = 2;
                    unloadingAddress.maxLines = 2;

                    // Shows district and address joined by a dash, e.g. district "A" and address
                    // "B" give "A-B".
                    LoadingAddress.text = "${itemData.startPositionDistrict}-${itemData.startPositionAddress}"
                    unloadingAddress.text = "${itemData.endPositionDistrict}-${itemData.endPositionAddress}"
                    moneyNum.text ="¥${itemData.balanceAmount}"
                    needCarModel.text = itemData.orderPlanCarTypeName
                    // A count of 0 shows "没人跟车", and any other count is shown with the 人 suffix,
                    // e.g. 2 gives "2人".
                    if (itemData.followPersonCount == 0){
                        followersNum.text = "没人跟车"
                    } else {
                        followersNum.text = "${itemData.followPersonCount}人"
                    }
                    orderNotes.text = itemData.remarks

                    orderNumber.text =itemData.orderId

                    isPay.text=itemData.payStatus
                }

            } else {
                // On an unsuccessful result, the server message is shown before the screen closes.
                ToastUtil.showToast(resultMsg)
                finish()
            }
        }
    }


    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarDarkIcon(true)
            .navigationBarColor(R.color.color_white).init()
        // With no extras, orderId stays empty and longitude stays 0.0.
        intent.extras?.apply {
            orderId = getString("perfect_order_id", "")
            longitude=getDouble("perfect_longitude")
        }

        // Releasing the slider sends the accept request for the current orderId.
        swipeRight.setOnReleasedListener(object : SlideRightViewDragHelper.OnReleasedListener{
            override fun onReleased() {
                OrderModel.getAccept(orderId,object : Callback{
                    override fun onFailure(e: Exception?) {
                        // On a failed accept request only the error text is shown, and the screen
                        // stays open.
                        ToastUtil.showToast(e?.message)
                    }

                    override fun onResponse(response: Response?) {
                        response?.apply {
                            if (hasSuccess()){
                                ToastUtil.showToast("抢单成功")
                            }else{
                                ToastUtil.showToast(resultMsg)
                            }
                            // The screen closes after any non-null accept response, whether or not
                            // the accept succeeded.
                            finish()
                        }
                    }
                })
            }
        })




         // The back view is hidden; mBack is the one that closes the screen.
         back.visibility =View.GONE

        titles.text = "订单详情"

        titles.setTextColor(resources.getColor(R.color.color_white))

        // The distance label is filled once here, from the longitude value read above.
        distance.text =DisplayUtil.distancetFormat(longitude)



        mBack.setOnClickListener {
            finish()
        }


        itemOrderView.setOnClickListener {
            // Request code 10085 is checked in onActivityResult to tell that the route screen has
            // returned.
            ARouter.getInstance().build("/list/OrderRouteActivity")
                .withString("perfect_order_id", orderId)
                .navigation(this@OrderDetailsActivity, 10085)
        }

        copyOrderNumber.setOnClickListener {
            SignUtils.copyText(orderId,this)
        }


        isPay.setOnClickListener {
            // Opened without a request code, so this screen gets no result back from it.
            ARouter.getInstance().build("/orderList/ChargeDetailsActivity")
                .withString("perfect_order_id", orderId).navigation()
        }

    }

    override fun initData() {
        // Uses the orderId that initView reads from the extras, so it must run after initView.
        OrderModel.getOrderDetail(orderId,this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a return from the route screen with result code 10086 closes this screen; other
        // results are ignored.
        if (requestCode == 10085 && resultCode == 10086) {
            finish()
        }
    }


}

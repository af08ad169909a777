/*
 * Shows the details of one order, opened by path through ARouter. initView reads the order title
 * and id from the intent extras, sets the title and wires the back, expand, copy, service-call and
 * price clicks. initData then asks OrderModel for the order detail and passes this activity as the
 * Callback. onResponse fills the labels from the returned data, and onFailure shows a toast.
 * orderId is shared state that initView must set before initData runs, or the request goes out
 * with an empty id. The builder sb is reused across responses to join product names.
 */
package com.branotra.expdriver.order.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.britenor.library.network.okhttp.model.Callback
import cn.britenor.library.network.okhttp.model.Response

import com.alibaba.android.arouter.launcher.ARouter
import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.dialog.CallPhoneDialog
import com.branotra.expdriver.common.network.BaseBean
import com.branotra.expdriver.common.util.ReceivingLinearLayout
import com.branotra.expdriver.common.util.SignUtils
import com.branotra.expdriver.order.R
import com.branotra.expdriver.order.model.OrderModel
import com.branotra.expdriver.common.util.toast.ToastUtil

@Route(path = "/orderList/OrderCancelActivity")
class OrderCancelActivity : BaseActivity(), Callback {


    /**
     * Every view is looked up lazily on first access, so none may be touched before the layout
     * from onBindLayout is set on the activity.
     */
    private val orderState: TextView by lazy {
        findViewById<TextView>(R.id.orderState)
    }
    private val LoadingAddress: TextView by lazy {
        findViewById<TextView>(R.id.LoadingAddress)
    }
    private val unloadingAddress: TextView by lazy {
        findViewById<TextView>(R.id.unloadingAddress)
    }
    private val findService: TextView by lazy {
        findViewById<TextView>(R.id.findService)
    }
    private val orderMsg: TextView by lazy {
        findViewById<TextView>(R.id.orderMsg)
    }
    private val orderNum: TextView by lazy {
        findViewById<TextView>(R.id.orderNum)
    }
    private val orderList: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.orderList)
    }
    private val mReceivingLinearLayout: ReceivingLinearLayout by lazy {
        findViewById<ReceivingLinearLayout>(R.id.mReceivingLinearLayout)
    }
    private val copy: TextView by lazy {
        findViewById<TextView>(R.id.copy)
    }
    private val orderSize: TextView by lazy {
        findViewById<TextView>(R.id.orderSize)
    }
    private val time: TextView by lazy {
        findViewById<TextView>(R.id.time)
    }
    private val carModel: TextView by lazy {
        findViewById<TextView>(R.id.carModel)
    }
    private val orderNote: TextView by lazy {
        findViewById<TextView>(R.id.orderNote)
    }
    private val phone: TextView by lazy {
        findViewById<TextView>(R.id.phone)
    }
    private val moneyNum: TextView by lazy {
        findViewById<TextView>(R.id.moneyNum)
    }
    private val followersNum: TextView by lazy {
        findViewById<TextView>(R.id.followersNum)
    }
    private val payState: TextView by lazy {
        findViewById<TextView>(R.id.payState)
    }
    private val expand: ImageView by lazy {
        findViewById<ImageView>(R.id.expand)
    }
    private val titles: TextView by lazy {
        findViewById<TextView>(R.id.titles)
    }
    private val back: ImageView by lazy {
        findViewById<ImageView>(R.id.back)
    }
    private val locationMsg: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.locationMsg)
    }
    private val shipName: TextView by lazy {
        findViewById<TextView>(R.id.shipName)
    }
    private val shipAddress: TextView by lazy {
        findViewById<TextView>(R.id.shipAddress)
    }
    private val shipPhone: TextView by lazy {
        findViewById<TextView>(R.id.shipPhone)
    }
    private val dischargeName: TextView by lazy {
        findViewById<TextView>(R.id.dischargeName)
    }
    private val dischargeAddress: TextView by lazy {
        findViewById<TextView>(R.id.dischargeAddress)
    }
    private val dischargePhone: TextView by lazy {
        findViewById<TextView>(R.id.dischargePhone)
    }

    /**
     * Stays empty when the extras are missing. The copy action, the charge-details navigation and
     * the detail request then all use the empty string.
     */
    private var orderId: String = ""

    private var orderTitle: String = ""
    /**
     * Cleared at the start of each successful fill and again in onDestroy, so names from an
     * earlier response never carry over.
     */
    var sb = StringBuilder()

    override fun initData() {
        OrderModel.getOrderDetail(orderId, this)
    }

    override fun initView() {
        val extras = intent.extras
        if (extras != null) {
            // The default "" means a missing key gives an empty title rather than null.
            orderTitle = extras.getString("perfect_order_title", "")
            orderId = extras.getString("perfect_order_id", "")
        }
        titles.text = orderTitle
        back.setOnClickListener {
            finish()
        }
        // The expand image toggles between the expand and fold icons. setLimitHeight caps the
        // collapsed height of the layout.
        mReceivingLinearLayout.bindExpandButton(
            expand,
            R.mipmap.common_base_expand,
            R.mipmap.common_base_fold
        )
        mReceivingLinearLayout.setLimitHeight(180)
        copy.setOnClickListener {
            SignUtils.copyText(orderId, this)
        }
        // Always offers the same fixed number string, whatever the order data holds.
        findService.setOnClickListener { setCallPhone("4000 000 000") }
        // Tapping the total price opens ChargeDetailsActivity with the same id under the same
        // extra key.
        orderNum.setOnClickListener {
            ARouter.getInstance().build("/orderList/ChargeDetailsActivity")
                .withString("perfect_order_id", orderId)
                .navigation()
        }
    }

    override fun onBindLayout(): Int {
        return R.layout.activity_order_cancel
    }

    /**
     * The dialog is shown before its listener is attached. Cancel dismisses it, while the call
     * button only starts the call and leaves the dialog open.
     */
    private fun setCallPhone(phone: String) {
        val callPhoneDialog = CallPhoneDialog(this, phone)
        callPhoneDialog.show()
        callPhoneDialog.setOnDialogClickListener(object : CallPhoneDialog.OnDialogClickListener {
            override fun onDisClick() {
                callPhoneDialog.dismiss()
            }

            override fun onCallClick() {
                SignUtils.callPhone(this@OrderCancelActivity, phone)
            }
        })
    }

    override fun onFailure(e: Exception) {
        ToastUtil.showToast("订单详情加载失败，请稍后重试")
    }

    /**
     * A null response, a non-success response or null data changes nothing, so orderList and
     * locationMsg keep their layout visibility, since this method only ever sets them to VISIBLE.
     */
    override fun onResponse(response: Response?) {
        if (response != null) {
            if (response.hasSuccess()) {
                // Relies on the callback always receiving an OrderModel; any other Response
                // subtype would fail this cast.
                val model = response as OrderModel
                if (model.data != null) {
                    val data = model.data
                    orderSize.text = data.orderId
                    time.text = data.orderPlanTime
                    phone.text = data.orderContactPhone
                    orderNote.text = data.remarks
                    // The state label is built from the title passed in the extras, not from a
                    // status in the response.
                    orderState.text = "订单" + orderTitle
                    orderNum.text = "订单总价 ${data.balanceAmount}元"
                    moneyNum.text = "${data.balanceAmount}元"
                    payState.text = data.payStatus
                    sb.setLength(0)
                    // Names are joined with "、" and no separator follows the last one. For
                    // example, categories A, B and C give "A、B、C", and the trailing "，" is added
                    // only if the result is not empty. Volume and sizes come from the first
                    // product only.
                    if (data.productDetailList != null && data.productDetailList.size > 0) {
                        for (s in 0 until data.productDetailList.size) {
                            if (s < data.productDetailList.size - 1) {
                                sb.append(data.productDetailList[s].productCategoryName).append("、")
                            } else {
                                sb.append(data.productDetailList[s].productCategoryName)
                            }
                        }
                        if (sb.toString().isNotEmpty())
                            sb.append("，")
                        // The volume is turned into text and trimmed by replace, so a value
                        // printed as 2.50 shows as 2.5, giving "A、B，2.5方".
                        orderMsg.text = sb.toString() + replace("" + data.productDetailList[0].productVolume) + "方"
                        // Dimensions are appended only when both height and width are positive;
                        // length is not checked. This line overwrites the volume-only text set
                        // just above.
                        if (data.productDetailList[0].productHeight > 0 && data.productDetailList[0].productWidth > 0) {
                            orderMsg.text =
                                sb.toString() +
                                        replace("" + data.productDetailList[0].productVolume) + "方," +
                                        replace("" + data.productDetailList[0].productLength) + "米" + "/" +
                                        replace("" + data.productDetailList[0].productWidth) + "米" + "/" +
                                        replace("" + data.productDetailList[0].productHeight) + "米"
                        }
                    }
                    // Zero followers shows a fixed text in place of a count.
                    if (data.followPersonCount == 0) {
                        followersNum.text = "没人跟车"
                    } else {
                        followersNum.text = "${data.followPersonCount}人"
                    }
                    orderList.visibility = View.VISIBLE
                    locationMsg.visibility = View.VISIBLE

                    LoadingAddress.text = data.startPositionAddress + data.startPositionAddressDetail
                    unloadingAddress.text = data.endPositionAddress + data.endPositionAddressDetail
                    // The name labels for loading and unloading are filled with the address
                    // fields, not with a contact name.
                    shipName.text = data.startPositionAddress
                    // Joins city, district, address and detail with no separator between them.
                    shipAddress.text =
                        data.startPositionCity + data.startPositionDistrict + data.startPositionAddress + data.startPositionAddressDetail
                    shipPhone.text = data.uploadContactPhone
                    dischargeName.text = data.endPositionAddress
                    dischargeAddress.text =
                        data.endPositionCity + data.endPositionDistrict + data.endPositionAddress + data.endPositionAddressDetail
                    dischargePhone.text = data.receiveContactPhone
                    carModel.text = data.orderPlanCarTypeName
                }
            }
        }
    }

    /**
     * Removes trailing zeros only when a dot appears after the first character. Without that
     * check, "100" would become "1". Trailing zeros are removed first, then a dangling dot, so
     * "12.500" becomes "12.5" and "3.00" becomes "3." and then "3". A string starting with the
     * dot, such as ".50", is returned unchanged, and null is returned as null.
     */
    fun replace(s: String?): String? {
        var s = s
        if (s != null) {
            if (s.indexOf(".") > 0) {
                s = s.replace("0+?$".toRegex(), "")//去掉多余的0
                s = s.replace("[.]$".toRegex(), "")//如最后一位是.则去掉
            }
        }
        return s
    }

    /**
     * Empties the shared builder once the activity goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        sb.setLength(0)
    }

}

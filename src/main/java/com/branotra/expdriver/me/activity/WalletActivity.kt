package com.branotra.expdriver.me.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.network.BaseRequest
import com.branotra.expdriver.common.util.SkipToUtil
import com.branotra.expdriver.me.R

@Route(path = "/me/WalletActivity")
class WalletActivity : BaseActivity() {

    /**
     * Each view is looked up lazily on first use, so none may be read before the activity's layout
     * is set; initView is the first place they are touched.
     */
    private val money by lazy { findViewById<RelativeLayout>(R.id.money) }
    private val moneyNum by lazy { findViewById<TextView>(R.id.moneyNum) }
    private val bankCard by lazy { findViewById<RelativeLayout>(R.id.bankCard) }
    private val carMsg by lazy { findViewById<RelativeLayout>(R.id.carMsg) }
    private val titles by lazy { findViewById<TextView>(R.id.titles) }
    private val back by lazy { findViewById<ImageView>(R.id.back) }

    override fun onBindLayout(): Int = R.layout.activity_wallet

    override fun initData() {
    }

    override fun initView() {
        titles.text = "钱包"
        back.setOnClickListener { finish() }

        money.setOnClickListener {
            // The money row goes by route path to a native screen, not to a web page.
            ARouter.getInstance().build("/me/MoneyActivity").navigation()
        }

        bankCard.setOnClickListener {
            // The link's url parameter is BASE_URL plus a hash route of the web app, so the bank
            // card page follows whichever backend BASE_URL points to.
            SkipToUtil.aRouter(this, "aftd://web?url=" + BaseRequest.BASE_URL + "logiweb/index.html#/drive/bankInfo")
        }

        carMsg.setOnClickListener {
            SkipToUtil.aRouter(this, "aftd://web?url=" + BaseRequest.BASE_URL + "logiweb/index.html#/drive/vehicleInfo")
        }
    }
}

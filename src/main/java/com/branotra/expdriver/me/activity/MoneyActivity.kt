/*
 * Shows the wallet screen: it requests the balance through LoginModel.getMoney with itself as the
 * Callback and writes data.totalBalance into moneyNum when the response arrives. The title bar is
 * filled in code, and its right item opens the transaction list web page. Two other taps open
 * dialogs, one describing fees and one offering to call a service number.
 */
package com.branotra.expdriver.me.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.britenor.library.network.okhttp.model.Callback
import cn.britenor.library.network.okhttp.model.Response

import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.dialog.CallPhoneDialog
import com.branotra.expdriver.common.network.BaseRequest
import com.branotra.expdriver.common.util.SignUtils
import com.branotra.expdriver.common.util.SkipToUtil
import com.branotra.expdriver.common.view.MoneyDesDialog
import com.branotra.expdriver.me.R
import com.branotra.expdriver.me.modle.LoginModel
import com.branotra.expdriver.common.util.toast.ToastUtil

@Route(path = "/me/MoneyActivity")
class MoneyActivity : BaseActivity(), Callback {
    /**
     * Resolved lazily, so these are only valid after the activity_money layout has been set.
     */
    private val moneyNum by lazy { findViewById<TextView>(R.id.moneyNum) }
    private val back by lazy { findViewById<ImageView>(R.id.back) }
    private val titles by lazy { findViewById<TextView>(R.id.titles) }
    private val rightTitle by lazy { findViewById<TextView>(R.id.rightTitle) }
    private val expenseDes by lazy { findViewById<TextView>(R.id.expenseDes) }
    private val phone by lazy { findViewById<TextView>(R.id.phone) }
    override fun initView() {
        titles.text = "钱包"
        rightTitle.text = "交易流水"
        rightTitle.visibility = View.VISIBLE
        back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })
        rightTitle.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                SkipToUtil.aRouter(this@MoneyActivity,"aftd://web?url=${BaseRequest.BASE_URL}logiweb/index.html#/driver/transacList")
            }
        })
        expenseDes.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
               val money = MoneyDesDialog(this@MoneyActivity)
                // The dialog is shown only while the activity is alive, because showing a dialog
                // on a finishing or destroyed activity can fail.
                if (!isFinishing && !isDestroyed) {
                    money.show()
                }
            }
        })
        phone.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The same number is passed to the dialog for display and to SignUtils.callPhone
                // when the call button is pressed.
                val callPhoneDialog = CallPhoneDialog(this@MoneyActivity, "4000-000-000")
                callPhoneDialog.show()
                callPhoneDialog.setOnDialogClickListener(object : CallPhoneDialog.OnDialogClickListener {
                    override fun onDisClick() {
                        // Cancel only dismisses the dialog and does nothing else.
                        callPhoneDialog.dismiss()
                    }

                    override fun onCallClick() {
                        SignUtils.callPhone(this@MoneyActivity, "4000-000-000")
                    }

                })
            }
        })
    }

    override fun initData() {
        // Starts the balance request; the result is handled by onResponse or onFailure.
        LoginModel.getMoney(this)
    }

    override fun onBindLayout(): Int = R.layout.activity_money

    override fun onResponse(response: Response?) {
        // The cast assumes this callback always receives a LoginModel; the balance string is
        // displayed exactly as it comes, with no formatting.
        val loginModel = response as LoginModel
        val data = loginModel.data
        moneyNum.text = data.totalBalance
    }

    override fun onFailure(e: Exception?) {
        // On failure the balance text stays unchanged, and a toast asks the user to try again
        // later.
        ToastUtil.showToast("余额获取失败，请稍后重试")
    }
}

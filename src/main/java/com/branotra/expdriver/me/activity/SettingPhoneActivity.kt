/*
 * Account page that shows the logged-in user's phone and lets the user cancel the account after
 * confirming. Each tap on the logout button builds a new ConfirmDialog. Its right button logs out,
 * shows a toast, finishes and opens login, while its left button only closes the dialog.
 */
package com.branotra.expdriver.me.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.widget.ImageView
import android.widget.TextView
import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.dialog.ConfirmDialog
import com.branotra.expdriver.common.network.UserInfo
import com.branotra.expdriver.common.util.JumpUtils
import com.branotra.expdriver.common.util.toast.ToastUtil
import com.branotra.expdriver.me.R

@Route(path = "/me/SettingPhoneActivity")
class SettingPhoneActivity : BaseActivity() {
    private val back: ImageView by lazy { findViewById<ImageView>(R.id.back) }
    private val titles: TextView by lazy { findViewById<TextView>(R.id.titles) }
    private val mPhone: TextView by lazy { findViewById<TextView>(R.id.mPhone) }
    private val logout: TextView by lazy { findViewById<TextView>(R.id.logout) }

    override fun onBindLayout(): Int {
        return R.layout.activity_setting_phone
    }

    override fun initData() {
    }

    override fun initView() {
        titles.text = "账号与安全"
        back.setOnClickListener {
            finish()
        }
        // Reads the phone from the login bean; settings shows the entry to this page only when the
        // user is logged in.
        mPhone.text = UserInfo.getLoginBean().phone

        logout.setOnClickListener {
            loginOutDialog()
        }
    }

    fun loginOutDialog() {
        var confirmDialog = ConfirmDialog(
            this,
            false,
            "温馨提示",
            "注销后将退出登录，请确认是否注销？",
            "取消",
            "确定",
            R.color.color_999999,
            R.color.color_0F7DFC
        )
        confirmDialog?.setOnDialogClickListener(object : ConfirmDialog.OnDialogClickListener {
            // Confirming signs out, closes this page and dismisses the dialog before opening
            // login.
            override fun onRightClick() {
                UserInfo.logout()
                ToastUtil.showToast("注销成功")
                finish()
                confirmDialog.dismiss()
                JumpUtils.openLoginActivity(this@SettingPhoneActivity)
            }

            override fun onLeftClick() {
                confirmDialog.dismiss()
            }
        })
        // With cancelling turned off, a back press or an outside touch leaves the dialog open, so
        // only its two buttons close it.
        confirmDialog?.setCancelable(false)
        confirmDialog?.show()
    }
}

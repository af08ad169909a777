/*
 * Settings screen with two voice-broadcast toggles saved through SPUtil, plus logout, account
 * switching, a link to the account page and an API host switch hidden on the version label. Both
 * toggles are read with a default of true, so a missing key shows the open icon. Each toggle click
 * reads the stored flag again, writes the opposite value and then sets the matching icon, so the
 * stored value, not the icon, decides the next state.
 */
package com.branotra.expdriver.me.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.debug.ApiHostManager
import com.branotra.expdriver.common.network.UserInfo
import com.branotra.expdriver.common.push.tester.UPushAlias
import com.branotra.expdriver.common.util.JumpUtils
import com.branotra.expdriver.common.util.SPUtil
import com.branotra.expdriver.me.R

@Route(path = "/me/SettingActivity")
class SettingActivity : BaseActivity() {
    /**
     * Each view is looked up on first access, so none may be touched before the layout from
     * onBindLayout has been set.
     */
    private val accountSafe: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.accountSafe) }
    private val switchAccount: TextView by lazy { findViewById<TextView>(R.id.switchAccount) }
    private val loginOut: TextView by lazy { findViewById<TextView>(R.id.loginOut) }
    private val back: ImageView by lazy { findViewById<ImageView>(R.id.back) }
    private val ivSpeehAuto: ImageView by lazy { findViewById<ImageView>(R.id.ivSpeehAuto) }
    private val orderSpeehAuto: ImageView by lazy { findViewById<ImageView>(R.id.orderSpeehAuto) }
    private val titles: TextView by lazy { findViewById<TextView>(R.id.titles) }
    private val versionNumber: TextView by lazy{findViewById<TextView>(R.id.versionNumber)}


    override fun onBindLayout(): Int {
        return R.layout.activity_setting
    }

    override fun initData() {
    }

    override fun initView() {
        /*收款自动语音播报*/
        val switchState = SPUtil.get("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_TAG", true) as Boolean
        val orderSwitchState = SPUtil.get("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_ORDER_TAG", true) as Boolean
        if (switchState) {
            ivSpeehAuto.setImageResource(R.mipmap.setting_speeh_open)
        } else {
            ivSpeehAuto.setImageResource(R.mipmap.setting_speeh_off)
        }
        if (orderSwitchState) {
            orderSpeehAuto.setImageResource(R.mipmap.setting_speeh_open)
        } else {
            orderSpeehAuto.setImageResource(R.mipmap.setting_speeh_off)
        }
        titles.text = "设置"
        back.setOnClickListener {
            finish()
        }
        versionNumber.text="V1.3.0"

        // A long press opens the API host switch.
        versionNumber.setOnLongClickListener {
            // The click handler passed here has an empty onApply, so applying a host runs nothing
            // further on this screen.
            ApiHostManager.showChangeUrlDialog(this, SettingActivityApiHostDialogClick)
            // Returning true consumes the long press.
            true
        }

        ivSpeehAuto.setOnClickListener {
            // For example, a stored true becomes false with the off icon, and a second tap stores
            // true and shows the open icon again.
            val switchState = SPUtil.get("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_TAG", true) as Boolean
            if (switchState) {
                SPUtil.put("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_TAG", false)
                ivSpeehAuto.setImageResource(R.mipmap.setting_speeh_off)
            } else if (!switchState) {
                SPUtil.put("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_TAG", true)
                ivSpeehAuto.setImageResource(R.mipmap.setting_speeh_open)
            }
        }

        orderSpeehAuto.setOnClickListener {
            val orderSwitchState = SPUtil.get("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_ORDER_TAG", true) as Boolean
            if (orderSwitchState) {
                SPUtil.put("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_ORDER_TAG", false)
                orderSpeehAuto.setImageResource(R.mipmap.setting_speeh_off)
            } else if (!orderSwitchState) {
                SPUtil.put("RECEIVE_MONEY_PLAY_VIDEO_ENABLE_ORDER_TAG", true)
                orderSpeehAuto.setImageResource(R.mipmap.setting_speeh_open)
            }
        }
        loginOut.setOnClickListener {
            //解绑推送
            if (UserInfo.getLoginBean() != null) {
                UPushAlias.delete(context, UserInfo.getLoginBean().userId, "sysGroupId")
            }
            UserInfo.logout()
            JumpUtils.openLoginActivity(this)
            // Finishing after the login screen opens keeps back navigation from returning to
            // settings.
            finish()
        }
        accountSafe.setOnClickListener {
            ARouter.getInstance().build("/me/SettingPhoneActivity").navigation()
            // Settings closes once the account page opens, so pressing back on that page does not
            // come here.
            finish()
        }

        // The account row shows only when logged in, because that page reads the phone from the
        // login bean.
        if (UserInfo.hasLogin()) {
            accountSafe.visibility = View.VISIBLE
        } else {
            accountSafe.visibility = View.GONE
        }

        switchAccount.setOnClickListener {
            // Unlike logout, this neither clears the user nor finishes, so settings stays beneath
            // the login screen.
            JumpUtils.openLoginActivity(this)
        }
    }
}

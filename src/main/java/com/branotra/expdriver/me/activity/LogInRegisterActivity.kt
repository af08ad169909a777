/*
 * Drives the phone-number step of the login flow: the user types a number, ticks the agreement
 * toggle and asks for a verification code. The code button is enabled only at exactly 11
 * characters, and a tap on it is refused while the toggle state isClick is false.
 * LoginModel.getCode answers through this activity's Callback methods, which either route to
 * CodeLoginActivity with the number or show a toast. The agreement sentence carries two tappable
 * spans that open web pages, and a login event closes the screen.
 */
package com.branotra.expdriver.me.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.britenor.library.network.okhttp.model.Callback
import cn.britenor.library.network.okhttp.model.Response

import com.alibaba.android.arouter.launcher.ARouter
import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.event.LoginStatusChangeEvent
import com.branotra.expdriver.common.network.BaseRequest
import com.branotra.expdriver.common.util.JumpUtils
import com.branotra.expdriver.common.util.SkipToUtil
import com.branotra.expdriver.common.util.toast.ToastUtil
import com.branotra.expdriver.me.R
import com.branotra.expdriver.me.modle.LoginModel

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/me/LogInRegisterActivity")
class LogInRegisterActivity : BaseActivity(), TextWatcher, Callback {
    /**
     * Views are looked up on first access, so these properties can only be read once the layout
     * from onBindLayout has been set as content.
     */
    private val back by lazy { findViewById<ImageView>(R.id.back) }
    private val vPhoneNumber by lazy { findViewById<EditText>(R.id.vPhoneNumber) }
    private val readAgree by lazy { findViewById<TextView>(R.id.readAgree) }
    private val getCode by lazy { findViewById<TextView>(R.id.getCode) }
    private val accountLogin by lazy { findViewById<TextView>(R.id.accountLogin) }
    private val oneClickLogin by lazy { findViewById<LinearLayout>(R.id.oneClickLogin) }
    private val loginRadioButton by lazy { findViewById<ImageView>(R.id.loginRadioButton) }
    /**
     * Agreement toggle state shared by the radio image listener and the code button; it starts
     * false, so a code request is refused until the user taps the toggle once.
     */
    var isClick = false

    override fun initView() {
        intent.extras
        vPhoneNumber.addTextChangedListener(this)
        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
               finish()
            }
        })
        oneClickLogin.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
               JumpUtils.openLoginActivity(this@LogInRegisterActivity)
            }
        })
        loginRadioButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Each tap flips isClick and swaps the image so the icon mirrors the flag: false
                // shows ensel, true shows select.
                if(isClick){
                    isClick = false
                    loginRadioButton.setImageResource(R.mipmap.ensel)
                }else{
                    isClick = true
                    loginRadioButton.setImageResource(R.mipmap.select)
                }
            }
        })

        getCode.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Without consent the toast asks the user to tick the agreement first, and no
                // request is sent.
                if (!isClick){
                    ToastUtil.showToast("请勾选同意后在进行登录")
                    return
                }
                // The result arrives in onResponse or onFailure below, because this activity is
                // passed as the Callback.
                LoginModel.getCode(vPhoneNumber.text.toString(), this@LogInRegisterActivity)
            }
        })
        accountLogin.setOnClickListener {
            // Opens the password login screen; its code-login link only finishes itself, which
            // returns the user here.
            startActivity(Intent(this, LoginActivity::class.java))
        }

        val style = SpannableStringBuilder()
        style.append("同意《隐私协议》和《软件使用信息服务协议》， 并允许接收电话、短信及微信等形式告知的平台信息")

        // The two ranges cover the titles of the privacy agreement and the service agreement
        val setSpannableText = setSpannableText(style, 2, 8,9,21)
        // LinkMovementMethod dispatches taps to the ClickableSpans; without it the spans are drawn
        // but never receive clicks.
        readAgree.setMovementMethod(LinkMovementMethod.getInstance())
        readAgree.text = setSpannableText
        // Sets the color drawn behind a span while it is being pressed.
        readAgree.highlightColor = ContextCompat.getColor(applicationContext, R.color.color_white)
    }

    /**
     * Attaches two ClickableSpans to style in place and returns the same builder. In the sentence
     * used here, index 2 is the opening 《 and 8 is the exclusive end just past 》, so 2..8 covers
     * 《隐私协议》 and 9..21 covers 《软件使用信息服务协议》; any edit to the sentence must shift these offsets.
     */
    private fun setSpannableText(style: SpannableStringBuilder, start1: Int, end1: Int, start2: Int, end2: Int): SpannableStringBuilder {
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds);
                // Drops the default link underline and paints the span text in the primary color.
                ds.isUnderlineText = false;
                ds.color = ContextCompat.getColor(applicationContext!!, R.color.design_default_color_primary)
            }

            override fun onClick(widget: View) {
                SkipToUtil.aRouter(this@LogInRegisterActivity,"aftd://web?url=${BaseRequest.BASE_URL}logiweb/index.html#/drive/privacy")
            }
        }

        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds);
                ds.isUnderlineText = false;
                ds.color = ContextCompat.getColor(applicationContext!!, R.color.design_default_color_primary)
            }

            override fun onClick(widget: View) {
                SkipToUtil.aRouter(this@LogInRegisterActivity,"aftd://web?url=${BaseRequest.BASE_URL}logiweb/index.html#/drive/agreement")
            }
        }
        // EXCLUSIVE_EXCLUSIVE means text inserted at either boundary is not absorbed into the
        // span.
        style.setSpan(clickableSpan1, start1,
            end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        style.setSpan(clickableSpan2, start2,
            end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return style
    }

    override fun initData() {

    }

    override fun onBindLayout(): Int = R.layout.activity_login_register

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun afterTextChanged(p0: Editable?) {
        // Only length is checked, not content: 10 or 12 characters leave the button disabled, and
        // any 11 characters enable it.
        getCode.isEnabled = p0!!.length == 11
    }

    override fun onResponse(response: Response?) {
        // A resultCode of "SUCCESS" opens CodeLoginActivity with the field's current text as
        // perfect_code_phone; any other code shows the server's resultMsg.
        if (response?.resultCode == "SUCCESS"){
            ARouter.getInstance().build("/me/CodeLoginActivity").withString("perfect_code_phone", vPhoneNumber.text.toString()).navigation()
        }else{
            ToastUtil.showToast(response!!.resultMsg)
        }
    }

    override fun onFailure(e: Exception?) {
        // A network or request failure shows a fixed toast asking the user to check the network
        // and try again.
        ToastUtil.showToast("获取验证码失败，请检查网络后重试")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeEvent(event: LoginStatusChangeEvent?) {
        // Closes this screen when a delivered LoginStatusChangeEvent reports a login; null events
        // and logouts are ignored.
        if (event != null && event.isLogin ) {
            finish()
        }
    }
}

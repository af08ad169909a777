/*
 * Shows the password login screen with links to code login and password recovery, plus the same
 * two-link agreement sentence as the register screen. Code login simply finishes this activity,
 * handing back to whichever screen started it, while forgot-password starts ForgetPassActivity.
 */
package com.branotra.expdriver.me.activity

import android.content.Intent
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.network.BaseRequest
import com.branotra.expdriver.common.util.SkipToUtil
import com.branotra.expdriver.me.R

class LoginActivity : BaseActivity() {
    override fun initView() {
        val readAgree = findViewById<TextView>(R.id.readAgree)
        val codeLogin = findViewById<TextView>(R.id.codeLogin)
        val forgetPass = findViewById<TextView>(R.id.forgetPass)
        codeLogin.setOnClickListener { finish() }
        forgetPass.setOnClickListener { startActivity(Intent(this, ForgetPassActivity::class.java)) }
        val style = SpannableStringBuilder()
        // Same sentence as on the register screen, but with line breaks placed after index 21, so
        // the span offsets 2..8 and 9..21 still land on the two titles.
        style.append("同意《隐私协议》和《软件使用信息服务协议》，\n并允许接收电话、短信及微信等形式告知的平台\n信息")
        val setSpannableText = setSpannableText(style, 2, 8,9,21)
        // Needed for the ClickableSpans to receive taps.
        readAgree.movementMethod = LinkMovementMethod.getInstance()
        readAgree.text = setSpannableText
        readAgree.highlightColor = ContextCompat.getColor(applicationContext, R.color.color_white)
    }

    override fun initData() {

    }

    override fun onBindLayout(): Int = R.layout.activity_login

    /**
     * Same span builder as in LogInRegisterActivity: it mutates style, returns it, and opens the
     * privacy and agreement pages through SkipToUtil, so a change to either link has to be made in
     * both activities.
     */
    private fun setSpannableText(style: SpannableStringBuilder, start1: Int, end1: Int, start2: Int, end2: Int): SpannableStringBuilder {
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds);
                // No underline; the primary color alone marks the link text.
                ds.isUnderlineText = false;
                ds.color = ContextCompat.getColor(applicationContext!!, R.color.design_default_color_primary)
            }

            override fun onClick(widget: View) {
                SkipToUtil.aRouter(this@LoginActivity,"aftd://web?url=${BaseRequest.BASE_URL}logiweb/index.html#/drive/privacy")
            }
        }

        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds);
                ds.isUnderlineText = false;
                ds.color = ContextCompat.getColor(applicationContext!!, R.color.design_default_color_primary)
            }

            override fun onClick(widget: View) {
                SkipToUtil.aRouter(this@LoginActivity,"aftd://web?url=${BaseRequest.BASE_URL}logiweb/index.html#/drive/agreement")
            }
        }
        // Ends are exclusive, so an end1 of 8 stops right after the closing 》 of the first title.
        style.setSpan(clickableSpan1, start1,
            end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        style.setSpan(clickableSpan2, start2,
            end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return style
    }
}

/*
 * Shows a forgot-password screen from activity_forget_pass and sets its title text in initView.
 * The views are looked up lazily with findViewById, so each lookup runs on first access, after the
 * layout is in place.
 */
package com.branotra.expdriver.me.activity

import android.widget.EditText
import android.widget.TextView

import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.me.R

class ForgetPassActivity : BaseActivity() {

    private val vPhoneNumber by lazy { findViewById<EditText>(R.id.vPhoneNumber) }
    private val vPassWord by lazy { findViewById<EditText>(R.id.vPassWord) }
    private val vIDCard by lazy { findViewById<EditText>(R.id.vIDCard) }
    private val vLogin by lazy { findViewById<TextView>(R.id.vLogin) }
    private val titles by lazy { findViewById<TextView>(R.id.titles) }

    override fun onBindLayout() = R.layout.activity_forget_pass

    override fun initData() {

    }

    override fun initView() {
        titles.text = "忘记密码"
    }

}

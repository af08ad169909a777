/*
 * Logs a driver in with a verification code sent to a phone number passed in the launching intent.
 * When the code input reports completion, three requests chain through nested callbacks. Login
 * returns a token and a password flag, getInfo uses that token to fetch the user id for the push
 * alias, and getVerifyRegistr picks the next screen from the registration record's audit status. A
 * 60-second CountDownTimer keeps the resend control disabled, and the timer field lets onDestroy
 * cancel it.
 */
package com.branotra.expdriver.me.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import cn.britenor.library.network.okhttp.model.Callback
import cn.britenor.library.network.okhttp.model.Response
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.network.BaseRequest
import com.branotra.expdriver.common.network.UserInfo
import com.branotra.expdriver.common.push.tester.UPushAlias
import com.branotra.expdriver.common.util.SPUtil
import com.branotra.expdriver.common.util.toast.ToastUtil
import com.branotra.expdriver.common.view.codeview.VerificationInputView
import com.branotra.expdriver.me.R
import com.branotra.expdriver.me.modle.LoginModel

@Route(path = "/me/CodeLoginActivity")
class CodeLoginActivity : BaseActivity() {

    private val back by lazy { findViewById<ImageView>(R.id.back) }
    private val vPhone by lazy { findViewById<TextView>(R.id.vPhone) }
    private val vCodeEditText by lazy { findViewById<VerificationInputView>(R.id.vCodeEditText) }
    private val getVerificationCode by lazy { findViewById<TextView>(R.id.getVerificationCode) }

    /**
     * Phone number read from the intent extras in initView; the code-complete handler and the
     * resend click both send it.
     */
    lateinit var titles:String

    private var timer: CountDownTimer? = null

    override fun onBindLayout() = R.layout.activity_code_login

    override fun initData() {

    }

    override fun onDestroy() {
        // Cancelling here stops onTick and onFinish from updating views after the activity is
        // gone.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    override fun initView() {
        back.setOnClickListener {
            finish()
        }
        intent.extras?.let {
            titles= it.getString("perfect_code_phone","")
            vPhone.text = "验证码已发送至 $titles"
        }
        // The anonymous object implements both Listener and Callback, so onComplete passes itself
        // to LoginModel.Login and the login result comes back to this object's onResponse.
        vCodeEditText.setListener(object : VerificationInputView.Listener, Callback {
            /**
             * 输入完成事件
             * @param string 输入完成的内容
             */
            override fun onComplete(string: String) {
                LoginModel.Login(titles,string,this)
            }

            /**
             * 输入内容发生改变事件
             * @param strings 当前输入的内容,strings是一个数组对象
             */
            override fun onChange(strings: Array<String>) {
            }

            override fun onResponse(response: Response?) {
                if(response!=null){
                    if(response.hasSuccess())
                    {
                        // The token and havePass are kept in locals because the getVerifyRegistr
                        // result is stored as the login bean; they are copied onto it on the
                        // approved branch.
                        val bean=(response as LoginModel).data
                        val token=bean.token
                        val havePass=bean.havePass
                        LoginModel.getInfo(token, object : Callback{
                            override fun onResponse(response: Response?) {
                                if(response!=null && response.hasSuccess()){
                                    val data=(response as LoginModel).data
                                    UserInfo.interimToken(token)
                                    UPushAlias.set(this@CodeLoginActivity, data.userId, "sysGroupId")
                                    LoginModel.getVerifyRegistr(token, object : Callback{
                                        override fun onResponse(response: Response?) {
                                            if(response!=null){
                                                if(response.hasSuccess())
                                                {
                                                    val info=(response as LoginModel).data
                                                    // Routing by audit status: no record or status 0
                                                    // opens the certification web page with type=1,
                                                    // status 2 stores the login and opens the main
                                                    // screen, and any other value, such as 1 or 3, opens
                                                    // the audit data page.
                                                    if(info==null){
                                                        ARouter.getInstance().build("/me/UserInfoWebActivity")
                                                            .withString("perfect_web_view_url", BaseRequest.BASE_URL+"logiweb/index.html#/driverCertification?type=1").navigation()
                                                    }else if(info.auditStatus==0){
                                                        ARouter.getInstance().build("/me/UserInfoWebActivity")
                                                            .withString("perfect_web_view_url", BaseRequest.BASE_URL+"logiweb/index.html#/driverCertification?type=1").navigation()
                                                    }else if(info.auditStatus==2)
                                                    {
                                                        info.token=token
                                                        info.havePass=havePass
                                                        UserInfo.setLoginBean(info)
                                                        // The bean, now carrying the token and havePass, is
                                                        // saved as JSON through SPUtil with "loginData" as
                                                        // both of the first two arguments.
                                                        SPUtil.put("loginData", "loginData", Gson().toJson(info))
                                                        ARouter.getInstance().build("/app/MainActivity").navigation()
                                                    }else{
                                                        ARouter.getInstance().build("/me/UserInfoWebActivity")
                                                            .withString("perfect_web_view_url", BaseRequest.BASE_URL+"logiweb/index.html#/drive/auditData").navigation()
                                                    }
                                                    // Runs after every audit branch, so Back does not
                                                    // return to the code screen once a target page is
                                                    // opened.
                                                    finish()
                                                }

                                            }
                                        }


                                        override fun onFailure(exception: Exception?) {
                                        }
                                    })
                                }
                            }

                            override fun onFailure(exception: Exception?) {
                            }
                        })

                    }else{
                        // A rejected code shows the server's message and leaves the user on this
                        // screen to enter it again.
                        ToastUtil.showToast(response.resultMsg)
                    }
                }else{
                    throw NullPointerException()
                }
            }

            override fun onFailure(exception: Exception?) {
            }
        })
        // 60000 ms total with a tick every 1000 ms; onTick shows whole seconds by integer
        // division, so 59999 ms left displays 59. The control stays disabled during the countdown
        // and onFinish re-enables it in the blue colour.
        val  o = object :CountDownTimer(60000,1000 ){
            override fun onFinish() {
                getVerificationCode.text = "重新获取验证码"
                getVerificationCode.setTextColor(this@CodeLoginActivity.resources.getColor(R.color.color_0F7DFC))
                getVerificationCode.isEnabled = true
            }
            override fun onTick(millisUntilFinished: Long) {
                getVerificationCode.isEnabled = false
                getVerificationCode.setTextColor(this@CodeLoginActivity.resources.getColor(R.color.color_666666))
                getVerificationCode.text = "${millisUntilFinished/1000}s可重新获取"
            }

        }
        timer = o
        // Started as soon as the view is set up, so resending is locked for the first minute.
        o.start()
        getVerificationCode.setOnClickListener({
            LoginModel.getCode(titles,object : Callback{
                override fun onResponse(response: Response?) {
                    ToastUtil.showToast("重新获取验证码")
                    // Calling start again on the same timer restarts the countdown at 60 seconds
                    // and disables the control again.
                    o.start()
                }

                // On a network failure the countdown is not restarted, so the control stays
                // enabled for another try.
                override fun onFailure(exception: Exception?) {
                    ToastUtil.showToast("获取验证码失败，请检查网络后重试")
                }
            })
        })
    }

}

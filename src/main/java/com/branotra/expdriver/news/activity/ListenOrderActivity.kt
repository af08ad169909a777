/*
 * Shows the order-listening setting screen: on view setup it asks the server for the current
 * listen state and draws the speech icon open or off, and a tap on the icon toggles that state.
 * playEnable is the shared flag: the first fetch sets it, the click handler reads it to choose the
 * off or on request, and each successful response flips it and swaps the icon. Until the first
 * response arrives the flag stays false, so an early tap sends the on request.
 */
package com.branotra.expdriver.news.activity

import com.alibaba.android.arouter.facade.annotation.Route

import android.widget.ImageView
import android.widget.TextView

import cn.britenor.library.network.okhttp.model.Callback
import cn.britenor.library.network.okhttp.model.Response

import com.branotra.expdriver.common.base.BaseActivity
import com.branotra.expdriver.common.util.toast.ToastUtil
import com.branotra.expdriver.news.R
import com.branotra.expdriver.news.modle.DriverStateModel
import com.branotra.expdriver.news.modle.OrderModel

@Route(path = "/list/ListenOrderActivity")
class ListenOrderActivity : BaseActivity() {
    private val back: ImageView by lazy {
        findViewById<ImageView>(R.id.back)
    }
    private val ivSpeehAuto: ImageView by lazy {
        findViewById<ImageView>(R.id.ivSpeehAuto)
    }
    private val titles: TextView by lazy {
        findViewById<TextView>(R.id.titles)
    }

    /**
     * Mirrors the server's listen state and is set only from server responses, never directly by a
     * tap.
     */
    var playEnable = false

    override fun onBindLayout(): Int {
        return R.layout.activity_listen_order
    }

    override fun initData() {


    }

    override fun initView() {
        DriverStateModel.getListenState(object : Callback {
            override fun onResponse(response: Response?) {
                response?.run {
                    // The response is cast to DriverStateModel; data equal to 1 means listening is
                    // on, and any other value, such as 0, shows the off icon.
                    var data = (response as DriverStateModel).data
                    playEnable = data == 1
                    if (playEnable) {
                        ivSpeehAuto.setImageResource(R.mipmap.setting_speeh_open)
                    } else {
                        ivSpeehAuto.setImageResource(R.mipmap.setting_speeh_off)
                    }
                }
            }

            override fun onFailure(e: java.lang.Exception?) {
                // On failure playEnable keeps its current value, so the next tap still follows
                // that value.
                ToastUtil.showToast("听单状态获取失败，请稍后重试")
            }

        })

        titles.text = "听单设置"
        back.setOnClickListener {
            finish()
        }
        // Toggles order listening on the server depending on the current state
        ivSpeehAuto.setOnClickListener {

            if (playEnable) {
                OrderModel.getOffListen(object : Callback {
                    override fun onResponse(response: Response?) {
                        // The icon follows the server: it changes only when the server agrees.
                        if (response?.hasSuccess()!!) {
                            playEnable = false
                            ivSpeehAuto.setImageResource(R.mipmap.setting_speeh_off)
                        }
                    }

                    // A failed request leaves both the flag and the icon as they were, so the user
                    // can tap again.
                    override fun onFailure(e: java.lang.Exception?) {
                    }
                })
            } else if (!playEnable) {
                OrderModel.getOnListen(object : Callback {
                    override fun onResponse(response: Response?) {
                        if (response?.hasSuccess()!!) {
                            playEnable = true
                            ivSpeehAuto.setImageResource(R.mipmap.setting_speeh_open)
                        }
                    }

                    override fun onFailure(e: java.lang.Exception?) {

                    }

                })
            }
        }
    }


}

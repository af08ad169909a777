/*
 * Exposes methods that web page script can call: the camera, photo album, finish, back-to-login
 * and title calls each forward their payload to the default EventBus as a WelfareMessage with its
 * own numeric code, so the handling is left to whichever subscriber receives it. getToken instead
 * answers the script directly through its CompletionHandler.
 */
package com.branotra.expdriver.me.js

import android.content.Context
import android.webkit.JavascriptInterface

import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.branotra.expdriver.common.dsbridge.CompletionHandler
import com.branotra.expdriver.common.network.BaseRequest
import com.branotra.expdriver.common.network.UserInfo

import org.greenrobot.eventbus.EventBus

class DriverJs(var mContext: Context) {

    @JavascriptInterface
    fun openCamera(msg: Any) {
        EventBus.getDefault().post(WelfareMessage(116, msg))
    }

    @JavascriptInterface
    fun openPhotoAlbum(msg: Any) {
        EventBus.getDefault().post(WelfareMessage(115, msg))
    }

    @JavascriptInterface
    fun finishActivity(msg: Any) {
        EventBus.getDefault().post(WelfareMessage(117, msg))

    }

    @JavascriptInterface
    fun backLogin(msg: Any) {
        EventBus.getDefault().post(WelfareMessage(118, msg))

    }

    @JavascriptInterface
    fun getToken(msg: Any, handler: CompletionHandler<String>) {
        var obj = JSONObject()
        try {
            obj.put("baseUrl", BaseRequest.BASE_URL)
            obj.put("snInfo", UserInfo.getToken())
            obj.put("tagEnd", "0")
            obj.put("source", "Android")
        } catch (e: JSONException) {
        }
        // The four fields are turned into a single JSON text because the handler is typed to
        // String, and the page gets them in one reply.
        val deviceInfo = JSONObject.toJSONString(obj)
        handler.complete(deviceInfo)
    }

    @JavascriptInterface
    fun setTitle(msg: Any) {
        EventBus.getDefault().post(
            WelfareMessage(
                119,
                msg
            )
        )
    }


}

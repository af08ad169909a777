/*
 * Builds a signed GET request that reports a log file name to a feedback upload endpoint, then
 * logs the server's verdict. uploadLog collects the request parameters, signs them and appends
 * them as a query string. It then hands the request to NetManager with an UploadResultCallback
 * bound to this instance. That callback passes successful response bodies back to onUploadResult,
 * which reads the status field.
 */
package com.tencent.map.navi.upload;

import android.content.Context;
import android.util.Log;

import com.tencent.map.navi.net.auth.sign.ParamSigner;
import com.tencent.navi.surport.logutil.TLog;
import com.tencent.navi.surport.net.NetBuilder;
import com.tencent.navi.surport.net.NetManager;
import com.tencent.navi.surport.utils.DeviceUtils;

import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class LogUploader {

    /**
     * 上传Tlog
     */
    public void uploadLog(String fName, Context context) {

        // TreeMap keeps keys sorted, so the query string always comes out as file_name, reqid,
        // reqtime, sign, source in that order.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("source", "nav_sdk");
        map.put("reqid", DeviceUtils.getUUID(context));
        map.put("reqtime", DeviceUtils.getTimeStampSecond() + "");
        map.put("file_name", fName);

        // The signature covers only the four parameters put so far; sign itself is added
        // afterwards.
        String sign = ParamSigner.sign(map);
        map.put("sign", sign);


        StringBuilder builder = new StringBuilder();
        String url_ = "https://feedback.example/lbs_feedback/navlog/upload";
        builder.append(url_);
        builder.append("?");

        Set<String> keys = map.keySet();
        for (String key : keys) {
            String value = map.get(key);
            builder.append(key).append("=");
            builder.append(value).append("&");
        }

        // Drops the trailing separator left by the loop.
        if (builder.toString().endsWith("&")) {
            builder.replace(builder.length() - 1, builder.length(), "");
        }

        NetBuilder netBuilder = new NetBuilder();
        netBuilder.setUrl(builder.toString());
        // The request code is random, and UploadResultCallback does not read it.
        int reqCode = new Random().nextInt();
        NetManager.getInstance().get(reqCode, netBuilder,
                new UploadResultCallback(this));
    }

    /**
     * 解析上传结果
     */
    public void onUploadResult(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // Success means a status field equal to 0. A missing field counts as failure, and
            // unparsable data ends in the catch.
            if (json.has("status") && json.optInt("status") == 0) {
                Log.e("tag1234", "上传TLog成功！！！");
            }

            if (json.has("status") && json.optInt("status") == 0) {
                TLog.d("LogUploadModel", 1, "logUpload cos url suc");
            } else {
                TLog.d("LogUploadModel", 1, "logUpload cos url fail : " + json.optString("message"));
            }
        } catch (Exception e) {
            TLog.e("LogUploadModel", 1, "logUpload cos url err : " + e.getMessage());
        }
    }

}

/*
 * Response model for the launch-screen background call. getBackGround builds the request and
 * registers the callback, which receives this type with data holding the image and link.
 */
package com.branotra.expdriver.main;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.main.entity.Adbean;

/**
 * 启动页背景图的响应，data 为图片及链接。
 */
public class BackGroundModel extends Response {

    public Adbean data;

    public static void getBackGround(Callback callback) {
        BackGroundRequest request = new BackGroundRequest();
        request.listen(callback);
    }
}

/*
 * SampleRequest's reply type, with a static shortcut that configures that request and sends it to
 * a callback.
 */
package cn.britenor.library.network.okhttp.model;

import cn.britenor.library.network.okhttp.request.SampleRequest;

public class SampleResponse extends SampleModel {
    public static void getResponse(long userId, int page, Callback callback) {
        new SampleRequest().setUserId(userId).setPage(page).listen(callback);
    }
}

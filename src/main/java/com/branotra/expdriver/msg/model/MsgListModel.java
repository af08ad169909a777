/*
 * Response type for the message list, whose data field holds the messages. getMsg and getMsgMore
 * both start the same MsgListRequest with the given callback.
 */
package com.branotra.expdriver.msg.model;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.msg.beans.MsgBean;

import java.util.List;

public class MsgListModel extends Response {
    public List<MsgBean> data;


    public static void getMsg(Callback callback) {
        new MsgListRequest().listen(callback);
    }

    public static void getMsgMore(Callback callback) {
        new MsgListRequest().listen(callback);
    }
}

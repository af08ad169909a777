/*
 * A plain event pairing a numeric code with whatever payload the web page sent.
 */
package com.branotra.expdriver.me.js;

/**
 * 网页桥发出的事件：code 见 WelfareContent，data 为页面传来的参数
 */
public class WelfareMessage {

    public int code;
    public Object data;

    public WelfareMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }
}

package com.branotra.expdriver.main.entity;

/**
 * 首页底部四个频道，name 作为 Fragment 的 tag。
 */
public enum MainChannel {
    NEWS("news"), FIND("find"), MSG("msg"), ME("me");

    public final String name;

    MainChannel(String name) {
        this.name = name;
    }
}

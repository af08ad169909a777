/*
 * Holds the launch image URL and the link it opens, with getters only.
 */
package com.branotra.expdriver.main.entity;

/**
 * 启动页背景图及点击链接。
 */
public class Adbean {

    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}

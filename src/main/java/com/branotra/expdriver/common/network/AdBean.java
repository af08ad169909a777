/*
 * Gson-style holder for the ad list; each entry pairs an image address with the path opened on
 * tap.
 */
package com.branotra.expdriver.common.network;

import java.util.List;

/**
 * 广告列表（横幅、空列表背景图）。
 */
public class AdBean {

    private List<AdInfosBean> adInfos;

    public List<AdInfosBean> getAdInfos() {
        return adInfos;
    }

    public static class AdInfosBean {
        private String urlImg;
        private String urlPath;

        public String getUrlImg() {
            return urlImg;
        }

        public String getUrlPath() {
            return urlPath;
        }
    }
}

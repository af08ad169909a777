package com.branotra.expdriver.order.model;

import cn.britenor.library.network.okhttp.model.Response;

/**
 * Reply of the image upload: {"resultCode":..,"data":{"imgUrl":"..."}}.
 */
public class PictureBean extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** Where the server serves the uploaded picture. */
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}

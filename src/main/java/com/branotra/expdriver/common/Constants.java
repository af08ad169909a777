/*
 * Holds shared string constants: argument keys under ArgsKey, flag keys for privacy acceptance and
 * first launch, tags for the voice-playback button, and a third-party key.
 */
package com.branotra.expdriver.common;

/**
 * describe:常量标识类.
 */
public class Constants {
    /**
     * 回调过来的参数key
     */
    public class ArgsKey {
        /**
         * Each value carries the perfect_ prefix, and values are looked up by exact string, so a
         * new key must not repeat an existing value.
         */
        public static final String ARGS_ORDERMONEY = "perfect_order_money";
        public static final String ARGS_CODE = "perfect_code";
        public static final String ARGS_DIMEN = "perfect_dimension";
        public static final String ARGS_LONG = "perfect_longitude";
        public final static String ARGS_ORDERID = "perfect_order_id";
        public final static String ARGS_START_POS = "perfect_start_pos";
        public final static String ARGS_ORDERSTYLE = "perfect_order_style";
        public final static String ARGS_ORDERTITLE = "perfect_order_title";
        public static final String ARGS_KEY_WEB_VIEW_TITLE = "perfect_web_view_title";
        public static final String ARGS_KEY_WEB_VIEW_URL = "perfect_web_view_url";
        public static final String ARGS_KEY_ORDER_SWITCH = "perfect_order_switch";
        public static final String ARGS_KEY_CODE_PHONE = "perfect_code_phone";
    }

    /**
     * 是否第一次打开应用
     */
    public static final String PRIVACY_POLICY_STATUS = "accept_privacy_policy";
    public static final String FIRST_OPEN = "first_open";

    /**
     * 订单播放语音按钮是否展示 tag，用来区分抢单和接单
     */
    public static final String RECEIVE_MONEY_PLAY_VIDEO_ENABLE_TAG = "RECEIVE_MONEY_PLAY_VIDEO_ENABLE_TAG";
    /**
     * Two separate tags let the grab-order and accept-order cases keep their own setting for the
     * playback button.
     */
    public static final String RECEIVE_MONEY_PLAY_VIDEO_ENABLE_ORDER_TAG = "RECEIVE_MONEY_PLAY_VIDEO_ENABLE_ORDER_TAG";

    /**
     * 第三方key配置
     */
    public class TripartiteKey {
        // 阿里云授权key KEY
        public static final String ALIZUN_KEY = "YOUR_ALIYUN_AUTH_SDK_KEY";
    }
}

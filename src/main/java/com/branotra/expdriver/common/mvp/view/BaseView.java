package com.branotra.expdriver.common.mvp.view;

import android.content.Context;

/**
 * 主要是V基础操作，将通用的方法进转移到该接口
 */
public interface BaseView extends ILoadView, INoDataView, ITransView,INetErrView {

    /**
     * 获取Context对象
     *
     * @return
     */
    Context getContext();

    /**
     * 对一些数据进行初始化加载
     */
    void initData();

    /**
     * 初始化View操作
     */
    void initView();

    /**
     * 对View加响应事件
     */
    void initListener();

    /**
     * finish当前显示页
     */
    void finishActivity();


}

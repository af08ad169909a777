package com.branotra.expdriver.common.mvp.view;

import android.content.Context;

/**
 * Describe: V抽象基类
 */
public interface IBaseView {

    /**
     * 初始化加载或刷新加载
     *
     * @param isVisible
     */
    void showInitLoadView(boolean isVisible);

    /**
     * 显示无数据
     *
     * @param isVisible
     */
    void showNoDataView(boolean isVisible);

    /**
     * 加载中
     *
     * @param isVisible
     */
    void showTransLoadingView(boolean isVisible);

    /**
     * 网络异常或错误页面
     * @param isVisible
     */
    void showNetWorkErrView(boolean isVisible);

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

/*
 * Paired calls a view implements to show and hide its network error view.
 */
package com.branotra.expdriver.common.mvp.view;

public interface INetErrView {
    /**
     * 显示网络错误视图
     */
    void showNetWorkErrView();

    /**
     * 隐藏网络错误视图
     */
    void hideNetWorkErrView();
}

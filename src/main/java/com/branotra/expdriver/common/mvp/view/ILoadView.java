/*
 * Paired calls a view implements to show and hide its initial loading view.
 */
package com.branotra.expdriver.common.mvp.view;

public interface ILoadView {

    /**
     * 显示加载View
     */
    void showInitLoadView();

    /**
     * 隐藏加载View
     */
    void hideInitLoadView();
}

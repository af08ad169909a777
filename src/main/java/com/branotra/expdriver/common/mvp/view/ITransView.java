/*
 * Paired calls a view implements to show and hide the view displayed while a transaction runs.
 */
package com.branotra.expdriver.common.mvp.view;

public interface ITransView {

    /**
     * 显示交易进行时View
     */
    void showTransLoadingView();

    /**
     * 隐藏交易进行时View
     */
    void hideTransLoadingView();
}

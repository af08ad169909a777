/*
 * Lets a view show its empty-data view, optionally passing an int sourceId, and hide it again.
 */
package com.branotra.expdriver.common.mvp.view;

public interface INoDataView {

    /**
     * 显示空数据视图
     */
    void showNoDataView();

    /**
     * 显示空数据视图
     */
    void showNoDataView(int sourceId);

    /**
     * 隐藏空数据视图
     */
    void hideNoDataView();
}

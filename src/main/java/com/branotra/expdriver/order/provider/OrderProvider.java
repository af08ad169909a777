/*
 * Each call to getMainOrderFragment builds a new order-list fragment with nothing cached, and init
 * needs no setup.
 */
package com.branotra.expdriver.order.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.branotra.expdriver.common.provider.IOrderProvider;
import com.branotra.expdriver.order.fragment.OrderListFragment;

/**
 * OrderProvider 实现IOrderProvider: supplies the order tab to the host.
 */
@Route(path = "/order/orderpage")
public class OrderProvider implements IOrderProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getMainOrderFragment() {
        return OrderListFragment.newInstance();
    }
}

/*
 * A router-registered message service. updateData posts a MoneyStatus carrying the show flag on
 * the default EventBus, and every subscriber registered for that type receives it; init does
 * nothing.
 */
package com.branotra.expdriver.msg.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.branotra.expdriver.common.provider.ISingleMessageProvider;
import com.branotra.expdriver.order.beans.MoneyStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息服务：切到订单页时通知订单列表刷新
 */
@Route(path = "/message/messagePath")
public class SingleMessageProvider implements ISingleMessageProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void updateData(boolean show) {
        EventBus.getDefault().post(new MoneyStatus(show));
    }
}

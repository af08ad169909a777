/*
 * Shows an order's collected amount under a fixed title, taking the amount as text from the
 * "perfect_order_money" extra. Both the back arrow and the confirm button simply close the screen.
 */
package com.branotra.expdriver.order.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.widget.ImageView;
import android.widget.TextView;

import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.order.R;

@Route(path = "/orderList/OrderFinishActivity")
public class OrderFinishActivity extends BaseActivity {

    private ImageView back;
    private TextView titles, money, sure;
    private String orderMoney;

    @Override
    public int onBindLayout() {
        return R.layout.activity_order_finish;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            // A missing key gives an empty string, so the amount field then shows nothing.
            orderMoney = getIntent().getExtras().getString("perfect_order_money", "");
        }
        back = findViewById(R.id.back);
        titles = findViewById(R.id.titles);
        money = findViewById(R.id.money);
        sure = findViewById(R.id.sure);
        titles.setText("已收款");
        money.setText(orderMoney);
        back.setOnClickListener(v -> finish());
        sure.setOnClickListener(v -> finish());
    }
}

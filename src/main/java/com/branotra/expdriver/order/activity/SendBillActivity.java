/*
 * Shows an order's bill before payment is collected. initData requests the fee details for
 * orderId, which initView reads from the extras. This activity, acting as the Callback, fills in
 * the total and the non-zero fee rows in onResponse. The two buttons lead either to adding extra
 * expenses, carrying the current total, or straight to collecting money; both close this screen
 * after navigating.
 */
package com.branotra.expdriver.order.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.alibaba.android.arouter.launcher.ARouter;
import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.common.util.ClickHelper;
import com.branotra.expdriver.order.R;
import com.branotra.expdriver.order.model.OrderModel;

@Route(path = "/orderList/SendBillActivity")
public class SendBillActivity extends BaseActivity implements Callback {

    private ImageView back;
    private TextView titles, moneyNum, haveOtherExpenses, noOtherExpenses, highSpeedCharge, parkingFee, transportationCharges, travelExpenses;
    private LinearLayout view0, view1, view2, view3;
    private String orderId;
    /**
     * Latest fee detail. It stays null until a response arrives, and until then the add-expense
     * route passes 0 as the amount.
     */
    private BaseBean data;

    @Override
    public int onBindLayout() {
        return R.layout.activity_send_bill;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("perfect_order_id", "");
        }
        back = findViewById(R.id.back);
        titles = findViewById(R.id.titles);
        moneyNum = findViewById(R.id.moneyNum);
        view0 = findViewById(R.id.view0);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        highSpeedCharge = findViewById(R.id.highSpeedCharge);
        parkingFee = findViewById(R.id.parkingFee);
        transportationCharges = findViewById(R.id.transportationCharges);
        travelExpenses = findViewById(R.id.travelExpenses);
        haveOtherExpenses = findViewById(R.id.haveOtherExpenses);
        noOtherExpenses = findViewById(R.id.noOtherExpenses);
        titles.setText("向客户发送账单");
        back.setOnClickListener(v -> finish());
        haveOtherExpenses.setOnClickListener(v -> {
            // Taps for which ClickHelper.isFastClick() returns true are dropped.
            if (ClickHelper.isFastClick()) {
                return;
            }
            ARouter.getInstance().build("/orderList/AddMoneyActivity")
                    .withString("perfect_order_id", orderId)
                    .withDouble("perfect_order_money", data != null ? data.getPayAmount() : 0)
                    .navigation();
            finish();
        });
        noOtherExpenses.setOnClickListener(v -> {
            if (ClickHelper.isFastClick()) {
                return;
            }
            ARouter.getInstance().build("/orderList/CollectMoneyActivity")
                    .withString("perfect_order_id", orderId)
                    .navigation();
            finish();
        });
    }

    @Override
    public void initData() {
        // The result comes back to this activity's onResponse or onFailure.
        OrderModel.getFeeDetail(orderId,this);
    }

    @Override
    public void onResponse(Response response) {
        // A null response or null data leaves the screen as laid out.
        if (null == response) {
            return;
        }
        // The response is cast to OrderModel, and its data is kept for the add-expense button.
        data = ((OrderModel) response).data;
        if (null==data){
            return;
        }
        moneyNum.setText("¥"+data.getPayAmount());
        // The fee type selects the row: 1 is travelExpenses in view0, 2 is highSpeedCharge in
        // view1, 3 is parkingFee in view2 and 4 is transportationCharges in view3. A row is made
        // visible only when its amount is above 0, e.g. {type 3, amount 15} shows view2 with
        // "15元". Other types and zero amounts change nothing, and a repeated type overwrites the
        // earlier text.
        for (BaseBean.FeeDetailListBean item : data.getFeeDetailList()) {
            if (item.getFeeBusinessType() == 1 && item.getFeeAmount() > 0) {
                view0.setVisibility(View.VISIBLE);
                travelExpenses.setText(item.getFeeAmount()+"元");
            } else if (item.getFeeBusinessType() == 2 && item.getFeeAmount() > 0) {
                view1.setVisibility(View.VISIBLE);
                highSpeedCharge.setText(item.getFeeAmount()+"元");
            } else if (item.getFeeBusinessType() == 3 && item.getFeeAmount() > 0) {
                view2.setVisibility(View.VISIBLE);
                parkingFee.setText(item.getFeeAmount()+"元");
            } else if (item.getFeeBusinessType() == 4 && item.getFeeAmount() > 0) {
                view3.setVisibility(View.VISIBLE);
                transportationCharges.setText(item.getFeeAmount()+"元");
            }
        }
    }

    @Override
    public void onFailure(Exception e) {

    }
}

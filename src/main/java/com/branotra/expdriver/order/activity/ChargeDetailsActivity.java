/*
 * Shows the fee breakdown of an order. initData requests the fee detail with this activity as
 * callback. onResponse fills in the balance, car type and payment status, then shows a labelled
 * row for each positive base, highway, parking and carrying fee. The base fee row is reduced by
 * the amount of the type-11 entry.
 */
package com.branotra.expdriver.order.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.order.R;
import com.branotra.expdriver.order.model.OrderModel;
import com.branotra.expdriver.common.util.toast.ToastUtil;

@Route(path = "/orderList/ChargeDetailsActivity")
public class ChargeDetailsActivity extends BaseActivity implements Callback {

    private ImageView back;
    private TextView titles;
    private TextView moneyNum;
    private TextView carModel;
    private TextView isPay;
    private TextView moneyNum2;
    private TextView moneyNum3;
    private String orderId;
    /**
     * Amount of the last positive type-11 fee entry; subtracted from the base fee shown in
     * moneyNum3.
     */
    private double feeAmount;
    private ConstraintLayout baseFeeLayout;
    private ConstraintLayout highSpeedLayout;
    private ConstraintLayout parkingLayout;
    private ConstraintLayout carryLayout;
    private TextView highSpeedCharge;
    private TextView parkingFee;
    private TextView transportationCharges;



    @Override
    public int onBindLayout() {
        return R.layout.activity_charge_details;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("perfect_order_id","");
        }
        back = findViewById(R.id.back);
        titles = findViewById(R.id.titles);
        moneyNum = findViewById(R.id.moneyNum);
        carModel = findViewById(R.id.carModel);
        isPay = findViewById(R.id.isPay);
        moneyNum2 = findViewById(R.id.moneyNum2);
        moneyNum3 = findViewById(R.id.moneyNum3);
        baseFeeLayout = findViewById(R.id.view0);
        highSpeedLayout = findViewById(R.id.view1);
        parkingLayout = findViewById(R.id.view2);
        carryLayout = findViewById(R.id.view3);

        highSpeedCharge = findViewById(R.id.highSpeedCharge);
        parkingFee = findViewById(R.id.parkingFee);
        transportationCharges = findViewById(R.id.transportationCharges);
        back.setOnClickListener(v ->
                finish());
        titles.setText("费用明细");
    }


    @Override
    public void initData() {
        OrderModel.getFeeDetail(orderId, this);
    }

    @Override
    public void onResponse(Response response) {
        if (response != null) {
            // The response is cast to OrderModel; its data field holds the order's fee detail.
            OrderModel model = (OrderModel) response;
            BaseBean data= model.data;
            if (data!=null){
                // The balance fills both moneyNum and moneyNum2, with no currency sign or unit.
                moneyNum.setText(""+data.getBalanceAmount());
                moneyNum2.setText(""+data.getBalanceAmount());
                carModel.setText(data.getOrderPlanCarTypeName());
                isPay.setText(data.getPayStatus());
                // This first pass must finish before the second so the base fee subtraction uses
                // the type-11 amount however the entries are ordered.
                for (BaseBean.FeeDetailListBean bean : data.getFeeDetailList()) {
                    if (bean.getFeeBusinessType()==11 && bean.getFeeAmount()>0){
                        feeAmount=bean.getFeeAmount();
                    }
                }
                for (BaseBean.FeeDetailListBean bean : data.getFeeDetailList()) {
                    if (bean.getFeeBusinessType()==1 && bean.getFeeAmount()>0){
                        // Rows are only made visible here; a fee of 0 or a missing type leaves its
                        // row as the layout set it.
                        baseFeeLayout.setVisibility(View.VISIBLE);
                        // BigDecimal.valueOf keeps the subtraction exact in decimal: base 0.3 with
                        // type-11 amount 0.1 prints 0.2元, where double subtraction would give
                        // 0.19999999999999998.
                        moneyNum3.setText(BigDecimal.valueOf(bean.getFeeAmount()).subtract(BigDecimal.valueOf(feeAmount)).toPlainString()+"元");
                    }else  if (bean.getFeeBusinessType()==2 && bean.getFeeAmount()>0){
                        highSpeedLayout.setVisibility(View.VISIBLE);
                        // Other fee amounts are printed straight from the double with 元 appended.
                        highSpeedCharge.setText(bean.getFeeAmount()+"元");
                    }else  if (bean.getFeeBusinessType()==3 && bean.getFeeAmount()>0){
                        parkingLayout.setVisibility(View.VISIBLE);
                        parkingFee.setText(bean.getFeeAmount()+"元");
                    }else if (bean.getFeeBusinessType()==4 && bean.getFeeAmount()>0){
                        carryLayout.setVisibility(View.VISIBLE);
                        transportationCharges.setText(bean.getFeeAmount()+"元");
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Shows a fixed message and drops the exception's own text.
        ToastUtil.showToast("获取费用明细失败");
    }
}

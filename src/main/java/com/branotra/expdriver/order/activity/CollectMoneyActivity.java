/*
 * Shows the payment an order still needs to collect and waits for it to be paid. initView reads
 * the order id and creates the timer, then initData requests the fee detail for that id.
 * onResponse shows the total and the per-type fees, keeps the detail in data, and requests a
 * payment QR code for the total. Once that request returns, the timer runs task, which polls the
 * order status until the order is paid. On payment the screen opens the finish screen with the
 * stored amount and closes; leaving by back or destroying the screen cancels the timer.
 */
package com.branotra.expdriver.order.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.common.util.DisplayUtil;
import com.branotra.expdriver.common.util.ZXingUtils;
import com.branotra.expdriver.common.util.toast.ToastUtil;
import com.branotra.expdriver.order.R;
import com.branotra.expdriver.order.model.OrderModel;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 待收款页面
 */
@Route(path = "/orderList/CollectMoneyActivity")
public class CollectMoneyActivity extends BaseActivity implements Callback {

    private ImageView back;
    private TextView titles, moneyNum, moneyNum2,
            basicToll, highSpeedCharge, tolls, transportationCharges;
    ImageView qrCode;
    private String orderId;
    private ConstraintLayout basicTollView, collectMoneyView,
            highSpeedChargeView, tollsView, transportationChargesView;
    /**
     * Created in initView and shared by the polling task, the back button and onDestroy, each of
     * which may cancel it.
     */
    private Timer timer;
    /**
     * Fee detail kept by onResponse; the polling task reads its pay amount when it opens the
     * finish screen.
     */
    private BaseBean data;
    /**
     * Runs on the timer's background thread, and each tick sends one status request for orderId.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            OrderModel.getOrderStatus(orderId, new Callback() {
                @Override
                public void onResponse(Response response) {
                    // An unsuccessful result only shows its message; the next tick polls again.
                    if (!response.hasSuccess()) {
                        ToastUtil.showToast(response.resultMsg);
                        return;
                    }

                    if (((OrderModel) response).data.getPayStatusPin() == 1/*已支付*/) {
                        ToastUtil.showToast("付款成功");
                        // The amount comes from the fee detail stored earlier rather than from
                        // this status response, and 113 is the request code for the opened screen.
                        ARouter.getInstance().build("/orderList/OrderFinishActivity").withString("perfect_order_money", String.valueOf(data.getPayAmount())).navigation(CollectMoneyActivity.this, 113);
                        // Cancelling stops later ticks before the screen closes.
                        timer.cancel();
                        finish();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    ToastUtil.showToast(e.getMessage());
                }
            });
        }
    };

    @Override
    public int onBindLayout() {
        return R.layout.activity_collect_money;
    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            // A missing key gives an empty id, but with no extras at all orderId stays null.
            orderId = getIntent().getExtras().getString("perfect_order_id", "");
        }

        back = findViewById(R.id.back);
        titles = findViewById(R.id.titles);
        moneyNum = findViewById(R.id.moneyNum);
        qrCode = findViewById(R.id.qrCode);
        collectMoneyView = findViewById(R.id.collectMoneyView);
        moneyNum2 = findViewById(R.id.moneyNum2);
        basicTollView = findViewById(R.id.basicTollView);
        basicToll = findViewById(R.id.basicToll);
        tollsView = findViewById(R.id.tollsView);
        tolls = findViewById(R.id.tolls);
        highSpeedChargeView = findViewById(R.id.highSpeedChargeView);
        highSpeedCharge = findViewById(R.id.highSpeedCharge);
        transportationChargesView = findViewById(R.id.transportationChargesView);
        transportationCharges = findViewById(R.id.transportationCharges);

        EditText etmoney = findViewById(R.id.etmoney);
        Button btSure = findViewById(R.id.btSure);
        // The manual amount field and its button are hidden, so the QR code normally comes from
        // the fee total in onResponse.
        etmoney.setVisibility(View.GONE);
        btSure.setVisibility(View.GONE);

        titles.setText("待收款");

        // The timer is created only when none exists yet.
        if (timer == null)
            timer = new Timer();

        back.setOnClickListener(v -> {
            timer.cancel();
            finish();
        });

        btSure.setOnClickListener(v -> {
            if (TextUtils.isEmpty(etmoney.getText().toString())) {
                //未输入金额时按0.1收款
                OrderModel.setPay(orderId, 0.1, new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response != null) {
                            BaseBean data = ((OrderModel) response).data;
                            // The QR bitmap is built 190 dp square, converted to pixels for the
                            // device.
                            qrCode.setImageBitmap(ZXingUtils.createQRImage(data.getQrCodeUrl(), DisplayUtil.dip2px(190), DisplayUtil.dip2px(190)));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
            } else {
                // parseDouble throws NumberFormatException for text that is not a number, such as
                // "1.2.3".
                double d = Double.parseDouble(etmoney.getText().toString());
                OrderModel.setPay(orderId, d, new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response != null) {
                            BaseBean data = ((OrderModel) response).data;
                            qrCode.setImageBitmap(ZXingUtils.createQRImage(data.getQrCodeUrl(), DisplayUtil.dip2px(190), DisplayUtil.dip2px(190)));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
            }

        });
    }

    @Override
    public void initData() {
        // This activity is the callback, so the fee detail arrives in onResponse or onFailure
        // below.
        OrderModel.getFeeDetail(orderId, this);

    }

    @Override
    public void onResponse(Response response) {
        // With a null response or null data nothing is shown, no QR code is requested and polling
        // never starts.
        if (response == null) return;

        data = ((OrderModel) response).data;
        if (data == null) return;

        moneyNum.setText("¥" + data.getPayAmount());
        moneyNum2.setText("¥" + data.getPayAmount());

        // Types 1 to 4 with a positive amount each reveal their own row. For example, type 2 with
        // amount 15.0 shows "15.0元" in the highSpeedCharge row. Other types, and zero or negative
        // amounts, leave their rows as the layout set them. A second item of the same type
        // overwrites the first one's text.
        for (BaseBean.FeeDetailListBean item : data.getFeeDetailList()) {
            if (item.getFeeBusinessType() == 1
                    && item.getFeeAmount() > 0) {
                basicTollView.setVisibility(View.VISIBLE);
                basicToll.setText(item.getFeeAmount() + "元");
            } else if (item.getFeeBusinessType() == 2
                    && item.getFeeAmount() > 0) {
                highSpeedChargeView.setVisibility(View.VISIBLE);
                highSpeedCharge.setText(item.getFeeAmount() + "元");
            } else if (item.getFeeBusinessType() == 3
                    && item.getFeeAmount() > 0) {
                tollsView.setVisibility(View.VISIBLE);
                tolls.setText(item.getFeeAmount() + "元");
            } else if (item.getFeeBusinessType() == 4
                    && item.getFeeAmount() > 0) {
                transportationChargesView.setVisibility(View.VISIBLE);
                transportationCharges.setText(item.getFeeAmount() + "元");
            }
        }


        // The QR code is requested for the same total that is displayed above.
        OrderModel.setPay(orderId, data.getPayAmount(), new Callback() {
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    BaseBean data = ((OrderModel) response).data;
                    qrCode.setImageBitmap(ZXingUtils.createQRImage(data.getQrCodeUrl(), DisplayUtil.dip2px(190), DisplayUtil.dip2px(190)));
                }

                // Polling starts 1 s after the QR request returns and repeats every 2 s. It starts
                // even when the response is null, but not once the screen is closing and the
                // timer cancelled.
                if (!isFinishing() && !isDestroyed()) {
                    timer.schedule(task, 1000, 2000);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // If the QR request fails, polling is never scheduled.
                ToastUtil.showToast("获取收款码失败");
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtil.showToast("获取费用明细失败");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also stops polling if the screen is destroyed without using back.
        timer.cancel();
    }
}

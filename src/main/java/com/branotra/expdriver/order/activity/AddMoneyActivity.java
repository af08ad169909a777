/*
 * Lets a driver enter highway, parking and carrying fees for an order on top of its loaded base
 * fee, and submit them. initData loads the fee detail into the three fields and the base fee. A
 * shared TextWatcher keeps the running total in moneyNum current as any field changes. A submit
 * tap needs a loaded detail and sends fee types 2, 3 and 4 through OrderModel.getEditFee. On
 * success, the activity's own onResponse moves on to the collect-money screen.
 */
package com.branotra.expdriver.order.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.alibaba.android.arouter.launcher.ARouter;
import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.common.util.ClickHelper;
import com.branotra.expdriver.common.util.toast.ToastUtil;
import com.branotra.expdriver.order.R;
import com.branotra.expdriver.order.beans.ItemBean;
import com.branotra.expdriver.order.model.OrderModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

@Route(path = "/orderList/AddMoneyActivity")
public class AddMoneyActivity extends BaseActivity implements Callback {

    private ImageView back;
    private TextView titles;
    private TextView moneySum;
    private EditText highSpeedMoney;
    private EditText parkingMoney;
    private EditText carryMoney;
    private TextView moneyNum;
    private FrameLayout bottomBar;
    private TextView swipeRight;
    private TextView tvSlide;
    private String orderId;
    private BaseBean data;
    /**
     * Base fee of type 1 from the loaded detail; added into every total the watcher computes.
     */
    private double feeAmount;
    /**
     * Set on any non-null detail response; until then a submit tap reloads instead of sending.
     */
    private boolean feeLoaded;
    /**
     * Reused for each submit; cleared first so repeated taps send exactly three items.
     */
    ArrayList<ItemBean> list = new ArrayList<>();
    double highSpeed;
    double parking;
    double carry;



    @Override
    public int onBindLayout() {
        return R.layout.activity_add_money;
    }

    @Override
    public void initView() {
        highSpeed =0.00;
        parking=0.00;
        carry=0.00;
        feeAmount=0.00;
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("perfect_order_id","");
        }
        back = findViewById(R.id.back);
        titles = findViewById(R.id.titles);
        moneySum = findViewById(R.id.moneySum);
        highSpeedMoney = findViewById(R.id.highSpeedMoney);
        parkingMoney = findViewById(R.id.parkingMoney);
        carryMoney = findViewById(R.id.carryMoney);
        moneyNum = findViewById(R.id.moneyNum);
        bottomBar = findViewById(R.id.bottomBar);
        swipeRight = findViewById(R.id.swipe_right);
        tvSlide = findViewById(R.id.tvSlide);
        titles.setText("额外费用");
        swipeRight.setOnClickListener(v -> {
            if (!feeLoaded) {
                initData();
                return;
            }
            // Empty or non-numeric fields are sent as 0, e.g. "abc" in the parking field submits
            // parking as 0.00.
            if (!TextUtils.isEmpty(highSpeedMoney.getText().toString()) && isNumber(highSpeedMoney.getText().toString())) {
                highSpeed = Double.parseDouble(highSpeedMoney.getText().toString());
            } else {
                highSpeed = 0.00;
            }
            if (!TextUtils.isEmpty(parkingMoney.getText().toString()) && isNumber(parkingMoney.getText().toString())) {
                parking = Double.parseDouble(parkingMoney.getText().toString());
            }  else {
                parking = 0.00;
            }
            if (!TextUtils.isEmpty(carryMoney.getText().toString()) && isNumber(carryMoney.getText().toString())) {
                carry = Double.parseDouble(carryMoney.getText().toString());
            }  else {
                carry = 0.00;
            }

            list.clear();
            // The type codes 2, 3 and 4 match the fee business types initData reads back into the
            // highway, parking and carrying fields.
            list.add(new ItemBean(2, highSpeed));
            list.add(new ItemBean(3, parking));
            list.add(new ItemBean(4, carry));
            OrderModel.getEditFee(orderId, list, AddMoneyActivity.this);
        });
        // One watcher serves all three fields because it re-reads every field rather than only the
        // edited one.
        highSpeedMoney.addTextChangedListener(textWatcher);
        parkingMoney.addTextChangedListener(textWatcher);
        carryMoney.addTextChangedListener(textWatcher);
        back.setOnClickListener(v ->
                finish());
    }


    @Override
    public void initData() {
        // Uses a separate callback so the activity's own onResponse handles only the submit
        // result. A failed load is reported, and submitting reloads the detail instead.
        OrderModel.getFeeDetail(orderId, new Callback() {
            @Override
            public void onResponse(Response response) {
                if (response != null) {
                    // Set even when data is null, in which case no fields or base fee are filled.
                    feeLoaded = true;
                    OrderModel model = (OrderModel) response;
                    data = model.data;
                    if (data!=null){
                        for (BaseBean.FeeDetailListBean bean : data.getFeeDetailList()) {
                            if (bean.getFeeBusinessType()==1 && bean.getFeeAmount()>0){
                                // If several positive type-1 entries appear, the last one sets the
                                // base fee.
                                feeAmount=bean.getFeeAmount();
                                moneySum.setText("¥"+bean.getFeeAmount());
                                // Calls the watcher directly so the total picks up the new base
                                // fee even when no field changes; the argument only matters for
                                // the decimal trim, since the sum re-reads all fields.
                                textWatcher.afterTextChanged(highSpeedMoney.getText());
                            }else  if (bean.getFeeBusinessType()==2 && bean.getFeeAmount()>0){
                                // setText fires the watcher, which recomputes the total with the
                                // loaded amount.
                                highSpeedMoney.setText(""+bean.getFeeAmount());
                            }else  if (bean.getFeeBusinessType()==3 && bean.getFeeAmount()>0){
                                parkingMoney.setText(""+bean.getFeeAmount());
                            }else if (bean.getFeeBusinessType()==4 && bean.getFeeAmount()>0){
                                carryMoney.setText(""+bean.getFeeAmount());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showToast(e.getMessage());
            }
        });
    }


    /**
     * Handles only the getEditFee submit result; a response without success shows its resultMsg.
     */
    @Override
    public void onResponse(Response response) {
        if (response != null) {
            if (response.hasSuccess()) {
                // When ClickHelper reports a fast click, the method returns without navigating or
                // finishing.
                if (ClickHelper.isFastClick()) {
                    return;
                }
                ARouter.getInstance()
                        .build("/orderList/CollectMoneyActivity")
                        .withString("perfect_order_id", orderId)
                        .navigation();
                finish();
            }else {
                ToastUtil.showToast(response.resultMsg);
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        ToastUtil.showToast(e.getMessage());
    }

    TextWatcher textWatcher =new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            // 保证小数点后面最多两位
            int posDot = temp.indexOf(".");
            // Trims one trailing digit past two decimals: "12.345" has posDot 2 and 6 - 2 - 1 = 3
            // decimals, so it becomes "12.34". Deleting from s fires this watcher again for the
            // shortened text.
            if (posDot >= 0) {
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(temp.length() - 1, temp.length());
                }
            }

            // The sum ignores s and re-reads every field, treating empty or non-numeric text as 0.
            if (TextUtils.isEmpty(highSpeedMoney.getText().toString())||!isNumber(highSpeedMoney.getText().toString())){
                highSpeed = 0.00;
            }else {
                highSpeed = Double.parseDouble(highSpeedMoney.getText().toString());
            }
            if (TextUtils.isEmpty(parkingMoney.getText().toString())||!isNumber(parkingMoney.getText().toString())){
                parking = 0.00;
            }else {
                parking = Double.parseDouble(parkingMoney.getText().toString());
            }
            if (TextUtils.isEmpty(carryMoney.getText().toString())||!isNumber(carryMoney.getText().toString())){
                carry = 0.00;
            }else {
                carry = Double.parseDouble(carryMoney.getText().toString());
            }
            // E.g. highway 10, parking 5.5, carry empty and base fee 100 give 115.5, shown as
            // ¥115.50 by the pattern below, which always prints two decimals.
            double sum = highSpeed + parking + carry+feeAmount;
            DecimalFormat df = new DecimalFormat("###0.00");
            moneyNum.setText("¥"+df.format(sum));
        }
    };

    //判断是否是数字
    public static boolean isNumber(String str) {
        // Accepts text that parses as an int, or as a double containing a dot; "3000000000" fails
        // both, since it overflows int and has no dot, so callers treat it as 0.
        return AddMoneyActivity.isInteger(str) || AddMoneyActivity.isDouble(str);
    }

    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return false;
        }

        return true;
    }

    /**
     * Parsing alone is not enough: "1e3" parses but has no dot and returns false, while "1.5"
     * returns true.
     */
    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            if (str.contains("."))
                return true;
        } catch (NumberFormatException e) {
        }
        return false;
    }
}

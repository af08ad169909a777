/*
 * Binds each home-page order into a list row, choosing between a single-order layout and a
 * combined layout built from sub-orders. The bind method looks up the row's views into fields
 * every time and sets the payment, time, distance and amount text. It then either fills the
 * one-route section, or hides it and fills an address container. The container is rebuilt by
 * setScrollView, which relies on the context and container fields set earlier in the same bind
 * call.
 */
package com.branotra.expdriver.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.common.util.DisplayUtil;
import com.branotra.expdriver.news.R;

import java.util.List;

/**
 * 首页司机的订单列表
 */
public class HomeOrderListAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> {
    /**
     * These fields point to the views of the row bound most recently. They are reassigned at the
     * start of every convert call.
     */
    private TextView LoadingAddress,unloadingAddress,time,distance,isToPay,moneyNum,orderRemark,carModel,orderNumber;
    private ImageView isLuckly,isPin;
    private Context context;
    private LinearLayout addressLayout;
    private ConstraintLayout msgView;
    private TextView grabAnOrder;
    private ConstraintLayout orderListItem;

    public HomeOrderListAdapter() {
        super(R.layout.item_order_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseBean item) {
        context = holder.itemView.getContext();
        addressLayout = holder.getView(R.id.addressLayout);
        isPin = holder.getView(R.id.isPin);
        isLuckly = holder.getView(R.id.isLuckly);
        time = holder.getView(R.id.time);
        distance = holder.getView(R.id.distance);
        orderRemark = holder.getView(R.id.orderRemark);
        msgView = holder.getView(R.id.msgView);
        carModel = holder.getView(R.id.carModel);
        moneyNum = holder.getView(R.id.moneyNum);
        isToPay = holder.getView(R.id.isToPay);
        grabAnOrder = holder.getView(R.id.grabAnOrder);
        LoadingAddress = holder.getView(R.id.LoadingAddress);
        orderNumber= holder.getView(R.id.orderNumber);
        unloadingAddress = holder.getView(R.id.unloadingAddress);
        orderListItem = holder.getView(R.id.item_order_list_item);
        // Pay type 1 shows the online-payment label, and any other value shows the
        // cash-on-delivery label.
        isToPay.setText(item.getPayType()==1 ?"线上支付" : "货到付款");
        //1.我要拼（订单）2.我要拼（拼单）; 3 opens as a single order too, so it is filled like one
        if(item.getOrderType() ==1 || item.getOrderType() ==3){
            msgView.setVisibility(View.VISIBLE);
            addressLayout.setVisibility(View.GONE);
            orderListItem.setVisibility(View.VISIBLE);
            LoadingAddress.setText(item.getStartPositionDistrict()+"-"+item.getStartPositionAddress());
            unloadingAddress.setText(item.getEndPositionDistrict()+"-"+item.getEndPositionAddress());
            carModel.setText("需要车型："+item.getOrderPlanCarTypeName());
            // A remark equal to the literal 无 hides the remark line instead of showing it.
            if(item.getRemarks().equals("无")){
                orderRemark.setVisibility(View.GONE);
            }else{
                orderRemark.setVisibility(View.VISIBLE);
                orderRemark.setText("订单备注："+item.getRemarks());
            }
            isPin.setVisibility(View.GONE);
            isLuckly.setVisibility(View.GONE);
            time.setText(item.getHomeOrderPlanTime());
        }else if(item.getOrderType() ==2){
            isPin.setVisibility(View.VISIBLE);
            isLuckly.setVisibility(View.GONE);
            msgView.setVisibility(View.GONE);
            orderRemark.setVisibility(View.GONE);
            orderListItem.setVisibility(View.GONE);
            addressLayout.setVisibility(View.VISIBLE);
            setScrollView(item.getSubOrderList());
            if(item.getSubOrderList()!=null && item.getSubOrderList().size() > 0){
                time.setText(item.getSubOrderList().get(0).getHomeOrderPlanTime());
            }else{
                time.setText("");
            }
        }
        // Distance and amount are set after the type branches, so every order type gets them.
        distance.setText(DisplayUtil.distancetFormat(item.getStraightDistance()));
        moneyNum.setText("¥"+item.getBalanceAmount());
    }

    /**
     * Clearing first matters because recycled rows keep the views from their last bind. One pass
     * adds every sub-order's loading address with the shipping icon, and a second adds every
     * unloading address with the discharge icon. Two sub-orders therefore give four rows: load 1,
     * load 2, unload 1, unload 2. A null or empty list leaves the container empty.
     */
    private void setScrollView(List<BaseBean> subOrderList) {
        addressLayout.removeAllViews();
        if(subOrderList!=null&&subOrderList.size()>0){
            for(int i = 0 ; i<subOrderList.size(); i++){
                // Inflating with a null parent drops the root's XML layout params, so addView
                // gives each row the container's default params.
                View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_item_pindan,null);
                ImageView state = view.findViewById(R.id.state);
                TextView unloadingAddress = view.findViewById(R.id.unloadingAddress);
                state.setBackgroundResource(R.mipmap.shipping_icon);
                unloadingAddress.setText(subOrderList.get(i).getStartPositionDistrict()+"-"+subOrderList.get(i).getStartPositionAddress());
                addressLayout.addView(view);
            }
            for(int j = 0 ; j<subOrderList.size() ; j++){
                View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_item_pindan,null);
                ImageView state = view.findViewById(R.id.state);
                TextView unloadingAddress = view.findViewById(R.id.unloadingAddress);
                state.setBackgroundResource(R.mipmap.discharge_icon);
                unloadingAddress.setText(subOrderList.get(j).getEndPositionDistrict()+"-"+subOrderList.get(j).getEndPositionAddress());
                addressLayout.addView(view);
            }

        }
    }

}

/*
 * Binds sectioned order rows whose display mode is the status passed to the constructor. For a
 * single order, convert shows a plain row. When the order has sub-orders, it shows a merged row
 * whose address layout setScrollView fills with one tappable child per sub-order. upDateUI turns
 * an order status code into the label of a driverStatus view for both row kinds, and child taps go
 * to the IClickListener.
 */
package com.branotra.expdriver.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.order.beans.MySectionBean;

import java.util.Collections;
import java.util.List;

public class OrderListAdapter extends BaseSectionQuickAdapter<MySectionBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Fixed per adapter; convert and setScrollView test it for 1, 2 and 4 to show or hide the
     * status label, amount, route hint and route view.
     */
    private int status;
    /**
     * Indexed by a sub-order's zero-based position in the route hint, so position 0 reads 一.
     */
    String[] chineseNumerals = {"一", "二", "三", "四", "五", "六", "七", "八", "九","十"};
    /**
     * This and addressLayout hold values from the row that convert is binding, and setScrollView
     * reads both, so convert assigns them before calling it.
     */
    private Context context;
    private LinearLayout addressLayout;
    /**
     * Called with each tapped sub-order child built in setScrollView.
     */
    private IClickListener onClick;

    public void setOnClick(IClickListener onClick) {
        this.onClick = onClick;
    }

    /**
     * sectionHeadResId goes to the superclass as the header layout; layoutResId becomes the layout
     * of normal rows.
     */
    public OrderListAdapter(int layoutResId, int sectionHeadResId, List<MySectionBean> data, int status) {
        super(sectionHeadResId, data);
        this.status = status;
        setNormalLayout(layoutResId);
    }


    @Override
    protected void convertHeader(BaseViewHolder helper, MySectionBean item) {
        // Header text is set only for a String header name.
        if (item.getHeaderName() instanceof String) {
            helper.setText(R.id.collect_head_text, item.getHeaderName());
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MySectionBean item) {
        context = helper.itemView.getContext();
        TextView time = helper.getView(R.id.time);
        ConstraintLayout itemOrderListItem = helper.getView(R.id.item_order_list_item);
        TextView carStyle = helper.getView(R.id.carStyle);
        TextView moneySum = helper.getView(R.id.moneySum);
        TextView driverStatus = helper.getView(R.id.driverStatus);
        TextView firstRout = helper.getView(R.id.firstRout);
        addressLayout = helper.getView(R.id.addressLayout);
        ConstraintLayout recommendedRouteView = helper.getView(R.id.recommendedRouteView);
        TextView LoadingAddress = helper.getView(R.id.LoadingAddress);
        TextView unloadingAddress = helper.getView(R.id.unloadingAddress);
        //判断顺路拼单
        if (item.getBaseBean().getSubOrderList() != null && item.getBaseBean().getSubOrderList().size() > 0) {
            // Runs before the reads below; it may reverse the sub-order list it is given, in
            // place.
            setScrollView(item, item.getBaseBean().getSubOrderList());
            addressLayout.setVisibility(View.VISIBLE);
            itemOrderListItem.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            driverStatus.setVisibility(View.GONE);
            if (status == 1) {
                firstRout.setVisibility(View.VISIBLE);
            } else {
                firstRout.setVisibility(View.GONE);
            }
            carStyle.setText(item.getBaseBean().getSubOrderList().get(0).getOrderPlanCarTypeName());
            if (status == 2) {
                moneySum.setVisibility(View.GONE);
            }
            if (status == 2 || status == 4) {
                recommendedRouteView.setVisibility(View.GONE);
            } else {
                recommendedRouteView.setVisibility(View.VISIBLE);
                // The hint needs a route plan: the plan's last point is compared by equals with
                // each sub-order's unloading coordinates.
                if (item.getBaseBean().getPositionMovePlanList().size() > 0) {
                    BaseBean.PositionMovePlanListBean lastPlan = item.getBaseBean().getPositionMovePlanList().get(item.getBaseBean().getPositionMovePlanList().size() - 1);
                    for (int i = 0; i < item.getBaseBean().getSubOrderList().size(); i++) {
                        if (lastPlan.getLatitude().equals(item.getBaseBean().getSubOrderList().get(i).getEndPositionDimension())
                                && lastPlan.getLongitude().equals(item.getBaseBean().getSubOrderList().get(i).getEndPositionLongitude())) {
                            // Each match overwrites the text, so the last matching sub-order wins;
                            // a match at i = 1 gives 第二个订单.
                            firstRout.setText("第"+chineseNumerals[i] +"个订单卸货地较远，建议先装货哦！");
                        }
                    }
                }
            }
        } else {
            // Single orders show each address as address plus detail, joined with no separator.
            LoadingAddress.setText(item.getBaseBean().getStartPositionAddress() + item.getBaseBean().getStartPositionAddressDetail());
            unloadingAddress.setText(item.getBaseBean().getEndPositionAddress() + item.getBaseBean().getEndPositionAddressDetail());
            addressLayout.setVisibility(View.GONE);
            firstRout.setVisibility(View.GONE);
            itemOrderListItem.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            if (status == 1) {
                driverStatus.setVisibility(View.VISIBLE);
            } else {
                driverStatus.setVisibility(View.GONE);
            }
            // Only mode 2 touches the amount view in this branch, showing the balance after ¥.
            if (status == 2) {
                moneySum.setVisibility(View.VISIBLE);
                moneySum.setText("¥" + item.getBaseBean().getBalanceAmount());
            }
            recommendedRouteView.setVisibility(View.GONE);
            time.setText(item.getBaseBean().getOrderPlanTime());
            upDateUI(item.getBaseBean(), driverStatus);
            carStyle.setText(item.getBaseBean().getOrderPlanCarTypeName());
        }
    }

    private void setScrollView(MySectionBean item, List<BaseBean> list) {
        // Clearing first keeps a recycled row from holding children of an earlier bind.
        addressLayout.removeAllViews();
        if (item.getBaseBean().getPositionMovePlanList().size() > 0) {
            BaseBean.PositionMovePlanListBean positionMovePlanListBean = item.getBaseBean().getPositionMovePlanList().get(item.getBaseBean().getPositionMovePlanList().size() - 1);
            // If the plan ends at the last sub-order's unloading point, the list is reversed so
            // that sub-order comes first: [A, B, C] ending at C becomes [C, B, A].
            if (positionMovePlanListBean.getLatitude().equals(list.get(list.size() - 1).getEndPositionDimension()) && positionMovePlanListBean.getLongitude().equals(list.get(list.size() - 1).getEndPositionLongitude())) {
                Collections.reverse(list);
            }
        }

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_item_pindaning, null);
                TextView time = view.findViewById(R.id.time);
                TextView driverStatus = view.findViewById(R.id.driverStatus);
                TextView LoadingAddress = view.findViewById(R.id.LoadingAddress);
                TextView unloadingAddress = view.findViewById(R.id.unloadingAddress);
                time.setText(list.get(i).getOrderPlanTime());
                LoadingAddress.setText(list.get(i).getStartPositionAddress() + list.get(i).getStartPositionAddressDetail());
                unloadingAddress.setText(list.get(i).getEndPositionAddress() + list.get(i).getEndPositionAddressDetail());
                upDateUI(list.get(i), driverStatus);
                // Modes 2 and 4 hide each child's label after upDateUI has set its text.
                if (status == 2 || status == 4) {
                    driverStatus.setVisibility(View.GONE);
                } else {
                    driverStatus.setVisibility(View.VISIBLE);
                }
                addressLayout.addView(view);
                // A final copy of the index lets the lambda report this child's position in the
                // possibly reversed list.
                int finalI = i;
                view.setOnClickListener(v -> {
                    onClick.onClick(item, list.get(finalI), finalI);
                });
            }
        }
    }

    /**
     * Labels codes 2, 3, 5, 6, 7 and 8; any other code leaves the view's current text. Code 8
     * reads 待完成 while getPayStatusPin is 0 and 订单完成 otherwise.
     */
    private void upDateUI(BaseBean baseBean, TextView driverStatus) {
        if (baseBean.getStatus() == 2) {
            driverStatus.setText("前往装货地");
        } else if (baseBean.getStatus() == 3) {
            driverStatus.setText("装货中");
        } else if (baseBean.getStatus() == 5) {
            driverStatus.setText("运输中");
        } else if (baseBean.getStatus() == 6) {
            driverStatus.setText("卸货中");
        } else if (baseBean.getStatus() == 7) {
            driverStatus.setText("待完成");
        } else if (baseBean.getStatus() == 8) {
            if (baseBean.getPayStatusPin()==0){
                driverStatus.setText("待完成");
            }else {
                driverStatus.setText("订单完成");
            }
        }
    }

    /**
     * Receives the row's section bean, the tapped sub-order and its index in the displayed list.
     */
    public interface IClickListener {
        void onClick(MySectionBean mySectionBean, BaseBean baseBean, int position);
    }
}

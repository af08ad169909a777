/*
 * Binds each BaseBean order to one row of the order_details_list_car_nav layout, with load-more
 * support mixed in from the adapter library. For each row, convert highlights selected items and
 * fills remarks, balance, pay status and a numbered heading. It then builds a cargo line from the
 * product list, maps the status code to two labels, and shows tvPoint when the order's end
 * position matches the shared point. The view fields are reassigned on every convert call, so they
 * hold whichever row was bound last. Rows bound before setPoint keep their old tvPoint visibility
 * until they are bound again.
 */
package com.branotra.expdriver.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.order.R;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class OrderListDetailAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Reassigned on every convert call, so code outside convert cannot rely on these pointing at a
     * particular row.
     */
    private TextView tvPoint;
    private TextView userNeeds;
    private TextView moneySum;
    private TextView carState;
    private TextView wonMsg;
    private TextView needCarModel;
    private TextView textView;
    private TextView orderNotes;
    private TextView payStatus;
    private TextView status;
    /**
     * Shared by all rows and read only during convert; while null, tvPoint is hidden on every row.
     */
    private LatLng point;
    private ConstraintLayout itemView;

    public OrderListDetailAdapter() {
        super(R.layout.order_details_list_car_nav);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseBean item) {
        // The context comes from the row view so that drawables and colors resolve against the
        // current resources.
        Context mContext = helper.itemView.getContext();



        itemView = helper.getView(R.id.itemView);

       // Both branches set a background so that a recycled row never keeps the highlight of the
       // item it showed before.
       if (item.isSelect()){
           itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_frame_0f7dfc_15));
       }else {
           itemView.setBackground(mContext.getResources().getDrawable(R.color.color_white));
       }

        tvPoint = helper.getView(R.id.tvPoint);
        userNeeds = helper.getView(R.id.userNeeds);
        moneySum = helper.getView(R.id.moneySum);
        carState = helper.getView(R.id.carState);
        wonMsg = helper.getView(R.id.wonMsg);
        needCarModel = helper.getView(R.id.needCarModel);
        textView = helper.getView(R.id.textView);
        orderNotes = helper.getView(R.id.orderNotes);
        payStatus =  helper.getView(R.id.payStatus);
        status = helper.getView(R.id.status);




        //用车详情
        if (item.getProductDetailList() != null) {
            orderNotes.setText(item.getRemarks());//remarks
            // Prefixes the balance with the currency sign U+00A5.
            moneySum.setText("\u00a5"+item.getBalanceAmount());//balanceAmount
            // Headings count from 1 by layout position, so the row at position 0 reads 订单信息1.
            userNeeds.setText("订单信息" + (helper.getLayoutPosition()+1));//用户需求
            payStatus.setText(item.getPayStatus());


            // Only the last product entry is shown. An empty list clears needCarModel.
            if (item.getProductDetailList().size() > 0) {
                // A nonzero length gives category, volume and length/width/height, in the form
                // category，volume立方，length米/width米/height米.
                if (item.getProductDetailList().get(item.getProductDetailList().size() - 1).getProductLength() != 0) {
                    needCarModel.setText(item.getProductDetailList().get(item.getProductDetailList().size() - 1).getProductCategoryName()
                            + "，" + item.getProductDetailList().get(item.getProductDetailList().size() - 1).getProductVolume()
                            + "立方，" + item.getProductDetailList().get(item.getProductDetailList().size() - 1).getProductLength()
                            + "米/" + item.getProductDetailList().get(item.getProductDetailList().size() - 1).getProductWidth()
                            + "米/" + item.getProductDetailList().get(item.getProductDetailList().size() - 1).getProductHeight()
                            + "米");
                } else if (item.getProductDetailList().get(item.getProductDetailList().size() - 1).getProductVolume() != 0) {
                    needCarModel.setText(item.getProductDetailList().get(item.getProductDetailList().size() - 1).getProductCategoryName()
                            + "，" + item.getProductDetailList().get(item.getProductDetailList().size() - 1).getProductVolume()
                            + "立方");
                } else {
                    // Length and volume are both zero, so only the category name is shown.
                    needCarModel.setText(item.getProductDetailList().get(item.getProductDetailList().size()-1).getProductCategoryName());
                }
            } else {
                needCarModel.setText("");
            }


        } else {
            // Without a product list every detail text is cleared, so recycled rows show no stale
            // values, yet the numbered heading is still set.
            orderNotes.setText("");
            moneySum.setText("");
            payStatus.setText("");
            userNeeds.setText("订单信息" + (helper.getLayoutPosition()+1));

            needCarModel.setText("");
        }
        // Only status codes 2, 3, 5, 6, 7 and 8 set texts. Any other code clears status and
        // carState.
        if (item.getStatus()==2){
            status.setText("到达装货地");
            carState.setText("前往装货地");
        }else if (item.getStatus()==3){
            status.setText("装货已完成");
            carState.setText("装货中");
        }else if (item.getStatus()==5){
            status.setText("到达卸货地");
            carState.setText("运输中");
        }else if (item.getStatus()==6){
            status.setText("卸货已完成");
            carState.setText("卸货中");
        }else if (item.getStatus()==7){
            status.setText("待完成");
            carState.setText("待完成");
        }else if (item.getStatus()==8){
            // Status 8 splits on getPayStatusPin: 0 gives 未确认/待完成, and any other value gives
            // 已确认/订单完成.
            if (item.getPayStatusPin()==0){
                status.setText("未确认");
                carState.setText("待完成");
            }else {
                status.setText("已确认");
                carState.setText("订单完成");
            }
        }else {
            status.setText("");
            carState.setText("");
        }

        // The end position fields must parse as doubles. tvPoint shows only when both coordinates
        // equal point exactly, and never without a point.
        if (point != null && Double.parseDouble(item.getEndPositionDimension())==point.latitude
        && Double.parseDouble(item.getEndPositionLongitude())==point.longitude){
            tvPoint.setVisibility(View.VISIBLE);
        }else {
            tvPoint.setVisibility(View.GONE);
        }



    }

    /**
     * Only stores the point; rows pick it up the next time convert runs for them.
     */
    public void setPoint(LatLng point){
        this.point = point;
    }

    public LatLng getPoint() {
        return point;
    }

}

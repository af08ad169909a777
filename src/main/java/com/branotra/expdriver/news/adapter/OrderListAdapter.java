/*
 * Binds order-detail rows showing the planned time, remarks, amount, a numbered heading and a
 * one-line product summary. The summary joins all category names, adds the first product's volume
 * and, when its width and height are positive, its length, width and height. Each number is passed
 * through replace to drop trailing zeros. A row whose product list is null shows only its heading.
 */
package com.branotra.expdriver.news.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.news.R;

public class OrderListAdapter extends BaseQuickAdapter<BaseBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * These fields hold the views of the row bound most recently, and each convert call reassigns
     * them.
     */
    private TextView moneySum,userNeeds,wonMsg,needCarModel,orderNotes,time;
    /**
     * One builder is shared by every bind and cleared with setLength(0) before use, so text from
     * an earlier row does not carry over.
     */
    StringBuilder categoryNames = new StringBuilder();
    public OrderListAdapter() {
        super(R.layout.order_details_list_order_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, BaseBean item) {
        moneySum = holder.getView(R.id.moneySum);
        userNeeds = holder.getView(R.id.userNeeds);
        wonMsg = holder.getView(R.id.wonMsg);
        needCarModel = holder.getView(R.id.needCarModel);
        orderNotes = holder.getView(R.id.orderNotes);
        time = holder.getView(R.id.time);
        if(item.getProductDetailList() != null ){
            time.setText(item.getOrderPlanTime());
            orderNotes.setText(item.getRemarks());
            moneySum.setText("¥"+item.getBalanceAmount());
            // The heading number is the row position plus one, so the first row is numbered 1.
            userNeeds.setText("订单信息"+(holder.getLayoutPosition()+1));
            categoryNames.setLength(0);
            needCarModel.setText("");
            if (item.getProductDetailList() != null && item.getProductDetailList().size() > 0) {
                // Names are separated by 、 and followed by a full-width comma. Categories A and B
                // with volume 2.0 give A、B，2方.
                for (int i = 0; i < item.getProductDetailList().size(); i++) {
                    if(i < item.getProductDetailList().size()-1){
                        categoryNames.append(item.getProductDetailList().get(i).getProductCategoryName()).append("、");
                    }else{
                        categoryNames.append(item.getProductDetailList().get(i).getProductCategoryName());
                    }
                }
                if(categoryNames.toString().length()>0){
                    categoryNames.append("，");
                }
                needCarModel.setText(categoryNames.toString() + replace(item.getProductDetailList().get(0).getProductVolume()+"") + "方");
                // The size suffix is added only when width and height are both above zero. Length
                // is not checked.
                if(item.getProductDetailList().get(0).getProductHeight()>0&&item.getProductDetailList().get(0).getProductWidth()>0){
                    needCarModel.setText(categoryNames.toString() + replace(item.getProductDetailList().get(0).getProductVolume()+"") + "方"+","+replace(item.getProductDetailList().get(0).getProductLength()+"")+"米/"+replace(item.getProductDetailList().get(0).getProductWidth()+"")+"米/"+replace(item.getProductDetailList().get(0).getProductHeight()+"")+"米");
                }
            }
        }else{
            time.setText("");
            orderNotes.setText("");
            moneySum.setText("");
            userNeeds.setText("订单信息"+(holder.getLayoutPosition()+1));
            needCarModel.setText("");
        }
    }

    public void setOrderList(BaseBean item){

    }

    /**
     * Removes trailing zeros from a decimal string and then a trailing point: 2.500 becomes 2.5
     * and 3.0 becomes 3. A string with no point, or whose point is its first character, is
     * returned unchanged, so 100 keeps its zeros. Null returns null.
     */
    public static String replace(String str) {
        String returnVal = str;
        if (str != null) {
            if (str.indexOf(".") > 0) {
                // 0+?$ still matches the whole run of zeros at the end, because the match has to
                // reach the end of the string. Zeros before the point are kept, since the point
                // breaks the run: 10.0 becomes 10.
                returnVal = returnVal.replaceAll("0+?$", "");//去掉多余的0
                returnVal = returnVal.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        }
        return returnVal;
    }
}

/*
 * Plain list adapter for MsgBean rows inflated from item_order_list. convert binds nothing, so
 * each row shows the layout as inflated.
 */
package com.branotra.expdriver.msg.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branotra.expdriver.msg.R;
import com.branotra.expdriver.msg.beans.MsgBean;

public class MsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {
    public MsgAdapter() {
        super(R.layout.item_order_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgBean msgBean) {

    }
}

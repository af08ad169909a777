/*
 * Section adapter for SectionBean rows. Header rows use the layout passed to super and the others
 * use the layout set by setNormalLayout; each row's isHeader() decides which one applies.
 */
package com.branotra.expdriver.msg.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.branotra.expdriver.msg.R;
import com.branotra.expdriver.msg.beans.SectionBean;

import java.util.List;

public class MsgListAdapter extends BaseSectionQuickAdapter<SectionBean, BaseViewHolder>  implements LoadMoreModule {

    private Context context;

    public MsgListAdapter(int normLayout, int headerLayout, List<SectionBean> sectionDatas) {
        super(headerLayout, sectionDatas);
        setNormalLayout(normLayout);
    }

    @Override
    protected void convertHeader(BaseViewHolder holder, SectionBean sectionLisRow) {
        String headerName = sectionLisRow.getHeaderName();
        // instanceof is false for null, so a header with no name leaves collect_head_text as
        // inflated.
        if (headerName instanceof String) {
            String time = sectionLisRow.getHeaderName();
            holder.setText(R.id.collect_head_text, time);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SectionBean sectionBean) {
        // Only records the row's context; no views are bound.
        context = baseViewHolder.itemView.getContext();

    }
}

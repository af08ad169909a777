/*
 * Binds a list of image address strings to rows of the image_view layout, loading each string into
 * the row's item_image view through Glide.
 */
package com.branotra.expdriver.order;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(List<String> data) {
        super(R.layout.image_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.item_image);
        // Glide is scoped to the context of the row's own view.
        Glide.with(helper.itemView.getContext()).load(item).into(imageView);
    }
}

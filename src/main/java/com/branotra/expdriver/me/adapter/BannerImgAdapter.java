/*
 * Binds ad beans to banner slides: each slide is inflated from banner_item, and Glide loads the
 * ad's image URL into that slide's shaped image view. The constructor hands the item list to the
 * banner library's base adapter.
 */
package com.branotra.expdriver.me.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branotra.expdriver.common.network.AdBean;
import com.branotra.expdriver.common.view.ShapedImageView;
import com.branotra.expdriver.me.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImgAdapter extends BannerAdapter<AdBean.AdInfosBean, BannerImgAdapter.BannerViewHolder> {

    public BannerImgAdapter(List<AdBean.AdInfosBean> list) {
        super(list);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, because the RecyclerView attaches the item
        // view itself.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, AdBean.AdInfosBean data, int position, int size) {
        // Glide is scoped to the image view's context, so the load follows that context's
        // lifecycle.
        Glide.with(holder.imageView.getContext())
                .load(data.getUrlImg())
                .into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding a slide does not search the view tree again.
         */
        ShapedImageView imageView;
        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.logo);

        }

    }

}

/*
 * A RelativeLayout that inflates a layout holding one image and runs that image's frame animation;
 * callers start or stop it directly or through loading(boolean), which picks between the two.
 */
package com.branotra.expdriver.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branotra.expdriver.common.R;

/**
 * 透明加载
 */
public class LoadingTransView extends RelativeLayout {


    private final AnimationDrawable mAnimationDrawable;

    public LoadingTransView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views here, so findViewById can find
        // the image; its drawable must be an AnimationDrawable or the cast below throws.
        inflate(context, R.layout.view_trans_loading, this);
        ImageView imageView = findViewById(R.id.img_trans_loading);
        mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
    }


    public void startLoading() {
        mAnimationDrawable.start();
    }

    public void stopLoading() {
        mAnimationDrawable.stop();
    }


    public void loading(boolean loading) {
        if (loading) {
            startLoading();
        } else {
            stopLoading();
        }
    }
}

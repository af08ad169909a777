/*
 * A centred text view showing the network-error retry message. It is made clickable so that a
 * click listener set by the screen can run the retry.
 */
package com.branotra.expdriver.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 网络异常页，点击重试
 */
public class NetErrorView extends TextView {

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("网络异常，点击重试");
        setClickable(true);
    }
}

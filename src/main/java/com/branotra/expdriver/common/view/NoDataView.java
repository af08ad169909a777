/*
 * A centred text view with a default no-data message; setNoDataView replaces it with another
 * message.
 */
package com.branotra.expdriver.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 暂无数据页
 */
public class NoDataView extends TextView {

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("暂无数据");
    }

    /**
     * strId is a string resource id, which setText(int) looks up.
     */
    public void setNoDataView(int strId) {
        setText(strId);
    }
}

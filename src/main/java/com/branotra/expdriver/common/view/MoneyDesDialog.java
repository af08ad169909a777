/*
 * A dialog in the centered style that shows a fixed layout and has no buttons or callbacks of its
 * own. onCreate sets the content view and then sizes the window, so the sizing runs when the
 * dialog is first created.
 */
package com.branotra.expdriver.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.branotra.expdriver.common.R;
import com.branotra.expdriver.common.util.DisplayUtil;

public class MoneyDesDialog extends Dialog {

    private Context mContext;

    public MoneyDesDialog(Context context) {
        super(context, R.style.centerStyles);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_money_des, null);

        setContentView(view);

        initWindow();

    }

    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the full screen width from system metrics, not the context's metrics, minus
        // 85dp converted to pixels. This leaves a margin split around the horizontally centered
        // dialog.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(85f);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Half dimming of the content behind the dialog.
        window.setDimAmount(0.5f);
        window.setAttributes(params);
    }
}

/*
 * Shows a centered prompt dialog with a title, a message, a confirm button and an optional close
 * icon. The constructor stores its arguments and calls initialize. initialize installs the layout,
 * sizes the window to 85% of the screen width, and binds the confirm button to onRightClick and
 * the close icon to onLeftClick. Neither handler dismisses the dialog, so the listener decides
 * what happens next.
 */
package com.branotra.expdriver.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.branotra.expdriver.common.R;

public class PointConfirmDialog extends Dialog {
    private String title;
    private String content;
    private String text;
    /**
     * Controls only whether the delete icon is shown; the title text is set either way.
     */
    private boolean hasTitle;
    private Context mContext;
    /**
     * 回调监听
     */
    private OnDialogClickListener dialogClickListener;


    public PointConfirmDialog(@NonNull Context context, boolean hasTitle, String title, String content, String text) {
        super(context);
        mContext = context;
        this.hasTitle = hasTitle;
        this.title = title;
        this.content = content;
        this.text = text;
        initialize();
    }

    private void initialize() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.common_point_confirm_dialog, null);
        setContentView(root);
        initWindow();
        //获取各个组件
        TextView titleView = findViewById(R.id.title);
        TextView contentView = findViewById(R.id.content);
        TextView sure = findViewById(R.id.sure);
        ImageView delete = findViewById(R.id.delete);
        //赋值
        titleView.setText(title);
        // A null or empty content falls back to a built-in HTML message, in which a font tag
        // colors part of the text; any other content is shown as plain text.
        if (TextUtils.isEmpty(content)) {
            contentView.setText(Html.fromHtml("到付订单，拍照完成记得<font color = '#ED6A0C'>向收货方出示二维码收款</font>哦！"));
        } else {
            contentView.setText(content);
        }
        // The confirm button's label comes from the caller, and a null text leaves the button
        // blank.
        sure.setText(text);
        if (hasTitle) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
        //赋值监听
        sure.setOnClickListener(v -> {
            if (dialogClickListener != null) {
                dialogClickListener.onRightClick();
            }
        });
        // The delete icon is wired even when it is hidden, but a GONE view receives no taps.
        delete.setOnClickListener(v -> {
            if (dialogClickListener != null) {
                dialogClickListener.onLeftClick();
            }
        });
    }

    private void initWindow() {
        //获取对话框窗体对象
        Window window = getWindow();
        if (window == null) {
            return;
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//防止弹起遮挡
        //窗体属性调整
        WindowManager.LayoutParams wlp = window.getAttributes();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives 918 px; any fraction is truncated by the cast.
        wlp.width = (int) ((screenWidth) * 0.85);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.dialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {

        /**
         * 左边按钮(关闭)
         */
        void onLeftClick();

        /**
         * 右边按钮（确认)
         */
        void onRightClick();

    }

}

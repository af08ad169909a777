/*
 * Full-width popup anchored at the bottom that shows one message, styled by its type. The
 * constructor builds everything at once: it inflates the layout, gets a ToastStyle from
 * ToastStyleFactory, puts the style's background on the inner layout and hands the style to the
 * IconWithTextView. show displays the popup and schedules an AutoDismissTask three seconds later.
 * That task and the back-layout DismissOnClickListener both check and clear the package-visible
 * isShow flag, so only the first of them closes the popup.
 */
package com.tencent.map.navi.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tencent.map.navisdk.R;

public class ResultPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private View contentView;
    private Context context;
    private String text;
    /**
     * Set by show; show returns early while it is true, so repeated calls neither reopen the popup
     * nor stack extra timers.
     */
    boolean isShow;
    private boolean animated;
    private int type;

    public ResultPopupWindow(Context context, String text, int type, boolean animated) {
        this.context = context;
        this.text = text;
        this.animated = animated;
        this.type = type;
        init();
    }

    private void init() {
        // Inflated without a parent, because the popup window hosts the view rather than an
        // existing view hierarchy.
        contentView = LayoutInflater.from(context).inflate(R.layout.result_window_layout, null);

        ToastStyle uiStyle = ToastStyleFactory.createStyle(context, type);
        // The text must be set before the style reaches the view, since setUiStyle reads it at
        // once to choose the font size and measure.
        uiStyle.setText(text);

        View layout = contentView.findViewById(R.id.request_view_layout);
        layout.setBackgroundResource(uiStyle.getBackgroundRes());

        IconWithTextView tipsView = (IconWithTextView) contentView.findViewById(R.id.tips_view);
        tipsView.setUiStyle(uiStyle);

        View backLayout = contentView.findViewById(R.id.result_window_back_layout);
        backLayout.setOnClickListener(new DismissOnClickListener(this));

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither focusable nor closed by outside touches, so it stays up until the timer or the
        // back layout closes it.
        setOutsideTouchable(false);
        setFocusable(false);

        if (animated) {
            setAnimationStyle(R.style.navi_report_popup_window_anim);
        }
    }

    @Override
    public void onDismiss() {
        isShow = false;
    }

    public void show() {
        if (isShow) {
            return;
        }
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        isShow = true;
        // new Handler() binds to the calling thread's looper, so show must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new AutoDismissTask(this), 3000);
    }

    /**
     * Style holder that ToastStyleFactory fills with chained setters. Sizes are in pixels,
     * iconBitmap and backgroundRes are resource ids, and an iconBitmap of zero or less means no
     * icon.
     */
    public static class ToastStyle {
        int iconBitmap;
        int backgroundRes;
        int iconWidth;
        int iconHeight;
        int textColor;
        int textMargin;
        int textSize;
        String text;
        int distance;

        public ToastStyle setIconHeight(int iconHeight) {
            this.iconHeight = iconHeight;
            return this;
        }

        public ToastStyle setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
            return this;
        }

        public ToastStyle setIconBitmap(int bitmap) {
            this.iconBitmap = bitmap;
            return this;
        }

        public ToastStyle setBackgroundRes(int res) {
            this.backgroundRes = res;
            return this;
        }

        public ToastStyle setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public ToastStyle setTextMargin(int margin) {
            this.textMargin = margin;
            return this;
        }

        public ToastStyle setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public ToastStyle setText(String text) {
            this.text = text;
            return this;
        }

        public int getIconHeight() {
            return iconHeight;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextMargin() {
            return textMargin;
        }

        public String getText() {
            return text;
        }

        public int getDistance() {
            return distance;
        }

        public int getIconBitmap() {
            return iconBitmap;
        }

        public int getTextSize() { return textSize; }

        public ToastStyle setTextSize(int textSize) { this.textSize = textSize; return this; }
    }
}

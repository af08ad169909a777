package com.branotra.expdriver.common.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A LinearLayout that folds to a limited height when its content is taller, with an expand button
 * that toggles between folded and full height. The button shows only while the content is taller
 * than the limit.
 */
public class ReceivingLinearLayout extends LinearLayout {
    /** Folded height in dp; 0 means no limit. */
    private int limitHeight;
    private boolean expanded;
    private ImageView expandButton;
    private int expandIcon, foldIcon, shownIcon;

    public ReceivingLinearLayout(Context context) {
        super(context);
    }

    public ReceivingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReceivingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The button toggles the layout; it shows expandIcon while folded and foldIcon while expanded.
     */
    public void bindExpandButton(ImageView button, int expandIcon, int foldIcon) {
        this.expandButton = button;
        this.expandIcon = expandIcon;
        this.foldIcon = foldIcon;
        button.setOnClickListener(v -> setExpanded(!expanded));
        updateButton(false);
    }

    /** Folded height in dp. */
    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        showIcon();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int limit = DisplayUtil.dip2px(limitHeight);
        boolean tooTall = limitHeight > 0 && getMeasuredHeight() > limit;
        if (tooTall && !expanded) {
            setMeasuredDimension(getMeasuredWidth(), limit);
        }
        updateButton(tooTall);
    }

    private void updateButton(boolean tooTall) {
        if (expandButton == null) {
            return;
        }
        int visibility = tooTall ? View.VISIBLE : View.GONE;
        if (expandButton.getVisibility() != visibility) {
            // Posted: the button sits outside this layout, so it must not change during measure.
            post(() -> expandButton.setVisibility(visibility));
        }
        showIcon();
    }

    private void showIcon() {
        int icon = expanded ? foldIcon : expandIcon;
        if (expandButton != null && icon != shownIcon) {
            shownIcon = icon;
            expandButton.setImageResource(icon);
        }
    }
}

package com.branotra.expdriver.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Slide-to-confirm bar: a thumb at the left edge that the finger drags to the right. Letting go
 * past {@link #CONFIRM_FRACTION} of the track keeps the thumb at the end and calls
 * {@link OnReleasedListener#onReleased()}; letting go earlier slides it back. {@link #again()}
 * puts it back at the start for the next swipe.
 */
public class SlideRightViewDragHelper extends FrameLayout {
    /** Share of the track the thumb must pass for a release to count. */
    private static final float CONFIRM_FRACTION = 0.8f;

    private final ViewDragHelper dragHelper;
    private View thumb;
    private boolean released;
    /** How far the thumb is from its start, kept across relayouts. */
    private int dragOffset;
    private OnReleasedListener onReleasedListener;

    public SlideRightViewDragHelper(Context context) {
        this(context, null);
    }

    public SlideRightViewDragHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRightViewDragHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A child from the layout is the thumb; without one the bar makes its own.
        if (getChildCount() == 0) {
            TextView view = new TextView(getContext());
            view.setText(">>");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.parseColor("#0F7DFC"));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(DisplayUtil.dip2px(4));
            view.setBackground(bg);
            int margin = DisplayUtil.dip2px(4);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START);
            lp.setMargins(margin, margin, margin, margin);
            addView(view, lp);
        }
        thumb = getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A made thumb is as wide as the bar is high.
        LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
        if (lp.width == LayoutParams.WRAP_CONTENT && getMeasuredHeight() > 0) {
            int side = getMeasuredHeight() - lp.topMargin - lp.bottomMargin;
            thumb.measure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout keeps the thumb where the finger or the settle left it.
        if (dragOffset != 0) {
            ViewCompat.offsetLeftAndRight(thumb, dragOffset);
        }
    }

    public void setOnReleasedListener(OnReleasedListener onReleasedListener) {
        this.onReleasedListener = onReleasedListener;
    }

    /**
     * Puts the thumb back at the start, so the bar can be swiped again.
     */
    public void again() {
        released = false;
        dragHelper.abort();
        dragOffset = 0;
        ViewCompat.offsetLeftAndRight(thumb, startLeft() - thumb.getLeft());
        invalidate();
    }

    private int startLeft() {
        return getPaddingLeft() + ((LayoutParams) thumb.getLayoutParams()).leftMargin;
    }

    private int endLeft() {
        LayoutParams lp = (LayoutParams) thumb.getLayoutParams();
        return Math.max(startLeft(), getWidth() - getPaddingRight() - lp.rightMargin - thumb.getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Once confirmed, the thumb stays at the end until again() is called.
            return child == thumb && !released;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.min(Math.max(left, startLeft()), endLeft());
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dragOffset = left - startLeft();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return endLeft() - startLeft();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int range = endLeft() - startLeft();
            boolean confirmed = range > 0 && releasedChild.getLeft() - startLeft() >= range * CONFIRM_FRACTION;
            dragHelper.settleCapturedViewAt(confirmed ? endLeft() : startLeft(), releasedChild.getTop());
            invalidate();
            if (confirmed) {
                released = true;
                if (onReleasedListener != null) {
                    onReleasedListener.onReleased();
                }
            }
        }
    }

    /**
     * Called once per full swipe, when the finger lets go past the confirm point.
     */
    public interface OnReleasedListener {
        void onReleased();
    }
}

/*
 * Custom view that draws a horizontal bar in #2b52ad, 48dp tall with an 8dp rounded top-left
 * corner, whose length is the remaining share of the view width. setProgress stores one minus the
 * given share and invalidates; onDraw turns it into pixels, draws nothing for bars shorter than a
 * quarter radius, widens short ones to one radius, and rounds the top-right corner once the bar
 * nears the right edge.
 */
package com.tencent.map.navi.ui.car;

import navi.util.NaviUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class RouteProgressView extends View {
    private RectF rectF;
    /**
     * Field initializers run after super(context), so getContext is available here; both sizes are
     * truncated to whole pixels.
     */
    private int radius = (int) NaviUtil.dipToFloatPx(getContext(), 8.0f);
    private int barHeight = (int) NaviUtil.dipToFloatPx(getContext(), 48.0f);
    private float mProgress = 0.0f;
    private Path path = null;
    private Paint paint = null;

    // Reuses a single RectF instance to avoid allocations while drawing.
    private RectF obtainRect(int left, int top, int right, int bottom) {
        RectF rectF = this.rectF;
        if (rectF == null) {
            this.rectF = new RectF(left, top, right, bottom);
        } else {
            rectF.left = left;
            this.rectF.top = top;
            this.rectF.right = right;
            this.rectF.bottom = bottom;
        }
        return this.rectF;
    }

    public RouteProgressView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor("#2b52ad"));
        if (this.path == null) {
            this.path = new Path();
        }
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 400px and radius 16px: setProgress(0.25) gives 300px and a plain bar;
        // setProgress(1) gives 0, below 4px, so nothing is drawn; setProgress(0) gives 400, past
        // 384, so the right corner is drawn and the path stops at 384.
        float progress = getWidth() * this.mProgress;
        int i = this.radius;
        double d = i;
        Double.isNaN(d);
        if (progress < d * 0.25d) {
            return;
        }
        float radius = i;
        if (progress <= radius) {
            progress = radius;
        } else if (progress > getWidth() - this.radius) {
            canvas.drawArc(obtainRect(getWidth() - (this.radius * 2), 0, getWidth(), this.radius * 2), -90.0f, 90.0f, true, this.paint);
            canvas.drawRect(obtainRect(getWidth() - this.radius, this.radius, getWidth(), this.barHeight), this.paint);
            progress = getWidth() - this.radius;
        }
        int i2 = this.radius;
        // A pie-shaped quarter circle from 180 to 270 degrees fills the top-left corner square
        // that the path below leaves out.
        canvas.drawArc(obtainRect(0, 0, i2 * 2, i2 * 2), 180.0f, 90.0f, true, this.paint);
        this.path.reset();
        // The outline runs from bottom-left up, around the corner square, along the top and back
        // down, always using barHeight rather than the view height.
        this.path.moveTo(0.0f, this.barHeight);
        this.path.lineTo(0.0f, this.radius);
        Path path = this.path;
        float f = this.radius;
        path.lineTo(f, f);
        this.path.lineTo(this.radius, 0.0f);
        this.path.lineTo(progress, 0.0f);
        this.path.lineTo(progress, this.barHeight);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only shares from 0 to 1 inclusive are accepted. Anything else is ignored and triggers no
     * redraw.
     */
    public void setProgress(float progress) {
        if (progress >= 0.0f && progress <= 1.0f) {
            this.mProgress = 1.0f - progress;
            invalidate();
        }
    }
}

/*
 * An image view that clips its drawing to a rounded rectangle or a circle before the image is
 * drawn. The shape mode chooses the corner radius, and MODE_NONE skips clipping entirely.
 */
package com.branotra.expdriver.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（形状见 ImageType，默认圆角矩形）
 */
public class ShapedImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int shapeMode = ImageType.MODE_ROUND_RECT;
    private final float radius;

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, e.g. 24 px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setShapeMode(int shapeMode) {
        this.shapeMode = shapeMode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeMode != ImageType.MODE_NONE) {
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            // Circle mode uses half the shorter side as the radius, so a 100x60 view gets r=30 and
            // a pill shape; it is a true circle only when the view is square.
            float r = shapeMode == ImageType.MODE_CIRCLE ? Math.min(getWidth(), getHeight()) / 2f : radius;
            clipPath.addRoundRect(bounds, r, r, Path.Direction.CW);
            // The clip is set before super.onDraw so that the image is drawn inside the path.
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}

/*
 * Custom view that draws an optional icon followed by one line of centred text, styled by a
 * ToastStyle. setUiStyle stores the style, and applyStyle turns it into cached values: a scaled
 * icon bitmap, the icon size, the gap after the icon, the row height maxHeight, and the text
 * paint's size and colour. onMeasure uses these cached values when the parent leaves the size
 * open, and onDraw centres icon and text vertically in a row of maxHeight inside the padding.
 * Until a style with text is set, nothing is drawn.
 */
package com.tencent.map.navi.toast;

import navi.util.NaviUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.navi.surport.logutil.TLog;

/**
 * 显示带图标的文字
 */
public class IconWithTextView extends View {
    private Context mContext;

    private Paint textPaint;
    private Paint iconPaint;

    private Bitmap iconBitmap;
    private Rect textBounds;

    /**
     * Icon size in pixels; both stay 0 when the style has no icon, so the text then starts at the
     * left padding.
     */
    private int mWidth;
    private int mHeight;

    /**
     * Row height: the larger of icon height and text margin, or 18dp when there is no icon.
     */
    private int maxHeight;
    private int mDistance;

    private ResultPopupWindow.ToastStyle uiStyle;
    private String tipsText;

    public IconWithTextView(Context context) {
        this(context, null);
    }

    public IconWithTextView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public IconWithTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void applyStyle() {
        if (uiStyle == null) {
            return;
        }

        // A resource id above zero means an icon; the factory's text-only style uses -1 and an
        // unknown type leaves 0, and both take the else branch.
        if (uiStyle.getIconBitmap() > 0) {
            this.mWidth = uiStyle.getIconWidth();
            this.mHeight = uiStyle.getIconHeight();

            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), uiStyle.getIconBitmap());
            iconBitmap = NaviUtil.scaleBitmap(bm, uiStyle.getIconWidth(), uiStyle.getIconHeight());

            // Example: an 18dp icon with a 16dp text margin gives an 18dp row; a margin larger
            // than the icon would make the row taller than the icon.
            maxHeight = uiStyle.getIconHeight() >= uiStyle.getTextMargin() ? uiStyle.getIconHeight() : uiStyle.getTextMargin();

            mDistance = uiStyle.getDistance();
        } else {
            maxHeight = (int)NaviUtil.dipToFloatPx(mContext, 18.0f);
        }

        tipsText = uiStyle.getText();

        if (textBounds == null) {
            return;
        }

        int textSize = uiStyle.getTextSize();

        if (tipsText == null) {
            tipsText = "";
        } else if (tipsText.length() >= 18) {
            textSize -= NaviUtil.spToPx(mContext, 1.0f);
        }

        // A style without a text size, such as the one for an unknown type, falls back to 16sp.
        if (textSize <= 0) {
            textSize = NaviUtil.spToPx(mContext, 16.0f);
        }

        textPaint.setTextSize(textSize);
        textPaint.setColor(uiStyle.getTextColor());
    }

    private void init() {
        textPaint = new Paint();

        if (textBounds == null) {
            textBounds = new Rect();
        }
        iconPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (uiStyle == null) {
            return;
        }

        // Checks the style's own text, so a missing or empty message draws nothing, not even the
        // icon.
        if (uiStyle.text == null || uiStyle.text.isEmpty()) {
            TLog.d("navi", 1, "tipsMessage is null !!");
            return;
        }

        if (iconBitmap != null) {
            // Centres the icon in the row: with maxHeight 18 and mHeight 18 the offset is 0 and
            // the icon sits at the top padding.
            canvas.drawBitmap(this.iconBitmap,
                    getPaddingLeft(),
                    getPaddingTop() + ((maxHeight - mHeight)/2),
                    iconPaint);
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.getTextBounds(tipsText, 0, tipsText.length(), textBounds);

        // Because the paint is centre-aligned, x is the middle of the text. It equals the start of
        // the text area (padding, icon width and gap) plus textBounds.centerX(), which is about
        // half the text width.
        int startWidth = getPaddingLeft() + mWidth + mDistance + textBounds.centerX();

        int startHeight = getPaddingTop() + (maxHeight / 2);
        // Centres the glyphs on the row middle. With ascent -20 and descent 5, the baseline is
        // middle + 7.5, so the text spans middle - 12.5 to middle + 12.5.
        float baseLine = startHeight - fontMetrics.ascent / 2 - fontMetrics.descent / 2;

        canvas.drawText(tipsText, startWidth, baseLine, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Wrap-content width is icon width plus text width plus the gap counted twice plus
        // padding. Before any style is applied it returns early and keeps the size that
        // super.onMeasure set.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            if (tipsText == null) {
                return;
            }
            textPaint.getTextBounds(tipsText, 0, tipsText.length(), textBounds);
            widthSize = mWidth + textBounds.width() + mDistance * 2 + getPaddingLeft() + getPaddingRight();
        }

        // Height wraps the single row; with no style applied, maxHeight is still 0 and only the
        // padding remains.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED){
            heightSize = maxHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public  void setUiStyle(ResultPopupWindow.ToastStyle uiStyle) {
        this.uiStyle = uiStyle;

        // applyStyle must run before invalidate so the redraw uses the new paint, text and bitmap.
        applyStyle();
        invalidate();
    }
}

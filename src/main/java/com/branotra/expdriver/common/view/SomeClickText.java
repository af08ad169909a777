/*
 * A ClickableSpan for a tappable piece of text. A click is passed on to the given listener, and
 * the span is drawn in the color_0F7DFC resource without an underline.
 */
package com.branotra.expdriver.common.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.branotra.expdriver.common.R;

/**
 * 可点击的文字片段（协议标题），无下划线
 */
public class SomeClickText extends ClickableSpan {

    private final Context context;
    private final TextClickListener listener;

    public SomeClickText(Context context, TextClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span still looks like a link but does nothing when clicked.
        if (listener != null) {
            listener.click();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The context is used only here, to resolve the colour.
        ds.setColor(ContextCompat.getColor(context, R.color.color_0F7DFC));
        ds.setUnderlineText(false);
    }

    public interface TextClickListener {
        void click();
    }
}

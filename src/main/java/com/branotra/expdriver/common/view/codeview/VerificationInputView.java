/*
 * A code-entry widget built from one numeric EditText capped at six characters. After each edit a
 * TextWatcher splits the text into one-character strings for onChange and, once the sixth digit is
 * in, passes the whole code to onComplete. The watcher reads the listener field on every change,
 * so setListener may be called after construction.
 */
package com.branotra.expdriver.common.view.codeview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框：输入变化时回调 onChange（每位一个元素），输满 6 位回调 onComplete
 */
public class VerificationInputView extends LinearLayout {

    private static final int CODE_LENGTH = 6;
    private Listener listener;

    public VerificationInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter keeps the text at six characters or fewer, so onComplete fires when the
        // length reaches exactly six; deleting a digit and typing one again fires it again.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setLetterSpacing(1f);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made before a listener is set are not replayed later.
                if (listener == null) return;
                // Clearing the field still calls onChange, with an empty array.
                String[] strings = new String[s.length()];
                for (int i = 0; i < s.length(); i++) {
                    strings[i] = String.valueOf(s.charAt(i));
                }
                listener.onChange(strings);
                if (s.length() == CODE_LENGTH) {
                    listener.onComplete(s.toString());
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onComplete(String string);

        void onChange(String[] strings);
    }
}

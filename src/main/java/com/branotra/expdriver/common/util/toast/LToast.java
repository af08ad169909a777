/*
 * Wraps a platform Toast that shows a caller-supplied view in the centre of the screen; callers
 * set the view and duration, then call show.
 */
package com.branotra.expdriver.common.util.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 自定义布局的 Toast，时长取 IToast.SHOW_SHORT / SHOW_LONE。
 */
public class LToast {

    private final Toast toast;

    public LToast(Context context) {
        // The application context keeps the toast from holding the Activity.
        toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void setContentView(View view) {
        toast.setView(view);
    }

    public void setDuration(int duration) {
        // Any value other than SHOW_LONE falls back to the short length.
        toast.setDuration(duration == IToast.SHOW_LONE ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void show() {
        toast.show();
    }
}

package com.branotra.expdriver.common.dialog;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the activity window behind a bottom sheet or popup, and brings it back.
 */
public class WindowsHelper {
    /** Alpha of the activity window while a popup is on top. */
    private static final float DIM_ALPHA = 0.7f;

    public static void setPopupWindowBg(Activity activity) {
        setAlpha(activity, DIM_ALPHA);
    }

    public static void hidePopupWindowBg(Activity activity) {
        setAlpha(activity, 1f);
    }

    private static void setAlpha(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}

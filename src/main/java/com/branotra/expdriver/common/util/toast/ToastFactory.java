/*
 * Maps a toast type constant to a new IToast and wraps it in a ToastBuilder, whose make configures
 * that instance and returns it so the caller can show it. Each call creates a new toast object, so
 * toasts share no state.
 */
package com.branotra.expdriver.common.util.toast;

import android.content.Context;

import com.branotra.expdriver.common.R;

@SuppressWarnings("unused")
public final class ToastFactory {

    public static ToastBuilder factory(@IToast.ToastType int type) {

        IToast target = null;
        switch (type) {

            case IToast.TYPE_DEFAULT:
                target = new CustomToast(R.layout.common_ui_toast_4, R.id.tv_common_ui_toast_4_msg);
                break;
            case IToast.TYPE_ERROR:
                target = new CustomToast(R.layout.common_ui_toast_2, R.id.tv_common_ui_toast_2_msg);
                break;
            case IToast.TYPE_SUCCESS:
                target = new CustomToast(R.layout.common_ui_toast_1, R.id.tv_common_ui_toast_1_msg);
                break;
            case IToast.TYPE_PROMPT:
                target = new CustomToast(R.layout.common_ui_toast_3, R.id.tv_common_ui_toast_3_msg);
                break;
            // Any value other than 1, 3, 5 or 7, for example 0, falls through to the platform
            // toast.
            default:
                target = SystemToast.create();
                break;

        }

        return new ToastBuilder(target);
    }

    public static class ToastBuilder {

        IToast target;

        public ToastBuilder(IToast target){
            this.target = target;
        }

        public IToast make(Context context, String msg, int showTime) {
            // Returns the same instance it configured, so calling make twice on one builder
            // replaces the earlier message and view.
            target.make(context, msg, showTime);
            return target;
        }
    }

}

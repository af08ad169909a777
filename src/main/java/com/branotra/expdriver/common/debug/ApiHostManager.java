/*
 * Opens an ApiHostSwitchDialog for the given context, attaching the caller's apply callback before
 * showing it.
 */
package com.branotra.expdriver.common.debug;

import android.content.Context;

public class ApiHostManager {

    public static void showChangeUrlDialog(Context context,ApiHostSwitchDialog.DialogClick dialogClick) {
        new ApiHostSwitchDialog(context)
                .setDialogClick(dialogClick)
                .show();
    }
}

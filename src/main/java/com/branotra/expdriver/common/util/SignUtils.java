/*
 * Starts the dialer and copies text to the clipboard.
 */
package com.branotra.expdriver.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.branotra.expdriver.common.util.toast.ToastUtil;

/**
 * 拨号、复制
 */
public class SignUtils {

    /**
     * 打开拨号盘并填入号码
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the number, so no call is placed and no call permission is
        // needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is "text", and a success toast follows every copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.showToast("复制成功");
    }
}

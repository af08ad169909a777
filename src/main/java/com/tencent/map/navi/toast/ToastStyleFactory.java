/*
 * Maps a tip type number to a ToastStyle: a red background with a failure icon, a green background
 * with a success icon, or a blue text-only style. Sizes are given in dp or sp and converted to
 * pixels with the given context.
 */
package com.tencent.map.navi.toast;

import navi.util.NaviUtil;

import android.content.Context;
import android.graphics.Color;

import com.tencent.map.navisdk.R;

public class ToastStyleFactory {
    public static ResultPopupWindow.ToastStyle createStyle(Context context, int type) {

        ResultPopupWindow.ToastStyle uiStyle = new ResultPopupWindow.ToastStyle();

        switch (type) {
            // Types 1, 2, 3 and 7 use the red failure style: an 18dp square icon and a 16dp text
            // margin, so the row is 18dp high, with 16sp white text and an 8dp gap after the icon.
            case 1:
            case 2:
            case 3:
            case 7:
                uiStyle
                        .setIconBitmap(R.mipmap.request_window_fail)
                        .setIconWidth((int)NaviUtil.dipToFloatPx(context, 18f))
                        .setIconHeight((int)NaviUtil.dipToFloatPx(context, 18f))
                        .setBackgroundRes(R.drawable.result_window_bg_red)
                        .setTextColor(Color.WHITE)
                        .setTextMargin((int)NaviUtil.dipToFloatPx(context, 16f))
                        .setTextSize(NaviUtil.spToPx(context, 16))
                        .setDistance((int)NaviUtil.dipToFloatPx(context, 8f));
                break;

            // Types 4, 5 and 6 use the same sizes with the green background and the success icon.
            case 4:
            case 5:
            case 6:
                uiStyle
                        .setIconBitmap(R.mipmap.result_window_suc_white)
                        .setIconWidth((int)NaviUtil.dipToFloatPx(context, 18f))
                        .setIconHeight((int)NaviUtil.dipToFloatPx(context, 18f))
                        .setBackgroundRes(R.drawable.result_window_bg_green)
                        .setTextColor(Color.WHITE)
                        .setTextMargin((int)NaviUtil.dipToFloatPx(context, 16f))
                        .setTextSize(NaviUtil.spToPx(context, 16))
                        .setDistance((int)NaviUtil.dipToFloatPx(context, 8f));
                break;

            case 0:
                // An icon id of -1 makes IconWithTextView skip the icon and use a fixed 18dp row;
                // zero distance starts the text at the left padding.
                uiStyle
                        .setIconBitmap(-1)
                        .setBackgroundRes(R.drawable.result_window_bg_bule)
                        .setTextColor(Color.WHITE)
                        .setTextMargin((int)NaviUtil.dipToFloatPx(context, 16f))
                        .setTextSize(NaviUtil.spToPx(context, 16))
                        .setDistance(0);
                break;

            // Any other type returns an empty style with a zero background resource, colour and
            // text size, so the view draws no icon and falls back to 16sp text.
            default:
                break;
        }

        return uiStyle;
    }
}

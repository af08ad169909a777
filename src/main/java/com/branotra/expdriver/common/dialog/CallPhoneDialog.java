/*
 * Shows a full-width dialog anchored to the bottom of the screen that displays phone text and
 * passes taps on to a listener. Tapping the phone area reports onCallClick, and tapping cancel
 * reports onDisClick. The dialog itself neither dials nor dismisses, so the listener has to do
 * both. The views are built in the constructor, so the listener can be set any time before the
 * user taps.
 */
package com.branotra.expdriver.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.branotra.expdriver.common.R;

public class CallPhoneDialog extends Dialog {
  private Context mContext;
  /**
   * 回调监听
   */
  private OnDialogClickListener dialogClickListener;
  private String phones;


  public CallPhoneDialog(@NonNull Context context, String phones) {
    // Uses the bottomStyles theme resource for the dialog.
    super(context, R.style.bottomStyles);
    mContext = context;
    this.phones = phones;
    initialize();
  }

  /**
   * setContentView must run before the findViewById calls, because those lookups search the
   * installed content.
   */
  private void initialize() {
    View root = LayoutInflater.from(mContext).inflate(R.layout.common_call_phone_dialog, null);
    setContentView(root);
    initWindow();
    ConstraintLayout callPhoneView = findViewById(R.id.callPhoneView);
    TextView phone = findViewById(R.id.phone);
    TextView cancel = findViewById(R.id.cancel);
    phone.setText(phones);
    // The listener field is read at tap time, so a listener set after construction is still used.
    // With none set, taps do nothing.
    cancel.setOnClickListener(v -> {
      if (dialogClickListener != null) {
        dialogClickListener.onDisClick();
      }
    });
    callPhoneView.setOnClickListener(v -> {
      if (dialogClickListener != null) {
        dialogClickListener.onCallClick();

      }
    });
  }

  private void initWindow() {
    //获取对话框窗体对象
    Window window = getWindow();
    if (window == null) {
      return;
    }

    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//防止弹起遮挡

    //窗体属性调整
    WindowManager.LayoutParams wlp = window.getAttributes();
    // The width is a fixed pixel value taken from the display metrics once, at construction.
    int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    wlp.width = screenWidth;
    wlp.gravity = Gravity.BOTTOM;
    window.setAttributes(wlp);

  }

  public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
    this.dialogClickListener = onDialogClickListener;
  }

  public interface OnDialogClickListener {

    /**
     * 拨打电话
     */
    void onCallClick();

    /**
     * 取消拨打电话
     */
    void onDisClick();
  }

}

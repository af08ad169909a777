/*
 * Shows a centered confirmation dialog with two buttons and an optional title. The constructor
 * stores the texts and color resource ids, then calls initialize. initialize installs the layout,
 * sizes the window to three quarters of the screen width, fills either the titled or the untitled
 * content block and binds both buttons to OnDialogClickListener. The buttons only report clicks,
 * and dismissing is left to the listener. setLeftVisible can hide the left button after
 * construction.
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

import com.branotra.expdriver.common.R;

public class ConfirmDialog extends Dialog {
  private String title;
  private String content;
  private String leftText;
  private String rightText;
  private boolean hasTitle = true;
  /**
   * These are color resource ids, not color values; initialize resolves them through
   * getResources().getColor.
   */
  private int leftTextColor;
  private int rightTextColor;
  private Context mContext;
  /**
   * 回调监听
   */
  private OnDialogClickListener dialogClickListener;


  /**
   * Every field must be assigned before initialize runs, because initialize reads them.
   */
  public ConfirmDialog(@NonNull Context context, boolean hasTitle, String title, String content, String leftText, String rightText, int leftTextColor, int rightTextColor) {
    super(context);
    mContext = context;
    this.title = title;
    this.hasTitle = hasTitle;
    this.content = content;
    this.rightText = rightText;
    this.leftText = leftText;
    this.leftTextColor = leftTextColor;
    this.rightTextColor = rightTextColor;
    initialize();
  }

  private void initialize() {
    View root = LayoutInflater.from(mContext).inflate(R.layout.common_confirm_dialog, null);
    setContentView(root);
    initWindow();

    // The layout holds two alternative blocks, and exactly one is shown. Without a title, the
    // content goes into contentNoTitle and the title string is not used.
    if (hasTitle) {
      findViewById(R.id.titleView).setVisibility(View.VISIBLE);
      findViewById(R.id.noTitleView).setVisibility(View.GONE);
      TextView titleT = findViewById(R.id.title);
      TextView contentT = findViewById(R.id.content);
      titleT.setText(title);
      contentT.setText(content);
    } else {
      findViewById(R.id.titleView).setVisibility(View.GONE);
      findViewById(R.id.noTitleView).setVisibility(View.VISIBLE);
      TextView contentNoTitleT = findViewById(R.id.contentNoTitle);
      contentNoTitleT.setText(content);
    }


    TextView leftT = findViewById(R.id.left);
    TextView rightT = findViewById(R.id.right);

    leftT.setText(leftText);
    // getColor looks up a resource id, so a raw ARGB value passed here would fail with
    // Resources.NotFoundException instead of being used as a color.
    leftT.setTextColor(mContext.getResources().getColor(leftTextColor));
    rightT.setText(rightText);
    rightT.setTextColor(mContext.getResources().getColor(rightTextColor));
    rightT.setOnClickListener(v -> {
      if (dialogClickListener != null) {
        dialogClickListener.onRightClick();
      }
    });
    leftT.setOnClickListener(v -> {
      if (dialogClickListener != null) {
        dialogClickListener.onLeftClick();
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
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//防止弹起遮挡
    //窗体属性调整
    WindowManager.LayoutParams wlp = window.getAttributes();
    int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    // Example: a 1080 px wide screen gives 810 px; any fraction is truncated by the cast.
    wlp.width = (int) ((screenWidth) * 0.75);
    wlp.gravity = Gravity.CENTER;
    window.setAttributes(wlp);
  }

  public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
    this.dialogClickListener = onDialogClickListener;
  }

  /**
   * The views exist as soon as the constructor returns, so this can be called before show. GONE
   * also removes the space the button took.
   */
  public void setLeftVisible(boolean visible) {
    findViewById(R.id.left).setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public interface OnDialogClickListener {

    /**
     * 左边按钮
     */
    void onLeftClick();

    /**
     * 右边按钮
     */
    void onRightClick();

  }

}

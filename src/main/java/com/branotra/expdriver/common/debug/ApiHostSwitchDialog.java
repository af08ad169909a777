/*
 * Shows a dialog for choosing the API base URL the app should use: one of the fixed hosts from
 * ApiHostConstants, or a typed custom URL. On construction, init inflates the layout and compares
 * the URL stored in SPUtil under DEBUG_APP_BASE_URL with each fixed host to preselect a radio
 * button. It then wires the listeners. Checking a radio button only recolors the host labels
 * through changeTextColor or customUrl. The apply button checks the choice, writes it back to
 * SPUtil, calls the DialogClick callback, dismisses the dialog and shows a restart toast, so the
 * stored value changes only on apply.
 */
package com.branotra.expdriver.common.debug;

import static com.branotra.expdriver.common.debug.ApiHostConstants.DEBUG_APP_BASE_URL;
import static com.branotra.expdriver.common.debug.ApiHostConstants.app_debug_host;
import static com.branotra.expdriver.common.debug.ApiHostConstants.app_pre_host;
import static com.branotra.expdriver.common.debug.ApiHostConstants.app_release_host;
import static com.branotra.expdriver.common.debug.ApiHostConstants.app_test_host;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.branotra.expdriver.common.R;
import com.branotra.expdriver.common.util.SPUtil;

/**
 * Serves as its own click listener for the two buttons and its own checked-change listener for all
 * five radio buttons, and tells events apart by view id.
 */
public class ApiHostSwitchDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  // 选择不同环境
  RadioButton rbTest, rbRelease, rbCustom, rbDebug, rbPre;
  /**
   * These labels display each fixed host, and their text color marks which one is selected:
   * #333333 for the chosen one, #999999 for the rest.
   */
  TextView tv_test_app, tv_debug_app, tv_release_app, tv_pre_app;
  // 自定义结果
  EditText et_choose_app_custom;
  // 操作
  Button apply, close;
  // 回调
  DialogClick dialogClick;
  /**
   * Kept so the toasts in onClick can use the application context.
   */
  Context mContext;

  public ApiHostSwitchDialog(Context context) {
    super(context);
    this.mContext = context;
    // init runs inside the constructor, so all views and listeners exist before setDialogClick or
    // show is called.
    init(context);
  }

  private void init(Context context) {
    /* 加载布局文件 */
    View mView = LayoutInflater.from(context).inflate(R.layout.runtime_debug_dialog_choose_api,
        null);

    rbTest = (RadioButton) mView.findViewById(R.id.rb_test);
    rbRelease = (RadioButton) mView.findViewById(R.id.rb_release);
    rbCustom = (RadioButton) mView.findViewById(R.id.rb_custom);
    rbDebug = (RadioButton) mView.findViewById(R.id.rb_debug);
    rbPre = (RadioButton) mView.findViewById(R.id.rb_pre);

    tv_test_app = (TextView) mView.findViewById(R.id.tv_test_app);
    tv_release_app = (TextView) mView.findViewById(R.id.tv_release_app);
    tv_debug_app = (TextView) mView.findViewById(R.id.tv_debug_app);
    tv_pre_app = (TextView) mView.findViewById(R.id.tv_pre_app);

    apply = (Button) mView.findViewById(R.id.btn_choose_api_apply);
    close = (Button) mView.findViewById(R.id.btn_choose_api_close);

    et_choose_app_custom = (EditText) mView.findViewById(R.id.et_choose_app_custom);

    // The stored URL is compared with the test, release, debug and pre hosts in that order. The
    // first equal host gets its radio button checked, and any other value counts as a custom URL.
    // If two constants held the same string, the earlier branch would win.
    if ((SPUtil.get(DEBUG_APP_BASE_URL,app_release_host)).equals(app_test_host)) {
      rbCustom.setChecked(false);
      rbTest.setChecked(true);
      rbRelease.setChecked(false);
      rbDebug.setChecked(false);
      rbPre.setChecked(false);
      // The second position darkens the test label; changeTextColor applies its arguments by
      // position, not by parameter name.
      this.changeTextColor("#999999","#333333","#999999","#999999");
      tv_test_app.setText(app_test_host);
      tv_release_app.setText(app_release_host);
      tv_debug_app.setText(app_debug_host);
      tv_pre_app.setText(app_pre_host);
    } else if (SPUtil.get(DEBUG_APP_BASE_URL,app_release_host).equals(app_release_host)) {
      rbCustom.setChecked(false);
      rbTest.setChecked(false);
      rbRelease.setChecked(true);
      rbDebug.setChecked(false);
      rbPre.setChecked(false);
      this.changeTextColor("#999999","#999999","#999999","#333333");
      tv_release_app.setText(app_release_host);
      tv_test_app.setText(app_test_host);
      tv_debug_app.setText(app_debug_host);
      tv_pre_app.setText(app_pre_host);
    } else if (SPUtil.get(DEBUG_APP_BASE_URL,app_release_host).equals(app_debug_host)) {
      rbCustom.setChecked(false);
      rbTest.setChecked(false);
      rbRelease.setChecked(false);
      rbDebug.setChecked(true);
      rbPre.setChecked(false);
      this.changeTextColor("#333333","#999999","#999999","#999999");
      tv_release_app.setText(app_release_host);
      tv_test_app.setText(app_test_host);
      tv_debug_app.setText(app_debug_host);
      tv_pre_app.setText(app_pre_host);
    } else if (SPUtil.get(DEBUG_APP_BASE_URL,app_release_host).equals(app_pre_host)) {
      rbCustom.setChecked(false);
      rbTest.setChecked(false);
      rbRelease.setChecked(false);
      rbDebug.setChecked(false);
      rbPre.setChecked(true);
      this.changeTextColor("#999999","#999999","#333333","#999999");
      tv_release_app.setText(app_release_host);
      tv_test_app.setText(app_test_host);
      tv_debug_app.setText(app_debug_host);
      tv_pre_app.setText(app_pre_host);
    } else {
      // customUrl greys every label and makes the field focusable. The stored URL is then put into
      // the field, so pressing apply without edits stores it again unchanged.
      this.customUrl();
      rbCustom.setChecked(true);
      rbTest.setChecked(false);
      rbRelease.setChecked(false);
      rbDebug.setChecked(false);
      rbPre.setChecked(false);
      et_choose_app_custom.setText((String) SPUtil.get(DEBUG_APP_BASE_URL, app_release_host));
      tv_release_app.setText(app_release_host);
      tv_test_app.setText(app_test_host);
      tv_debug_app.setText(app_debug_host);
      tv_pre_app.setText(app_pre_host);
    }

        /*添加监听事件*/
    et_choose_app_custom.setOnClickListener(v -> {
      et_choose_app_custom.requestFocus();
      et_choose_app_custom.setFocusableInTouchMode(true);
    });
    et_choose_app_custom.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {//如果getFocus得到焦点
        et_choose_app_custom.setCursorVisible(true);// 再次点击显示光标
      } else {//如果lostFocus失去焦点
        et_choose_app_custom.setCursorVisible(false);// 不显示光标
      }
    });
    // Listeners are attached only after the initial checked state and colors are set, so the
    // preselection above does not trigger onCheckedChanged.
    apply.setOnClickListener(this);
    close.setOnClickListener(this);
    rbTest.setOnCheckedChangeListener(this);
    rbRelease.setOnCheckedChangeListener(this);
    rbPre.setOnCheckedChangeListener(this);
    rbDebug.setOnCheckedChangeListener(this);
    rbCustom.setOnCheckedChangeListener(this);

    /* 设置主布局文件 */
    setContentView(mView);

    /* 定制布局样式 */
    Window dialogWindow = this.getWindow();
    // The window is taken from the dialog after setContentView, then centered, stretched to full
    // width and wrapped to its content height.
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.gravity = Gravity.CENTER;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(lp);
  }

  /**
   * Applies the four colors in order to the debug, test, pre and release labels. It then empties
   * the custom field and makes it unfocusable, so any typed custom URL is discarded whenever a
   * fixed host is picked.
   */
  private void changeTextColor(String test,String release,String debug,String pre){
    tv_debug_app.setTextColor(Color.parseColor(test));
    tv_test_app.setTextColor(Color.parseColor(release));
    tv_pre_app.setTextColor(Color.parseColor(debug));
    tv_release_app.setTextColor(Color.parseColor(pre));
    et_choose_app_custom.setText(null);
    et_choose_app_custom.setFocusable(false);
  }

  /**
   * Greys all four host labels and makes the custom field focusable. Unlike changeTextColor, it
   * keeps the field's text.
   */
  private void customUrl(){
    tv_release_app.setTextColor(Color.parseColor("#999999"));
    tv_test_app.setTextColor(Color.parseColor("#999999"));
    tv_debug_app.setTextColor(Color.parseColor("#999999"));
    tv_pre_app.setTextColor(Color.parseColor("#999999"));
    et_choose_app_custom.setFocusable(true);
  }

  /**
   * Returns this so it can be chained between construction and show, as ApiHostManager does.
   */
  public ApiHostSwitchDialog setDialogClick(DialogClick dialogClick) {
    this.dialogClick = dialogClick;
    return this;
  }

  /**
   * Reacts only when a button becomes checked; the unchecked event of the previously selected
   * button is ignored. Exactly one branch matches a given id.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    int id = buttonView.getId();
    if (id == R.id.rb_test && isChecked) {
      this.changeTextColor("#999999","#333333","#999999","#999999");
    }
    if (id == R.id.rb_release && isChecked) {
      this.changeTextColor("#999999","#999999","#999999","#333333");
    }
    if (id == R.id.rb_debug && isChecked) {
      this.changeTextColor("#333333","#999999","#999999","#999999");
    }
    if (id == R.id.rb_pre && isChecked) {
      this.changeTextColor("#999999","#999999","#333333","#999999");
    }
    if (id == R.id.rb_custom && isChecked) {
      this.customUrl();
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_choose_api_apply) {
      // If the custom field holds text while custom is not selected, a toast is shown and nothing
      // is saved, so a typed URL is never silently ignored.
      if (!TextUtils.isEmpty(et_choose_app_custom.getText().toString()) && (!rbCustom.isChecked())) {
        Toast.makeText(mContext.getApplicationContext(), "填写了自定义地址，请选中该项", Toast.LENGTH_SHORT).show();
        return;
      }
      // The first checked button, in the order test, release, debug, pre, custom, decides what is
      // stored. If none is checked, nothing is written, but the callback, dismiss and toast still
      // run.
      if (rbTest.isChecked()) {
        SPUtil.put(DEBUG_APP_BASE_URL, app_test_host);
      } else if (rbRelease.isChecked()) {
        SPUtil.put(DEBUG_APP_BASE_URL, app_release_host);
      } else if (rbDebug.isChecked()) {
        SPUtil.put(DEBUG_APP_BASE_URL, app_debug_host);
      } else if (rbPre.isChecked()) {
        SPUtil.put(DEBUG_APP_BASE_URL, app_pre_host);
      } else if (rbCustom.isChecked()) {
        // A custom URL is stored only if it is non-empty and matches Patterns.WEB_URL. Otherwise
        // only a toast is shown, the previously stored value stays and the dialog stays open.
        if (!TextUtils.isEmpty(et_choose_app_custom.getText().toString()) && Patterns.WEB_URL.matcher(et_choose_app_custom.getText().toString()).matches()) {
          SPUtil.put(DEBUG_APP_BASE_URL, et_choose_app_custom.getText().toString());
        } else {
          Toast.makeText(mContext.getApplicationContext(), "自定义地址无效,请填充有效地址", Toast.LENGTH_SHORT).show();
          return;
        }
      }
      // The callback runs after the new value is written to SPUtil, so it can read the new choice.
      // Dismissal and the restart toast follow.
      if (this.dialogClick != null) {
        dialogClick.onApply();
      }
      dismiss();
      autoRestart(mContext);
    } else if (id == R.id.btn_choose_api_close) {
      dismiss();
    }
  }

  /**
   * Only shows a short toast asking the user to restart the app to change the domain. It is
   * static, so it can be called with any context.
   */
  public static void autoRestart(Context context) {
    Toast.makeText(context, "重启应用换域名", Toast.LENGTH_SHORT).show();
  }

  /**
   * Notified on a successful apply, after the choice is saved and before the dialog is dismissed.
   */
  public interface DialogClick {
    void onApply();
  }
}

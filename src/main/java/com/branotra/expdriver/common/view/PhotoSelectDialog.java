/*
 * A dialog in the bottom style with three buttons: select photo, take photo and cancel. onCreate
 * inflates the layout, sends all three clicks to this dialog's onClick, sets the content view and
 * then sizes the window. A listener of the nested interface can be stored with setOnClickLisener.
 * onClick acts only on the cancel button, by dismissing.
 */
package com.branotra.expdriver.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.branotra.expdriver.common.R;
import com.branotra.expdriver.common.util.DisplayUtil;

import java.util.List;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener {

    public static final String TAG = PhotoSelectDialog.class.getSimpleName();

    private Context mContext;
    private String mPhotoPath;
    private OnPhotoClickLisener mOnClickLisener;

    public PhotoSelectDialog(Context context) {
        super(context, R.style.bottomStyles);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_photo_select, null);

        Button btnSelectPhoto = view.findViewById(R.id.btn_select_photo);
        Button btnTakePhoto = view.findViewById(R.id.btn_take_photo);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        // The dialog itself handles clicks for all three buttons, so onClick tells them apart by
        // view id.
        btnSelectPhoto.setOnClickListener(this);
        btnTakePhoto.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        setContentView(view);

        initWindow();

    }

    private void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the system screen width minus 85dp in pixels, centered horizontally, with the
        // background dimmed to half.
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels - DisplayUtil.dip2px(85f);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        window.setDimAmount(0.5f);
        window.setAttributes(params);
    }

    public void setOnClickLisener(OnPhotoClickLisener listener) {
        this.mOnClickLisener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 只有取消按钮会关闭弹窗，其余按钮不做处理
        if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    /**
     * Callback contract: one method takes a list of strings for selected pictures, the other a
     * single photo path for a captured photo.
     */
    public interface OnPhotoClickLisener {
        void onSelectPhotoClick(List<String> selectedPicList);

        void onTakePhototClick(String photoPath);
    }
}

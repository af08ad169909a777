/*
 * Collects up to three order photos, uploads each one as soon as it is picked, and submits the
 * returned file names with an optional remark to finish loading or unloading. The footer tile
 * opens a bottom dialog whose buttons request storage and camera permissions, then launch either
 * the camera through MediaStoreCompat or the Matisse gallery picker. onActivityResult passes the
 * chosen paths to background threads that call PictureRequest.savaPicture. Each callback returns
 * to the main thread to update mSelected and the in-flight counter mPending, which both the add
 * tile and the picker limit read. The confirm button joins mSelected with "|" and calls the load
 * or unload endpoint chosen by the screen title.
 */
package com.branotra.expdriver.order.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.alibaba.android.arouter.launcher.ARouter;
import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.dialog.CustomDialog;
import com.branotra.expdriver.common.dialog.PointConfirmDialog;
import com.branotra.expdriver.common.dialog.WindowsHelper;
import com.branotra.expdriver.common.util.toast.ToastUtil;
import com.branotra.expdriver.order.ImageAdapter;
import com.branotra.expdriver.order.R;
import com.branotra.expdriver.order.model.OrderModel;
import com.branotra.expdriver.order.model.PictureRequest;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Route(path = "/orderList/ImageActivity")
public class ImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_OPEN_CAMERA_CODE = 22;
    private ImageAdapter imageAdapter;
    private View footerView;
    private RecyclerView rvImage;
    private ImageView back;
    private TextView sure, titles;
    /**
     * Order id from the launching intent; it is sent with the submission and passed on to the bill
     * screen after unloading.
     */
    String orderId;
    private String orderTitle;
    private String keywordStr;
    private String reMarks;
    /**
     * After a successful submit this decides between showing a reminder dialog and returning a
     * result at once.
     */
    Boolean isUnfinished;
    /**
     * Bottom photo-source dialog, built on first use and reused after that.
     */
    private CustomDialog changelIcon;
    private ConstraintLayout etContentLayout;
    private EditText etNewContent;
    private TextView etContentCount;
    /**
     * Camera helper created for each capture. After the activity is recreated it is null, so
     * mCapturePath supplies the photo path instead.
     */
    private MediaStoreCompat mMediaStoreCompat;
    /**
     * Capture path restored from saved state; it is read only when mMediaStoreCompat is null.
     */
    private String mCapturePath;
    /**
     * Number of uploads started but not yet answered. It changes only on the main thread: it is
     * raised before an upload thread starts and lowered in each success or failure callback.
     */
    private int mPending;

    @Override
    public int onBindLayout() {
        return R.layout.activity_image;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Recovers the camera output path when the system recreated the activity while the camera
        // app was in front; it is read before the base onCreate runs.
        if (savedInstanceState != null) {
            mCapturePath = savedInstanceState.getString("capture_path");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whichever path is current, so a capture result that arrives after recreation can
        // still find its file.
        outState.putString("capture_path", mMediaStoreCompat != null ? mMediaStoreCompat.getCurrentPhotoPath() : mCapturePath);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("perfect_order_id", "");
            orderTitle = getIntent().getExtras().getString("perfect_order_title", "");
            // getBoolean returns false when this key is absent.
            isUnfinished = getIntent().getExtras().getBoolean("perfect_order_style");
        }
        back = findViewById(R.id.back);
        titles = findViewById(R.id.titles);
        rvImage = findViewById(R.id.rvImage);
        etContentLayout = findViewById(R.id.etContentLayout);
        etNewContent = findViewById(R.id.et_new_content);
        etContentCount = findViewById(R.id.etContentCount);
        sure = findViewById(R.id.sure);
        footerView = LayoutInflater.from(this).inflate(R.layout.image_foot_view, null);
        // Three-column grid of uploaded photos, with the add tile appended as a footer.
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageAdapter(mSelected);
        rvImage.setAdapter(imageAdapter);
        imageAdapter.addFooterView(footerView);
        imageAdapter.setFooterViewAsFlow(true);
        imageAdapter.addChildClickViewIds(R.id.delete_image);
        back.setOnClickListener(v -> finish());
        sure.setOnClickListener(v -> {
            // An empty box sends an empty remark.
            if (TextUtils.isEmpty(etNewContent.getText().toString())) {
                reMarks = "";
            } else {
                reMarks = etNewContent.getText().toString();
            }
            // At least one finished upload is required; uploads still running are not yet in
            // mSelected and do not count.
            if (mSelected.size() == 0) {
                ToastUtil.showToast("必须上传图片");
                return;
            } else {
                // sb is reused, so it is cleared first. Each name is followed by "|" and the last
                // one is removed, e.g. ["a.jpg","b.jpg"] gives "a.jpg|b.jpg|", then "a.jpg|b.jpg".
                // The empty-list case has already returned, so deleteCharAt never runs on an empty
                // buffer.
                sb.setLength(0);
                for (String item : mSelected) {
                    sb.append(item).append("|");//自己拼接规则
                }
                keywordStr = sb.deleteCharAt(sb.length() - 1).toString();
                // The title passed in by the caller selects the endpoint: the loading label goes
                // to getCompleteGoodsLoad, and any other title goes to getCompleteGoodsUnLoad.
                if (orderTitle.equals("装货拍照")) {
                    OrderModel.getCompleteGoodsLoad(orderId, keywordStr, reMarks, new Callback() {
                        @Override
                        public void onResponse(Response response) {
                            // For a combined order, the dialog's right button closes the screen;
                            // otherwise result 10005 is returned to the caller at once.
                            if (isUnfinished) {
                                showDialog("此订单为拼单，记得要装两家货哦！");
                            } else {
                                setResult(10005);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // On failure the photos and remark stay in place, so the user can tap
                            // again.
                            ToastUtil.showToast("提交失败，请重试");
                        }
                    });
                } else {
                    OrderModel.getCompleteGoodsUnLoad(orderId, keywordStr, reMarks, new Callback() {
                        @Override
                        public void onResponse(Response response) {
                            if (isUnfinished) {
                                showDialog("");
                            } else {
                                // After unloading, the caller gets 10008 and the bill screen opens
                                // for the same order before this one closes.
                                setResult(10008);
                                ARouter.getInstance().build("/orderList/SendBillActivity")
                                        .withString("perfect_order_id", orderId)
                                        .navigation();
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtil.showToast("提交失败，请重试");
                        }
                    });
                }
            }
        });
        titles.setText(orderTitle);
        //删除已选图片
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position comes from the adapter and indexes mSelected directly; the whole grid
            // is then redrawn.
            if (view.getId() == R.id.delete_image) {
                mSelected.remove(position);
                imageAdapter.notifyDataSetChanged();
            }
        });
        //点击添加图片
        footerView.findViewById(R.id.addImageView).setOnClickListener(view1 -> {
            // Together with maxSelectable in addImage, this caps the photos at three.
            // Uploads still in progress count toward the cap.
            if (mSelected.size() + mPending < 3) {
                changeIconDialog();
            } else {
                ToastUtil.showToast("最多选取三张");
            }
        });
        etNewContent.addTextChangedListener(textWatcher);
    }

    /**
     * Shows a dialog that can't be cancelled; its right button dismisses it and closes the
     * activity, while the left button only dismisses it.
     */
    public void showDialog(String content) {
        PointConfirmDialog confirmDialog = new PointConfirmDialog(this, true, "提小妹\n温馨提示", content, "我知道了");
        confirmDialog.setOnDialogClickListener(new PointConfirmDialog.OnDialogClickListener() {
            @Override
            public void onRightClick() {
                confirmDialog.dismiss();
                finish();
            }

            @Override
            public void onLeftClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * The window behind the dialog is dimmed on every show. The dismiss listener, registered once
     * when the dialog is built, restores it however the dialog closes.
     */
    public void changeIconDialog() {
        if (changelIcon == null) {
            changelIcon = new CustomDialog.Builder(this)
                    .style(R.style.bottomStyles)
                    .widthpx(-1)
                    .heightpx(-2)
                    .cancelTouchout(true)
                    .view(R.layout.fragment_photo_select)
                    .gravity(Gravity.BOTTOM)
                    .addViewOnclick(R.id.btn_take_photo, this)
                    .addViewOnclick(R.id.btn_select_photo, this)
                    .addViewOnclick(R.id.btn_cancel, this)
                    .build();
            changelIcon.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    WindowsHelper.hidePopupWindowBg(ImageActivity.this);
                }
            });
        }
        WindowsHelper.setPopupWindowBg(ImageActivity.this);
        changelIcon.show();
    }

    /**
     * Reusable buffer for joining file names on submit.
     */
    StringBuffer sb = new StringBuffer();
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length over 50, e.g. "12/50". At 50 or more characters it also
            // shows a warning toast on every change, but nothing here trims the text.
            etContentCount.setText(s.length() + "/50");
            if (s.length() >= 50) {
                ToastUtil.showToast("备注内容过长");
            }
        }
    };

    /**
     * Server file names of finished uploads, in the order their callbacks arrived. The list is
     * handed to the adapter and is the only source for the submission.
     */
    private List<String> mSelected = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery result needs data to read paths from. A camera result carries no paths, so its
        // file comes from the capture helper or from the saved path.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE && data != null) {
            initHttp(data);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_OPEN_CAMERA_CODE) {
            String photoUri = mMediaStoreCompat != null ? mMediaStoreCompat.getCurrentPhotoPath() : mCapturePath;
            if (photoUri != null) {
                // Counted before the thread starts, so the add tile and the picker limit already
                // account for this photo.
                mPending++;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PictureRequest pictureRequest = new PictureRequest();
                        pictureRequest.savaPicture(new PictureRequest.UploadListener() {
                            @Override
                            public void onFailure(okhttp3.Call call, IOException e) {
                                // Both callbacks post to the main thread, where mPending,
                                // mSelected and the adapter are changed.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPending--;
                                        ToastUtil.showToast("图片上传失败");
                                    }
                                });
                            }

                            @Override
                            public void onResponse(String filename) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPending--;
                                        mSelected.add(filename);
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }, photoUri);
                    }
                }).start();
            }
        }
    }

    /**
     * Uploads every path chosen in the picker on one background thread, making one savaPicture
     * call per path in list order. mPending is raised by the whole count first: e.g. two picks
     * raise it by 2, and each callback lowers it by 1. File names are added in the order the
     * callbacks come back.
     */
    private void initHttp(Intent data) {
        final List<String> uris = Matisse.obtainPathResult(data);
        mPending += uris.size();
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < uris.size(); i++) {
                    PictureRequest pictureRequest = new PictureRequest();
                    pictureRequest.savaPicture(new PictureRequest.UploadListener() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPending--;
                                    ToastUtil.showToast("图片上传失败");
                                }
                            });
                        }

                        @Override
                        public void onResponse(String filename) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mPending--;
                                    mSelected.add(filename);
                                    imageAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }, uris.get(i));
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        // Each source button asks for permissions and closes the dialog right away; the camera or
        // picker opens later, from the permission callback.
        int i = view.getId();
        if (R.id.btn_take_photo == i) {
            initPermission("take");
            changelIcon.dismiss();
        } else if (R.id.btn_select_photo == i) {
            initPermission("select");
            changelIcon.dismiss();
        } else if (R.id.btn_cancel == i) {
            changelIcon.dismiss();
        }
    }

    //读取相机权限以及文件夹读写权限
    private void initPermission(String types) {
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            if (types.equals("take")) {
                                addImage(true);
                            } else {
                                addImage(false);
                            }
                        } else {
                            ToastUtil.showToast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }
                });
    }

    //拍照或从相册选取图片
    private void addImage(boolean isPortrait) {
        // The camera writes the photo through a FileProvider with the authority packageName +
        // ".fileProvider", and its result returns under REQUEST_OPEN_CAMERA_CODE.
        if (isPortrait) {
            mMediaStoreCompat = new MediaStoreCompat(this);
            mMediaStoreCompat.setCaptureStrategy(new CaptureStrategy(true, getPackageName().toString() + ".fileProvider"));
            mMediaStoreCompat.dispatchCaptureIntent(this, REQUEST_OPEN_CAMERA_CODE);
        } else {
            // The picker limit is the number of free slots: e.g. 1 uploaded and 1 pending gives 3
            // - 1 - 1 = 1.
            Matisse.from(this)
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))//图片类型
                    .countable(true)//true:选中后显示数字;false:选中后显示对号
                    .maxSelectable(3 - mSelected.size() - mPending)//可选的最大数
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .theme(R.style.Matisse_Zhihu)
                    .imageEngine(new GlideEngine())//图片加载引擎
                    .capture(false)
                    .captureStrategy(new CaptureStrategy(true, "com.sendtion.matisse.fileprovider"))
                    .forResult(REQUEST_CODE_CHOOSE);
        }
    }
}

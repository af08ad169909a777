/*
 * Hosts the main screen. A bottom navigation bar switches among up to four tab fragments, each
 * obtained from a provider object. After location permission is granted, a one-second location
 * feed starts. Its observer stores each fix in shared preferences and passes it to
 * locationUpdates, which sends a position to the server once more than 30 fixes have been counted.
 * When the privacy flag is set, startup also asks for an app update and may show a blocking
 * upgrade dialog. mCurrFragment is shared by the tab listener and switchContent and must always
 * name the fragment on screen.
 */
package com.branotra.expdriver.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.branotra.expdriver.api.AppUpdater;
import com.branotra.expdriver.common.BaseApplication;
import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.dialog.ConfirmDialog;
import com.branotra.expdriver.common.event.SampleCallback;
import com.branotra.expdriver.common.manager.ActivityManager;
import com.branotra.expdriver.common.provider.IMeProvider;
import com.branotra.expdriver.common.provider.IMsgProvider;
import com.branotra.expdriver.common.provider.INewsProvider;
import com.branotra.expdriver.common.provider.IOrderProvider;
import com.branotra.expdriver.common.provider.ISingleMessageProvider;
import com.branotra.expdriver.common.update.AppUpdateResponse;
import com.branotra.expdriver.common.update.UpdateResponse;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.main.entity.MainChannel;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.tencent.map.fusionlocation.TencentLocationAdapter;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.fusionlocation.model.TencentGnssInfo;
import com.tencent.map.fusionlocation.observer.TencentGeoLocationObserver;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.navi.TencentNavi;

import java.util.List;

/**
 * Reachable by router path. As a SampleCallback, it lets other code call onButtonClicked to move
 * to the second navigation item.
 */
@SuppressLint("NonConstantResourceId")
@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements SampleCallback {
    /**
     * Any of these providers may still be null when initView runs. initPermission looks up the
     * news and message providers by path when they are empty, and it creates no fragment for a
     * provider that stays null.
     */
    @Autowired
    INewsProvider mNewsProvider;
    @Autowired
    IOrderProvider mOrderProvider;
    @Autowired
    IMsgProvider mMsgProvider;
    @Autowired
    IMeProvider mMeProvider;
    @Autowired
    ISingleMessageProvider messageService;

    /**
     * Holds the fragment currently visible. switchContent hides it, so each tab case must reassign
     * it right after switching.
     */
    private Fragment mCurrFragment;

    private Fragment mNewsFragment;
    private Fragment mOrderFragment;
    private Fragment mMsgFragment;
    private Fragment mMeFragment;

    public BottomNavigationView navigation;

    private static boolean aSwitch;

    private TencentLocationAdapter mTencentLocationAdapter;

    /**
     * 定位回调
     */
    private TencentGeoLocationObserver mTencentGeoLocationObserver = new TencentGeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            String longitude = String.valueOf(tencentGeoLocation.getLocation().getLongitude());
            String latitude = String.valueOf(tencentGeoLocation.getLocation().getLatitude());
            // Each fix counts toward the periodic upload and also overwrites the stored
            // coordinates. Latitude is stored under the dimension key, the same name the position
            // request uses for latitude.
            locationUpdates(tencentGeoLocation.getLocation());
            SPUtil.put("perfect_dimension", latitude);
            SPUtil.put("perfect_longitude", longitude);
        }

        // Satellite and NMEA callbacks are left empty; only position changes are used.
        @Override
        public void onGNSSInfoChanged(TencentGnssInfo tencentGnssInfo) {
        }

        @Override
        public void onNmeaMsgChanged(String s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().finishActivitys(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen stays awake only while this activity is in the foreground; onPause clears the
        // flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        // The adapter is set only by getGps, after permission was granted, so it can be null here.
        // Removing the observer stops fixes from reaching a destroyed activity.
        if (mTencentLocationAdapter != null) {
            mTencentLocationAdapter.deleteLocationObserver(mTencentGeoLocationObserver);
        }
        super.onDestroy();
    }

    /**
     * Does not call super, so no fragment state goes into the bundle. After a recreation, initView
     * builds the tabs from scratch instead of finding restored copies.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Besides the permission request, this sets up the navigation bar and tab fragments, so it
        // must run before anything touches navigation.
        initPermission();
        // Reads the same flag that the splash screen writes when the policy is accepted, so no
        // update request is made before acceptance.
        boolean acceptPrivacyPolicy = (boolean) com.branotra.expdriver.common.util.SPUtil.get("accept_privacy_policy", false);
        if (acceptPrivacyPolicy) {
            //检查更新
            AppUpdateResponse.requestAppUpdate(new Callback() {
                @Override
                public void onResponse(Response response) {
                    // A null or unsuccessful response shows nothing. Any successful response shows
                    // the dialog, because no version comparison is done here.
                    if (response == null || !response.hasSuccess()) return;
                    // The response's data field holds JSON text, which is parsed into the update
                    // details.
                    UpdateResponse updateResponse = new Gson().fromJson(((AppUpdateResponse) response).data, UpdateResponse.class);
                    ConfirmDialog confirmDialog = new ConfirmDialog(MainActivity.this, true,
                            "发现新版本", updateResponse.versionContent,
                            "取消", "升级",
                            com.branotra.expdriver.common.R.color.color_999999, com.branotra.expdriver.common.R.color.color_0F7DFC);
                    // When mandatoryUpdate is 1, back cannot close the dialog, the cancel button
                    // is hidden, and the upgrade click leaves the dialog open while the download
                    // starts. Any other value makes the upgrade optional.
                    confirmDialog.setCancelable(updateResponse.mandatoryUpdate != 1);
                    confirmDialog.setLeftVisible(updateResponse.mandatoryUpdate != 1);
                    confirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                        @Override
                        public void onRightClick() {
                            if (updateResponse.mandatoryUpdate != 1) {
                                confirmDialog.dismiss();
                            }
                            new AppUpdater(MainActivity.this, updateResponse.downloadUrl).start();
                        }

                        @Override
                        public void onLeftClick() {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }

                @Override
                public void onFailure(Exception error) {

                }
            });
        }
    }

    /**
     * Counts location fixes since the last upload answer.
     */
    private int crrent = 0;

    /**
     * Trace: fixes 1 to 31 raise the count from 0 to 31. Fix 32 sees 31 > 30 and sends the
     * position. Until a response resets the count, each further fix sends again, because the count
     * is not raised in that branch.
     */
    public void locationUpdates(TencentLocation tencentLocation) {
        if (tencentLocation == null) return;
        if (crrent > 30) {
            UpdateModle.updata(String.valueOf(tencentLocation.getLongitude()), String.valueOf(tencentLocation.getLatitude()), new Callback() {
                @Override
                public void onResponse(Response response) {
                    // Resets on any response, successful or not. A failure leaves the count above
                    // 30, so the next fix sends again.
                    crrent = 0;
                }

                @Override
                public void onFailure(Exception error) {

                }
            });
        } else {
            crrent++;
        }
    }

    /**
     * 切换页面
     */
    public void switchContent(Fragment from, Fragment to, String flag) {
        // A null side happens when a provider supplied no fragment; nothing is switched then.
        if (from == null || to == null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first visit adds the fragment with its channel tag, and later visits only show it.
        // Hidden fragments are never removed, so each keeps its state between tab changes.
        if (!to.isAdded()) {
            transaction.hide(from).add(R.id.frame_content, to, flag).commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }

    /**
     * Requests fine and coarse location. GPS starts once either of them is granted.
     */
    private void initPermission() {
        XXPermissions.with(this).permission(Manifest.permission.ACCESS_FINE_LOCATION).permission(Manifest.permission.ACCESS_COARSE_LOCATION).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                getGps();
            }
        });

        // This code runs right away, without waiting for the permission answer. The order and me
        // providers have no fallback lookup.
        if (mNewsProvider == null)
            mNewsProvider = (INewsProvider) ARouter.getInstance().build("/home/homepage").navigation();
        if (messageService == null)
            messageService = (ISingleMessageProvider) ARouter.getInstance().build("/message/messagePath").navigation();

        navigation = findViewById(R.id.navigation);
        //改变 item 选中字体大小
        navigation.setItemTextAppearanceActive(R.style.bottom_selected_text);
        navigation.setItemTextAppearanceInactive(R.style.bottom_normal_text);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Each tab case switches the fragment, records it as current and restyles the
                // system bars white with dark icons. The me tab leaves the bar style of the
                // previous tab in place.
                switch (item.getItemId()) {
                    case R.id.navigation_trip:
                        switchContent(mCurrFragment, mNewsFragment, MainChannel.NEWS.name);
                        mCurrFragment = mNewsFragment;
                        ImmersionBar.with(MainActivity.this)
                                .fitsSystemWindows(true)
                                .statusBarDarkFont(true)
                                .statusBarColor(R.color.color_white)
                                .navigationBarDarkIcon(true)
                                .navigationBarColor(R.color.color_white)
                                .init();
                        break;
                    case R.id.navigation_discover:
                        switchContent(mCurrFragment, mOrderFragment, MainChannel.FIND.name);
                        mCurrFragment = mOrderFragment;
                        ImmersionBar.with(MainActivity.this)
                                .fitsSystemWindows(true)
                                .statusBarDarkFont(true)
                                .statusBarColor(R.color.color_white)
                                .navigationBarDarkIcon(true)
                                .navigationBarColor(com.branotra.expdriver.common.R.color.color_white)
                                .init();
                        // Runs with true every time the discover item is selected, including the
                        // jump from onButtonClicked.
                        messageService.updateData(true);
                        break;
                    case R.id.navigation_msg:
                        switchContent(mCurrFragment, mMsgFragment, MainChannel.MSG.name);
                        mCurrFragment = mMsgFragment;
                        ImmersionBar.with(MainActivity.this)
                                .fitsSystemWindows(true)
                                .statusBarDarkFont(true)
                                .statusBarColor(R.color.color_white)
                                .navigationBarDarkIcon(true)
                                .navigationBarColor(com.branotra.expdriver.common.R.color.color_white)
                                .init();

                        break;
                    case R.id.navigation_me:
                        switchContent(mCurrFragment, mMeFragment, MainChannel.ME.name);
                        mCurrFragment = mMeFragment;
                        break;
                    default:
                        // Returning false for an unknown item keeps the navigation view from
                        // marking it selected.
                        return false;
                }
                return true;
            }
        });

        // A null provider leaves its fragment null, and selecting that tab then does no
        // transaction.
        if (mNewsProvider != null)
            mNewsFragment = mNewsProvider.getMainNewsFragment();
        if (mOrderProvider != null)
            mOrderFragment = mOrderProvider.getMainOrderFragment();
        if (mMsgProvider != null)
            mMsgFragment = mMsgProvider.getMainMsgFragment();
        if (mMeProvider != null)
            mMeFragment = mMeProvider.getMainMeFragment();
        // The news tab is the starting page, and the first switchContent hides it.
        mCurrFragment = mNewsFragment;
        ImmersionBar.with(MainActivity.this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(com.branotra.expdriver.common.R.color.color_white)
                .init();
        if (mNewsFragment != null) {
            // replace clears anything already in the container. Afterwards the news fragment
            // counts as added, so a later switch back only shows it.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, mNewsFragment, MainChannel.NEWS.name).commit();
        }
    }

    private void getGps() {
        // The device id is registered with the location adapter before the instance is obtained
        // and started.
        Pair pair = new Pair<String, String>("qImei", TencentNavi.getDeviceId(BaseApplication.getContext()));
        TencentLocationAdapter.setDeviceId(BaseApplication.getContext(), pair);
        try {
            mTencentLocationAdapter = TencentLocationAdapter.getInstance(BaseApplication.getContext());
            // Asks for a fix every 1000 ms, with GPS and direction allowed and request level 3.
            TencentLocationRequest tencentLocationRequest = TencentLocationRequest.create()
                    .setInterval(1000)
                    .setAllowGPS(true)
                    .setAllowDirection(true)
                    .setRequestLevel(3);
            mTencentLocationAdapter.startCommonLocation(tencentLocationRequest, 1);
            // The observer is attached after the start, and from then on every fix reaches
            // onGeoLocationChanged.
            mTencentLocationAdapter.addLocationObserver(mTencentGeoLocationObserver);
        } catch (Exception e) {
            // On any failure the exception is only logged, and the app runs without location
            // updates or uploads.
            Log.w(TAG, "initLocation: exception happened: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    long clickTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Trace: a press at time t shows the hint and stores t. A press at t+1500 is within
            // 2000 ms and finishes all activities. A press at t+2500 shows the hint again and
            // stores the new time.
            if ((System.currentTimeMillis() - clickTime) > 2000) {
                //System.currentTimeMillis()无论何时调用，肯定大于2000
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                clickTime = System.currentTimeMillis();
            } else {
                ActivityManager.getInstance().finishAllActivity();
            }
            // The back key is consumed in both branches, so the default back handling never closes
            // this activity on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @SuppressLint({"WrongThread", "ResourceType"})
    @Override
    public void onButtonClicked() {
        // After 100 ms this selects the second menu item by id, which runs the navigation listener
        // as if that item had been tapped.
        navigation.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigation.setSelectedItemId(navigation.getMenu().getItem(1).getItemId());
            }
        }, 100);
        // The bar style is applied at once, before the delayed tab switch runs.
        ImmersionBar.with(MainActivity.this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .navigationBarDarkIcon(true)
                .navigationBarColor(com.branotra.expdriver.common.R.color.color_white)
                .init();
    }
}

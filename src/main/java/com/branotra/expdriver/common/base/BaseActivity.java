/*
 * Base class for screens. It builds a root layout whose content area is a ViewStub filled with the
 * subclass layout, and it inflates stub-backed views on first use for the first-load spinner, the
 * transaction spinner, the network error state and the no-data state. onCreate fixes the order:
 * portrait lock, root layout, status bar styling, common views, ARouter injection, the initView,
 * initListener and initData hooks, then EventBus registration and ActivityManager tracking.
 * onDestroy undoes the registration, the tracking and the status bar state. The show and hide
 * methods implement BaseView, so a BaseView caller can switch these states.
 */
package com.branotra.expdriver.common.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.branotra.expdriver.common.R;
import com.branotra.expdriver.common.event.common.BaseActivityEvent;
import com.branotra.expdriver.common.manager.ActivityManager;
import com.branotra.expdriver.common.mvp.view.BaseView;
import com.branotra.expdriver.common.util.NetUtil;
import com.branotra.expdriver.common.view.LoadingInitView;
import com.branotra.expdriver.common.view.LoadingTransView;
import com.branotra.expdriver.common.view.NetErrorView;
import com.branotra.expdriver.common.view.NoDataView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    protected static final String TAG = BaseActivity.class.getSimpleName();
    private ViewStub mViewStubContent;
    private ViewStub mViewStubInitLoading;
    private ViewStub mViewStubTransLoading;
    private ViewStub mViewStubError;
    private ViewStub mViewStubNoData;

    /**
     * Each of these stays null until its first show or hide call inflates the matching stub; a
     * ViewStub can be inflated only once, so the null checks guard against repeated calls.
     */
    protected LoadingInitView mLoadingInitView;
    protected LoadingTransView mLoadingTransView;
    protected NoDataView mNoDataView;
    protected NetErrorView mNetErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must come before initCommonView, which looks up the stubs inside activity_root.
        setContentView(R.layout.activity_root);
        //设置状态栏文字颜色及图标为深色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.color_white)
                .init();
        // Runs before injection and initView, so the subclass layout already exists when initView
        // looks up its views.
        initCommonView();
        //绑定自动注入服务
        ARouter.getInstance().inject(this);
        initView();
        initListener();
        initData();
        //注册EventBus
        EventBus.getDefault().register(this);
        //把activity放到application栈中管理
        ActivityManager.getInstance().addActivity(this);
        //打印类名
        String clsName = this.toString();
        // Keeps the text after the last dot up to the @; for example, a.b.MainActivity@1f becomes
        // MainActivity.
        clsName = clsName.substring(clsName.lastIndexOf(".") + 1, clsName.indexOf("@"));
        Log.e("ActivityName", clsName);
    }

    protected void initCommonView() {
        //内容布局
        mViewStubContent = (ViewStub) findViewById(R.id.view_stub_content);
        mViewStubContent = (ViewStub) findViewById(R.id.view_stub_content);
        //初始化page loading
        mViewStubInitLoading = (ViewStub) findViewById(R.id.view_stub_init_loading);
        //事务loading
        mViewStubTransLoading = (ViewStub) findViewById(R.id.view_stub_trans_loading);
        //错误view
        mViewStubError = (ViewStub) findViewById(R.id.view_stub_error);
        //加载数据为空时的View
        mViewStubNoData = (ViewStub) findViewById(R.id.view_stub_nodata);
        // onBindLayout is called during onCreate, before initView, so it must return a valid
        // layout id without relying on fields set in the init hooks.
        mViewStubContent.setLayoutResource(onBindLayout());
        mViewStubContent.inflate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes this activity from the ActivityManager that onCreate added it to.
        ActivityManager.getInstance().finishActivity(this);
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Each public show or hide routes to one private method with a flag, so even a first hide
     * inflates the stub and then sets it GONE.
     */
    @Override
    public void showInitLoadView() {
        showInitLoadView(true);
    }

    @Override
    public void hideInitLoadView() {
        showInitLoadView(false);
    }

    @Override
    public void showTransLoadingView() {
        showTransLoadingView(true);
    }

    @Override
    public void hideTransLoadingView() {
        showTransLoadingView(false);
    }

    @Override
    public void showNoDataView() {
        showNoDataView(true);
    }

    @Override
    public void showNoDataView(int strId) {
        // Shows the no-data view with the text resource strId; the plain overload leaves the text
        // as it is.
        showNoDataView(true, strId);
    }

    @Override
    public void hideNoDataView() {
        showNoDataView(false);
    }

    @Override
    public void hideNetWorkErrView() {
        showNetWorkErrView(false);
    }

    @Override
    public void showNetWorkErrView() {
        showNetWorkErrView(true);
    }

    /**
     * 加载布局、首屏加载view
     */
    private void showInitLoadView(boolean isShow) {
        if (mLoadingInitView == null) {
            View inflateInitLoad = mViewStubInitLoading.inflate();
            mLoadingInitView = inflateInitLoad.findViewById(R.id.view_init_loading);
        }
        mLoadingInitView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The same flag goes to the view's loading state, so hiding also turns loading off.
        mLoadingInitView.loading(isShow);
    }

    /**
     * 显示网络异常view
     *
     * @param isShow=true显示
     *              =false隐藏
     */
    private void showNetWorkErrView(boolean isShow) {
        if (mNetErrorView == null) {
            View inflateNetError = mViewStubError.inflate();
            mNetErrorView = inflateNetError.findViewById(R.id.view_net_error);
            // The listener is attached once, on first inflation: a retry only hides the error view
            // and reruns initData when NetUtil.checkNetToast returns true.
            mNetErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetUtil.checkNetToast())
                        return;
                    hideNetWorkErrView();
                    initData();
                }
            });
        }
        mNetErrorView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 暂无数据布局
     */
    private void showNoDataView(boolean isShow) {
        if (mNoDataView == null) {
            View inflatedNoData = mViewStubNoData.inflate();
            mNoDataView = inflatedNoData.findViewById(R.id.view_no_data);
        }
        mNoDataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击刷新的暂无数据布局
     */
    private void showNoDataView(boolean isShow, int strId) {
        // Goes through the single-argument overload, so the stub is inflated before mNoDataView is
        // used; the text is set only when showing.
        showNoDataView(isShow);
        if (isShow) {
            mNoDataView.setNoDataView(strId);
        }
    }

    /**
     * 显示加载数据loading
     */
    private void showTransLoadingView(boolean isShow) {
        if (mLoadingTransView == null) {
            View inflatedLoading = mViewStubTransLoading.inflate();
            mLoadingTransView = inflatedLoading.findViewById(R.id.view_trans_loading);
        }
        mLoadingTransView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLoadingTransView.loading(isShow);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the BaseView context.
        return this;
    }


    /**
     * 获取布局
     */
    public abstract int onBindLayout();

    public int onBindToolbarLayout() {
        return 0;
    }

    /**
     * 初始化View
     */
    @Override
    public abstract void initView();

    /**
     * 初始化点击监听
     */
    @Override
    public void initListener() {
    }

    /**
     * 获取数据
     */
    @Override
    public abstract void initData();

    /**
     * EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onEvent(BaseActivityEvent<T> event) {

    }
}

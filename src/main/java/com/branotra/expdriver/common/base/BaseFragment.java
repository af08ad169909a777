/*
 * Base fragment that wraps each subclass layout in a FrameLayout so loading, empty-data and
 * network-error overlays can be added on top of it when first needed. It holds the host activity
 * weakly from onAttach and stays registered with the default EventBus from onCreate to onDestroy.
 * After the view exists, onViewCreated can set the status bar and then runs initView, initListener
 * and initData in that order. Subclasses supply the layout id, view setup and data loading, and
 * then drive the overlays through the IBaseView show methods.
 */
package com.branotra.expdriver.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.branotra.expdriver.common.event.common.BaseFragmentEvent;
import com.branotra.expdriver.common.mvp.view.IBaseView;
import com.branotra.expdriver.common.view.LoadingInitView;
import com.branotra.expdriver.common.view.LoadingTransView;
import com.branotra.expdriver.common.view.NetErrorView;
import com.branotra.expdriver.common.view.NoDataView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * Describe:Fragment基类。内容布局放在一个 FrameLayout 里，加载、空数据、网络异常页按需盖在其上。
 */
public abstract class BaseFragment extends Fragment implements IBaseView {

    /**
     * Set in onAttach by casting the context, so a host that is not an AppCompatActivity makes
     * onAttach throw ClassCastException.
     */
    protected WeakReference<AppCompatActivity> activity;
    private FrameLayout mRootView;
    private LoadingInitView mLoadingInitView;
    private LoadingTransView mLoadingTransView;
    private NoDataView mNoDataView;
    private NetErrorView mNetErrorView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = new WeakReference<>((AppCompatActivity) context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the fragment gets events for its whole life,
        // including while it has no view.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass layout is attached as the first child of this frame, and FrameLayout draws
        // later children on top, so overlays added by the show methods cover the content.
        mRootView = new FrameLayout(inflater.getContext());
        inflater.inflate(onBindLayout(), mRootView, true);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar is only changed when a subclass overrides immersionBarEnabled to return
        // true.
        if (immersionBarEnabled()) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();
        }
        // Views are set up before listeners and data, so initData can rely on both being ready.
        initView(view);
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public abstract int onBindLayout();

    public abstract void initView(View view);

    /**
     * getView returns the FrameLayout root only after onCreateView has run; before that, the
     * subclass receives null.
     */
    @Override
    public void initView() {
        initView(getView());
    }

    @Override
    public void initListener() {
    }

    @Override
    public abstract void initData();

    /**
     * 是否由本页设置状态栏
     */
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void showInitLoadView(boolean isVisible) {
        // Each overlay is created and added to the root once, on the first call, and later calls
        // only toggle its visibility. mRootView is assigned in onCreateView, so these methods need
        // the view to exist.
        if (mLoadingInitView == null) {
            mLoadingInitView = new LoadingInitView(requireContext(), null);
            mRootView.addView(mLoadingInitView);
        }
        mLoadingInitView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        // The same flag is also passed to the view's loading method, so hiding the overlay also
        // calls loading(false) on it.
        mLoadingInitView.loading(isVisible);
    }

    @Override
    public void showTransLoadingView(boolean isVisible) {
        if (mLoadingTransView == null) {
            mLoadingTransView = new LoadingTransView(requireContext(), null);
            mRootView.addView(mLoadingTransView);
        }
        mLoadingTransView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mLoadingTransView.loading(isVisible);
    }

    @Override
    public void showNoDataView(boolean isVisible) {
        if (mNoDataView == null) {
            mNoDataView = new NoDataView(requireContext(), null);
            mRootView.addView(mNoDataView);
        }
        mNoDataView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNetWorkErrView(boolean isVisible) {
        if (mNetErrorView == null) {
            mNetErrorView = new NetErrorView(requireContext(), null);
            // Tapping the error overlay hides it and runs initData again, which gives the user a
            // retry.
            mNetErrorView.setOnClickListener(v -> {
                showNetWorkErrView(false);
                initData();
            });
            mRootView.addView(mNetErrorView);
        }
        mNetErrorView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finishActivity() {
        // getActivity is null while the fragment is detached, and in that case nothing is
        // finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 让每个子类都有订阅方法，register 才不会抛异常
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onEvent(BaseFragmentEvent<T> event) {
    }
}

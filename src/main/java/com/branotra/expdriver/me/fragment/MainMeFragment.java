/*
 * Builds the "me" tab, which shows the user's login name and avatar, a banner of ads, and entries
 * that route to settings, user info, wallet and web pages. initView stores the views and binds the
 * banner adapter to the shared list, so it must run before initListener and updateUI use those
 * fields. updateUI runs on the first data load and again on every login status event. It redraws
 * the header and then refetches the ads, refilling the shared list in place. onClick sends most
 * entries to the login screen while the user is logged out, and to their real page once logged in.
 */
package com.branotra.expdriver.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.branotra.expdriver.common.base.BaseFragment;
import com.branotra.expdriver.common.event.LoginStatusChangeEvent;
import com.branotra.expdriver.common.network.AdBean;
import com.branotra.expdriver.common.network.BaseRequest;
import com.branotra.expdriver.common.network.UserInfo;
import com.branotra.expdriver.common.util.JumpUtils;
import com.branotra.expdriver.common.util.SkipToUtil;
import com.branotra.expdriver.me.R;
import com.branotra.expdriver.me.adapter.BannerImgAdapter;
import com.branotra.expdriver.me.modle.BackGroundModel;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainMeFragment extends BaseFragment implements View.OnClickListener {
    private ImageView setting,meAvatar;
    private TextView  login, meData, tvGold, tvGashapon;
    private Banner banner;
    private RelativeLayout privacyPolicy,notification,settingLayout;
    private BannerImgAdapter bannerImgAdapter;
    /**
     * The banner adapter holds this same list object, and each ad response clears and refills it.
     */
    private ArrayList<AdBean.AdInfosBean> list = new ArrayList<>();


    /**
     * Returns a new fragment with no arguments set.
     */
    public static MainMeFragment newInstance() {
        MainMeFragment fragment = new MainMeFragment();
        return fragment;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_me_main;
    }

    @Override
    public void initView(View view) {
        setting = (ImageView) view.findViewById(R.id.setting);
        meAvatar = (ImageView) view.findViewById(R.id.meAvatar);
        login = (TextView) view.findViewById(R.id.login);
        meData = (TextView) view.findViewById(R.id.meData);
        tvGold = (TextView) view.findViewById(R.id.tvGold);

        tvGashapon = (TextView) view.findViewById(R.id.tvGashapon);

        banner = (Banner) view.findViewById(R.id.banner);


        privacyPolicy = view.findViewById(R.id.privacyPolicy);
        notification = view.findViewById(R.id.notification);
        settingLayout = view.findViewById(R.id.settingLayout);

        // The adapter gets the list that updateUI later refills, so both refer to one collection.
        bannerImgAdapter=new BannerImgAdapter(list);

        // Ties the banner to the host activity's lifecycle and adds a circle indicator, chaining
        // calls on the Banner that setAdapter returns.
        banner.setAdapter(bannerImgAdapter).addBannerLifecycleObserver(activity.get()) .setIndicator(new CircleIndicator(activity.get()));;
        // A tapped slide's item is cast back to the ad bean it was bound from, and its urlPath is
        // routed through SkipToUtil.
        banner.setOnBannerListener((data, position)->{
            AdBean.AdInfosBean bean = (AdBean.AdInfosBean) data;
            SkipToUtil.aRouter(getActivity(),bean.getUrlPath());
        });
    }


    @Override
    public void initListener() {
        setting.setOnClickListener(this);
        meAvatar.setOnClickListener(this);
        login.setOnClickListener(this);
        meData.setOnClickListener(this);
        tvGold.setOnClickListener(this);

        tvGashapon.setOnClickListener(this);

        privacyPolicy.setOnClickListener(this);
        notification.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The first fill uses the same refresh that login changes use.
        updateUI();
    }

    /**
     * Runs on the main thread, so updateUI can touch views directly when a login or logout is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginStatusChangeEvent e) {
        updateUI();
    }

    /**
     * Shows the name and avatar when logged in, otherwise the logged-out label and the default
     * avatar. It then starts the ad request, so every call refetches the banner.
     */
    private void updateUI() {
        if (UserInfo.hasLogin()) {
            login.setText(UserInfo.getLoginBean().getCertName());
            // The avatar is center-cropped and disk-cached as the transformed resource, with the
            // default image shown while loading and on error.
            Glide.with(activity.get())
                    .load(UserInfo.getLoginBean().getHeadImgurl())
                    .apply(RequestOptions.centerCropTransform()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.mipmap.me_default_avatar)
                            .error(R.mipmap.me_default_avatar)).into(meAvatar);
        }else {
            // Loading the default avatar through Glide replaces any earlier user image that Glide
            // put in the view.
            login.setText("未登录");
            Glide.with(activity.get())
                    .load(R.mipmap.me_default_avatar)
                    .into(meAvatar);
        }
        BackGroundModel.getBackGround(new Callback() {
            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void onResponse(Response response) {
                // The reply is read as the model class that BackGroundRequest names, so the cast
                // holds, and its data field carries the ads.
                BackGroundModel model = (BackGroundModel) response;
                // Clearing first keeps repeat calls from piling up. For example, three ads fetched
                // twice leave three items, not six.
                list.clear();
                list.addAll(model.data.getAdInfos());
                // Hands the refilled list back so the banner redraws.
                bannerImgAdapter.setDatas(list);
            }
        });
    }


    /**
     * Each branch tests the clicked id separately. Because view ids differ, only the matching
     * branch acts.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.setting) {
            //设置
            ARouter.getInstance().build("/me/SettingActivity").navigation();
        }
        // The avatar, name and data entries share one rule: the login screen if logged out,
        // otherwise user info.
        if (i== R.id.meAvatar){
            if (!UserInfo.hasLogin()) {
                JumpUtils.openLoginActivity(activity.get());
            } else {
                ARouter.getInstance().build("/me/UserInfoActivity").navigation();
            }
        }
        if (i == R.id.login) {
            //未登录则登录页, 已登录进行用户信息
            if (!UserInfo.hasLogin()) {
                JumpUtils.openLoginActivity(activity.get());
            } else {
                ARouter.getInstance().build("/me/UserInfoActivity").navigation();
            }
        }
        if (i == R.id.meData) {
            if (!UserInfo.hasLogin()) {
                JumpUtils.openLoginActivity(activity.get());
            } else {
                ARouter.getInstance().build("/me/UserInfoActivity").navigation();
            }
        }
        if (i == R.id.tvGold) {
            //我的零钱
            if (!UserInfo.hasLogin()) {
                JumpUtils.openLoginActivity(activity.get());
            } else {
                ARouter.getInstance().build("/me/WalletActivity").navigation();
            }
        }
        if (i == R.id.tvGashapon) {
            //我的扭蛋
            if (!UserInfo.hasLogin()) {
                JumpUtils.openLoginActivity(activity.get());
            } else {
                SkipToUtil.aRouter(getActivity(), "aftd://web?url=" + BaseRequest.BASE_URL + "logiweb/index.html#/driver/transacList") ;
            }
        }
        // The privacy page opens without a login check.
        if (i == R.id.privacyPolicy) {
            //隐私政策
            SkipToUtil.aRouter(getActivity(), "aftd://web?url=" + BaseRequest.BASE_URL + "logiweb/index.html#/drive/privacy") ;
        }
        if (i == R.id.notification) {
            //消息通知
        }
        // Same destination as the top setting icon.
        if (i == R.id.settingLayout) {
            //设置
            ARouter.getInstance().build("/me/SettingActivity").navigation();
        }
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true opts this fragment into the base class's immersion bar handling.
        return true;
    }
}

/*
 * Runs turn-by-turn car navigation in a map view, from a cached start position to a destination
 * taken either from launch extras or from a route object. Setup starts only after all four
 * requested permissions are granted. The navigation manager and view are built, then a route
 * search runs, and its success callback registers this activity as a location listener before
 * navigation starts. Location fixes then pass through onGeoLocationChanged into the manager,
 * converted to its GPS type. Stopping navigation, or pressing either hidden button, sets a result
 * code and closes the screen, while lifecycle events are forwarded to the map view, which stays
 * null until setup runs.
 */
package com.branotra.expdriver.news.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.base.RouteBean;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.news.R;
import com.branotra.expdriver.news.adapter.TnkLocationAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.navi.TencentNaviCallback;
import com.tencent.map.navi.TencentRouteSearchCallback;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.CarRouteSearchOptions;
import com.tencent.map.navi.car.TencentCarNaviManager;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.ParallelRoadStatus;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.ui.car.CarNaviInfoPanel;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path. It implements the network callback with empty methods,
 * and the location listener that feeds fixes into navigation.
 */
@Route(path = "/list/TencentCarNavActivity")
public class TencentCarNavActivity extends BaseActivity implements   Callback, TnkLocationAdapter.IGeoLocationListeners {

    private String longitude;
    private String latitude;
    private TencentCarNaviManager tencentCarNaviManager;
    private CarNaviView carNaviView;
    /**
     * Launch code from the caller, used only by onStopNavi: 10002 is answered with result 10003
     * and 10004 with result 10007.
     */
    private int code;
    /**
     * Route object whose fee amount list, when non-empty, supplies the destination and the
     * waypoints in place of the extras.
     */
    private RouteBean bean;
    @Override
    public int onBindLayout() {
        return R.layout.activity_tencent_car_nav;
    }

    @Override
    public void initView() {
        // Without extras, latitude, longitude and bean all stay null, which makes initRoute close
        // the screen.
        if (getIntent().getExtras() != null) {
            longitude = getIntent().getExtras().getString("perfect_longitude", "");
            latitude = getIntent().getExtras().getString("perfect_dimension", "");
            code = getIntent().getExtras().getInt("perfect_code");
            bean = (RouteBean) getIntent().getExtras().getParcelable("perfect_order_id");

        }

        XXPermissions.with(this)
                // 申请定位等权限
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(Permission.READ_PHONE_STATE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Setup runs only when every requested permission is granted. On a partial
                        // grant nothing is built and carNaviView stays null, so the lifecycle
                        // methods skip it.
                        if (all) {
                            initManager();
                            initRoute();
                        }
                    }
                });
    }

    /**
     * 初始化导航管理类
     */
    private void initManager() {
        tencentCarNaviManager = new TencentCarNaviManager(this);
        carNaviView = (CarNaviView) findViewById(R.id.car_navi_view);
        Button btn_zhuang=findViewById(R.id.zhuang);
        Button btn_xie=findViewById(R.id.xie);
        // Both buttons start hidden, but their click handlers are still set: the first exits with
        // result 10003 and the second with 10007.
        btn_zhuang.setVisibility(View.GONE);
        btn_xie.setVisibility(View.GONE);
        btn_zhuang.setOnClickListener(view -> {
            // The view is destroyed and navigation is stopped before finish, the same teardown
            // that onStopNavi and onDestroy perform.
            setResult(10003);
            if (carNaviView != null) {
                carNaviView.onDestroy();
            }
            if (tencentCarNaviManager != null) {
                tencentCarNaviManager.stopNavi();
            }
            finish();
        });
        btn_xie.setOnClickListener(view -> {
            setResult(10007);
            if (carNaviView != null) {
                carNaviView.onDestroy();
            }
            if (tencentCarNaviManager != null) {
                tencentCarNaviManager.stopNavi();
            }
            finish();
        });
        // The view is attached here, before initRoute runs, so it is bound before any route search
        // or navigation starts.
        tencentCarNaviManager.addNaviView(carNaviView);

        //设置导航回调
        tencentCarNaviManager.setNaviCallback(tencentNaviCallback);
        //设置语音播放，false为使用外部播放
        tencentCarNaviManager.setInternalTtsEnabled(true);
        //开启路况显示
        carNaviView.setTrafficEnabled(true);
        //显示默认导航面板
        showDefaultUi();
    }

    /**
     * 显示默认导航操作ui和面板
     */
    private void showDefaultUi() {
        // Back on the panel stops navigation and closes the screen, and it sets no result code of
        // its own.
        CarNaviInfoPanel naviInfoPanel = carNaviView.showNaviInfoPanel();
        naviInfoPanel.setOnNaviInfoListener(new CarNaviInfoPanel.OnNaviInfoListener() {
            @Override
            public void onBackClick() {
                tencentCarNaviManager.stopNavi();
                finish();
            }
        });
        CarNaviInfoPanel.NaviInfoPanelConfig panelConfig = new CarNaviInfoPanel.NaviInfoPanelConfig();
        naviInfoPanel.setNaviInfoPanelConfig(panelConfig);
    }

    /**
     * Failure only logs the message, and the screen stays open with no navigation running.
     */
    private TencentRouteSearchCallback routeSearchCallback = new TencentRouteSearchCallback() {
        @Override
        public void onRouteSearchFailure(int errcode, String errmsg) {
            //路径规划失败
            Log.e(TAG, errmsg);
        }

        @Override
        public void onRouteSearchSuccess(ArrayList<RouteData> result) {
            //路径规划成功，开始导航
            if (enableGps()) {
                try {
                    tencentCarNaviManager.startNavi(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "can't start gps!!!");
            }
        }
    };

    /**
     * 初始化路径规划
     */
    private void initRoute() {
        //途经点
        ArrayList<NaviPoi> points = new ArrayList<>();
        //起点：获取缓存的坐标，若无则直接用传入的坐标
        String cache_latitude = (String) SPUtil.get("perfect_dimension",latitude);
        String cache_longitude = (String) SPUtil.get("perfect_longitude", longitude);
        // The screen closes when either start coordinate is empty, or when there is no route bean
        // and the extras lack a destination. With a bean, the extras are not needed for the
        // destination.
        if (TextUtils.isEmpty(cache_latitude) || TextUtils.isEmpty(cache_longitude)
                || (bean == null && (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)))) {
            finish();
            return;
        }
        // Coordinates arrive as strings, so a non-numeric value makes Double.parseDouble throw
        // NumberFormatException here, outside the try block.
        NaviPoi origin = new NaviPoi(Double.parseDouble(cache_latitude), Double.parseDouble(cache_longitude));
        //终点
        NaviPoi dest;
        if (bean == null) {
            dest = new NaviPoi(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } else {
            // The last point becomes the destination and all earlier points become waypoints in
            // order: for points A, B, C the route runs origin, A, B, then C. A null or empty list
            // leaves dest null.
            if(bean.getFeeAmount()!=null && bean.getFeeAmount().size()>0){
                dest = new NaviPoi(bean.getFeeAmount().get(bean.getFeeAmount().size()-1).latitude, bean.getFeeAmount().get(bean.getFeeAmount().size()-1).longitude);
                for (int i = 0; i <bean.getFeeAmount().size()-1; i++) {
                    points.add(new NaviPoi(bean.getFeeAmount().get(i).latitude,bean.getFeeAmount().get(i).longitude));
                }
            }else {
                dest =null;
            }
        }

        //路线规划
        CarRouteSearchOptions options = CarRouteSearchOptions.create();
        options.setRouteTraticeType(1);
        try {
            // The result arrives asynchronously through routeSearchCallback. Exceptions thrown
            // while starting the search are only printed.
            tencentCarNaviManager.searchRoute(origin, dest, points, options, routeSearchCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 导航回调
     */

    private TencentNaviCallback tencentNaviCallback = new TencentNaviCallback() {
        @Override
        public void onStartNavi() {
            Log.e("xaxaaxaxax", "11111");
        }

        // Any code other than 10002 or 10004 sets no result. The same teardown as the buttons
        // follows, then the screen closes.
        @Override
        public void onStopNavi() {
            if(code==10002){
                setResult(10003);
            }else if(code==10004){
                setResult(10007);
            }
            if (carNaviView != null) {
                carNaviView.onDestroy();
            }
            if (tencentCarNaviManager != null) {
                tencentCarNaviManager.stopNavi();
            }
            finish();
        }

        @Override
        public void onArrivedDestination() {
        }

        @Override
        public void onFollowRouteClick(String s, ArrayList<LatLng> arrayList) {

        }

        @Override
        public void onPassedWayPoint(int i) {
        }

        @Override
        public void onOffRoute() {
        }

        @Override
        public void onRecalculateRouteStarted(int i) {
        }

        @Override
        public void onRecalculateRouteFailure(int i, int routeStrategy, String errorMsg) {
        }

        @Override
        public void onRecalculateRouteCanceled() {
        }

        @Override
        public void onRecalculateRouteSuccess(int i, ArrayList<RouteData> arrayList) {
        }

        @Override
        public int onVoiceBroadcast(NaviTts naviTts) {
            //外部tts播报文字
            return 1;
        }

        @Override
        public void onUpdateAttachedLocation(AttachedLocation attachedLocation) {
        }

        @Override
        public void onUpdateParallelRoadStatus(ParallelRoadStatus parallelRoadStatus) {
        }

        @Override
        public void onUpdateRoadType(int i) {
        }

        @Override
        public void onRecalculateRouteSuccessInFence(int i) {
        }
    };

    /**
     * 启动定位适配器并监听位置变化，始终返回true
     *
     * @return
     */
    private boolean enableGps() {
        // The adapter gets the application context before it starts. This activity is then added
        // as a listener so fixes reach onGeoLocationChanged.
        TnkLocationAdapter.mTnkLocationSingleton.get().setContext(getApplicationContext());
        TnkLocationAdapter.mTnkLocationSingleton.get().startTNKLocationAdapter();
        TnkLocationAdapter.mTnkLocationSingleton.get().addGeoLocationListener(this);
        return true;
    }

    @Override
    protected void onStart() {
        // carNaviView is null until permissions are granted and initManager runs, so each
        // lifecycle forward checks for it.
        if (carNaviView != null) {
            carNaviView.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (carNaviView != null) {
            carNaviView.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (carNaviView != null) {
            carNaviView.onResume();
        }
        // The screen is kept on only while the activity is in the foreground, because onPause
        // clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (carNaviView != null) {
            carNaviView.onPause();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (carNaviView != null) {
            carNaviView.onDestroy();
        }
        if (tencentCarNaviManager != null) {
            tencentCarNaviManager.stopNavi();
        }
        // Removes the listener added in enableGps. This call runs even if navigation never
        // started.
        TnkLocationAdapter.mTnkLocationSingleton.get().removeGeoLocationListener(this);
        super.onDestroy();
    }


    @Override
    public void onResponse(Response response) {

    }

    @Override
    public void onFailure(Exception e) {

    }

    /**
     * Copies a positioning SDK location into the GpsLocation the manager takes, mapping bearing to
     * direction and speed to velocity. Null input gives null.
     */
    public static GpsLocation convertToGpsLocation(TencentLocation tencentLocation) {
        if (tencentLocation == null) {
            return null;
        }
        GpsLocation gpsLocation = new GpsLocation();
        gpsLocation.setDirection(tencentLocation.getBearing());
        gpsLocation.setAccuracy(tencentLocation.getAccuracy());
        gpsLocation.setLatitude(tencentLocation.getLatitude());
        gpsLocation.setLongitude(tencentLocation.getLongitude());
        gpsLocation.setAltitude(tencentLocation.getAltitude());
        gpsLocation.setProvider(tencentLocation.getProvider());
        gpsLocation.setVelocity(tencentLocation.getSpeed());
        gpsLocation.setTime(tencentLocation.getTime());
        return gpsLocation;
    }

    @Override
    public void onGeoLocationChanged(TencentGeoLocation geoLocation) {
        if (tencentCarNaviManager != null) {
            // Forwards each fix with its status and reason unchanged. The listener is added only
            // in enableGps, after the manager exists.
            tencentCarNaviManager.updateLocation(convertToGpsLocation(geoLocation.getLocation()), geoLocation.getStatus(), geoLocation.getReason());
        }
    }
}

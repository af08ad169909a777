/*
 * Centers the map shown by the layout's SupportMapFragment on a fixed point when the view is set
 * up. The map controller and its UI settings are kept in protected fields, so subclasses can keep
 * configuring the map after initView.
 */
package com.branotra.expdriver.order.activity;

import androidx.fragment.app.FragmentManager;

import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.order.R;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class SupportMapFragmentActivity extends BaseActivity {
    private SupportMapFragment supportMapFragment;//地图容器控件
    private FragmentManager fm;
    protected  UiSettings mapUiSettings;
    protected  TencentMap tencentMap ;//地图总控制器
    @Override
    public int onBindLayout() {
        return R.layout.activity_support_map_fragment;
    }
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        fm = getSupportFragmentManager();
        // The fragment is looked up by id in this activity's layout, so the layout must declare it
        // as map_frag.
        supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_frag);
        tencentMap = supportMapFragment.getMap();
        mapUiSettings = tencentMap.getUiSettings();
        // CameraPosition takes a target, zoom, tilt and bearing: here zoom level 13 with no tilt
        // and no rotation. moveCamera applies it without animation.
        CameraUpdate cu = CameraUpdateFactory
                .newCameraPosition(new CameraPosition
                        (new LatLng(39.843, 116.343), 13f, 0f, 0f));
        tencentMap.moveCamera(cu);
    }
}

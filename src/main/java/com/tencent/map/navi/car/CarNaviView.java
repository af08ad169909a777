package com.tencent.map.navi.car;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.map.ama.data.route.Route;
import com.tencent.map.navi.INaviView;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.NaviTts;
import com.tencent.map.navi.data.NavigationData;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.RouteTrafficStatus;
import com.tencent.map.navi.data.TrafficItem;
import com.tencent.map.navi.protocol.RoadTypeListener;
import com.tencent.map.navi.ui.car.CarNaviInfoPanel;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import navi.util.NaviUtil;

/**
 * 驾车导航界面：地图上画当前路线与自车位置，顶部显示下一路口引导，底部是导航信息面板。
 */
public class CarNaviView extends FrameLayout implements INaviView {
    private final MapView mapView;
    private final TextView guideView;
    private CarNaviInfoPanel infoPanel;
    private Polyline routeLine;
    private Marker carMarker;
    private boolean trafficEnabled;
    private RoadTypeListener roadTypeListener;
    private OnRerouteClickListener rerouteClickListener;
    private NavigationData lastData;
    private String lastVoice;
    private String lastTip;

    /** 界面上的“重新算路” */
    public interface OnRerouteClickListener {
        void onRerouteClick();
    }

    public CarNaviView(Context context) {
        this(context, null);
    }

    public CarNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        guideView = new TextView(context);
        guideView.setBackgroundColor(0xFF2B6BD6);
        guideView.setTextColor(Color.WHITE);
        addView(guideView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public MapView getMapView() {
        return mapView;
    }

    public void onStart() {
        mapView.onStart();
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onStop() {
        mapView.onStop();
    }

    public void onDestroy() {
        mapView.onDestroy();
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public CarNaviInfoPanel showNaviInfoPanel() {
        if (infoPanel == null) {
            infoPanel = new CarNaviInfoPanel(getContext());
            addView(infoPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        infoPanel.setVisibility(VISIBLE);
        return infoPanel;
    }

    public void setOnRoadTypeChangeListener(RoadTypeListener listener) {
        this.roadTypeListener = listener;
    }

    public void setRerouteClickListener(OnRerouteClickListener listener) {
        this.rerouteClickListener = listener;
    }

    /** 主辅路切换按钮 */
    public void switchRoadType(int type) {
        if (roadTypeListener != null) {
            roadTypeListener.onUpdateRoadType(type);
        }
    }

    /** 重新算路按钮 */
    public void reroute() {
        if (rerouteClickListener != null) {
            rerouteClickListener.onRerouteClick();
        }
    }

    // ---- 导航过程（由 NaviViewManager 调用） ----

    public void onStartNavi() {
        guideView.setText("开始导航");
    }

    public void onStopNavi() {
        guideView.setText("导航结束");
    }

    public void onArrivedDestination() {
        guideView.setText("已到达目的地");
    }

    public void onUpdateRoutes(List<Route> routes, String currentRouteId) {
        for (Route route : routes) {
            if (route != null && route.getRouteId().equals(currentRouteId) && route.points != null) {
                if (routeLine != null) {
                    routeLine.remove();
                }
                routeLine = mapView.getMap().addPolyline(new PolylineOptions().addAll(route.points).color(0xFF2FBD4F));
            }
        }
    }

    public void onUpdateAttachedLocation(AttachedLocation location) {
        if (location == null) {
            return;
        }
        LatLng position = location.isValid() && location.getAttachedLatitude() != 0
                ? new LatLng(location.getAttachedLatitude(), location.getAttachedLongitude())
                : new LatLng(location.getLatitude(), location.getLongitude());
        if (carMarker == null) {
            carMarker = mapView.getMap().addMarker(new MarkerOptions(position).anchor(0.5f, 0.5f));
        } else {
            carMarker.setPosition(position);
        }
        carMarker.setRotation(location.getRoadDirection());
    }

    public void onVoice(NaviTts tts) {
        lastVoice = tts != null ? tts.getText() : null;
    }

    public void onTip(int type, String tip) {
        lastTip = tip;
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public Polyline getRouteLine() {
        return routeLine;
    }

    public String getGuideText() {
        return guideView.getText().toString();
    }

    public String getLastVoice() {
        return lastVoice;
    }

    public String getLastTip() {
        return lastTip;
    }

    // ---- INaviView ----

    @Override
    public void onUpdateNavigationData(NavigationData data) {
        lastData = data;
        if (data == null) {
            return;
        }
        String next = data.getNextRoadName() != null ? "进入" + data.getNextRoadName() : "";
        guideView.setText(NaviUtil.formatDistance(data.getDistanceToNextRoad(), false) + "后" + next);
        if (infoPanel != null) {
            infoPanel.update(data);
        }
    }

    @Override
    public void onRouteDidChange(RouteData route, ArrayList<TrafficItem> trafficItems) {
    }

    @Override
    public void onAddBackupRoutes(ArrayList<RouteData> routes) {
    }

    @Override
    public void onDeleteBackupRoutes(ArrayList<String> routeIds) {
    }

    @Override
    public void onGpsRssiChanged(int rssi) {
    }

    @Override
    public void onGpsStrongNotify() {
    }

    @Override
    public void onGpsWeakNotify() {
    }

    @Override
    public void onShowEnlargedIntersection(Bitmap bitmap) {
    }

    @Override
    public void onHideEnlargedIntersection() {
    }

    @Override
    public void onShowGuidedLane(Bitmap bitmap) {
    }

    @Override
    public void onHideGuidedLane() {
    }

    @Override
    public void onSmartLocStart() {
    }

    @Override
    public void onSmartLocEnd() {
    }

    @Override
    public void onUpdateTraffic(RouteTrafficStatus status) {
    }

    @Override
    public void onUpdateBackupRoutesTraffic(ArrayList<RouteTrafficStatus> statuses) {
    }

    @Override
    public void onUpdateTraffic(String routeId, int totalDistance, int leftDistance, ArrayList<LatLng> points,
                                ArrayList<TrafficItem> trafficItems, boolean visible) {
    }
}

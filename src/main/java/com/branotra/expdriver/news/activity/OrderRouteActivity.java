/*
 * Shows an order's route on a Tencent map and lets the user accept the order with a slide gesture.
 * initView reads the order id, takes the map from the layout's SupportMapFragment and wires the
 * back views and the slider; initData then requests the order detail with the activity as
 * callback. onResponse sets fromPoint, toPoint, latLngs and possibly midPoint. getWalkingRoute
 * then reads those fields to place markers, fit the camera and request a driving route, whose
 * polylines, duration and distance it shows.
 */
package com.branotra.expdriver.news.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.common.util.DisplayUtil;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.common.util.SlideRightViewDragHelper;
import com.branotra.expdriver.common.util.toast.ToastUtil;
import com.branotra.expdriver.news.R;
import com.branotra.expdriver.news.modle.OrderModel;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/list/OrderRouteActivity")
public class OrderRouteActivity extends BaseActivity implements Callback {

    private TextView titles;
    private ImageView back;
    private LinearLayout backView;
    private SlideRightViewDragHelper swipeRight;
    private TextView time,distance;

    /**
     * Route start and end: the first and last move-plan points when the order has sub orders,
     * otherwise the order's own start and end.
     */
    private LatLng fromPoint;
    /**
     * Stored location from SPUtil, used for the car marker only when there are no sub orders. It
     * is null when either stored value is empty.
     */
    private LatLng midPoint;
    private LatLng toPoint;

    protected TencentMap tencentMap;
    private FragmentManager fm;
    private SupportMapFragment supportMapFragment;
    private ArrayList<LatLng> list = new ArrayList<>();
    /**
     * Markers added by the current getWalkingRoute call, used to fit the camera.
     */
    List<IOverlay> overlays = new ArrayList<>();
    private BaseBean data;
    /**
     * Read from the perfect_order_id extra with an empty default. It stays null when the intent
     * has no extras and is sent as is by both requests.
     */
    private String orderId;

    /**
     * Move-plan points between the first and last ones, sent as way points of the driving request.
     */
    ArrayList<LatLng> latLngs = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_order_route;
    }

    @Override
    public void initView() {
        if(getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            orderId = bundle.getString("perfect_order_id","");
        }
        fm = getSupportFragmentManager();
        supportMapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_frag);
        // The layout must hold a SupportMapFragment with id map_frag; otherwise findFragmentById
        // returns null and getMap() throws.
        tencentMap = supportMapFragment.getMap();

        // Fixed camera at latitude 39.843, longitude 116.343, zoom 13, with no tilt or rotation.
        // It stays until getWalkingRoute refits it to the markers.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.843,116.343),13,0,0));
        tencentMap.moveCamera(cameraUpdate);

        time = findViewById(R.id.time);
        distance = findViewById(R.id.distance);
        back = findViewById(R.id.back);
        titles = findViewById(R.id.titles);
        backView = findViewById(R.id.backView);

        swipeRight = findViewById(R.id.swipe_right);

        titles.setText("导航详情");
        back.setOnClickListener(view -> finish());

        backView.setOnClickListener(view -> finish());

        swipeRight.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {
            @Override
            public void onReleased() {
                swipeRight.again();
                OrderModel.getAccept(orderId, new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        // A null response does nothing, and the screen stays open.
                        if (response != null) {
                            if (response.hasSuccess()) {
                                ToastUtil.showToast("抢单成功");
                                // Result code 10086 is set only when the server reports success.
                                setResult(10086);
                            } else {
                                ToastUtil.showToast(response.resultMsg);
                            }
                            // Runs on both success and server rejection, whereas onFailure only
                            // shows a toast and keeps the screen open.
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtil.showToast("抢单失败");
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        // The result arrives in this activity's onResponse or onFailure; the accept request uses
        // its own callback.
        OrderModel.getOrderDetail(orderId,this);
    }

    @Override
    public void onResponse(Response response) {
        if (response != null) {
            OrderModel model = (OrderModel) response;
            data = model.data;
            // A response without data leaves the map at the default camera and draws nothing.
            if(data == null) return;
            // perfect_dimension is used as the latitude and perfect_longitude as the longitude;
            // both default to an empty string.
            String dimension = (String) SPUtil.get("perfect_dimension", "");
            String longitude = (String) SPUtil.get("perfect_longitude", "");
            // Cleared on every response so that repeated loads do not add to the previous points.
            latLngs.clear();
            list.clear();
            // Sub orders switch the route source to the move-plan list, which is then assumed to
            // be non-null.
            if(data.getSubOrderList() != null && data.getSubOrderList().size() > 0){
                // The first plan point is the start and the last is the destination. For example,
                // 5 plan points give from = p0, to = p4, and way points p1 to p3.
                if(data.getPositionMovePlanList().size() > 0){
                    BaseBean.PositionMovePlanListBean list1 = data.getPositionMovePlanList().get(0);
                    BaseBean.PositionMovePlanListBean list2 = data.getPositionMovePlanList().get(data.getPositionMovePlanList().size()-1);
                    // Double.parseDouble throws on a null or non-numeric coordinate string, which
                    // ends onResponse before any drawing.
                    fromPoint = new LatLng(Double.parseDouble(list1.getLatitude()),Double.parseDouble(list1.getLongitude()));
                    toPoint = new LatLng(Double.parseDouble(list2.getLatitude()),Double.parseDouble(list2.getLongitude()));
                    // Starts after the first point and stops before the last, which are already
                    // fromPoint and toPoint.
                    for (int i = 1; i < data.getPositionMovePlanList().size()-1; i++) {
                        latLngs.add(new LatLng(Double.parseDouble(data.getPositionMovePlanList().get(i).getLatitude()),Double.parseDouble(data.getPositionMovePlanList().get(i).getLongitude())));
                    }
                }
                // When the plan list is empty, fromPoint and toPoint keep their earlier values
                // (null on the first response), and those are what list receives.
                list.add(fromPoint);
                list.addAll(latLngs);
                list.add(toPoint);
            }else {
                if(data.getStartPositionDimension() != null){
                    // For example, dimension "30.5" with longitude "" gives a null midPoint, so no
                    // car marker is drawn.
                    midPoint = dimension.isEmpty() || longitude.isEmpty() ? null : new LatLng(Double.parseDouble(dimension), Double.parseDouble(longitude));

                    // The other three start and end strings are assumed non-null once the start
                    // latitude is.
                    fromPoint = new LatLng(Double.parseDouble(data.getStartPositionDimension()), Double.parseDouble(data.getStartPositionLongitude()));
                    toPoint = new LatLng(Double.parseDouble(data.getEndPositionDimension()), Double.parseDouble(data.getEndPositionLongitude()));
                }
            }
            // Called even when neither branch set the points; in that case fromPoint and toPoint
            // keep their earlier values.
            getWalkingRoute(data);
        }
    }

    /**
     * Adds markers for the current points and fits the camera to them. It then requests a driving
     * route from fromPoint to toPoint through latLngs and draws the result.
     */
    private void getWalkingRoute(BaseBean data){
        // Built from the fields as they are now. The loop below declares locals with the same
        // names, which shadow the fields and leave them unchanged.
        DrivingParam drivingParam = new DrivingParam(fromPoint, toPoint);
        // Cleared so that the camera fit covers only the markers added in this call.
        overlays.clear();
        if(data.getSubOrderList() != null && data.getSubOrderList().size() > 0) {
        // Each sub order gets a common_map_ship marker at its start and a common_map_dis marker at
        // its end. The anchor 0.5, 1.0 puts the icon's bottom center on the point.
        for (int i = 0; i < data.getSubOrderList().size(); i++) {
            LatLng fromPoint = new LatLng(Double.parseDouble(data.getSubOrderList().get(i).getStartPositionDimension()), Double.parseDouble(data.getSubOrderList().get(i).getStartPositionLongitude()));
            LatLng toPoint = new LatLng(Double.parseDouble(data.getSubOrderList().get(i).getEndPositionDimension()), Double.parseDouble(data.getSubOrderList().get(i).getEndPositionLongitude()));
            BitmapDescriptor startIconBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_map_ship);
            Marker startMarker = tencentMap.addMarker(new MarkerOptions(fromPoint).icon(startIconBitmap).anchor(0.5F, 1.0F));
            BitmapDescriptor endIconBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_map_dis);
            Marker endMarker = tencentMap.addMarker(new MarkerOptions(toPoint).icon(endIconBitmap).anchor(0.5F, 1.0F));
            overlays.add(startMarker);
            overlays.add(endMarker);
        }
        // This car marker comes from the stored location read again, not from midPoint, which
        // onResponse sets only in the other branch.
        String dimension = (String) SPUtil.get("perfect_dimension", "");
        String longitude = (String) SPUtil.get("perfect_longitude", "");
        if (!dimension.isEmpty() && !longitude.isEmpty()) {
        LatLng point = new LatLng(Double.parseDouble(dimension), Double.parseDouble(longitude));
        BitmapDescriptor iconBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_car_icon);
        Marker endMarker = tencentMap.addMarker(new MarkerOptions(point).icon(iconBitmap).anchor(0.5F, 1.0F));
        overlays.add(endMarker);
        }
    }else {
            BitmapDescriptor iconBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_car_icon);
            // The car marker is created only when midPoint is set, and a null marker is kept out
            // of overlays.
            Marker endMarker = midPoint == null ? null : tencentMap.addMarker(new MarkerOptions(midPoint).icon(iconBitmap).anchor(0.5F, 1.0F));
            BitmapDescriptor startIconBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_map_ship);
            Marker startMarker = tencentMap.addMarker(new MarkerOptions(fromPoint).icon(startIconBitmap).anchor(0.5F, 1.0F));
            BitmapDescriptor endIconBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.common_map_dis);
            Marker wayMarker = tencentMap.addMarker(new MarkerOptions(toPoint).icon(endIconBitmap).anchor(0.5F, 1.0F));
            if (endMarker != null) overlays.add(endMarker);
            overlays.add(startMarker);
            overlays.add(wayMarker);
    }
        // Fits the camera to every marker in overlays, with padding given as 0, 0 and 150 dp
        // twice, converted to pixels by DisplayUtil.dip2px.
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(tencentMap.calculateZoomToSpanLevel(overlays,  null, 0, 0, DisplayUtil.dip2px(150),DisplayUtil.dip2px(150))));
        drivingParam.heading(90);
        // Without sub orders, latLngs is empty after the clear in onResponse, so the route runs
        // straight from start to end.
        drivingParam.addWayPoints(latLngs);
        TencentSearch tencentSearch = new TencentSearch(this);
        tencentSearch.getRoutePlan(drivingParam, new HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int statusCode, DrivingResultObject drivingResultObject) {
                // A null result is ignored, with no toast.
                if (drivingResultObject == null) {
                    return;
                }
                // Each returned route adds its own polyline. The time and distance labels are
                // overwritten per route, so the last route's values are the ones shown.
                for (DrivingResultObject.Route route : drivingResultObject.result.routes) {
                    List<LatLng> pathList = route.polyline;
                    tencentMap.addPolyline(new PolylineOptions().addAll(pathList).color(getResources().getColor(R.color.color_48C285)));
                    time.setText(route.duration + "分钟");
                    // Distance is divided by 1000 and shown in kilometres with one decimal,
                    // treating it as metres; for example, 12345 becomes "12.3".
                    String distanceStr = String.format("%.1f", route.distance / 1000f);
                    distance.setText(distanceStr + "公里");
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // Only shows a toast; the markers and camera set above stay on the map.
                ToastUtil.showToast("路线规划失败");
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        // Only shows a toast; the map keeps the default camera from initView.
        ToastUtil.showToast("订单详情加载失败");
    }
}

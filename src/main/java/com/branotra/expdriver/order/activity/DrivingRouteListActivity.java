/*
 * Shows one order's detail screen with a map and a list of its sub-orders. Each resume, and each
 * return from a screen it launched, fetches the order detail; onResponse then fills the header
 * from the selected sub-order, builds the ordered stop list from the plan points, draws markers
 * and a driving route, and hands the sub-orders to the list adapter. Tapping a row selects it and
 * refreshes the status, address and phone texts through updateText. Tapping a row's status view
 * moves that sub-order on according to its numeric status, by reporting an arrival or by opening a
 * photo or bill screen. The navigation button filters the stop list by sub-order status and passes
 * what is left to a navigation screen.
 */
package com.branotra.expdriver.order.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.alibaba.android.arouter.launcher.ARouter;
import com.branotra.expdriver.common.base.BaseActivity;
import com.branotra.expdriver.common.base.RouteBean;
import com.branotra.expdriver.common.dialog.CallPhoneDialog;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.common.util.DisplayUtil;
import com.branotra.expdriver.common.util.JumpUtils;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.common.util.SignUtils;
import com.branotra.expdriver.common.util.toast.ToastUtil;
import com.branotra.expdriver.order.R;
import com.branotra.expdriver.order.adapter.OrderListDetailAdapter;
import com.branotra.expdriver.order.beans.MoneyStatus;
import com.branotra.expdriver.order.model.OrderModel;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers this activity with ARouter under this path; callers pass the order id as the
 * "perfect_order_id" string extra.
 */
@Route(path = "/orderList/DrivingRouteListActivity")
public class DrivingRouteListActivity extends BaseActivity implements Callback {

    private ImageView back;

    private TextView titles;
    private TextView rightTitleImg;
    private TextView address;
    private TextView phone;
    private TextView currentState;
    private TextView addressDetail;
    private TextView toNavigation;
    private RecyclerView addressList;
    /**
     * Index of the selected sub-order, shared by both list listeners and onResponse so that a
     * reload keeps the same row selected.
     */
    private int position = 0;
    private TextView orderPeo;
    private TextView callPhone;
    private TextView contactClients;
    private TextView copy;
    private TextView carModel;
    private TextView orderNumber;
    /**
     * The three numbers below are set only by updateText and read by the call buttons, so they
     * stay null until some sub-order has been shown.
     */
    private String phoneNum;
    private String sendNum;
    private String haveNum;
    /**
     * Stays null when the intent has no extras, and is the empty string when the extras lack the
     * id; either value is passed to getOrderDetail as is.
     */
    private String orderId;
    private SupportMapFragment supportMapFragment;
    protected TencentMap tencentMap;
    OrderListDetailAdapter orderListDetailsAdapter;
    private FragmentManager fm;
    private BaseBean data;
    /**
     * First and last plan points of the latest response that had any; they are the origin and
     * destination of the route request.
     */
    private LatLng fromPoint,toPoint;
    /**
     * Ordered stop list: fromPoint, then the middle plan points, then toPoint. It is rebuilt on
     * each response and trimmed in place by the navigation button.
     */
    private ArrayList<LatLng> list = new ArrayList<>();
    /**
     * Markers added in getWalkingRoute; the camera fit is computed over exactly this set.
     */
    List<IOverlay> overlays = new ArrayList<>();
    /**
     * Holds the plan points between the first and the last. For plan points A, B, C, D: fromPoint
     * is A, toPoint is D, this list is B, C, and the stop list is A, B, C, D.
     */
    ArrayList<LatLng> latLngs=new ArrayList<>();

    /**
     * Failure of the order detail request only shows a message; the screen keeps whatever the last
     * successful response put there.
     */
    @Override
    public void onFailure(Exception e) {
        ToastUtil.showToast("获取订单详情失败，请重试");
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_driver_route_list;
    }


    @Override
    public void initView() {
        fm = getSupportFragmentManager();
        // The map fragment must be declared in the layout under map_frag, because the map is read
        // from it straight away and used just below.
        supportMapFragment= (SupportMapFragment) fm.findFragmentById(R.id.map_frag);
        tencentMap = supportMapFragment.getMap();
        // A fixed starting view, used until the first response reaches getWalkingRoute and moves
        // the camera to fit the markers.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                // 新的中心点坐标
                new CameraPosition(new LatLng(39.843, 116.343),
                        //缩放级别
                        13,
                        //俯仰角 0~45° (垂直地图时为0)
                        0,
                        //偏航角 0~360° (正北方为0)
                        0));
        tencentMap.moveCamera(cameraUpdate);
        back = findViewById(R.id.back);
        titles = findViewById(R.id.titles);
        rightTitleImg = findViewById(R.id.rightTitleImg);
        address = findViewById(R.id.address);
        phone = findViewById(R.id.phone);
        currentState = findViewById(R.id.currentState);
        address = findViewById(R.id.address);
        addressDetail = findViewById(R.id.addressDetail);
        toNavigation = findViewById(R.id.toNavigation);
        orderPeo = findViewById(R.id.orderPeo);
        callPhone = findViewById(R.id.callPhone);
        contactClients = findViewById(R.id.contactClients);
        copy = findViewById(R.id.copy);
        carModel = findViewById(R.id.carModel);
        orderNumber = findViewById(R.id.orderNumber);
        addressList = findViewById(R.id.addressList);
        rightTitleImg.setVisibility(View.VISIBLE);
        if (getIntent().getExtras()!=null){
            orderId=getIntent().getExtras().getString("perfect_order_id", "");
        }

        // Each call button hands its number to setCallPhone, which asks for confirmation before
        // dialling.
        callPhone.setOnClickListener(v -> {
            setCallPhone(sendNum);
        });
        contactClients.setOnClickListener(v -> {
            setCallPhone(haveNum);
        });

        orderPeo.setOnClickListener(v -> {
            setCallPhone(phoneNum);
        });

        rightTitleImg.setOnClickListener(v -> {
            setCallPhone("4000 123 456");
        });

        copy.setOnClickListener(v -> {
            SignUtils.copyText(orderId,this);
        });

        // For each sub-order with status below 7, stops it has already dealt with are removed from
        // the stop list. Statuses 3 to 5 remove its start point; status 6 removes both its start
        // and its end; statuses below 3 remove nothing. Points match only by exact equality with
        // the parsed coordinate strings. Example: stops A, B, C, D and a sub-order from A to B at
        // status 6 leave C, D. Removal changes the shared list itself, so a second press works on
        // the already trimmed list until the next response rebuilds it.
        toNavigation.setOnClickListener(v -> {
            for (BaseBean bean : orderListDetailsAdapter.getData()) {
                if (bean.getStatus() < 7) {
                    if (bean.getStatus() >= 3 && bean.getStatus() <= 5) {
                        Iterator<LatLng> lat = list.iterator();
                        while (lat.hasNext()) {
                            LatLng next = lat.next();
                            if (next.getLatitude() == Double.parseDouble(bean.getStartPositionDimension())
                                    && next.getLongitude() == Double.parseDouble(bean.getStartPositionLongitude())) {
                                lat.remove();
                            }
                        }
                    } else if (bean.getStatus() > 5) {
                        Iterator<LatLng> lat = list.iterator();
                        while (lat.hasNext()) {
                            LatLng next = lat.next();
                            if (next.getLatitude() == Double.parseDouble(bean.getStartPositionDimension())
                                    && next.getLongitude() == Double.parseDouble(bean.getStartPositionLongitude())) {
                                lat.remove();
                            }
                            if (next.getLatitude() == Double.parseDouble(bean.getEndPositionDimension())
                                    && next.getLongitude() == Double.parseDouble(bean.getEndPositionLongitude())) {
                                lat.remove();
                            }
                        }
                    }
                }
            }

            RouteBean routeBean = new RouteBean(list);
            // Request code 10002; onActivityResult reloads the order whatever code or result comes
            // back.
            ARouter.getInstance().build("/list/TencentCarNavActivity").withParcelable("perfect_order_id", routeBean).navigation(this, 10002);
        });

        back.setOnClickListener(v -> {
            finish();
        });
        titles.setText("订单详情");
        addressList.setLayoutManager(new LinearLayoutManager(DrivingRouteListActivity.this));
        orderListDetailsAdapter = new OrderListDetailAdapter();
        addressList.setAdapter(orderListDetailsAdapter);
        // The status view must be registered as a child click target, or the child click listener
        // below never fires.
        orderListDetailsAdapter.addChildClickViewIds(R.id.status);
        // Marks only the tapped row as selected, remembers its index and shows its details; no
        // request is made.
        orderListDetailsAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseBean bean = (BaseBean) adapter.getItem(position);
            List<BaseBean> data = (List<BaseBean>) adapter.getData();
            for (int a = 0; a < data.size(); a++) {
                if (position == a) {
                    data.get(a).setSelect(true);
                } else {
                    data.get(a).setSelect(false);
                }
                this.position = position;
            }
            orderListDetailsAdapter.notifyDataSetChanged();
            updateText(bean);
        });

        // Tapping a row's status view selects that row, then acts on the sub-order's status: 2
        // reports arrival at the start, 3 opens the loading photo screen, 5 reports arrival at the
        // end, 6 opens the unloading photo screen, 7 and unpaid 8 open the bill screen, 9 shows a
        // cancelled message. Status 4 and any other value do nothing beyond the selection.
        orderListDetailsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BaseBean bean = (BaseBean) adapter.getItem(position);
            List<BaseBean> data = (List<BaseBean>) adapter.getData();
            for (int a = 0; a < data.size(); a++) {
                if (position == a) {
                    data.get(a).setSelect(true);
                } else {
                    data.get(a).setSelect(false);
                }
            }
            this.position = position;
            // On success the local status becomes 3 without a reload. On failure nothing changes
            // but a message.
            if (bean.getStatus() == 2) {
                OrderModel.getArriveStartPosition(bean.getOrderId(),new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        bean.setStatus(3);
                        ToastUtil.showToast("已到达装货地");
                        orderListDetailsAdapter.notifyDataSetChanged();
                        updateText(bean);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtil.showToast("上报到达失败，请重试");
                    }
                });
            } else if (bean.getStatus() == 3) {
                // The last argument is true when any sub-order is still below status 3, else
                // false. Example: statuses 3, 2, 5 give true; statuses 3, 5, 6 give false.
                for (int a = 0; a < data.size(); a++) {
                    if (data.get(a).getStatus() < 3) {
                        JumpUtils.openImageActivity(DrivingRouteListActivity.this,bean.getOrderId(),"装货拍照",10002,true);
                        return;
                    }
                }
                JumpUtils.openImageActivity(DrivingRouteListActivity.this,bean.getOrderId(),"装货拍照",10002,false);
            } else if (bean.getStatus() == 5) {
                // On success the local status becomes 6 without a reload; on failure only a
                // message is shown.
                OrderModel.getArriveEndPosition(bean.getOrderId(),new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        bean.setStatus(6);
                        ToastUtil.showToast("已到达卸货地");
                        orderListDetailsAdapter.notifyDataSetChanged();
                        updateText(bean);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        ToastUtil.showToast("上报到达失败，请重试");
                    }
                });
            } else if (bean.getStatus() == 6) {
                // Uses request code 10004, unlike the 10002 of the loading photo screen.
                JumpUtils.openImageActivity(DrivingRouteListActivity.this,bean.getOrderId(),"卸货拍照",10004,true);
            } else if (bean.getStatus() == 7) {
                ARouter.getInstance().build("/orderList/SendBillActivity")
                        .withString("perfect_order_id", bean.getOrderId())
                        .navigation();
            } else if (bean.getStatus() == 8) {
                // With status 8 the bill screen opens only while getPayStatusPin() is 0; any other
                // value makes the tap do nothing.
                if (bean.getPayStatusPin() == 0) {
                    ARouter.getInstance().build("/orderList/SendBillActivity")
                            .withString("perfect_order_id", bean.getOrderId())
                            .navigation();
                }
            } else if (bean.getStatus() == 9) {
                ToastUtil.showToast("订单已取消");
            }
        });
    }

    /**
     * Sets the status label from the sub-order's status, leaving it unchanged for statuses 4, 9
     * and any others. Statuses 2 and 3 show the start address and loading contact, all others the
     * end address and receiving contact. It also stores the order, loading and receiving numbers
     * used by the three call buttons.
     */
    final void updateText(BaseBean bean) {
        if (bean.getStatus() == 2) {
            currentState.setText("前往装货地");
        } else if (bean.getStatus() == 3) {
            currentState.setText("装货中");
        } else if (bean.getStatus() == 5) {
            currentState.setText("运输中");
        } else if (bean.getStatus() == 6) {
            currentState.setText("卸货中");
        } else if (bean.getStatus() == 7) {
            currentState.setText("待完成");
        } else if (bean.getStatus() == 8) {
            if (bean.getPayStatusPin() == 0) {
                currentState.setText("未确认");
            } else {
                currentState.setText("已确认");
            }
        }

        if (bean.getStatus()==2 || bean.getStatus() == 3){
            address.setText(bean.getStartPositionAddress());
            addressDetail.setText(bean.getStartPositionDistrict()+bean.getStartPositionAddress()+bean.getStartPositionAddressDetail());
            phone.setText(bean.getUploadContactPhone());
        } else {
            address.setText(bean.getEndPositionAddress());
            addressDetail.setText(bean.getEndPositionDistrict()+bean.getEndPositionAddress()+bean.getEndPositionAddressDetail());
            phone.setText(bean.getReceiveContactPhone());
        }
        phoneNum=bean.getOrderContactPhone();
        sendNum=bean.getUploadContactPhone();
        haveNum=bean.getReceiveContactPhone();
    }

    /**
     * Reloads the order on every resume, including the first showing, so changes made on other
     * screens appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OrderModel.getOrderDetail(orderId,DrivingRouteListActivity.this);
    }

    /**
     * Clears the map, adds a loading and an unloading marker for each sub-order, plus a car marker
     * at the driver position saved in preferences, fits the camera to those markers, then requests
     * a driving route from fromPoint to toPoint through the middle plan points. Route lines are
     * drawn only when the request succeeds; a failed request leaves just the markers.
     */
    private void getWalkingRoute(BaseBean bean) {
        DrivingParam param = new DrivingParam(fromPoint, toPoint);
        // Removes the markers and polylines drawn by an earlier response, then empties the set
        // used for the camera fit.
        tencentMap.clear();
        overlays.clear();
        if (bean.getSubOrderList() != null) {
            for (int a = 0; a < bean.getSubOrderList().size(); a++) {
                // Coordinates come as strings and are parsed here, so a string that is not a
                // number throws NumberFormatException.
                LatLng haveMP = new LatLng(Double.parseDouble(bean.getSubOrderList().get(a).getStartPositionDimension()), Double.parseDouble(bean.getSubOrderList().get(a).getStartPositionLongitude()));
                LatLng haveNL = new LatLng(Double.parseDouble(bean.getSubOrderList().get(a).getEndPositionDimension()), Double.parseDouble(bean.getSubOrderList().get(a).getEndPositionLongitude()));
                BitmapDescriptor haveMarkerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.common_map_ship);
                Marker haveMarker1 = tencentMap.addMarker(new MarkerOptions(haveMP).icon(haveMarkerIcon).anchor(0.5f, 1));
                BitmapDescriptor haveMarkerIcon2 = BitmapDescriptorFactory.fromResource(R.mipmap.common_map_dis);
                Marker haveMarker2 = tencentMap.addMarker(new MarkerOptions(haveNL).icon(haveMarkerIcon2).anchor(0.5f, 1));
                overlays.add(haveMarker1);
                overlays.add(haveMarker2);
            }
            // The car marker is added only when both saved coordinate strings are non-empty.
            String perfectDimension= (String) SPUtil.get("perfect_dimension","");
            String perfectLongitude= (String) SPUtil.get("perfect_longitude","");
            if (!perfectDimension.isEmpty() && !perfectLongitude.isEmpty()) {
                LatLng driver = new LatLng(Double.parseDouble(perfectDimension),Double.parseDouble(perfectLongitude));

                BitmapDescriptor haveMarkerIcon3 = BitmapDescriptorFactory.fromResource(R.mipmap.common_car_icon);
                Marker haveMarker3 = tencentMap.addMarker(new MarkerOptions(driver).icon(haveMarkerIcon3).anchor(0.5f, 1));
                overlays.add(haveMarker3);
            }
        }
        // Fits the camera to the markers in overlays, keeping 150dp converted to pixels as padding
        // on two sides; the route line itself is not part of the fit.
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(tencentMap.calculateZoomToSpanLevel(overlays, null, 0, 0, DisplayUtil.dip2px(150f), DisplayUtil.dip2px(150f))));
        param.heading(90);
        // The middle plan points become waypoints, so the route passes them in plan order.
        param.addWayPoints(latLngs);
        TencentSearch mTencentSearch = new TencentSearch(this);
        mTencentSearch.getRoutePlan(param, new HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int i, DrivingResultObject drivingResultObject) {
                // A null result ends the callback without drawing anything.
                if (drivingResultObject == null) {
                    return;
                }
                List<DrivingResultObject.Route> routs = drivingResultObject.result.routes;
                // Adds one green polyline per returned route.
                for (DrivingResultObject.Route route : routs) {
                    List<LatLng> mPassLatLng = route.polyline;
                    tencentMap.addPolyline(new PolylineOptions().addAll(mPassLatLng).color(getResources().getColor(R.color.color_48C285)));
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Reloads the order after any returning screen, including a cancelled one, so statuses changed
     * there show up here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OrderModel.getOrderDetail(orderId,DrivingRouteListActivity.this);
    }

    @Override
    public void initData() {
    }

    /**
     * Expects the response to be an OrderModel; a null response is ignored.
     */
    @Override
    public void onResponse(Response response) {
        if (response != null) {
            OrderModel orderModel = ((OrderModel) response);
            BaseBean data = orderModel.data;
            this.data = data;
            if (data != null) {
                // Header, stops, map and list are updated only when the order has at least one
                // sub-order; otherwise only the order number is set.
                if (data.getSubOrderList() != null && this.data.getSubOrderList().size()>0){
                    // position is kept across reloads so the same sub-order stays selected after
                    // onResume or a returning screen; a reload with fewer sub-orders selects the
                    // first.
                    if (position >= this.data.getSubOrderList().size()) position = 0;
                    BaseBean subOrderListBean = this.data.getSubOrderList().get(position);
                    address.setText(subOrderListBean.getStartPositionAddressDetail());
                    addressDetail.setText(subOrderListBean.getStartPositionCity()+subOrderListBean.getStartPositionDistrict()+subOrderListBean.getStartPositionAddress()+subOrderListBean.getStartPositionAddressDetail());
                    phone.setText(subOrderListBean.getUploadContactPhone());
                    // The car type is set only here, from the selected sub-order.
                    carModel.setText(subOrderListBean.getOrderPlanCarTypeName());
                    latLngs.clear();
                    list.clear();
                    // With an empty plan list, fromPoint and toPoint keep the values from an
                    // earlier response, which are null before any such response. While they are
                    // null, the stop list stays empty and no route is requested.
                    if (this.data.getPositionMovePlanList().size()>0){
                        BaseBean.PositionMovePlanListBean fromBean = this.data.getPositionMovePlanList().get(0);
                        BaseBean.PositionMovePlanListBean toBean = this.data.getPositionMovePlanList().get(this.data.getPositionMovePlanList().size() - 1);

                        fromPoint = new LatLng(Double.parseDouble(fromBean.getLatitude()), Double.parseDouble(fromBean.getLongitude()));
                        toPoint = new LatLng(Double.parseDouble(toBean.getLatitude()), Double.parseDouble(toBean.getLongitude()));

                        // Copies the plan points between the first and the last. Example: 4 points
                        // give indices 1 and 2; with 1 or 2 points nothing is copied, and with 1
                        // point fromPoint and toPoint are the same place.
                        for (int a = 1; a < this.data.getPositionMovePlanList().size() - 1; a++) {
                            latLngs.add(new LatLng(Double.parseDouble(this.data.getPositionMovePlanList().get(a).getLatitude()), Double.parseDouble(this.data.getPositionMovePlanList().get(a).getLongitude())));
                        }
                    }

                    // The stop list is filled and the route drawn only once some response has set
                    // fromPoint.
                    if (fromPoint != null) {
                        list.add(fromPoint);
                        list.addAll(latLngs);
                        list.add(toPoint);
                        getWalkingRoute(this.data);
                    }
                    List<BaseBean> subOrderList = this.data.getSubOrderList();
                    // Marks the remembered row as selected in the new list before the adapter gets
                    // it, so the highlight survives the reload.
                    subOrderList.get(position).setSelect(true);
                    updateText(subOrderList.get(position));
                    // The adapter now holds the response's own objects, so later taps read and
                    // change these beans.
                    orderListDetailsAdapter.setNewInstance(this.data.getSubOrderList());//通知数据刷新
                    orderListDetailsAdapter.setPoint(toPoint);
                }
                // Set whenever data is present, even with no sub-orders.
                orderNumber.setText(data.getOrderId());
            }


        }
    }


    /**
     * Shows a confirmation dialog for the given number; the call button dials through SignUtils
     * and the cancel button dismisses the dialog.
     */
    private void setCallPhone(String phone) {
        CallPhoneDialog uncommitResumeDialog = new CallPhoneDialog(DrivingRouteListActivity.this, phone);
        uncommitResumeDialog.show();
        uncommitResumeDialog.setOnDialogClickListener(new CallPhoneDialog.OnDialogClickListener() {
            @Override
            public void onDisClick() {
                uncommitResumeDialog.dismiss();

            }

            @Override
            public void onCallClick() {
                SignUtils.callPhone(DrivingRouteListActivity.this, phone);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a MoneyStatus carrying true on the default EventBus each time this screen is
        // destroyed, so subscribers elsewhere can react.
        EventBus.getDefault().post(new MoneyStatus(true));
    }
}

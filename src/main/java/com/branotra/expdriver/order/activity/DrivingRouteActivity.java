/*
 * Shows one transport order on a Tencent map and walks the driver through its stages with a slide
 * control. initView reads the order id and order type from the intent extras and wires the click
 * handlers. initData then requests the order details with the activity itself as callback.
 * onResponse stores the result in data, fills the text views, sets the stage from the order status
 * and, when start coordinates exist, calls getWalkingRoute to place markers and draw the planned
 * driving route. The current stage lives only in the slide label tvSlide: swipe releases,
 * onActivityResult and onResponse all rewrite it, and uiSetting reads it to choose between loading
 * and unloading details.
 */
package com.branotra.expdriver.order.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.britenor.library.network.okhttp.model.Callback;
import cn.britenor.library.network.okhttp.model.Response;

import com.alibaba.android.arouter.launcher.ARouter;
import com.branotra.expdriver.common.dialog.CallPhoneDialog;
import com.branotra.expdriver.common.network.BaseBean;
import com.branotra.expdriver.common.util.DisplayUtil;
import com.branotra.expdriver.common.util.JumpUtils;
import com.branotra.expdriver.common.util.ReceivingLinearLayout;
import com.branotra.expdriver.common.util.SPUtil;
import com.branotra.expdriver.common.util.SignUtils;
import com.branotra.expdriver.common.util.SlideRightViewDragHelper;
import com.branotra.expdriver.common.util.toast.ToastUtil;
import com.branotra.expdriver.order.R;
import com.branotra.expdriver.order.beans.MoneyStatus;
import com.branotra.expdriver.order.model.OrderModel;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.DrivingParam;
import com.tencent.lbssearch.object.result.DrivingResultObject;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 运输任务
 */
@Route(path = "/orderList/DrivingRouteActivity")
public class DrivingRouteActivity extends SupportMapFragmentActivity implements Callback {

    /**
     * 订单id
     */
    private String orderId;
    private ImageView back;
    private TextView titles, address, addressDetail, phone, orderNum, shipName, shipAddress, shipPhone,
            dischargeName, dischargeAddress, dischargePhone, copy, orderSize, time, carModel,
            orderPeo, contactPerson, moneyNum, payState, orderMsg, followersNum;
    /**
     * Shared scratch buffer for the goods description built in onResponse; it is cleared before
     * each of its two uses there and again in onDestroy.
     */
    StringBuilder sb = new StringBuilder();
    private ConstraintLayout routeView;
    /**
     * 订单备注
     */
    private TextView orderNote;
    private ImageView expand;
    private ReceivingLinearLayout mReceivingLinearLayout;
    private TextView toNavigation, tvSlide, recommendedRoute, rightTitleImg, callPhone, contactClients;
    /**
     * Slide control; its release handler in initView reads tvSlide's text to pick the action for
     * the current stage.
     */
    private SlideRightViewDragHelper swipeRight;

    // 起点位置
    private LatLng fromPoint;

    // 中间点位置
    private LatLng midPoint;

    // 终点位置
    private LatLng toPoint;
    /**
     * Passed as the waypoint list of the driving plan request in getWalkingRoute.
     */
    ArrayList<LatLng> latLngs = new ArrayList<>();

    /**
     * Read from the perfect_start_pos extra; the value 1 also shows routeView and puts a badge
     * icon on the address.
     */
    private int type;            //1是拼单
    /**
     * Set from the loaded order; the recommended-route button passes it on, so before details
     * arrive it passes null.
     */
    private String parentOrderId;
    /**
     * Latest order details; null until onResponse receives data, and every reader of it
     * (navigation click, uiSetting) checks for null first.
     */
    private BaseBean data;

    @Override
    public void initView() {
        super.initView();
        back = (ImageView) findViewById(R.id.back);
        titles = (TextView) findViewById(R.id.titles);
        rightTitleImg = (TextView) findViewById(R.id.rightTitleImg);
        address = (TextView) findViewById(R.id.address);
        addressDetail = (TextView) findViewById(R.id.addressDetail);
        phone = (TextView) findViewById(R.id.phone);
        orderPeo = (TextView) findViewById(R.id.orderPeo);
        contactPerson = (TextView) findViewById(R.id.contactPerson);
        orderNum = (TextView) findViewById(R.id.orderNum);
        shipName = (TextView) findViewById(R.id.shipName);
        shipAddress = (TextView) findViewById(R.id.shipAddress);
        shipPhone = (TextView) findViewById(R.id.shipPhone);
        dischargeName = (TextView) findViewById(R.id.dischargeName);
        dischargeAddress = (TextView) findViewById(R.id.dischargeAddress);
        dischargePhone = (TextView) findViewById(R.id.dischargePhone);
        routeView = findViewById(R.id.routeView);
        copy = (TextView) findViewById(R.id.copy);
        orderSize = (TextView) findViewById(R.id.orderSize);
        time = (TextView) findViewById(R.id.time);
        carModel = (TextView) findViewById(R.id.carModel);
        orderNote = (TextView) findViewById(R.id.orderNote);
        expand = (ImageView) findViewById(R.id.expand);
        recommendedRoute = findViewById(R.id.recommendedRoute);
        orderMsg = (TextView) findViewById(R.id.orderMessage);
        moneyNum = (TextView) findViewById(R.id.moneyNum);
        payState = (TextView) findViewById(R.id.payState);
        toNavigation = findViewById(R.id.toNavigation);
        tvSlide = (TextView) findViewById(R.id.tvSlide);
        callPhone = findViewById(R.id.callPhone);
        contactClients = findViewById(R.id.contactClients);
        followersNum = findViewById(R.id.followersNum);
        swipeRight = findViewById(R.id.swipe_right);
        mReceivingLinearLayout = findViewById(R.id.mReceivingLinearLayout);
        // The goods panel collapses to a limit height of 180 and toggles between the expand and
        // fold icons through the expand button.
        mReceivingLinearLayout.bindExpandButton(expand, R.mipmap.common_base_expand, R.mipmap.common_base_fold);
        mReceivingLinearLayout.setLimitHeight(180);
        rightTitleImg.setVisibility(View.VISIBLE);

        // Extras are read here, before initData uses orderId; without extras orderId stays null
        // and type stays 0, which takes the non-pooled branch below.
        if (getIntent().getExtras() != null) {
            orderId = getIntent().getExtras().getString("perfect_order_id", "");
            type = getIntent().getExtras().getInt("perfect_start_pos");
        }

        // Opens the route list for the parent order and closes this screen.
        recommendedRoute.setOnClickListener(v -> {
            ARouter.getInstance().build("/orderList/DrivingRouteListActivity").withString("perfect_order_id", parentOrderId).navigation();
            finish();
        });

        //---拨打电话
        callPhone.setOnClickListener(v -> {
            // Each call button dials whatever text its view holds at click time, so the number
            // follows the last onResponse.
            setCallPhone(shipPhone.getText().toString());
        });
        contactClients.setOnClickListener(v -> {
            setCallPhone(dischargePhone.getText().toString());
        });
        orderPeo.setOnClickListener(v -> {
            setCallPhone(contactPerson.getText().toString());
        });
        rightTitleImg.setOnClickListener(v -> {
            // The title button uses a fixed service number instead of order data.
            setCallPhone("4000 123 456");
        });

        copy.setOnClickListener(v -> {
            SignUtils.copyText(orderId, DrivingRouteActivity.this);
        });

        // For type 1, routeView is shown and the badge sits left of the address;
        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds
        // must come first.
        if (type == 1) {
            routeView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(R.mipmap.home_pindan_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            address.setCompoundDrawables(drawable, null, null, null);
            address.setCompoundDrawablePadding(DisplayUtil.dip2px(5));
        } else {
            routeView.setVisibility(View.GONE);
            address.setCompoundDrawables(null, null, null, null);
        }

        //去导航
        toNavigation.setOnClickListener(v -> {
            // Taps before the details arrive are ignored.
            if (data == null) {
                return;
            }
            // Statuses below 5 navigate to the loading point with request code 10002; later ones
            // go to the unloading point with 10004, the same code the photo screens use, so
            // onActivityResult tells them apart by result code.
            if (data.getStatus() < 5) {
                ARouter.getInstance().build("/list/TencentCarNavActivity")
                        .withString("perfect_dimension", data.getStartPositionDimension())
                        .withString("perfect_longitude", data.getStartPositionLongitude())
                        .withInt("perfect_code", 10002)
                        .navigation(this, 10002);
            } else {
                ARouter.getInstance().build("/list/TencentCarNavActivity")
                        .withString("perfect_dimension", data.getEndPositionDimension())
                        .withString("perfect_longitude", data.getEndPositionLongitude())
                        .withInt("perfect_code", 10004)
                        .navigation(this, 10004);
            }
        });


        back.setOnClickListener(v -> {
            finish();
        });
        //跳转费用明细
        moneyNum.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/orderList/ChargeDetailsActivity")
                    .withString("perfect_order_id", orderId).navigation();
        });

        // The label is the state machine: 到达装货地 reports arrival and moves to 装货已完成, 装货已完成 opens
        // the loading-photo screen, 到达卸货地 reports arrival and moves to 卸货已完成, and 卸货已完成 opens the
        // unloading-photo screen.
        swipeRight.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {
            @Override
            public void onReleased() {
                if (tvSlide.getText().equals("到达装货地")) {
                    //到达装货地
                    OrderModel.getArriveStartPosition(orderId, new Callback() {
                        @Override
                        public void onResponse(Response response) {
                            // The label only advances in this success callback; on failure it
                            // keeps its text, so the driver can swipe again.
                            tvSlide.setText("装货已完成");
                            titles.setText("装货中");
                            ToastUtil.showToast("已到达装货地");
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtil.showToast("上报到达失败，请重试");
                        }
                    });
                } else if (tvSlide.getText().equals("装货已完成")) {
                    //装货拍照
                    JumpUtils.openImageActivity(DrivingRouteActivity.this, orderId, "装货拍照", 10004, false);
                } else if (tvSlide.getText().equals("到达卸货地")) {
                    //到达卸货地
                    OrderModel.getArriveEndPosition(orderId, new Callback() {
                        @Override
                        public void onResponse(Response response) {
                            tvSlide.setText("卸货已完成");
                            titles.setText("卸货中");
                            ToastUtil.showToast("已到达卸货地");
                        }

                        @Override
                        public void onFailure(Exception e) {
                            ToastUtil.showToast("上报到达失败，请重试");
                        }
                    });
                } else if (tvSlide.getText().equals("卸货已完成")) {
                    //卸货拍照 (only a sub-order (type 1) counts as unfinished; a single order gets 10008)
                    JumpUtils.openImageActivity(DrivingRouteActivity.this, orderId, "卸货拍照", 10004, type == 1);
                }
                // These run right after the request is sent, before its callback, so uiSetting
                // sees the old label; each arrival label shares its keyword (装货 or 卸货) with the
                // next one, so the panel shows the same side either way. again() runs after every
                // release, whichever branch ran.
                uiSetting();
                swipeRight.again();
            }
        });



    }

    @Override
    public void initData() {
        // After the base setup, requests the order details for the orderId read in initView; the
        // activity is the callback, so the result lands in onResponse or onFailure.
        super.initData();
        //获取订单详情
        OrderModel.getOrderDetail(orderId, this);
    }

    /**
     * 勾画路线
     */
    private void getWalkingRoute() {
        // Without a saved position (the empty default) no car marker is drawn.
        String dimension = (String) SPUtil.get("perfect_dimension", "");
        String longitude = (String) SPUtil.get("perfect_longitude", "");
        // The saved strings are parsed as latitude then longitude for the car marker.
        midPoint = dimension.isEmpty() || longitude.isEmpty() ? null : new LatLng(Double.parseDouble(dimension), Double.parseDouble(longitude));

        // 初始化驾车规划请求参数
        DrivingParam param = new DrivingParam(fromPoint, toPoint);
        List<IOverlay> entityList;
        entityList = new ArrayList<>();

        //画点
        BitmapDescriptor carLocationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.common_car_icon);
        // Car marker at the saved position, loading marker at fromPoint and unloading marker at
        // toPoint, each anchored at bottom centre so the pin tip sits on the coordinate.
        Marker markerOne = midPoint == null ? null : tencentMap.addMarker(new MarkerOptions(midPoint)
                .icon(carLocationIcon)
                .anchor(0.5f, 1f));

        BitmapDescriptor startLocationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.common_map_ship);
        Marker markerTwo = tencentMap.addMarker(new MarkerOptions(fromPoint)
                .icon(startLocationIcon)
                .anchor(0.5f, 1f));

        BitmapDescriptor endLocationIcon = BitmapDescriptorFactory.fromResource(R.mipmap.common_map_dis);
        Marker markerThree = tencentMap.addMarker(new MarkerOptions(toPoint)
                .icon(endLocationIcon)
                .anchor(0.5f, 1f));

        // The car marker joins the list only when it exists, so the camera fits two or three
        // markers.
        if (markerOne != null) entityList.add(markerOne);
        entityList.add(markerTwo);
        entityList.add(markerThree);
        int padding = DisplayUtil.dip2px(150);
        // Fits the camera around those markers, with 150 dp passed as the last two padding
        // arguments.
        CameraPosition cameraPosition = tencentMap.calculateZoomToSpanLevel(entityList, null, 0, 0, padding, padding);
        tencentMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        //汽车朝向
        param.heading(90);
        //增加途经点
        param.addWayPoints(latLngs);

        TencentSearch tencentSearch = new TencentSearch(DrivingRouteActivity.this);
        // The plan request is asynchronous; results arrive in onSuccess and a failure draws
        // nothing.
        tencentSearch.getRoutePlan(param, new HttpResponseListener<DrivingResultObject>() {
            @Override
            public void onSuccess(int i, DrivingResultObject drivingResultObject) {
                if (drivingResultObject == null) {
                    return;
                }
                // Each returned route is drawn as its own green polyline; a null result returns
                // early and draws nothing.
                for (DrivingResultObject.Route route : drivingResultObject.result.routes) {
                    // 获取驾车规划结果
                    //画线
                    List<LatLng> line;//供驾车使用的坐标点集合
                    line = route.polyline;
                    tencentMap.addPolyline(new PolylineOptions().addAll(line).color(getResources().getColor(R.color.color_48C285)));
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Maps a returned screen back to a stage: 10002 with 10003 returns to heading for loading;
        // 10004 with 10005 or 10007 moves to transport with 到达卸货地; 10004 with 10008 closes this
        // screen. Any other pair leaves the label unchanged.
        if (requestCode == 10002 && resultCode == 10003) {
            //到达装货地
            titles.setText("前往装货地");
            tvSlide.setText("到达装货地");

        } else if (requestCode == 10004 && resultCode == 10005) {
            //装货结束
            titles.setText("运输中");
            tvSlide.setText("到达卸货地");

        } else if (requestCode == 10004 && resultCode == 10007) {
            //到达卸货地
            titles.setText("运输中");
            tvSlide.setText("到达卸货地");

        } else if (requestCode == 10004 && resultCode == 10008) {
            //卸货完毕
            finish();
        }
        // Refreshes the address panel for whatever label is now shown, also in the branch that
        // called finish().
        uiSetting();
    }

    @Override
    public void onResponse(Response response) {
        // The response is cast to OrderModel; a null response or null data leaves the screen as it
        // was.
        if (response != null) {
            OrderModel model = (OrderModel) response;
            if (model.data != null) {
                data = model.data;
                parentOrderId = data.getParentOrderId();
                address.setText(data.getStartPositionAddressDetail());
                // The full start address is city, district, address and detail joined together;
                // uiSetting later overwrites address and addressDetail from the slide label.
                addressDetail.setText(data.getStartPositionCity() + data.getStartPositionDistrict() + data.getStartPositionAddress() + data.getStartPositionAddressDetail());
                // Only the start latitude is checked here; both points are built before
                // getWalkingRoute, which needs them for its markers and route request.
                if (data.getStartPositionDimension() != null) {
                    //起点
                    fromPoint = new LatLng(Double.parseDouble(data.getStartPositionDimension()), Double.parseDouble(data.getStartPositionLongitude()));
                    //终点
                    toPoint = new LatLng(Double.parseDouble(data.getEndPositionDimension()), Double.parseDouble(data.getEndPositionLongitude()));
                    //画线和 点
                    getWalkingRoute();
                }

                shipName.setText(data.getStartPositionAddress());
                shipAddress.setText(data.getStartPositionCity() + data.getStartPositionDistrict() + data.getStartPositionAddress() + data.getStartPositionAddressDetail());
                dischargeName.setText(data.getEndPositionAddress());
                dischargeAddress.setText(data.getEndPositionCity() + data.getEndPositionDistrict() + data.getEndPositionAddress() + data.getEndPositionAddressDetail());
                dischargePhone.setText(data.getReceiveContactPhone());
                orderSize.setText(data.getOrderId());
                time.setText(data.getOrderPlanTime());
                orderNote.setText(data.getRemarks());
                shipPhone.setText(data.getUploadContactPhone());
                orderNum.setText("订单总价 " + data.getBalanceAmount() + "元");
                moneyNum.setText(data.getBalanceAmount() + "元");
                payState.setText(data.getPayStatus());
                carModel.setText(data.getOrderPlanCarTypeName());
                // Zero followers shows a fixed text; otherwise the count gets the 人 suffix, so 2
                // shows 2人.
                if (data.getFollowPersonCount() == 0) {
                    followersNum.setText("没人跟车");
                } else {
                    followersNum.setText(data.getFollowPersonCount() + "人");
                }
                contactPerson.setText(data.getOrderContactPhone());

                // Status 2, 3, 5 and 6 set both title and label; 7 and 8 change only the title,
                // and 8 picks its text by getPayStatusPin; any other value keeps the previous
                // text.
                if (data.getStatus() == 2) {
                    titles.setText("前往装货地");
                    tvSlide.setText("到达装货地");
                } else if (data.getStatus() == 3) {
                    //装货中
                    titles.setText("装货中");
                    tvSlide.setText("装货已完成");

                } else if (data.getStatus() == 5) {
                    titles.setText("运输中");
                    tvSlide.setText("到达卸货地");

                } else if (data.getStatus() == 6) {
                    titles.setText("卸货中");
                    tvSlide.setText("卸货已完成");

                } else if (data.getStatus() == 7) {

                    titles.setText("待完成");

                } else if (data.getStatus() == 8) {
                    if (data.getPayStatusPin() == 0) {
                        titles.setText("未确认");
                    } else {
                        titles.setText("已确认");

                    }
                }

                uiSetting();

                // First description: one entry per product joined by ；, with volume and
                // length/width/height when length is non-zero, volume alone when only volume is
                // non-zero, otherwise just the category name.
                sb.setLength(0);
                if (data.getProductDetailList() != null) {
                    for (int i = 0; i < data.getProductDetailList().size(); i++) {
                        if (data.getProductDetailList().get(i).getProductLength() != 0.0d) {
                            if (sb.length() > 0)
                                sb.append("；");
                            sb.append(data.getProductDetailList().get(i).getProductCategoryName() + "，" + data.getProductDetailList().get(i).getProductVolume() + "立方，"
                                    + data.getProductDetailList().get(i).getProductLength() + "米/" + data.getProductDetailList().get(i).getProductWidth() + "米/" + data.getProductDetailList().get(i).getProductHeight() + "米");
                        } else if (data.getProductDetailList().get(i).getProductVolume() != 0.0d) {
                            if (sb.length() > 0)
                                sb.append("；");
                            sb.append(data.getProductDetailList().get(i).getProductCategoryName() + "，" + data.getProductDetailList().get(i).getProductVolume() + "立方");
                        } else {
                            if (sb.length() > 0)
                                sb.append("；");
                            sb.append(data.getProductDetailList().get(i).getProductCategoryName());
                        }
                    }
                    orderMsg.setText(sb);
                }
                // Second description replaces the first whenever the list is non-empty: category
                // names joined by 、, then the first product's volume and, when its height and
                // width are positive, its three dimensions, each number trimmed by replace.
                sb.setLength(0);
                if (data.getProductDetailList() != null && data.getProductDetailList().size() > 0) {
                    for (int i = 0; i < data.getProductDetailList().size(); i++) {
                        if (i < (data.getProductDetailList().size() - 1)) {
                            sb.append(data.getProductDetailList().get(i).getProductCategoryName()).append("、");
                        } else {
                            sb.append(data.getProductDetailList().get(i).getProductCategoryName());
                        }
                    }
                    if (sb.toString().length() > 0)
                        sb.append("，");
                    // For one product 木材 with volume 2.0 this gives 木材，2方: the name, the comma,
                    // replace turns 2.0 into 2, then 方.
                    orderMsg.setText(sb.toString() + replace("" + data.getProductDetailList().get(0).getProductVolume()) + "方");
                    if (data.getProductDetailList().get(0).getProductHeight() > 0 && data.getProductDetailList().get(0).getProductWidth() > 0) {
                        orderMsg.setText(sb.toString() + replace("" + data.getProductDetailList().get(0).getProductVolume()) + "方,"
                                + replace("" + data.getProductDetailList().get(0).getProductLength()) + "米/"
                                + replace("" + data.getProductDetailList().get(0).getProductWidth()) + "米/"
                                + replace("" + data.getProductDetailList().get(0).getProductHeight()) + "米");
                    }
                }
            }
        }
    }

    //ui填充
    private void uiSetting() {
        // Labels containing 装货 show the loading contact and address, and labels containing 卸货 show
        // the unloading ones, checked in that order; a label with neither keyword changes nothing.
        // Unlike onResponse, the detail line here leaves out the city.
        if (data != null) {
            if (tvSlide.getText().toString().contains("装货")) {
                phone.setText(data.getUploadContactPhone());
                address.setText(data.getStartPositionAddress());
                addressDetail.setText(data.getStartPositionDistrict() + data.getStartPositionAddress() + data.getStartPositionAddressDetail());
            } else if (tvSlide.getText().toString().contains("卸货")) {
                phone.setText(data.getReceiveContactPhone());
                address.setText(data.getEndPositionAddress());
                addressDetail.setText(data.getEndPositionDistrict() + data.getEndPositionAddress() + data.getEndPositionAddressDetail());
            }
        }
    }

    //拨打电话
    private void setCallPhone(String phone) {
        // The dialog shows the number; cancel dismisses it, and call hands the same number to
        // SignUtils.callPhone.
        CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this, phone);
        callPhoneDialog.show();
        callPhoneDialog.setOnDialogClickListener(new CallPhoneDialog.OnDialogClickListener() {
            @Override
            public void onDisClick() {
                callPhoneDialog.dismiss();
            }

            @Override
            public void onCallClick() {
                SignUtils.callPhone(DrivingRouteActivity.this, phone);
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        // Only the detail request reports here; the arrival requests in the slide handler have
        // their own callbacks.
        ToastUtil.showToast("获取订单详情失败，请重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sb.setLength(0);
        // Posts MoneyStatus(true) on the default EventBus when this screen is destroyed, for any
        // subscriber elsewhere.
        EventBus.getDefault().post(new MoneyStatus(true));
    }

    public static String replace(String s) {
        // Trims trailing zeros after a decimal point, then a bare trailing point: 12.50 becomes
        // 12.5 and 3.0 becomes 3. Strings without a point, or starting with one, come back
        // unchanged, so 100 keeps its zeros.
        if (s != null && s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}

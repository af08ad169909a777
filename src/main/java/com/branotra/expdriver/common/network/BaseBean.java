/*
 * Serializable order record, with nested beans for the assigned driver, fee lines, product lines
 * and route points, that is read and filled through plain getters and setters. Most getters hand
 * back the stored field untouched; a few turn it into display text instead: the plan-time getters
 * prefix a 即时 or 预约 label chosen by orderPlanTimeType, getPayStatus maps the pay code to a label,
 * getRemarks falls back to 无, getUploadContactPhone replaces null with an empty string, and
 * getSubOrderList reports an empty list as null. Because subOrderList holds BaseBean instances, an
 * order can contain sub-orders of the same shape to any depth.
 */
package com.branotra.expdriver.common.network;

import android.text.TextUtils;

import com.branotra.expdriver.common.util.DateUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Setters store whatever they receive, including null, with no validation or copying, so every
 * check happens in the few display getters.
 */
public class BaseBean implements Serializable {
    private
    String orderId;
    private
    String orderCode;
    private
    int orderType;
    private
    String orderCompanyId;
    private
    String orderUserId;
    private
    String orderContactName;
    private
    String orderContactPhone;
    /**
     * Chooses the label in both plan-time getters: 1 gives 即时, 2 gives 预约, and any other value,
     * including the default 0 of a new instance, gives no label.
     */
    private
    int orderPlanTimeType;
    /**
     * Kept as raw text; getOrderPlanTime drops its last three characters when it has at least
     * three, so "12:30:45" is shown as "12:30", while getHomeOrderPlanTime reformats it through
     * DateUtil instead.
     */
    private
    String orderPlanTime;
    /**
     * Single category name on the order itself, separate from the per-item names carried in
     * productDetailList.
     */
    private
    String productCategoryName;
    private
    String startPositionProvince;
    private
    String startPositionCity;
    private
    String startPositionDistrict;
    private
    String startPositionAddress;
    private
    String startPositionAddressDetail;
    /**
     * Start and end coordinates are held as text and are neither parsed nor range-checked here.
     */
    private
    String startPositionLongitude;
    private
    String startPositionDimension;
    private
    String endPositionProvince;
    private
    String endPositionCity;
    private
    String endPositionDistrict;
    private
    String endPositionAddress;
    private
    String endPositionAddressDetail;
    /**
     * Read through getRemarks, which substitutes 无 when this is null or empty, so the getter never
     * shows the stored null.
     */
    private
    String remarks;
    private
    String endPositionLongitude;
    private
    String endPositionDimension;
    private
    String url;/*文件路径*/
    private int payStatus; /*支付状态 1已支付 0 未支付*/

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    //客户端使用
    private boolean isSelect;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private int followPersonCount;

    /*移车后-接收人*/
    private
    String receiveContactName;
    /*移车后-接收电话*/
    private
    String receiveContactPhone;
    /*距离*/
    private
    double distance;
    /*收运总运费*/
    private
    double orderAmount;
    /*收运总优惠减免*/
    private
    double reducedAmount;
    /*收运总实际付款*/
    private
    double balanceAmount;

    private String qrCodeUrl;/*账户充值记录中有，用于查看充值二维码*/

    private String tradeNo; /*交易流水号*/

    private double payAmount; /*实际交易金额*/

    private String qrCodeDownloadUrl; /*二维码下载地址*/

    private String parentOrderId; /*上级订单*/

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getQrCodeDownloadUrl() {
        return qrCodeDownloadUrl;
    }

    public void setQrCodeDownloadUrl(String qrCodeDownloadUrl) {
        this.qrCodeDownloadUrl = qrCodeDownloadUrl;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }


    public String getParentOrderId() {
        return parentOrderId;
    }

    public void setParentOrderId(String parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderCompanyId() {
        return orderCompanyId;
    }

    private String removing;            /*清理物品说明*/

    public String getRemoving() {
        return removing;
    }

    public void setRemoving(String removing) {
        this.removing = removing;
    }

    /*收运直线距离*/
    private
    double straightDistance;

    public double getStraightDistance() {
        return straightDistance;
    }

    public void setStraightDistance(double straightDistance) {
        this.straightDistance = straightDistance;
    }

    /*落地单位*/
    private
    String uploadContactName;

    public String getUploadContactName() {
        return uploadContactName;
    }

    public void setUploadContactName(String uploadContactName) {
        this.uploadContactName = uploadContactName;
    }

    /*落地联系方式*/
    private
    String uploadContactPhone;

    /**
     * Unlike the other string getters, turns a null phone into an empty string so callers can
     * display or concatenate it without a null check; an empty stored value comes back unchanged.
     */
    public String getUploadContactPhone() {
        return uploadContactPhone == null ? "" : uploadContactPhone;
    }

    public void setUploadContactPhone(String uploadContactPhone) {
        this.uploadContactPhone = uploadContactPhone;
    }

    public void setOrderCompanyId(String orderCompanyId) {
        this.orderCompanyId = orderCompanyId;
    }


    public String getOrderUserId() {
        return orderUserId;
    }

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    /**
     * Starts null and getDriver returns it exactly as stored, so callers reading driver fields
     * must handle an order without a driver.
     */
    private DriverBean driver;
    /**
     * Raw int order status; unlike payStatus, no getter in this class maps it to display text.
     */
    private int status;
    /**
     * Typed Object, so whatever value is stored, text, number or null, comes back unchanged from
     * getCompleteTime.
     */
    private Object completeTime;

    public String getOrderContactPhone() {
        return orderContactPhone;
    }

    public void setOrderContactPhone(String orderContactPhone) {
        this.orderContactPhone = orderContactPhone;
    }

    public String getOrderContactName() {
        return orderContactName;
    }

    public void setOrderContactName(String orderContactName) {
        this.orderContactName = orderContactName;
    }

    public int getOrderPlanTimeType() {
        return orderPlanTimeType;
    }

    public void setOrderPlanTimeType(int orderPlanTimeType) {
        this.orderPlanTimeType = orderPlanTimeType;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getReceiveContactPhone() {
        return receiveContactPhone;
    }

    public void setReceiveContactPhone(String receiveContactPhone) {
        this.receiveContactPhone = receiveContactPhone;
    }

    public String getReceiveContactName() {
        return receiveContactName;
    }

    public void setReceiveContactName(String receiveContactName) {
        this.receiveContactName = receiveContactName;
    }

    public String getStartPositionProvince() {
        return startPositionProvince;
    }

    public void setStartPositionProvince(String startPositionProvince) {
        this.startPositionProvince = startPositionProvince;
    }

    public String getStartPositionCity() {
        return startPositionCity;
    }

    public void setStartPositionCity(String startPositionCity) {
        this.startPositionCity = startPositionCity;
    }

    public String getStartPositionDistrict() {
        return startPositionDistrict;
    }

    public void setStartPositionDistrict(String startPositionDistrict) {
        this.startPositionDistrict = startPositionDistrict;
    }

    public int getFollowPersonCount() {
        return followPersonCount;
    }

    public void setFollowPersonCount(int followPersonCount) {
        this.followPersonCount = followPersonCount;
    }

    public String getStartPositionAddress() {
        return startPositionAddress;
    }

    public void setStartPositionAddress(String startPositionAddress) {
        this.startPositionAddress = startPositionAddress;
    }

    public String getStartPositionAddressDetail() {
        return startPositionAddressDetail;
    }

    public void setStartPositionAddressDetail(String startPositionAddressDetail) {
        this.startPositionAddressDetail = startPositionAddressDetail;
    }

    public String getStartPositionLongitude() {
        return startPositionLongitude;
    }

    public void setStartPositionLongitude(String startPositionLongitude) {
        this.startPositionLongitude = startPositionLongitude;
    }

    public String getStartPositionDimension() {
        return startPositionDimension;
    }

    public void setStartPositionDimension(String startPositionDimension) {
        this.startPositionDimension = startPositionDimension;
    }

    public String getEndPositionProvince() {
        return endPositionProvince;
    }

    public void setEndPositionProvince(String endPositionProvince) {
        this.endPositionProvince = endPositionProvince;
    }

    public String getEndPositionCity() {
        return endPositionCity;
    }

    public void setEndPositionCity(String endPositionCity) {
        this.endPositionCity = endPositionCity;
    }

    public String getEndPositionDistrict() {
        return endPositionDistrict;
    }

    public void setEndPositionDistrict(String endPositionDistrict) {
        this.endPositionDistrict = endPositionDistrict;
    }

    public String getEndPositionAddress() {
        return endPositionAddress;
    }

    public void setEndPositionAddress(String endPositionAddress) {
        this.endPositionAddress = endPositionAddress;
    }

    public String getEndPositionAddressDetail() {
        return endPositionAddressDetail;
    }

    public void setEndPositionAddressDetail(String endPositionAddressDetail) {
        this.endPositionAddressDetail = endPositionAddressDetail;
    }

    public String getEndPositionLongitude() {
        return endPositionLongitude;
    }

    public void setEndPositionLongitude(String endPositionLongitude) {
        this.endPositionLongitude = endPositionLongitude;
    }

    public String getEndPositionDimension() {
        return endPositionDimension;
    }

    public void setEndPositionDimension(String endPositionDimension) {
        this.endPositionDimension = endPositionDimension;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Builds display text from orderPlanTimeType and orderPlanTime, trimming the last three
     * characters, the seconds per the inline comments, when the time has at least three. Type 1
     * with "12:30:45" gives "即时 12:30" and with an empty or short time gives "即时". Type 2 gives
     * "预约 12:30", or "预约 " with a trailing space. Any other type returns the trimmed time, or the
     * raw value, possibly null, when it is empty or shorter than three characters.
     */
    public String getOrderPlanTime() {

        if (orderPlanTimeType == 1) {
            // TextUtils.isEmpty is true for both null and "", so either one takes the bare-label
            // branch and substring is never called on null.
            if (!TextUtils.isEmpty(orderPlanTime)) {
                // A time of exactly three characters still passes and trims to an empty string,
                // giving "即时 " with a trailing space.
                if (orderPlanTime.length() >= 3) {
                    /*过滤掉秒*/
                    String planTime = orderPlanTime.substring(0, orderPlanTime.length() - 3);
                    return "即时 " + planTime;
                } else {
                    // One or two characters are dropped entirely rather than shown beside the
                    // label.
                    return "即时";
                }
            }  else return "即时";
        } else if (orderPlanTimeType==2) {
            if (!TextUtils.isEmpty(orderPlanTime)) {
                if (orderPlanTime.length() >= 3) {
                    /*
                    * 过滤掉秒
                    * */
                    String planTime = orderPlanTime.substring(0, orderPlanTime.length() - 3);
                    return "预约 " + planTime;
                } else {
                    // Both the short and the empty cases keep the trailing space after 预约, unlike
                    // the matching 即时 branches.
                    return "预约 ";
                }
            } else {
                return "预约 ";
            }
        } else {
            // Types other than 1 and 2 get no label, only the trimmed time.
            if (!TextUtils.isEmpty(orderPlanTime)) {
                if (orderPlanTime.length() >= 3) {
                    /*
                     * 过滤掉秒
                     * */
                    String substring = orderPlanTime.substring(0,orderPlanTime.length() - 3);
                    return substring;
                }
            }
        }
        // Reached only from the unlabelled branch when the time is null, empty or shorter than
        // three characters, so it returns that value as is, possibly null.
        return orderPlanTime;
    }

    /**
     * Uses the same label rule as getOrderPlanTime, but puts two spaces after the label and
     * reformats the time with DateUtil.formatDate into the MM月dd日 HH:mm pattern instead of
     * trimming it; what formatDate returns for null or unparsable text decides the result in those
     * cases.
     */
    public String getHomeOrderPlanTime() {
        if (orderPlanTimeType == 1) {
            return  "即时  "+ DateUtil.formatDate(orderPlanTime,"MM月dd日 HH:mm");
        } else if (orderPlanTimeType==2) {
            return "预约  "+DateUtil.formatDate(orderPlanTime,"MM月dd日 HH:mm");
        } else {
            return DateUtil.formatDate(orderPlanTime,"MM月dd日 HH:mm");
        }
    }

    /**
     * Stores the raw value only; both plan-time getters derive their text from it on every call,
     * so no cached display string can go stale.
     */
    public void setOrderPlanTime(String orderPlanTime) {
        this.orderPlanTime = orderPlanTime;
    }

    /*车辆要求*/
    private
    String orderPlanCarType;

    public String getOrderPlanCarType() {
        return orderPlanCarType;
    }

    public void setOrderPlanCarType(String orderPlanCarType) {
        this.orderPlanCarType = orderPlanCarType;
    }

    private
    String orderPlanCarTypeName;

    public String getOrderPlanCarTypeName() {
        return orderPlanCarTypeName;
    }

    public void setOrderPlanCarTypeName(String orderPlanCarTypeName) {
        this.orderPlanCarTypeName = orderPlanCarTypeName;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getReducedAmount() {
        return reducedAmount;
    }

    public void setReducedAmount(double reducedAmount) {
        this.reducedAmount = reducedAmount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(double balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns a label, not the code; use getPayStatusPin for the int. Only 0 is tested, so 0 gives
     * 未支付 and every other value, such as 1 or -1, gives 已支付.
     */
    public String getPayStatus() {
        if(payStatus == 0 ) {
            return "未支付";
        } else return "已支付";
    }

    /**
     * Raw payStatus code, the int counterpart of getPayStatus and the value setPayStatus writes.
     */
    public int getPayStatusPin() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    // 支付类型
    private int payType;
    // 支付时间
    private Object payTime;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getPayTime() {
        return payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public Object getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(Object completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Falls back to 无 for null or empty remarks while the field keeps its original value, so after
     * setRemarks(null) this still returns 无.
     */
    public String getRemarks() {
        if (TextUtils.isEmpty(remarks)) {
            return "无";
        } else {
            return remarks;
        }
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    /**
     * Returned exactly as stored, so null and an empty list both reach callers, unlike
     * subOrderList.
     */
    private
    List<FeeDetailListBean> feeDetailList;  /*费用明细*/

    public List<FeeDetailListBean> getFeeDetailList() {
        return feeDetailList;
    }

    public void setFeeDetailList(List<FeeDetailListBean> feeDetailList) {
        this.feeDetailList = feeDetailList;
    }

    private
    List<ProductDetailListBean> productDetailList; /*产品明细*/

    public List<ProductDetailListBean> getProductDetailList() {
        return productDetailList;
    }

    public void setProductDetailList(List<ProductDetailListBean> productDetailList) {
        this.productDetailList = productDetailList;
    }

    /**
     * Holds BaseBean instances, so each sub-order has the same fields and may carry sub-orders of
     * its own.
     */
    private
    List<BaseBean> subOrderList; /*子订单*/

    /**
     * Reports an empty list as null so callers need a single null check to tell whether any
     * sub-orders exist; the stored list itself is left unchanged, and the null test runs first so
     * an unset list never reaches size().
     */
    public List<BaseBean> getSubOrderList() {
        if (subOrderList != null && subOrderList.size() > 0) {
            return subOrderList;
        } else {
            return null;
        }
    }

    public void setSubOrderList(List<BaseBean> subOrderList) {
        this.subOrderList = subOrderList;
    }

    private
    List<PositionMovePlanListBean> positionMovePlanList;

    public List<PositionMovePlanListBean> getPositionMovePlanList() {
        return positionMovePlanList;
    }

    public void setPositionMovePlanList(List<PositionMovePlanListBean> positionMovePlanList) {
        this.positionMovePlanList = positionMovePlanList;
    }

    /**
     * One point in positionMovePlanList, holding latitude and longitude as unparsed strings that
     * start null.
     */
    public static class PositionMovePlanListBean {

        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * One entry of productDetailList: category id and name, pack type, and the product's volume,
     * weight, height, width and length as doubles that default to 0.0 when unset.
     */
    public static class ProductDetailListBean {

        private String orderId;
        private String productCategoryId;
        /**
         * Typed Object, so its value comes back from getProductPackType exactly as stored.
         */
        private Object productPackType;
        private double productVolume;

        private String productCategoryName;

        public String getProductCategoryName() {
            return productCategoryName;
        }

        public void setProductCategoryName(String productCategoryName) {
            this.productCategoryName = productCategoryName;
        }

        public double getProductVolume() {
            return productVolume;
        }

        public void setProductVolume(double productVolume) {
            this.productVolume = productVolume;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getProductCategoryId() {
            return productCategoryId;
        }

        public void setProductCategoryId(String productCategoryId) {
            this.productCategoryId = productCategoryId;
        }

        public Object getProductPackType() {
            return productPackType;
        }

        public void setProductPackType(Object productPackType) {
            this.productPackType = productPackType;
        }

        public double getProductWeight() {
            return productWeight;
        }

        public void setProductWeight(double productWeight) {
            this.productWeight = productWeight;
        }

        public double getProductHeight() {
            return productHeight;
        }

        public void setProductHeight(double productHeight) {
            this.productHeight = productHeight;
        }

        public double getProductWidth() {
            return productWidth;
        }

        public void setProductWidth(double productWidth) {
            this.productWidth = productWidth;
        }

        public double getProductLength() {
            return productLength;
        }

        public void setProductLength(double productLength) {
            this.productLength = productLength;
        }

        private double productWeight;
        private double productHeight;
        private double productWidth;
        private double productLength;
    }

    /**
     * One fee line of an order; feeType, feeBusinessType and feePlatDeductType are raw int codes
     * that nothing in this class maps to text, and feeAmount defaults to 0.0.
     */
    public static class FeeDetailListBean {

        private String orderId;
        private int feeType;
        private int feeBusinessType;
        private int feePlatDeductType;
        private double feeAmount;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getFeeType() {
            return feeType;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public int getFeeBusinessType() {
            return feeBusinessType;
        }

        public void setFeeBusinessType(int feeBusinessType) {
            this.feeBusinessType = feeBusinessType;
        }

        public int getFeePlatDeductType() {
            return feePlatDeductType;
        }

        public void setFeePlatDeductType(int feePlatDeductType) {
            this.feePlatDeductType = feePlatDeductType;
        }

        public double getFeeAmount() {
            return feeAmount;
        }

        public void setFeeAmount(double feeAmount) {
            this.feeAmount = feeAmount;
        }
    }

    /**
     * Driver and vehicle assigned to an order, tied back to it by orderId; every field is a string
     * that starts null and is returned as stored.
     */
    public static class DriverBean {

        private String orderId;
        private String driverUserId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDriverUserId() {
            return driverUserId;
        }

        public void setDriverUserId(String driverUserId) {
            this.driverUserId = driverUserId;
        }

        public String getDriverUserPhone() {
            return driverUserPhone;
        }

        public void setDriverUserPhone(String driverUserPhone) {
            this.driverUserPhone = driverUserPhone;
        }

        public String getDriverUserName() {
            return driverUserName;
        }

        public void setDriverUserName(String driverUserName) {
            this.driverUserName = driverUserName;
        }

        public String getDriverUserCarId() {
            return driverUserCarId;
        }

        public void setDriverUserCarId(String driverUserCarId) {
            this.driverUserCarId = driverUserCarId;
        }

        public String getCarCode() {
            return carCode;
        }

        public void setCarCode(String carCode) {
            this.carCode = carCode;
        }

        public String getCarTypeId() {
            return carTypeId;
        }

        public void setCarTypeId(String carTypeId) {
            this.carTypeId = carTypeId;
        }

        private String driverUserPhone;
        private String driverUserName;
        private String driverUserCarId;
        private String carCode;
        private String carTypeId;
    }
}

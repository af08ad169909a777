/*
 * Route path constants for ARouter navigation, grouped by module into nested classes. Each string
 * must equal the path declared on its target page, or ARouter cannot find the route.
 */
package com.branotra.expdriver.common.path;

/**
 * All modules, add a commonent constant class, used to arouter invoke
 */
public class PDRouterPath {

    /**
     * ARouter takes the first segment of each path, such as "app" or "order", as the route group.
     */
    public static final String MAIN = "/app/MainActivity";
    public static final String ORDERPATH = "/order/orderpage";
    public static final String MAINPATH = "/home/homepage";
    public static final String MSGPATH = "/msg/msgpage";
    public static final String MINEPATH = "/mine/minepage";
    /**
     * MSGPATH and MESSAGEPATH are separate routes in different groups, "msg" and "message".
     */
    public static final String MESSAGEPATH = "/message/messagePath";

    // base module
    public static class Base {
        /**
         * The "base" group holds this web page path alone.
         */
        public static final String BASEWEBVIEW = "/base/WebViewActivity";

    }

    /**
     * Home's paths all sit in the "list" group rather than a "home" group.
     */
    public static class Home {
        public static final String PATHLISTEN = "/list/ListenOrderActivity";
        public static final String PATH_ORDER = "/list/OrderDetailActivity";
        public static final String PATH_ORDERLIST = "/list/OrderDetailsListActivity";
        public static final String PATH_ORDERROUTE = "/list/OrderRouteActivity";
        public static final String PATH_TENCENTCAR = "/list/TencentCarNavActivity";
    }
    /**
     * Order's paths share the "orderList" group.
     */
    public static class Order {
        public static final String PATH_ORDERCANCEL = "/orderList/OrderCancelActivity";
        public static final String PATH_ADDMONEY = "/orderList/AddMoneyActivity";
        public static final String PATH_CHARGEDETAIL = "/orderList/ChargeDetailsActivity";
        public static final String PATH_COLLECTMONEY = "/orderList/CollectMoneyActivity";
        public static final String PATH_ORDERFINISH = "/orderList/OrderFinishActivity";
        public static final String PATH_SENDBILL = "/orderList/SendBillActivity";
        public static final String PATH_DRIVERROUTE = "/orderList/DrivingRouteActivity";
        public static final String PATH_DRIVERROUTE_LIST = "/orderList/DrivingRouteListActivity";

        public static final String PATH_IMAGE = "/orderList/ImageActivity";
    }
    /**
     * Mine's paths use the "me" group.
     */
    public static class Mine {
        public static final String PATH_LOGIN = "/me/LogInRegisterActivity";
        public static final String PATH_CODELOGIN = "/me/CodeLoginActivity";
        public static final String PATH_LOGINONE = "/me/OneKeyLoginActivity";
        public static final String PATH_USERINFO = "/me/UserInfoActivity";
        public static final String PATH_USERINFOWEB = "/me/UserInfoWebActivity";
        public static final String PATH_SETTING = "/me/SettingActivity";
        public static final String PATH_SETTINGPHONE = "/me/SettingPhoneActivity";
        public static final String PATH_MONEY = "/me/MoneyActivity";
        public static final String PATH_WALLET = "/me/WalletActivity";
        /**
         * Not a route path: this is the same string UserInfo uses as the storage key for saved
         * login data.
         */
        public static final String LOGIN_KEY = "loginData";

    }
    /**
     * Holds no constants.
     */
    public static class Msg {

    }

}

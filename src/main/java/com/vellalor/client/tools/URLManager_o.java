/*
 * Builds the absolute server endpoints the client calls, each as one of three base URLs joined to
 * a relative route path. Private constants hold the bases and the routes. The public static
 * getters pair a base with a route and return the joined string, and one public field is built the
 * same way when the class loads. No state changes, so the getters may be called in any order. The
 * same route can be paired with different bases, and constants with similar names can hold
 * different paths, so the getter decides which server and route a request goes to.
 */
package com.vellalor.client.tools;

/**
 * Every member is static, so callers use the class name directly.
 */
public class URLManager_o {
    /**
     * Each base ends in a slash and no route below starts with one, so plain concatenation puts
     * exactly one separator between them. Adding a leading slash to a route, or dropping this
     * trailing slash, would double or remove the slash in every URL built from it.
     */
    private static final String DJ_APP_SERVER_URL = "http://dj.example/";
    private static final String PT_APP_SERVER_URL = "http://pt.example/";
    private static final String ZC_APP_SERVER_URL = "http://zc.example/";

    /**
     * Routes are relative paths whose leading segment (customersv1, customersv2, customersv3,
     * androidcustomers, orders, car_orders or knight_orders) is part of the route itself. Which
     * server they reach depends only on the base the getter adds.
     */
    private static final String customer_check_update = "customersv2/customer_check_update";

    private static final String account = "customersv2/account";
    /**
     * This and getdjprice hold different routes on the same DJ base. getDJprice returns this one,
     * and getDaijiaprice returns the versioned get_price/v1 route.
     */
    private static final String get_djprice = "customersv1/get_price_for_app";

    private static final String get_car_price="androidcustomers/get_car_price";
    /**
     * This route and balancepaycityorder end in the same segment but differ in prefix.
     * getZCbalance_pay uses this androidcustomers path and getZCbalance_paycity uses the
     * customersv1 path, both on the ZC base.
     */
    private static final String balance_pay_car_order="androidcustomers/balance_pay_car_order";
    private static final String balance_pay_create_list = "androidcustomers/balance_pay_create_list";
    private static final String balance_pay_create_order = "androidcustomers/balance_pay_create_order";
    private static final String balance_pay_difference = "androidcustomers/balance_pay_difference";
    /**
     * This customersv1 route goes to the DJ base through getBalancepayorder. ptbalancepayorder is
     * a separate androidcustomers route sent to the PT base.
     */
    private static final String balancepayorder = "customersv1/balance_pay_order";
    private static final String balancepaycityorder = "customersv1/balance_pay_car_order";

    /**
     * This holds the same path as checkorderstatus. getCheck_order_status joins this one to the DJ
     * base, and getPTCheck_order_status joins the other to the PT base, so editing one leaves the
     * other server's route unchanged.
     */
    private static final String check_order_status = "androidcustomers/check_order_status";
    private static final String charge_for_car_order1 = "customersv1/charge_for_car_order";
    private static final String charge_for_create_list = "customersv1/charge_for_create_list";
    private static final String charge_for_create_order = "customersv1/charge_for_create_order";
    private static final String charge_for_difference = "customersv1/charge_for_difference";

    private static final String my_carorder = "androidcustomers/my_carorder";

    /**
     * Several customer cancel routes exist. This one goes to ZC through getZCcancel_order,
     * djcancel_order goes to DJ through getCancel_order, and ptcancel_order goes to PT through
     * getPTcancel_order. customer_cancel_order is joined to ZC by getZCcustomercancelorder.
     */
    private static final String zccancelorder = "car_orders/customer_cancel_order";
    /**
     * This is the same path as ptchargefororder, but this one is sent to ZC and that one to PT.
     * chargefororder is a customersv2 route used with DJ.
     */
    private static final String zccharge_for_order = "customersv1/charge_for_order";
    private static final String get_order_now = "androidcustomers/get_order_now";
    private static final String get_order_now1 = "customersv1/get_order_now";
    private static final String get_pay_info = "customersv1/get_pay_info";
    private static final String order_car = "androidcustomers/order_car";
    private static final String ordercitycar = "customersv1/order_car";
    /**
     * This customersv1 route is used with the ZC base. route_lines is a customersv2 route used
     * with the PT base.
     */
    private static final String get_route_lines = "customersv1/get_route_lines";

    private static final String getmyvouchers = "customersv1/get_my_vouchers";
    private static final String getmyvouchersused = "customersv1/get_my_vouchers_used";
    private static final String getTypeVouchers = "customersv1/get_my_vouchers_pay";


    /**
     * The trailing /v1 is part of the route, as are /v3 in order_oneclick and /v1 in login and
     * ordercomment. Switching to another version therefore means editing only the matching string.
     */
    private static final String getdjprice = "customersv1/get_price/v1";
    private static final String get_branchs_phone = "androidcustomers/get_branchs_phone";
    private static final String order_oneclick = "customersv2/order_oneclick/v3";
    private static final String get_order_by_id = "customersv1/get_order_by_id";
    /**
     * The _new route is sent to PT by getPtcurrent_orders. getcurrentorders, with no suffix, is
     * sent to DJ by getCurrentorders.
     */
    private static final String get_current_orders = "androidcustomers/get_current_orders_new";
    private static final String feedback = "androidcustomers/feedback";
    private static final String djcancel_order = "orders/customer_cancel_order";
    private static final String get_slides = "customersv1/get_slides";
    private static final String getinviteinfo = "androidcustomers/get_invite_info";


    private static final String getnotifications = "androidcustomers/get_notifications";
    private static final String getnotificationsid = "customersv2/get_notifications_id";
    private static final String getcharge = "customersv1/charge";
    private static final String get_comments = "androidcustomers/get_comments";

    private static final String ordercomment = "androidcustomers/comment/v1";
    //价格得新接口
    private static final String getprice = "androidcustomers/get_price_new";
    private static final String getpricebyorderid = "androidcustomers/get_price_by_order_id";
    //支付得新连接
    private static final String chargefororder = "customersv2/charge_for_order";
    //获取历史订单得新接口
    private static final String getorderhistory = "customersv3/get_order_history";

    private static final String getcurrentorders = "androidcustomers/get_current_orders";

    //校验用户登陆验证码
    private static final String login = "androidcustomers/account_verify/v1";
    //路线规划得接口
    private static final String route_lines = "customersv2/get_route_lines";

    private static final String get_agreement = "customersv2/get_agreement";
    //发票相关
    private static final String customer_invoice = "customersv2/customer_invoice";
    private static final String get_customer_invoice = "customersv2/get_customer_invoice";
    private static final String customer_sign_invoice = "customersv2/customer_sign_invoice";

    //快递相关得接口
    private static final String city_order = "customersv2/city_order";
    //跑腿相关得接口
    private static final String ptcancel_order = "knight_orders/customer_cancel_order";
    private static final String ptbalancepayorder = "androidcustomers/balance_pay_order";
    private static final String ptchargefororder = "customersv1/charge_for_order";
    private static final String ptxdorders = "androidcustomers/order_new";
    private static final String checkorderstatus = "androidcustomers/check_order_status";
    private static final String getptorderhistory = "androidcustomers/get_order_history_new";
    private static final String customer_cancel_order = "customersv1/customer_cancel_order";

    private static final String fresh_customer_info = "customersv2/fresh_customer_info";
    private static final String keep_driver = "customersv2/keep_driver";
    private static final String cancel_keep_driver = "customersv2/cancel_keep_driver";
    private static final String get_keep_driver = "customersv2/get_keep_driver";
    private static final String get_driver_by_id = "customersv2/get_driver_by_id";

    /**
     * For example, this returns the ZC base followed by customersv1/balance_pay_car_order, with
     * the base's trailing slash as the only separator. Both operands are final string constants,
     * so every call yields an equal string.
     */
    public static String getZCbalance_paycity() {
        return ZC_APP_SERVER_URL + balancepaycityorder;
    }

    public static String getZCorder_now() {
        return ZC_APP_SERVER_URL + get_order_now;
    }

    public static String getZCordercitycar() {
        return ZC_APP_SERVER_URL + ordercitycar;
    }

    public static String getZCcustomercancelorder() {
        return ZC_APP_SERVER_URL + customer_cancel_order;
    }

    public static String getZCchargeforcarorder() {
        return ZC_APP_SERVER_URL + charge_for_car_order1;
    }

    public static String getZCroutelines() {
        return ZC_APP_SERVER_URL + get_route_lines;
    }

    public static String getZCorder_car() {
        return ZC_APP_SERVER_URL + order_car;
    }

    public static String getZCpayinfo() {
        return ZC_APP_SERVER_URL + get_pay_info;
    }

    public static String getZCorder_now1() {
        return ZC_APP_SERVER_URL + get_order_now1;
    }

    public static String getZCcharge_for_order() {
        return ZC_APP_SERVER_URL + zccharge_for_order;
    }

    public static String getZCcancel_order() {
        return ZC_APP_SERVER_URL + zccancelorder;
    }

    public static String getZCcarorder() {
        return ZC_APP_SERVER_URL + my_carorder;
    }

    public static String getZCbalance_pay() {
        return ZC_APP_SERVER_URL + balance_pay_car_order;
    }

    public static String getPTbalance_pay_difference() {
        return PT_APP_SERVER_URL + balance_pay_difference;
    }

    public static String getPTcharge_for_difference() {
        return PT_APP_SERVER_URL + charge_for_difference;
    }

    public static String getDaijiaprice() {
        return DJ_APP_SERVER_URL + getdjprice;
    }


    /**
     * This is a public field rather than a getter, and it is fixed when the class initializes. Its
     * route is written inline, so no other constant affects it.
     */
    public static final String welcomevideo = ZC_APP_SERVER_URL + "welcome/video";

    /**
     * PT history uses its own androidcustomers route. DJ history in getOrderhistory uses a
     * customersv3 route.
     */
    public static String getPtOrderhistory() {
        return PT_APP_SERVER_URL + getptorderhistory;
    }

    public static String getPTCheck_order_status() {
        return PT_APP_SERVER_URL + checkorderstatus;
    }

    public static String getPTget_route_lines() {
        return PT_APP_SERVER_URL + route_lines;
    }

    public static String getPtcharge_for_create_order() {
        return PT_APP_SERVER_URL + charge_for_create_order;
    }

    public static String getPtbalance_pay_create_order() {
        return PT_APP_SERVER_URL + balance_pay_create_order;
    }

    public static String getPtbalance_pay_create_list() {
        return PT_APP_SERVER_URL + balance_pay_create_list;
    }

    public static String getPtcurrent_orders() {
        return PT_APP_SERVER_URL + get_current_orders;
    }

    public static String getPTcity_order() {
        return PT_APP_SERVER_URL + city_order;
    }

    public static String getPtcharge_for_create_list() {
        return PT_APP_SERVER_URL + charge_for_create_list;
    }

    public static String getAccount() {
        return DJ_APP_SERVER_URL + account;
    }

    public static String getZCcar_price() {
        return ZC_APP_SERVER_URL + get_car_price;
    }

    public static String getDrivercomments() {
        return DJ_APP_SERVER_URL + get_comments;
    }

    public static String getBalancepayorder() {
        return DJ_APP_SERVER_URL + balancepayorder;
    }

    public static String getPTBalancepayorder() {
        return PT_APP_SERVER_URL + ptbalancepayorder;
    }

    public static String getCheck_order_status() {
        return DJ_APP_SERVER_URL + check_order_status;
    }

    public static String getCharge_for_order() {
        return DJ_APP_SERVER_URL + chargefororder;
    }

    public static String getOrdercomment() {
        return DJ_APP_SERVER_URL + ordercomment;
    }

    public static String getOrder_by_id() {
        return DJ_APP_SERVER_URL + get_order_by_id;
    }


    public static String getNotifications() {
        return DJ_APP_SERVER_URL + getnotifications;
    }

    /**
     * The method has the same name as the private field it reads. Java keeps fields and methods in
     * separate namespaces, so the bare name in the body refers to the field string, not to a
     * recursive call. The same holds for get_agreement, get_driver_by_id, get_keep_driver and
     * customer_check_update.
     */
    public static String getTypeVouchers() {
        return PT_APP_SERVER_URL + getTypeVouchers;
    }


    public static String getPTpricebyorderid() {
        return PT_APP_SERVER_URL + getpricebyorderid;
    }

    public static String getPtprice() {
        return PT_APP_SERVER_URL + getprice;
    }

    public static String getPtXiadanorder() {
        return PT_APP_SERVER_URL + ptxdorders;
    }

    public static String getPTcancel_order() {
        return PT_APP_SERVER_URL + ptcancel_order;
    }

    public static String getCurrentorders() {
        return DJ_APP_SERVER_URL + getcurrentorders;
    }

    public static String getCharge() {
        return DJ_APP_SERVER_URL + getcharge;
    }

    public static String getOrderhistory() {
        return DJ_APP_SERVER_URL + getorderhistory;
    }

    public static String getLogin() {
        return DJ_APP_SERVER_URL + login;
    }

    public static String getMyvouchers() {
        return DJ_APP_SERVER_URL + getmyvouchers;
    }

    public static String getMyvouchersused() {
        return DJ_APP_SERVER_URL + getmyvouchersused;
    }

    /**
     * The PT voucher route is written inline as a customersv2 path. Editing getmyvouchers, the
     * customersv1 route used by getMyvouchers on DJ, does not change it.
     */
    public static String getMyvoucherspt() {
        return PT_APP_SERVER_URL + "customersv2/get_my_vouchers";
    }

    public static String freshcustomerinfo() {
        return DJ_APP_SERVER_URL + fresh_customer_info;
    }

    public static String getDJprice() {
        return DJ_APP_SERVER_URL + get_djprice;
    }

    public static String getCustomer_invoice() {
        return DJ_APP_SERVER_URL + customer_invoice;
    }

    public static String getCustomer_invoice_hist() {
        return DJ_APP_SERVER_URL + get_customer_invoice;
    }

    public static String getCustomer_sign_invoice() {
        return DJ_APP_SERVER_URL + customer_sign_invoice;
    }


    public static String getbranchs_phone() {
        return DJ_APP_SERVER_URL + get_branchs_phone;
    }

    public static String getOrder_oneclick() {
        return DJ_APP_SERVER_URL + order_oneclick;
    }

    public static String getFeedback() {
        return DJ_APP_SERVER_URL + feedback;
    }

    public static String getKeep_driver() {
        return DJ_APP_SERVER_URL + keep_driver;
    }

    public static String getCancel_keep_driver() {
        return DJ_APP_SERVER_URL + cancel_keep_driver;
    }

    public static String getCancel_order() {
        return DJ_APP_SERVER_URL + djcancel_order;
    }

    public static String getPTCharge_for_order() {
        return PT_APP_SERVER_URL + ptchargefororder;
    }

    /**
     * The route is written inline here rather than held in a constant.
     */
    public static String getPTcity_car() {
        return PT_APP_SERVER_URL + "customersv2/get_knight_car";
    }

    public static String getSlides() {
        return DJ_APP_SERVER_URL + get_slides;
    }

    public static String getNotificationsid() {
        return DJ_APP_SERVER_URL + getnotificationsid;
    }

    public static String getInviteinfo() {
        return DJ_APP_SERVER_URL + getinviteinfo;
    }

    public static String get_agreement() {
        return DJ_APP_SERVER_URL + get_agreement;
    }

    public static String get_driver_by_id() {
        return DJ_APP_SERVER_URL + get_driver_by_id;
    }

    public static String get_keep_driver() {
        return DJ_APP_SERVER_URL + get_keep_driver;
    }

    public static String customer_check_update() {
        return DJ_APP_SERVER_URL + customer_check_update;
    }
}

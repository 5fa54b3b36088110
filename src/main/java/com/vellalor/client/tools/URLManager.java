/*
 * Builds the full request addresses for a client talking to three backend services, each with its
 * own base address held in DJ_APP_SERVER_URL, PT_APP_SERVER_URL or ZC_APP_SERVER_URL. Most methods
 * return a base joined to a relative path constant declared in the lower half of the class, and a
 * few join a base to a path written inline. Three methods also append company and app-name query
 * parameters. Nothing is cached or mutated: every call rebuilds its string from constants, so the
 * order of calls never matters. Two public fields hold complete addresses written out in full.
 */
package com.vellalor.client.tools;

/**
 * Every member is static and no instance field exists, so callers use the class name directly and
 * never need an instance.
 */
public class URLManager {

    /**
     * The two arguments are joined straight into the query string, with no encoding applied here,
     * so a caller must pass values that are already URL-safe. For example, company "a" and appName
     * "b" yield the driver base, then "/customersv3/get_daijia_price?company=a&appname=b".
     */
    public static String get_daijia_price(String company,String appName){
        return 	DJ_APP_SERVER_URL+"/customersv3/get_daijia_price?company="+company+"&appname="+appName;
    }

    /**
     * Same shape as get_daijia_price, but built on the PT base with a customersv5 path; arguments
     * are likewise inserted as given.
     */
    public static String get_knight_price(String company,String appName){
        return 	PT_APP_SERVER_URL+"/customersv5/get_knight_price?company="+company+"&appname="+appName;
    }

    /**
     * Built on the ZC base with a customersv2 path, which is a different endpoint from
     * getZCcar_price below, whose path comes from the get_car_price constant under
     * androidcustomers.
     */
    public static String get_car_price(String company,String appName){
        return 	ZC_APP_SERVER_URL+"/customersv2/get_car_price?company="+company+"&appname="+appName;
    }

    /**
     * The method and the private constant share the name customer_check_update. Java keeps fields
     * and methods apart, so the bare name in the expression reads the field, not the method.
     */
    public static String customer_check_update(){
        return DJ_APP_SERVER_URL+customer_check_update;
    }

    /**
     * Like the two address methods after it, this takes no arguments and returns a fixed address.
     * Any request data has to be sent by the caller, not encoded into the URL here.
     */
    public static String del_my_address(){
        return PT_APP_SERVER_URL+"/customersv5/del_my_address";
    }

    public static String get_my_address(){
        return PT_APP_SERVER_URL+"/customersv5/get_my_address";
    }

    public static String add_my_address(){
        return PT_APP_SERVER_URL+"/customersv5/add_my_address";
    }

    /**
     * Again a method reads the same-named private field, here the customersv1 vouchers-pay path on
     * the PT base.
     */
    public static String getTypeVouchers(){
        return  PT_APP_SERVER_URL+getTypeVouchers;
    }

    public static String get_order_history_new(){
        return PT_APP_SERVER_URL+"/customersv5/get_order_history_new";
    }

    /**
     * Declaring a static method final stops a subclass from hiding it. The class itself is not
     * final, so that restriction only matters if it is extended.
     */
    public static final String get_order_status() {
        return PT_APP_SERVER_URL+"/customersv5/get_order_status";
    }

    /**
     * A full literal rather than PT_APP_SERVER_URL plus a path, so changing the PT base leaves
     * this address untouched.
     */
    public static final String get_knight_goods="http://courier-service.example/customersv4/get_knight_goods";

    /**
     * The path is written inline, not read from the private field charge_for_car_order1, and that
     * field holds a different customersv2 path.
     */
    public static final String charge_for_car_order1() {
        return ZC_APP_SERVER_URL+"/customersv3/charge_for_car_order";
    }

    /**
     * Returns exactly the same string as charge_for_car_order1(); callers can use either.
     */
    public static final String charge_for_car_order2() {
        return ZC_APP_SERVER_URL+"/customersv3/charge_for_car_order";
    }

    /**
     * Each base address ends with a slash, so a path with no leading slash, like this one, joins
     * with exactly one separator.
     */
    public static final String get_current_orders5() {
        return PT_APP_SERVER_URL+"customersv5/get_current_orders_new";
    }

    public static String get_driver_by_id() {
        return DJ_APP_SERVER_URL+get_driver_by_id;
    }

    public static String getCancel_keep_driver() {
        return DJ_APP_SERVER_URL+cancel_keep_driver;
    }

    public static String get_keep_driver() {
        return DJ_APP_SERVER_URL+get_keep_driver;
    }

    /**
     * Reads the djcancel_order path under "orders/", not the customersv3 path in
     * customer_cancel_order, which getZCcustomercancelorder uses.
     */
    public static String getCancel_order() {
        return DJ_APP_SERVER_URL+djcancel_order;
    }

    public static String customer_cancel_order() {
        return PT_APP_SERVER_URL+"/customersv5/customer_cancel_order";
    }

    public static  String get_agreement(){
        return  DJ_APP_SERVER_URL+get_agreement;
    }

    /**
     * getCharge_for_order and getCharge_for_order3 differ only in API version, customersv2 versus
     * customersv3, both on the driver base.
     */
    public static String getCharge_for_order() {
        return DJ_APP_SERVER_URL+chargefororder;
    }

    public static String getCharge_for_order3() {
        return DJ_APP_SERVER_URL+chargefororder3;
    }

    public static String getPTCharge_for_order() {
        return PT_APP_SERVER_URL+ptchargefororder;
    }

    /**
     * The path is inline and has no leading slash; the private city_order field holds the same
     * path that getPTcity_order writes out itself.
     */
    public static String getPTcity_car() {
        return PT_APP_SERVER_URL+"customersv2/get_knight_car";
    }

    public static String getPTcity_order() {
        return PT_APP_SERVER_URL+"customersv2/city_order";
    }


    /**
     * appconfig and titleStatus hold the same path, so this and getTitleBarStatus() return
     * identical strings.
     */
    public static String getAppconfig() {
        return DJ_APP_SERVER_URL+appconfig;
    }

    public static String getPTget_route_lines(){
        return PT_APP_SERVER_URL+route_lines;
    }

    /**
     * The login path sits under androidcustomers with a "/v1" suffix rather than under a
     * customersvN prefix.
     */
    public static String getLogin() {
        return DJ_APP_SERVER_URL+login;
    }

    /**
     * Not the same endpoint as getDaijiaprice(): this uses get_price_for_app, while that one uses
     * get_price/v1, and both are on the driver base.
     */
    public static String getDJprice() {
        return DJ_APP_SERVER_URL+get_djprice;
    }

    public static String getKeep_driver() {
        return DJ_APP_SERVER_URL+keep_driver;
    }

    public static String getCustomer_invoice() {
        return DJ_APP_SERVER_URL+customer_invoice;
    }

    public static String getCustomer_invoice_hist() {
        return DJ_APP_SERVER_URL+get_customer_invoice;
    }

    public static String getCustomer_sign_invoice() {
        return DJ_APP_SERVER_URL+customer_sign_invoice;
    }

    /**
     * getCheck_order_status and getPTCheck_order_status share one path constant and differ only in
     * host, so any change to checkorderstatus moves both.
     */
    public static String getCheck_order_status() {
        return DJ_APP_SERVER_URL+checkorderstatus;
    }

    public static String getPTCheck_order_status() {
        return PT_APP_SERVER_URL+checkorderstatus;
    }

    public static String getBalancepayorder() {
        return DJ_APP_SERVER_URL+balancepayorder;
    }

    /**
     * Despite the 3 in its name, ptbalancepayorder3 holds a customersv5 path.
     */
    public static String getPTBalancepayorder() {
        return PT_APP_SERVER_URL+ptbalancepayorder3;
    }

    public static String getSlides() {
        return DJ_APP_SERVER_URL+get_slides;
    }

    public static String getCurrentorders() {
        return DJ_APP_SERVER_URL+getcurrentorders;
    }
    public static String getAccount() {
        return DJ_APP_SERVER_URL+account;
    }
    public static String getNotifications() {
        return DJ_APP_SERVER_URL+getnotifications;
    }
    public static String getMyvouchers() {
        return DJ_APP_SERVER_URL+getmyvouchers;
    }
    public static String getOrderhistory() {
        return DJ_APP_SERVER_URL+getorderhistory;
    }
    public static String getPtOrderhistory() {
        // Builds the PT order history from a customersv4 path, while get_order_history_new() above
        // builds a customersv5 one inline.
        return PT_APP_SERVER_URL+getptorderhistory;
    }
    public static String getMyvouchersused() {
        return DJ_APP_SERVER_URL+getmyvouchersused;
    }
    public static String getCharge() {
        return DJ_APP_SERVER_URL+getcharge;
    }
    public static String getDaijiaprice() {
        return DJ_APP_SERVER_URL+getdjprice;
    }

    public static String getMyvoucherspt() {
        return PT_APP_SERVER_URL+"customersv2/get_my_vouchers";
    }

    /**
     * Reads the androidcustomers vouchers-pay path on the ZC base; getTypeVouchers uses a
     * customersv1 vouchers-pay path on the PT base.
     */
    public static String getCarlineMyvouchers() {
        return ZC_APP_SERVER_URL+getCarLinevouchers;
    }

    public static String getPTcharge_for_difference() {
        return PT_APP_SERVER_URL+charge_for_difference;
    }

    public static String getPTcharge_for_difference3() {
        return PT_APP_SERVER_URL+charge_for_difference3;
    }

    public static String getNewPtprice() {
        return PT_APP_SERVER_URL+"customersv5/get_price_new";
    }

    public static String getInviteinfo() {
        return DJ_APP_SERVER_URL+getinviteinfo;
    }
    public static String getNotificationsid() {
        return DJ_APP_SERVER_URL+getnotificationsid;
    }
    public static String getFeedback() {
        return DJ_APP_SERVER_URL+feedback;
    }
    public static String getOrder_by_id() {
        return DJ_APP_SERVER_URL+get_order_by_id;
    }
    public static String getOrder_oneclick() {
        return DJ_APP_SERVER_URL+order_oneclick;
    }
    public static String getDrivercomments() {
        return DJ_APP_SERVER_URL+get_comments;
    }
    public static String getOrdercomment() {
        return DJ_APP_SERVER_URL+ordercomment;
    }
    /**
     * Car route lines come from a customersv3 path, while getPTget_route_lines reads route_lines,
     * a customersv2 path on the PT base.
     */
    public static String getZCroutelines() {
        return ZC_APP_SERVER_URL+get_route_lines;
    }
    public static String getZCcar_price() {
        return ZC_APP_SERVER_URL+get_car_price;
    }
    public static String getZCpayinfo() {
        return ZC_APP_SERVER_URL+get_pay_info;
    }
    public static String getZCorder_car() {
        return ZC_APP_SERVER_URL+order_car;
    }
    public static String getZCcarorder() {
        return ZC_APP_SERVER_URL+my_carorder;
    }
    public static String getZCbalance_pay() {
        return ZC_APP_SERVER_URL+balance_pay_car_order;
    }
    public static String getZCbalance_paycity() {
        return ZC_APP_SERVER_URL+balancepaycityorder;
    }


    public static String getZCorder_now() {
        return ZC_APP_SERVER_URL+get_order_now;
    }
    public static String getZCcustomercancelorder() {
        return ZC_APP_SERVER_URL+customer_cancel_order;
    }
    public static String getZCcancel_order() {
        return ZC_APP_SERVER_URL+zccancelorder;
    }
    public static String getZCordercitycar() {
        return ZC_APP_SERVER_URL+ordercitycar;
    }
    public static String getZCorder_now1() {
        return ZC_APP_SERVER_URL+get_order_now1;
    }
    /**
     * Reuses chargefororder, the driver-side charge path, but on the ZC host, so editing that
     * constant changes both this address and getCharge_for_order().
     */
    public static String getZCchargeforcarorder() {
        return ZC_APP_SERVER_URL+chargefororder;
    }
    /**
     * The "3" variant below resolves to a customersv2 path, while this one resolves to
     * customersv3/charge_for_car_order.
     */
    public static String getZCcharge_for_order() {
        return ZC_APP_SERVER_URL+zccharge_for_order;
    }
    public static String getZCcharge_for_order3() {
        return ZC_APP_SERVER_URL+zccharge_for_order3;
    }
    /**
     * Uses fresh_customer_info3 (customersv3). The customersv2 constant fresh_customer_info is
     * declared as well.
     */
    public static String freshcustomerinfo() {
        return DJ_APP_SERVER_URL+fresh_customer_info3;
    }

    public static String getTitleBarStatus() {
        return DJ_APP_SERVER_URL+titleStatus;
    }

    public static String getPTCharge_for_order3() {
        return PT_APP_SERVER_URL+ptchargefororder3;
    }

    public static String getCharge3() {
        return DJ_APP_SERVER_URL+getcharge3;
    }

    public static String getPtprice() {
        return PT_APP_SERVER_URL+getprice;
    }

    /**
     * Order creation reads ptxdorders4, the customersv4 path, not the customersv2 path held in
     * ptxdorders.
     */
    public static String getPtXiadanorder() {
        return PT_APP_SERVER_URL+ptxdorders4;
    }

    public static String getPtcurrent_orders() {
        return PT_APP_SERVER_URL+get_current_orders;
    }


    public static String getPtcharge_for_create_order() {
        return PT_APP_SERVER_URL+charge_for_create_order;
    }

    public static String getPtcharge_for_create_order3() {
        return PT_APP_SERVER_URL+charge_for_create_order3;
    }

    public static String getPtcharge_for_create_list() {
        return PT_APP_SERVER_URL+charge_for_create_list;
    }

    public static String getPtcharge_for_create_list3() {
        return PT_APP_SERVER_URL+charge_for_create_list3;
    }

    /**
     * Reads balance_pay_create_order4 (customersv4) rather than balance_pay_create_order
     * (customersv2).
     */
    public static String getPtbalance_pay_create_order() {
        return PT_APP_SERVER_URL+balance_pay_create_order4;
    }

    public static String getPtbalance_pay_create_list() {
        return PT_APP_SERVER_URL+balance_pay_create_list;
    }

    public static String getbranchs_phone() {
        return DJ_APP_SERVER_URL+get_branchs_phone;
    }

    public static String getPTbalance_pay_difference() {
        return PT_APP_SERVER_URL+balance_pay_difference;
    }

    public static String getPTpricebyorderid() {
        return PT_APP_SERVER_URL+getpricebyorderid;
    }

    public static String getPTcancel_order() {
        return PT_APP_SERVER_URL+ptcancel_order;
    }


    /**
     * This and the next two methods write customersv5 paths inline instead of reading a private
     * constant.
     */
    public static final String charge_for_create_handel() {
        return PT_APP_SERVER_URL+"/customersv5/charge_for_create_handel";
    }

    public static String balance_pay_create_handel() {
        return PT_APP_SERVER_URL+"/customersv5/balance_pay_create_handel";
    }

    public static String order_take() {
        return PT_APP_SERVER_URL+"/customersv5/order_take";
    }


    /**
     * The three hosts every relative path is joined to. Each ends in a slash, which the relative
     * constants below rely on so that the concatenation forms a valid path.
     */
    private static final String DJ_APP_SERVER_URL ="http://driver-service.example/";
    private static final String PT_APP_SERVER_URL ="http://courier-service.example/";
    private static final String ZC_APP_SERVER_URL ="http://car-service.example/";
    /**
     * Each relative path below is a compile-time constant, so the methods above can name these
     * fields before their declarations. The values are inlined when compiled, which also means
     * callers always see the final strings.
     */
    private static final String account ="customersv2/account";
    private static final String fresh_customer_info ="customersv2/fresh_customer_info";
    private static final String fresh_customer_info3 ="customersv3/fresh_customer_info";
    private static final String cancel_keep_driver ="customersv2/cancel_keep_driver";
    private static final String get_keep_driver ="customersv2/get_keep_driver";
    private static final String get_driver_by_id ="customersv2/get_driver_by_id";
    private static final String get_agreement ="customersv2/get_agreement";
    private static final String customer_invoice ="customersv2/customer_invoice";
    private static final String get_customer_invoice ="customersv2/get_customer_invoice";
    private static final String customer_sign_invoice ="customersv2/customer_sign_invoice";
    private static final String get_current_orders ="customersv2/get_current_orders_new";
    private static final String chargefororder ="customersv2/charge_for_order";
    private static final String chargefororder3 ="customersv3/charge_for_order";
    private static final String get_djprice ="customersv1/get_price_for_app";
    private static final String login ="androidcustomers/account_verify/v1";
    private static final String appconfig ="customersv3/get_app_config";
    /**
     * Same path string as appconfig; editing one of them makes getTitleBarStatus() and
     * getAppconfig() diverge.
     */
    private static final String titleStatus ="customersv3/get_app_config";
    private static final String getcharge3 ="customersv3/charge";
    private static final String getcurrentorders ="androidcustomers/get_current_orders";
    private static final String getnotifications ="androidcustomers/get_notifications";
    private static final String getmyvouchers ="customersv1/get_my_vouchers";
    private static final String getmyvouchersused ="customersv1/get_my_vouchers_used";
    private static final String getcharge ="customersv1/charge";
    private static final String getdjprice ="customersv1/get_price/v1";
    private static final String balancepayorder ="customersv1/balance_pay_order";
    private static final String balance_pay_car_order ="androidcustomers/balance_pay_car_order";
    private static final String balancepaycityorder ="customersv3/balance_pay_car_order";
    private static final String checkorderstatus ="customersv2/check_order_status";
    /**
     * Same string as checkorderstatus, which is the constant the status methods read.
     */
    private static final String check_order_status ="customersv2/check_order_status";
    private static final String getinviteinfo ="androidcustomers/get_invite_info";
    private static final String getnotificationsid ="customersv2/get_notifications_id";
    private static final String feedback ="androidcustomers/feedback/v1";
    private static final String get_order_by_id ="customersv1/get_order_by_id";
    private static final String get_comments ="androidcustomers/get_comments";
    private static final String ordercomment ="androidcustomers/comment/v1";
    private static final String getpricebyorderid ="androidcustomers/get_price_by_order_id";
    private static final String getptorderhistory ="customersv4/get_order_history_new";
    private static final String getorderhistory ="customersv3/get_order_history";
    private static final String get_slides ="customersv1/get_slides";
    private static final String order_car ="androidcustomers/order_car";
    private static final String get_pay_info ="customersv1/get_pay_info";
    private static final String get_car_price ="androidcustomers/get_car_price";
    private static final String get_route_lines ="customersv3/get_route_lines";
    private static final String my_carorder ="androidcustomers/my_carorder";
    private static final String getprice ="customersv2/get_price_new";
    private static final String ordercitycar ="customersv1/order_car";
    private static final String get_order_now ="androidcustomers/get_order_now";
    private static final String get_order_now1 ="customersv1/get_order_now";
    /**
     * Read only by getZCcustomercancelorder(). The PT cancel method customer_cancel_order() builds
     * its own customersv5 path inline.
     */
    private static final String customer_cancel_order ="customersv3/customer_cancel_order";
    private static final String djcancel_order ="orders/customer_cancel_order";
    private static final String zccancelorder ="car_orders/customer_cancel_order";
    private static final String zccharge_for_order ="customersv3/charge_for_car_order";
    /**
     * Despite the 3 suffix this is a customersv2 path, the same string as chargefororder and
     * ptchargefororder.
     */
    private static final String zccharge_for_order3 ="customersv2/charge_for_order";
    private static final String order_oneclick ="customersv2/order_oneclick/v3";
    private static final String city_order ="customersv2/city_order";

    private static final String route_lines ="customersv2/get_route_lines";
    /**
     * The "3" suffix here goes with a customersv5 path, so the suffix does not give the API
     * version.
     */
    private static final String ptbalancepayorder3 ="customersv5/balance_pay_order";
    private static final String ptcancel_order ="customersv5/customer_cancel_order";
    private static final String ptchargefororder ="customersv2/charge_for_order";
    private static final String ptchargefororder3 ="customersv3/charge_for_order";
    private static final String ptxdorders ="customersv2/order_new";
    private static final String ptxdorders4 ="customersv4/order_new";
    private static final String charge_for_difference ="customersv2/charge_for_difference";
    private static final String charge_for_difference3 ="customersv3/charge_for_difference";
    private static final String balance_pay_difference ="androidcustomers/balance_pay_difference";
    private static final String balance_pay_create_list ="customersv4/balance_pay_create_list";
    private static final String balance_pay_create_order4 ="customersv4/balance_pay_create_order";
    private static final String balance_pay_create_order ="customersv2/balance_pay_create_order";
    private static final String charge_for_create_list3 ="customersv3/charge_for_create_list_pop";
    private static final String charge_for_create_order3 ="customersv3/charge_for_create_order_pop";
    private static final String charge_for_create_list ="customersv2/charge_for_create_list_pop";
    private static final String charge_for_create_order ="customersv2/charge_for_create_order_pop";
    private static final String get_branchs_phone ="androidcustomers/get_branchs_phone";
    private static final String keep_driver ="customersv2/keep_driver";
    private static final String customer_check_update ="customersv2/customer_check_update";
    private static final String getCarLinevouchers ="androidcustomers/get_my_vouchers_pay";
    /**
     * Holds the customersv2 charge_for_order path, the same string as chargefororder, and differs
     * from what the charge_for_car_order1() method returns.
     */
    private static final String charge_for_car_order1 ="customersv2/charge_for_order";
    private static final String getTypeVouchers ="customersv1/get_my_vouchers_pay";

    /**
     * Written out in full on the car-service host rather than composed from ZC_APP_SERVER_URL, so
     * it must be edited separately if that base changes.
     */
    public static final String welcomevideo = "http://car-service.example/welcome/video";


}

/*
 * Builds full request URLs by joining one of three fixed base hosts with a relative endpoint path.
 * Each path is a private constant without a leading slash, and each public static getter pairs one
 * path with one base, whose trailing slash supplies the separator. The getter alone decides the
 * host, so where a path constant is declared does not tell which server receives it. Every operand
 * is a compile-time constant, so each getter returns the same interned string on every call and
 * the class holds no changing state.
 */
package com.vellalor.client.tools;

/**
 * All members are static, so callers need no instance; the implicit constructor makes one with no
 * state of its own.
 */
public class URLManager1 {
	//代驾服务地址
	private final static String DJ_APP_SERVER_URL = "http://dj-api.example/";
	//专车服务地址
	private final static String ZC_APP_SERVER_URL = "http://zc-api.example/";
	
	/**
	 * Unlike the paths below, this complete URL is a public field rather than a getter; as a
	 * constant expression it is folded when compiled, on top of the ZC_APP_SERVER_URL base.
	 */
	public final static String welcomevideo = ZC_APP_SERVER_URL+"welcome/video";
	
	/**
	 * Every getter named with Pt or PT joins this base, and so does getTypeVouchers; like the
	 * other two bases it ends in a slash, which the slash-free paths rely on.
	 */
	private final static String PT_APP_SERVER_URL = "http://pt-api.example/";

	//登录
	private final static String login = "androidcustomers/account_verify/v1";
	//登录客户信息
	private final static String account = "customersv2/account";
	//更新
	private final static String customer_check_update = "customersv2/customer_check_update";
	//刷新客户信息
	private final static String fresh_customer_info = "customersv2/fresh_customer_info";
	/**
	 * Version 1 route-lines path, sent to the ZC base by getZCroutelines; route_lines further down
	 * is the customersv2 form sent to the PT base, so each host gets a different version.
	 */
	private final static String get_route_lines = "customersv1/get_route_lines";	
	private final static String get_keep_driver = "customersv2/get_keep_driver";
	private final static String keep_driver = "customersv2/keep_driver";
	private final static String get_driver_by_id = "customersv2/get_driver_by_id";
	private final static String cancel_keep_driver = "customersv2/cancel_keep_driver";
	/**
	 * One of four distinct cancel paths: this one and zccancelorder go to the ZC base,
	 * djcancel_order to the DJ base and ptcancel_order to the PT base, so choose the getter by
	 * host and path together.
	 */
	private final static String customer_cancel_order = "customersv1/customer_cancel_order";
	private final static String get_current_orders = "customersv2/get_current_orders_new";
	private final static String get_branchs_phone = "androidcustomers/get_branchs_phone";
	private final static String getnotifications = "androidcustomers/get_notifications";
	private final static String getinviteinfo = "androidcustomers/get_invite_info";
	private final static String getmyvouchers = "customersv1/get_my_vouchers";
	private final static String getmyvouchersused = "customersv1/get_my_vouchers_used";
	private final static String getcharge = "customersv1/charge";
	private final static String feedback = "androidcustomers/feedback/v1";
	private final static String get_slides = "customersv1/get_slides";
	private final static String getcurrentorders = "androidcustomers/get_current_orders";
	private final static String getnotificationsid = "customersv2/get_notifications_id";
	/**
	 * Holds the same path string as check_order_status below; getCheck_order_status sends this one
	 * to the DJ base and getPTCheck_order_status sends the other to the PT base, so editing one
	 * constant leaves the other host untouched.
	 */
	private final static String checkorderstatus ="androidcustomers/check_order_status";
	private final static String ordercomment ="androidcustomers/comment/v1";
	//专车
	private final static String order_car = "androidcustomers/order_car";
	/**
	 * Two order-now paths exist: this androidcustomers one backs getZCorder_now and the
	 * customersv1 get_order_now1 backs getZCorder_now1, both on the ZC base.
	 */
	private final static String get_order_now = "androidcustomers/get_order_now";
	private final static String my_carorder = "androidcustomers/my_carorder";
	/**
	 * Although declared in the 专车 group, this path is joined with the DJ base in
	 * getDrivercomments, and city_order below goes to the PT base, since the host is picked in
	 * each getter.
	 */
	private final static String get_comments = "androidcustomers/get_comments";
	private final static String city_order ="customersv2/city_order";
	/**
	 * customersv1 form of the balance-pay path, reached through getZCbalance_paycity; the
	 * androidcustomers balance_pay_car_order is what getZCbalance_pay uses, both on the ZC base.
	 */
	private final static String balancepaycityorder ="customersv1/balance_pay_car_order";
	private final static String zccancelorder = "car_orders/customer_cancel_order";
	private final static String ordercitycar = "customersv1/order_car";
	private final static String get_order_now1 = "customersv1/get_order_now";
	private final static String order_oneclick = "customersv2/order_oneclick/v3";
	private final static String get_car_price = "androidcustomers/get_car_price";
	/**
	 * The three invoice paths all go to the DJ base: customer_invoice through getCustomer_invoice,
	 * get_customer_invoice through getCustomer_invoice_hist and customer_sign_invoice through
	 * getCustomer_sign_invoice.
	 */
	private final static String customer_invoice="customersv2/customer_invoice";
	private final static String get_customer_invoice="customersv2/get_customer_invoice";
	private final static String customer_sign_invoice="customersv2/customer_sign_invoice";
	private final static String get_agreement="customersv2/get_agreement";
	private final static String balance_pay_car_order="androidcustomers/balance_pay_car_order";

	//订单详情
	private final static String get_order_by_id = "customersv1/get_order_by_id";
	private final static String balance_pay_create_order="customersv2/balance_pay_create_order";
	private final static String get_pay_info ="customersv1/get_pay_info";
	private final static String charge_for_car_order1 = "customersv1/charge_for_car_order";

	//获取优惠券
	private final static String getTypeVouchers = "customersv1/get_my_vouchers_pay";
	
	/**
	 * get_djprice and getdjprice hold different paths and both reach the DJ base, through
	 * getDJprice and getDaijiaprice respectively.
	 */
	private final static String get_djprice = "customersv1/get_price_for_app";
	private final static String djcancel_order = "orders/customer_cancel_order";
	
	private final static String route_lines = "customersv2/get_route_lines";
	private final static String balancepayorder = "customersv1/balance_pay_order";
	private final static String chargefororder = "customersv2/charge_for_order";
	private final static String getdjprice = "customersv1/get_price/v1";
	private final static String getprice = "customersv2/get_price_new";
	private final static String getptorderhistory = "androidcustomers/get_order_history";
	private final static String ptxdorders = "customersv2/order_new";
	private final static String ptbalancepayorder = "customersv2/balance_pay_order";
	private final static String check_order_status = "androidcustomers/check_order_status";
	private final static String ptcancel_order = "customersv2/customer_cancel_order";
	private final static String getorderhistory ="customersv3/get_order_history";
	private final static String getpricebyorderid="androidcustomers/get_price_by_order_id";
	/**
	 * Holds the same path string as zccharge_for_order; getPTCharge_for_order sends this one to
	 * the PT base and getZCcharge_for_order sends the other to the ZC base.
	 */
	private final static String ptchargefororder = "customersv1/charge_for_order";
	private final static String balance_pay_difference = "androidcustomers/balance_pay_difference";
	private final static String charge_for_difference = "customersv1/charge_for_difference";
	private final static String charge_for_create_order="customersv2/charge_for_create_order";
	private final static String charge_for_create_list="customersv2/charge_for_create_list";
	private final static String balance_pay_create_list="customersv2/balance_pay_create_list";
	private final static String zccharge_for_order="customersv1/charge_for_order";


	/**
	 * Joining the DJ base with a path that lacks a leading slash yields exactly one separator
	 * between host and path; every getter below repeats this shape with its own base and path.
	 */
	public static String getAccount() {
		return DJ_APP_SERVER_URL+account;
	}

	/** 登录 **/
	public static String getLogin() {
		return DJ_APP_SERVER_URL + login;
	}
	public static String getCurrentorders() {
		return DJ_APP_SERVER_URL + getcurrentorders;
	}
	/** 刷新客户信息 **/
	public static String freshcustomerinfo() {
		return DJ_APP_SERVER_URL + fresh_customer_info;
	}
	/**
	 * 版本更新
	 */
	public static String customer_check_update() {
		// The method shares its name with the field it reads, which Java allows because fields and
		// methods have separate namespaces; without parentheses the name means the field.
		return DJ_APP_SERVER_URL + customer_check_update;
	}
	public static String getCheck_order_status() {
		return DJ_APP_SERVER_URL + checkorderstatus;
	}
	
	public static String getCharge_for_order() {
		return DJ_APP_SERVER_URL + chargefororder;
	}

	public static String getCancel_order() {
		return DJ_APP_SERVER_URL + djcancel_order;
	}
	
	public static String getZCroutelines() {
		return ZC_APP_SERVER_URL + get_route_lines;
	}
	
	public static String getZCcustomercancelorder() {
		return ZC_APP_SERVER_URL + customer_cancel_order;
	}
	
	public static String getZCcar_price() {
		return ZC_APP_SERVER_URL + get_car_price;
	}
	
	public static String get_driver_by_id() {
		return DJ_APP_SERVER_URL + get_driver_by_id;
	}
	
	public static String get_keep_driver() {
		return DJ_APP_SERVER_URL + get_keep_driver;
	}
	
	public static String getZCbalance_pay() {
		return ZC_APP_SERVER_URL + balance_pay_car_order;
	}
	
	public static String getZCbalance_paycity() {
		return ZC_APP_SERVER_URL + balancepaycityorder;
	}
	public static String getZCchargeforcarorder() {
		return ZC_APP_SERVER_URL + charge_for_car_order1;
	}
	public static String getZCcancel_order() {
		return ZC_APP_SERVER_URL + zccancelorder;
	}
	public static String getZCordercitycar() {
		return ZC_APP_SERVER_URL + ordercitycar;
	}
	public static String getZCorder_now1() {
		return ZC_APP_SERVER_URL + get_order_now1;
	}

	public static String getBalancepayorder() {
		return DJ_APP_SERVER_URL+balancepayorder;
	}

	public static String getKeep_driver() {
		return DJ_APP_SERVER_URL+keep_driver;
	}
	public static String getCancel_keep_driver() {
		return DJ_APP_SERVER_URL+cancel_keep_driver;
	}

	public static String getbranchs_phone() {
		return DJ_APP_SERVER_URL + get_branchs_phone;
	}
	
	public static String getDaijiaprice() {
		return DJ_APP_SERVER_URL+getdjprice;
	}
	
	public static String getNotifications() {
		return DJ_APP_SERVER_URL+getnotifications;
	}
	
	/** 邀请信息 **/
	public static String getInviteinfo() {
		return DJ_APP_SERVER_URL+getinviteinfo;
	}
	
	/** 优惠劵 **/
	public static String getMyvouchers() {
		return DJ_APP_SERVER_URL+getmyvouchers;
	}
	
	/** 已使用优惠劵 **/
	public static String getMyvouchersused() {
		return DJ_APP_SERVER_URL+getmyvouchersused;
	}
	
	/** 余额充值 **/
	public static String getCharge() {
		return DJ_APP_SERVER_URL+getcharge;
	}
	
	/** 反馈**/
	public static String getFeedback() {
		return DJ_APP_SERVER_URL+feedback;
	}
	
	public static String getSlides() {
		return DJ_APP_SERVER_URL+get_slides;
	}
	/** 评论**/
	public static String getOrdercomment() {
		return DJ_APP_SERVER_URL+ordercomment;
	}
	/**
	 * Joins the PT base with the customersv2 get_price_new path, whereas getDaijiaprice and
	 * getDJprice use the DJ base with their own price paths.
	 */
	public static String getPtprice() {
		return PT_APP_SERVER_URL+ getprice;
	}
	
	public static String getNotificationsid() {
		return DJ_APP_SERVER_URL+getnotificationsid;
	}
	
	/**订单历史**/
	public static String getOrderhistory() {
		return DJ_APP_SERVER_URL+getorderhistory;
	}

	public static String getZCcharge_for_order() {
		return ZC_APP_SERVER_URL+zccharge_for_order;
	}
	
	public static String getZCorder_now() {
		return ZC_APP_SERVER_URL+get_order_now;
	}
	
	public static String getZCorder_car() {
		return ZC_APP_SERVER_URL+order_car;
	}
	public static String getZCcarorder() {
		return ZC_APP_SERVER_URL+my_carorder;
	}
	
	/**
	 * Goes to the PT base with an androidcustomers path, so the path prefix does not follow the
	 * host either.
	 */
	public static String getPTpricebyorderid() {
		return PT_APP_SERVER_URL+getpricebyorderid;
	}
	
	/**订单历史 **/
	public static String getPtOrderhistory() {
		return PT_APP_SERVER_URL+getptorderhistory;
	}
	
	/** 下单 **/
	public static String getPtXiadanorder() {
		return PT_APP_SERVER_URL+ptxdorders;
	}
	
	/** 余额支付**/
	public static String getPTBalancepayorder() {
		return PT_APP_SERVER_URL+ptbalancepayorder;
	}
		
	/** 取消订单 **/
	public static String getPTcancel_order() {
		return PT_APP_SERVER_URL+ptcancel_order;
	}
	
	public static String getPTcity_order() {
		return PT_APP_SERVER_URL+city_order;
	}
	public static String getZCpayinfo(){
		return ZC_APP_SERVER_URL+get_pay_info;
	}
	public static String getPTCharge_for_order(){
		return PT_APP_SERVER_URL+ptchargefororder;
	}
	public static String get_agreement() {
		return  DJ_APP_SERVER_URL + get_agreement;
	}
	
	public static String getPTbalance_pay_difference(){
		return PT_APP_SERVER_URL+balance_pay_difference;
	}
	
	public static String getPTcharge_for_difference(){
		return PT_APP_SERVER_URL+charge_for_difference;
	}
	public static String getCustomer_sign_invoice(){
		return DJ_APP_SERVER_URL+customer_sign_invoice;
	}
	public static String getCustomer_invoice(){
		return DJ_APP_SERVER_URL+customer_invoice;
	}
	/**
	 * Returns the get_customer_invoice path on the DJ base, while getCustomer_invoice returns the
	 * customer_invoice path on that same base.
	 */
	public static String getCustomer_invoice_hist(){
		return DJ_APP_SERVER_URL+get_customer_invoice;
	}
	public static String getPtcharge_for_create_order(){
		return PT_APP_SERVER_URL+charge_for_create_order;
	}
	public static String getPtcharge_for_create_list(){
		return PT_APP_SERVER_URL+charge_for_create_list;
	}
	public static String getPtbalance_pay_create_list(){
		return PT_APP_SERVER_URL+balance_pay_create_list;
	}
	public static String getPtbalance_pay_create_order(){
		return PT_APP_SERVER_URL+balance_pay_create_order	;
	}
	
	public static String getDrivercomments(){
		return DJ_APP_SERVER_URL+get_comments;
	}
	
	public static String getOrder_by_id(){
		return DJ_APP_SERVER_URL+get_order_by_id;
	}
	
	public static String getPtcurrent_orders(){
		return PT_APP_SERVER_URL+get_current_orders;
	}
	
	/**
	 * The name carries no Pt prefix, yet the PT base is used here; inside the body,
	 * getTypeVouchers without parentheses is the field, not this method.
	 */
	public static String getTypeVouchers() {
		return PT_APP_SERVER_URL+getTypeVouchers;
	}
	
	public static String getDJprice() {
		return DJ_APP_SERVER_URL+get_djprice;
	}
	/**
	 * The v3 version segment is part of the path constant itself, so the DJ base stays shared with
	 * the other getters.
	 */
	public static String getOrder_oneclick() {
		return DJ_APP_SERVER_URL+order_oneclick;
	}
	
	/**
	 * Returns the customersv2 route-lines path on the PT base, the counterpart of getZCroutelines
	 * on the ZC base.
	 */
	public static String getPTget_route_lines(){
		return PT_APP_SERVER_URL+route_lines;
	}
	/**
	 * Same path as getCheck_order_status but on the PT base, so the two return different URLs.
	 */
	public static String getPTCheck_order_status(){
		return PT_APP_SERVER_URL+check_order_status;
	}
	
}

/*
 * Carries account and settings data for the current user as strings: identity, default location
 * and address, feature flags, payment switches, invoice total and the choice of pricing model. It
 * only stores and returns values, and callers fill it through the setters and read it through the
 * getters. Every field starts null except knight_telteria_busy. The getters differ in how they
 * handle missing values: some return a fallback without changing the field, some write "0" back
 * into the field, and the rest return whatever is stored, null included. The flag fields whose
 * comments give values use "1" for on and "0" for off.
 */
package com.vellalor.client.entity;

public class UserInfo {
	private String result;// 返回数据
	private String customer_id;
	private String default_lat;
	private String default_lng;
	private String default_address;
	private String title;
	private String emergency;// 是否加急
	private String new_version_released;// 是否有新版本
	private String has_uncomment_order;// 有没有未评论订单
	private String is_vip;// 是否是vip
	private String has_invite_menu;// 有无邀请有礼菜单0没1有
	private String credit;// 积分
	private String search_radius;// 搜单半径
	private String wechat_pay;// 微信支付是否启用
	private String alipay;// 是否启用支付宝
	private String unionpay;// 是否启用银联
	private String mini_charge;
	private String default_latX;
	private String default_lngX;
	private String default_addressX;
	private String emergencyX;// 是否加急
	private String has_uncomment_orderX;// 有没有未评论订单
	private String driver_type;// 是否是陆运司机1:是0：不是
	private String customer_type_id;// 1:个人 2:商家	
	private String time_model;// :区分默认模型(1：时间＋距离 0：非时间＋距离)
	private String distance_model;// :区分默认模型(1：距离 0：非距离)
	private String customer_invoice_model;// :发票设定是否开启(1:开启 0:不开启)
	private String invoice_total;// :当前开票总金额
	private String search_name;
	private String version_number;
	/**
	 * The only field with an initial value. Its getter still maps null to "0" because the setter
	 * accepts null.
	 */
	private String knight_telteria_busy = "0";//是不是忙碌骑士（1:忙碌 0:不忙碌）
	
	public void setKnight_telteria_busy(String knight_telteria_busy) {
		this.knight_telteria_busy = knight_telteria_busy;
	}
	public String getKnight_telteria_busy() {
		return knight_telteria_busy == null ? "0" : knight_telteria_busy;
	}

	public String getVersion_number() {
		return version_number == null ? "" : version_number;
	}

	public void setVersion_number(String version_number) {
		this.version_number = version_number;
	}

	public String getSearch_name() {
		return search_name == null ? "" : search_name;
	}

	public void setSearch_name(String search_name) {
		this.search_name = search_name;
	}

	/**
	 * Falls back to "0" for null without saving it; an empty string is returned as is.
	 */
	public String getInvoice_total() {
		return invoice_total == null ? "0" : invoice_total;
	}

	public void setInvoice_total(String invoice_total) {
		this.invoice_total = invoice_total;
	}

	public String getTime_model() {
		// Only null is replaced and stored, so an empty string passes through. getDriver_type, by
		// contrast, also catches "" and the text "null".
		if (time_model == null) {
			time_model = "0";
		}
		return time_model;
	}

	public void setTime_model(String time_model) {
		this.time_model = time_model;
	}

	public String getDistance_model() {
		if (distance_model == null) {
			distance_model = "0";
		}
		return distance_model;
	}

	public void setDistance_model(String distance_model) {
		this.distance_model = distance_model;
	}

	public String getCustomer_type_id() {
		// Returned as stored with no fallback, so it can be null even though its comment lists
		// only 1 and 2.
		return customer_type_id;
	}

	public void setCustomer_type_id(String customer_type_id) {
		this.customer_type_id = customer_type_id;
	}

	public String getDriver_type() {
		// Besides null and empty text, the four-letter string "null" also counts as missing, and
		// each of these cases is stored back as "0". The same three-way check guards
		// has_invite_menu, credit and search_radius.
		if (driver_type == null || driver_type.equals("")
				|| driver_type.equals("null")) {
			driver_type = "0";
		}
		return driver_type;
	}

	public void setDriver_type(String driver_type) {
		this.driver_type = driver_type;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public String getDefault_lat() {
		return default_lat;
	}

	public void setDefault_lat(String default_lat) {
		this.default_lat = default_lat;
	}

	public String getDefault_lng() {
		return default_lng;
	}

	public void setDefault_lng(String default_lng) {
		this.default_lng = default_lng;
	}

	public String getDefault_address() {
		return default_address;
	}

	public void setDefault_address(String default_address) {
		this.default_address = default_address;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEmergency() {
		return emergency;
	}

	public void setEmergency(String emergency) {
		this.emergency = emergency;
	}

	public String getNew_version_released() {
		return new_version_released;
	}

	public void setNew_version_released(String new_version_released) {
		this.new_version_released = new_version_released;
	}

	public String getHas_uncomment_order() {
		return has_uncomment_order;
	}

	public void setHas_uncomment_order(String has_uncomment_order) {
		this.has_uncomment_order = has_uncomment_order;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}

	public String getHas_invite_menu() {
		if (has_invite_menu == null || has_invite_menu.equals("")
				|| has_invite_menu.equals("null")) {
			has_invite_menu = "0";
		}
		return has_invite_menu;
	}

	public void setHas_invite_menu(String has_invite_menu) {
		this.has_invite_menu = has_invite_menu;
	}

	public String getCredit() {
		if (credit == null || credit.equals("") || credit.equals("null")) {
			credit = "0";
		}
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getSearch_radius() {
		if (search_radius == null || search_radius.equals("") || search_radius.equals("null")) {
			search_radius = "0";
		}
		return search_radius;
	}

	public void setSearch_radius(String search_radius) {
		this.search_radius = search_radius;
	}

	/**
	 * wechat_pay and alipay return "" for null, while unionpay below returns null as stored, so
	 * callers reading these three must handle both cases.
	 */
	public String getWechat_pay() {
		return wechat_pay == null ? "" : wechat_pay;
	}

	public void setWechat_pay(String wechat_pay) {
		this.wechat_pay = wechat_pay;
	}

	public String getAlipay() {
		return alipay == null ? "" : alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}

	public String getUnionpay() {
		return unionpay;
	}

	public void setUnionpay(String unionpay) {
		this.unionpay = unionpay;
	}

	public String getMini_charge() {
		return mini_charge;
	}

	public void setMini_charge(String mini_charge) {
		this.mini_charge = mini_charge;
	}

	/**
	 * The X-suffixed fields are kept apart from default_lat, default_lng and the other unsuffixed
	 * ones, and nothing here copies values between the two sets.
	 */
	public String getDefault_latX() {
		return default_latX;
	}

	public void setDefault_latX(String default_latX) {
		this.default_latX = default_latX;
	}

	public String getDefault_lngX() {
		return default_lngX;
	}

	public void setDefault_lngX(String default_lngX) {
		this.default_lngX = default_lngX;
	}

	public String getDefault_addressX() {
		return default_addressX;
	}

	public void setDefault_addressX(String default_addressX) {
		this.default_addressX = default_addressX;
	}

	public String getEmergencyX() {
		return emergencyX;
	}

	public void setEmergencyX(String emergencyX) {
		this.emergencyX = emergencyX;
	}

	public String getHas_uncomment_orderX() {
		return has_uncomment_orderX;
	}

	public void setHas_uncomment_orderX(String has_uncomment_orderX) {
		this.has_uncomment_orderX = has_uncomment_orderX;
	}
	public String getCustomer_invoice_model() {
		return customer_invoice_model == null ? "0" : customer_invoice_model;
	}

	public void setCustomer_invoice_model(String customer_invoice_model) {
		this.customer_invoice_model = customer_invoice_model;
	}
	/**
	 * Falls back to "60" when unset, the only fallback in the class that is neither "0" nor "".
	 * The field is declared after this method, which Java allows for instance fields.
	 */
	public String getMax_appointment_time() {
		return max_appointment_time == null ? "60" : max_appointment_time;
	}

	public void setMax_appointment_time(String max_appointment_time) {
		this.max_appointment_time = max_appointment_time;
	}
	private String max_appointment_time;// :最大预约时间
}

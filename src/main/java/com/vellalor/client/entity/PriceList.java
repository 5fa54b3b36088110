/*
 * Holds one pricing record as strings: a total price, a base charge, base distance, base time and
 * base weight allowances, the per-unit rates that apply beyond them, and flags for the kind of
 * order. Values go in through the setters and come out through the getters, and the only
 * arithmetic is the two-decimal formatting in getPrice. Several getters turn a null or empty value
 * into "0" and write it back into the field, so the field itself holds "0" after one read. Others
 * return a fallback without storing it, and the rest return the stored value unchanged, null
 * included.
 */
package com.vellalor.client.entity;

import android.annotation.SuppressLint;

public class PriceList {
	/**
	 * Has no initializer, so it stays null until setPrice runs; getPrice treats that null as "0".
	 */
	private String price;

	private String is_current_price = "";// 是否是当前93预估价

	private String unit_price_out_of_basic = "";// 单价

	private String basic_distance = "";// 基础距离

	private String unit_price_waiting = "";

	private String unit_distance_out_of_basic = "";// 超过基础距离后的单位距离

	private String order_created_at = "";

	private String basic_charge = "";// 基础价格

	private String free_waiting_time = "";

	private String unit_time_out_of_basic = "";

	private String is_time_order = "";// 是否是预约订单

	private String unit_out_of_basic_time = "";// 超出基础时长后的单位时间

	private String unit_price_basic_time = "";// 单价

	private String knight_type = "";// 骑士类型

	private String period = "";// 订单所属期数

	/**
	 * The fields from here on start as "0" rather than "". Of these, only basic_weight and
	 * basic_time are guarded in their getters against a null or empty value passed in later
	 * through a setter.
	 */
	private String basic_weight = "0";// 基础重量

	private String unit_price_distance_out_of_basic = "0";// 超出距离单价

	private String unit_weight_out_of_basic = "0";// 超出基础重量后的单位重量计量单位（如每kg收费x元）

	private String unit_price_weight_out_of_basic = "0";// 超出基础重量后每单位重量单价

	private String basic_time = "0";// 基础时长（单位：分钟）

	private String unit_price_time_out_of_basic = "0";// 超出基础时长后每单位时间单价

	private String is_share_order = "0";// 是否是拼单

	/**
	 * Returned as stored, so a null passed to the setter reaches the caller even though the field
	 * starts as "0".
	 */
	public String getIs_share_order() {
		return is_share_order;
	}

	public void setIs_share_order(String is_share_order) {
		this.is_share_order = is_share_order;
	}
	/**
	 * Returns "" for null but does not store it, unlike getBasic_weight, so the field itself can
	 * stay null.
	 */
	public String getIs_time_order() {
		return is_time_order == null ? "" : is_time_order;
	}

	public void setIs_time_order(String is_time_order) {
		this.is_time_order = is_time_order;
	}

	public String getUnit_out_of_basic_time() {
		return unit_out_of_basic_time;
	}

	public void setUnit_out_of_basic_time(String unit_out_of_basic_time) {
		this.unit_out_of_basic_time = unit_out_of_basic_time;
	}

	public String getUnit_price_basic_time() {
		return unit_price_basic_time;
	}

	public void setUnit_price_basic_time(String unit_price_basic_time) {
		this.unit_price_basic_time = unit_price_basic_time;
	}

	public String getIs_current_price() {
		return is_current_price == null ? "" : is_current_price;
	}

	public void setIs_current_price(String is_current_price) {
		this.is_current_price = is_current_price;
	}

	public String getKnight_type() {
		return knight_type;
	}

	public void setKnight_type(String knight_type) {
		this.knight_type = knight_type;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getBasic_weight() {
		// Empty text is turned into "0" as well as null, and the replacement is saved to the
		// field, so the next read after setBasic_weight("") finds "0" stored.
		if (basic_weight == null || basic_weight.equals("")) {
			basic_weight = "0";
		}
		return basic_weight;
	}

	public void setBasic_weight(String basic_weight) {
		this.basic_weight = basic_weight;
	}

	public String getUnit_price_distance_out_of_basic() {
		return unit_price_distance_out_of_basic;
	}

	public void setUnit_price_distance_out_of_basic(
			String unit_price_distance_out_of_basic) {
		this.unit_price_distance_out_of_basic = unit_price_distance_out_of_basic;
	}

	public String getUnit_weight_out_of_basic() {
		return unit_weight_out_of_basic;
	}

	public void setUnit_weight_out_of_basic(String unit_weight_out_of_basic) {
		this.unit_weight_out_of_basic = unit_weight_out_of_basic;
	}

	public String getUnit_price_weight_out_of_basic() {
		return unit_price_weight_out_of_basic;
	}

	public void setUnit_price_weight_out_of_basic(
			String unit_price_weight_out_of_basic) {
		this.unit_price_weight_out_of_basic = unit_price_weight_out_of_basic;
	}

	public String getBasic_time() {
		if (basic_time == null || basic_time.equals("")) {
			basic_time = "0";
		}
		return basic_time;
	}

	public void setBasic_time(String basic_time) {
		this.basic_time = basic_time;
	}

	public String getUnit_price_time_out_of_basic() {
		return unit_price_time_out_of_basic;
	}

	public void setUnit_price_time_out_of_basic(
			String unit_price_time_out_of_basic) {
		this.unit_price_time_out_of_basic = unit_price_time_out_of_basic;
	}

	/**
	 * Suppresses Android lint's default-locale warning; String.format below still uses the
	 * device's default locale, which decides the decimal separator in the result.
	 */
	@SuppressLint("DefaultLocale")
	public String getPrice() {
		// A null price becomes "0" and is stored, which gives "0.00". An empty or non-numeric
		// string is not caught here, and Double.parseDouble throws NumberFormatException for it.
		if (price == null) {
			price = "0";
		}
		// Rounds half-up to two decimals: "12.5" gives "12.50" and "3.456" gives "3.46".
		return String.format("%.2f", Double.parseDouble(price));
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUnit_price_out_of_basic() {
		return unit_price_out_of_basic;
	}

	public void setUnit_price_out_of_basic(String unit_price_out_of_basic) {
		this.unit_price_out_of_basic = unit_price_out_of_basic;
	}

	public String getBasic_distance() {
		return basic_distance;
	}

	public void setBasic_distance(String basic_distance) {
		this.basic_distance = basic_distance;
	}

	public String getUnit_price_waiting() {
		// Same rule as basic_weight, where null or empty becomes a stored "0". The free waiting
		// time and unit time getters below use the same rule.
		if (unit_price_waiting == null || unit_price_waiting.equals("")) {
			unit_price_waiting = "0";
		}
		return unit_price_waiting;
	}

	public void setUnit_price_waiting(String unit_price_waiting) {
		this.unit_price_waiting = unit_price_waiting;
	}

	public String getUnit_distance_out_of_basic() {
		return unit_distance_out_of_basic;
	}

	public void setUnit_distance_out_of_basic(String unit_distance_out_of_basic) {
		this.unit_distance_out_of_basic = unit_distance_out_of_basic;
	}

	public String getOrder_created_at() {
		return order_created_at;
	}

	public void setOrder_created_at(String order_created_at) {
		this.order_created_at = order_created_at;
	}

	public String getBasic_charge() {
		return basic_charge;
	}

	public void setBasic_charge(String basic_charge) {
		this.basic_charge = basic_charge;
	}

	public String getFree_waiting_time() {
		if (free_waiting_time == null || free_waiting_time.equals("")) {
			free_waiting_time = "0";
		}
		return free_waiting_time;
	}

	public void setFree_waiting_time(String free_waiting_time) {
		this.free_waiting_time = free_waiting_time;
	}

	public String getUnit_time_out_of_basic() {
		if (unit_time_out_of_basic == null || unit_time_out_of_basic.equals("")) {
			unit_time_out_of_basic = "0";
		}
		return unit_time_out_of_basic;
	}

	public void setUnit_time_out_of_basic(String unit_time_out_of_basic) {
		this.unit_time_out_of_basic = unit_time_out_of_basic;
	}

}

/*
 * Holds one order as a set of string fields, each read and written through a getter and setter
 * pair, and implements Serializable so the whole object can be passed or stored in serialized
 * form. Many getters normalize on read: a missing, empty, literal "null" or unparsable value
 * becomes a default such as "0", "1" or "". Some of those getters write the default back into the
 * field, while others only return it. Six point getters turn stored latitude and longitude strings
 * into LatLonPoint objects, or null when the location is absent. Two identifier fields and two
 * price fields are mirrored by their setters, and the driver position getters fall back from one
 * pair of coordinate fields to another.
 */
package com.vellalor.client.entity;

import com.amap.api.services.core.LatLonPoint;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.TimeUtils;

import java.io.Serializable;

/**
 * Every field is a String, so any numeric meaning is decided by the getters. A setter stores its
 * argument unchanged, and a value is checked only when its matching getter runs.
 */
public class OrderInfo implements Serializable {

	private String daijin_charge = "";//押金
	/**
	 * start_time defaults to "0" while most text fields default to "". Its getter returns the
	 * field unchanged, so a null passed to the setter is read back as null.
	 */
	private String start_time = "0";
	private String handel_address = ""; //搬运站点
	private String small_charge = "0";//中转站车费
	
	private String knight_good_type_id = "0";	//物品类型id


	/**
	 * Reads customer_latitude and customer_longitude directly rather than through their getters,
	 * so it makes its own null check: either value being null, empty or exactly "0" yields null.
	 * Only the literal "0" is rejected, so "0.0" passes and gives a point at 0,0. Text that is not
	 * a number makes Double.parseDouble throw NumberFormatException out of this method. Example:
	 * "31.2" and "121.4" give LatLonPoint(31.2, 121.4).
	 */
	public LatLonPoint getCustomerPoint() {
		if (customer_latitude == null || customer_latitude.equals("") || customer_latitude.equals("0")
				|| customer_longitude == null || customer_longitude.equals("") || customer_longitude.equals("0")){
			return null ;
		}
		return new LatLonPoint(Double.parseDouble(customer_latitude), Double.parseDouble(customer_longitude));
	}
	/**
	 * Applies the getCustomerPoint rule to end_lat and end_lng. Because getEnd_lat and getEnd_lng
	 * turn null into "0", a point read after those getters have run still comes back null rather
	 * than at the origin.
	 */
	public LatLonPoint getEndPoint() {
		if (end_lat == null || end_lat.equals("") || end_lat.equals("0")
				|| end_lng == null || end_lng.equals("") || end_lng.equals("0")){
			return null ;
		}
		return new LatLonPoint(Double.parseDouble(end_lat), Double.parseDouble(end_lng));
	}
	/**
	 * Unlike the two methods above, this also rejects the literal "null", but it tests only the
	 * latitude. reciever_lng is parsed as it stands, so it must hold a number whenever
	 * reciever_lat does. Example: a latitude of "30.5" with a longitude of "" makes
	 * Double.parseDouble throw NumberFormatException.
	 */
	public LatLonPoint getRecieverPoint() {
		if (reciever_lat == null || reciever_lat.equals("") || reciever_lat.equals("null") || reciever_lat.equals("0")){
			return null ;
		}
		return new LatLonPoint(Double.parseDouble(reciever_lat), Double.parseDouble(reciever_lng));
	}
	/**
	 * Same latitude-only test for buy_lat and buy_lng. Both fields start as "", so a fresh object
	 * returns null; once a latitude is set, the longitude must be numeric.
	 */
	public LatLonPoint getBuyPoint() {
		if (buy_lat == null || buy_lat.equals("") || buy_lat.equals("null") || buy_lat.equals("0")){
			return null ;
		}
		return new LatLonPoint(Double.parseDouble(buy_lat), Double.parseDouble(buy_lng));
	}
	/**
	 * Same latitude-only test for sender_lat and sender_lng, whose "" defaults make a fresh object
	 * return null.
	 */
	public LatLonPoint getSenderPoint() {
		if (sender_lat == null || sender_lat.equals("") || sender_lat.equals("null") || sender_lat.equals("0")){
			return null ;
		}
		return new LatLonPoint(Double.parseDouble(sender_lat), Double.parseDouble(sender_lng));
	}
	/**
	 * Same latitude-only test for list_address_lat and list_address_lng.
	 */
	public LatLonPoint getListPoint() {
		if (list_address_lat == null || list_address_lat.equals("") || list_address_lat.equals("null") || list_address_lat.equals("0")){
			return null ;
		}
		return new LatLonPoint(Double.parseDouble(list_address_lat), Double.parseDouble(list_address_lng));
	}

	/**
	 * The field has no initializer, so it starts as null. On first read null is replaced by "0"
	 * and stored, and it stays non-null until setCustomer_sign_order(null) is called.
	 */
	public String getCustomer_sign_order() {
		if(customer_sign_order == null)customer_sign_order = "0";
		return customer_sign_order;
	}
	public void setCustomer_sign_order(String customer_sign_order) {
		this.customer_sign_order = customer_sign_order;
	}
	/**
	 * Replaces the stored value with "0" when it is null or when FutileUtils.contentisNumer
	 * returns false for it, and keeps that replacement. A later read or serialization therefore
	 * sees "0" in place of the original text.
	 */
	public String getParking_charge() {
		if(parking_charge == null || !FutileUtils.contentisNumer(parking_charge)) parking_charge = "0";
		return parking_charge;
	}
	public void setParking_charge(String parking_charge) {
		this.parking_charge = parking_charge;
	}
	/**
	 * Same store-back rule as getParking_charge, applied to road_toll_charge.
	 */
	public String getRoad_toll_charge() {
		if(road_toll_charge == null || !FutileUtils.contentisNumer(road_toll_charge)) road_toll_charge = "0";
		return road_toll_charge;
	}
	public void setRoad_toll_charge(String road_toll_charge) {
		this.road_toll_charge = road_toll_charge;
	}
	/**
	 * Same store-back rule as getParking_charge, applied to remote_charge.
	 */
	public String getRemote_charge() {
		if(remote_charge == null || !FutileUtils.contentisNumer(remote_charge)) remote_charge = "0";
		return remote_charge;
	}
	public void setRemote_charge(String remote_charge) {
		this.remote_charge = remote_charge;
	}
	/**
	 * These four fields start as null; their getters supply "0" on first read.
	 */
	private String customer_sign_order;
	private String parking_charge;
	private String road_toll_charge;
	private String remote_charge;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	private String name;
	private String account;
	private String mobile;
	private String avatar;
	/**
	 * Normalizes in two steps and writes the result back. Null or empty becomes "0"; then a value
	 * Double.parseDouble rejects is printed as a stack trace and also set to "0". The parsed
	 * number is discarded, because only the check matters. Example: "abc" becomes "0", while "
	 * 31.2" is kept as stored, since parseDouble ignores surrounding whitespace.
	 */
	public String getDriver_lat() {
		if(driver_lat == null || driver_lat.equals("")) driver_lat = "0";
		try{
			Double.parseDouble(driver_lat);
		}catch (Exception e){
			e.printStackTrace();
			driver_lat = "0";
		}
		return driver_lat;
	}
	public void setDriver_lat(String driver_lat) {
		this.driver_lat = driver_lat;
	}
	/**
	 * Same store-back check as getDriver_lat, for the longitude.
	 */
	public String getDriver_lng() {
		if(driver_lng == null || driver_lng.equals("")) driver_lng = "0";
		try{
			Double.parseDouble(driver_lng);
		}catch (Exception e){
			e.printStackTrace();
			driver_lng = "0";
		}
		return driver_lng;
	}
	public void setDriver_lng(String driver_lng) {
		this.driver_lng = driver_lng;
	}
	public String getExperience() {
		return experience;
	}
	public void setExperience(String experience) {
		this.experience = experience;
	}
	public String getStars() {
		return stars;
	}
	public void setStars(String stars) {
		this.stars = stars;
	}

	/**
	 * driver_lat and driver_lng start null. They are the fallback that getDriver_latitude and
	 * getDriver_longitude read when their own fields come out as "0".
	 */
	private String driver_lat;
	private String driver_lng;
	private String experience;
	private String stars;
	/**
	 * Only null is replaced. The field starts as "", so this matters only after setRemark(null).
	 */
	public String getRemark() {
		if(remark == null)remark = "";
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	private String remark = "";
	/**
	 * Null or empty becomes "0" and is stored, so the field's initial "" reads as "0".
	 */
	public String getIs_share_order() {
		if(is_share_order == null || is_share_order.equals("")) is_share_order = "0";
		return is_share_order;
	}
	public void setIs_share_order(String is_share_order) {
		this.is_share_order = is_share_order;
	}
	/**
	 * A null stored through the setter is turned back into "" on the next read.
	 */
	public String getHouse_number() {
		if(house_number == null)house_number = "";
		return house_number;
	}
	public void setHouse_number(String house_number) {
		this.house_number = house_number;
	}
	public String getLine_id() {
		return line_id;
	}
	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}
	/**
	 * Defaults to "1", not "0". Null, or any text Integer.parseInt rejects such as "" or "2.5", is
	 * replaced by "1" and stored. The field has no initializer, so a fresh object reports "1".
	 */
	public String getActual_person() {
		if(actual_person == null) actual_person = "1";
		try{
			Integer.parseInt(actual_person);
		}catch (Exception e){
			e.printStackTrace();
			actual_person = "1";
		}
		return actual_person;
	}
	public void setActual_person(String actual_person) {
		this.actual_person = actual_person;
	}
	/**
	 * Requires a whole number. Null or empty becomes "0", and a value like "12.5" fails
	 * Integer.parseInt and is also reset to "0". The field's initial "" therefore reads as "0".
	 */
	public String getDriver_time() {
		if(driver_time == null || driver_time.equals("")) driver_time = "0";
		try{
			Integer.parseInt(driver_time);
		}catch (Exception e){
			e.printStackTrace();
			driver_time = "0";
		}
		return driver_time;
	}
	public void setDriver_time(String driver_time) {
		this.driver_time = driver_time;
	}
	/**
	 * When time is null, empty or the literal "null", it is filled from TimeUtils.getdata with the
	 * pattern shown. The result is stored, so repeated reads return that same string rather than
	 * asking TimeUtils again.
	 */
	public String getTime() {
		if(time == null || time.equals("")||time.equals("null")){
			time = TimeUtils.getdata("yyyy-MM-dd HH:mm:ss");
		}
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}


	/**
	 * A null becomes "" and is stored; any other value, including "0", is returned as set.
	 */
	public String getIs_time_order() {
		if(is_time_order == null)is_time_order = "";
		return is_time_order;
	}
	public void setIs_time_order(String is_time_order) {
		this.is_time_order = is_time_order;
	}

	public String getCar_price_id() {
		return car_price_id;
	}
	public void setCar_price_id(String car_price_id) {
		this.car_price_id = car_price_id;
	}
	public String getCardriver_charge() {
		return cardriver_charge;
	}
	public void setCardriver_charge(String cardriver_charge) {
		this.cardriver_charge = cardriver_charge;
	}
	public String getCardriver_id() {
		return cardriver_id;
	}
	public void setCardriver_id(String cardriver_id) {
		this.cardriver_id = cardriver_id;
	}
	/**
	 * Same store-back numeric check as getDriver_lat, for cardriver_latitude.
	 */
	public String getCardriver_latitude() {
		if(cardriver_latitude == null || cardriver_latitude.equals("")) cardriver_latitude = "0";
		try{
			Double.parseDouble(cardriver_latitude);
		}catch (Exception e){
			e.printStackTrace();
			cardriver_latitude = "0";
		}
		return cardriver_latitude;
	}
	public void setCardriver_latitude(String cardriver_latitude) {
		this.cardriver_latitude = cardriver_latitude;
	}
	/**
	 * Same store-back numeric check as getDriver_lng, for cardriver_longitude.
	 */
	public String getCardriver_longitude() {
		if(cardriver_longitude == null || cardriver_longitude.equals("")) cardriver_longitude = "0";
		try{
			Double.parseDouble(cardriver_longitude);
		}catch (Exception e){
			e.printStackTrace();
			cardriver_longitude = "0";
		}
		return cardriver_longitude;
	}
	public void setCardriver_longitude(String cardriver_longitude) {
		this.cardriver_longitude = cardriver_longitude;
	}
	public String getCardriver_name() {
		return cardriver_name;
	}
	public void setCardriver_name(String cardriver_name) {
		this.cardriver_name = cardriver_name;
	}
	public String getCardriver_phone() {
		return cardriver_phone;
	}
	public void setCardriver_phone(String cardriver_phone) {
		this.cardriver_phone = cardriver_phone;
	}
	public String getExpect_distance() {
		return expect_distance;
	}
	public void setExpect_distance(String expect_distance) {
		this.expect_distance = expect_distance;
	}
	public String getExpect_money() {
		return expect_money;
	}
	public void setExpect_money(String expect_money) {
		this.expect_money = expect_money;
	}
	public String getReject_cardriver_id() {
		return reject_cardriver_id;
	}
	public void setReject_cardriver_id(String reject_cardriver_id) {
		this.reject_cardriver_id = reject_cardriver_id;
	}
	public String getStart_address() {
		return start_address;
	}
	public void setStart_address(String start_address) {
		this.start_address = start_address;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLangitude() {
		return langitude;
	}
	public void setLangitude(String langitude) {
		this.langitude = langitude;
	}
	public String getDriver_contact_phone() {
		return driver_contact_phone;
	}
	public void setDriver_contact_phone(String driver_contact_phone) {
		this.driver_contact_phone = driver_contact_phone;
	}
	public String getHow_many_cardrivers() {
		return how_many_cardrivers;
	}
	public void setHow_many_cardrivers(String how_many_cardrivers) {
		this.how_many_cardrivers = how_many_cardrivers;
	}
	public String getCustomer_credits() {
		return customer_credits;
	}
	public void setCustomer_credits(String customer_credits) {
		this.customer_credits = customer_credits;
	}
	public String getVoucher_credit() {
		return voucher_credit;
	}
	public void setVoucher_credit(String voucher_credit) {
		this.voucher_credit = voucher_credit;
	}
	public String getVoucher_id() {
		return voucher_id;
	}
	public void setVoucher_id(String voucher_id) {
		this.voucher_id = voucher_id;
	}
	/**
	 * Defaults of "0" in this block mean an unset id or amount reads as "0" through getters that
	 * make no checks of their own.
	 */
	private String car_price_id = "0";
	private String cardriver_charge = "0";
	private String cardriver_id = "0";
	private String cardriver_latitude = "0";
	private String cardriver_longitude = "0";
	private String cardriver_name = "0";
	private String cardriver_phone = "0";
	private String expect_distance = "0";
	private String expect_money = "0";
	private String how_many_cardrivers = "0";
	private String reject_cardriver_id = "0";
	private String is_time_order = "";
	private String line_id;
	/**
	 * No initializer; getActual_person supplies "1" when this is still null.
	 */
	private String actual_person;
	private String driver_time = "";
	/**
	 * start_address, latitude and langitude start null, and their getters return them unchanged,
	 * so readers of these three must handle null.
	 */
	private String start_address, latitude, langitude;
	private String driver_contact_phone;
	private String customer_credits;
	private String voucher_credit = "";
	private String voucher_id = "";
	public String getDaijin_charge() {
		return daijin_charge;
	}
	public void setDaijin_charge(String daijin_charge) {
		this.daijin_charge = daijin_charge;
	}
	public String getHandel_address() {
		return handel_address;
	}
	public void setHandel_address(String handel_address) {
		this.handel_address = handel_address;
	}
	public String getSmall_charge() {
		return small_charge;
	}
	public void setSmall_charge(String small_charge) {
		this.small_charge = small_charge;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getKnight_good_type_id() {
		return knight_good_type_id;
	}
	public void setKnight_good_type_id(String knight_good_type_id) {
		this.knight_good_type_id = knight_good_type_id;
	}
	/**
	 * Fields in this block default to "", which the point getters treat as no location and the
	 * charge getters report as "0".
	 */
	private String real_time = "";
	private String list_time = "";
	private String list_content = "";
	private String list_address_lng = "";
	private String list_address = "";
	private String list_address_lat = "";
	private String list_phone = "";
	private String buy_address = "";
	private String buy_lat = "";
	private String buy_lng = "";
	private String buy_name = "";
	private String buy_phone = "";
	private String result = "";
	private String sender_phone = "";
	private String knight_id = "";
	private String knight_name = "";
	private String created_at = "";
	private String sender_name = "";
	private String reciever_name = "";
	private String type = "";
	/**
	 * The "" defaults here make getSenderPoint and getRecieverPoint return null until a latitude
	 * is set.
	 */
	private String sender_address = "", sender_lat = "", sender_lng = "",
			reciever_phone = "", reciever_address = "", reciever_lat = "", reciever_lng = "",
			distance_charge = "", weight_charge = "";
	/**
	 * knight_type starts as "1", while the other fields on this line start as "".
	 */
	private String knight_type = "1",front_money = "",company = "",reject_knight_id = "",knight_longitude = "",knight_latitude = "";
	/**
	 * Returns "0" for null, empty or "null" without changing the field, so the stored and
	 * serialized value stays as it was set.
	 */
	public String getReal_time() {
		if(real_time == null || real_time.equals("") || real_time.equals("null")){
			return "0";
		}
		return real_time;
	}
	public void setReal_time(String real_time) {
		this.real_time = real_time;
	}
	/**
	 * Same read-only "0" default as getReal_time, for knight_charge.
	 */
	public String getKnight_charge() {
		if(knight_charge == null || knight_charge.equals("") ||knight_charge.equals("null"))return "0";
		return knight_charge;
	}
	public void setKnight_charge(String knight_charge) {
		this.knight_charge = knight_charge;
	}
	private String knight_charge = "";

	// Only meaningful when a goods charge is present
	public String getPrice_difference() {
		// The test looks at good_charge, not price_difference. With good_charge "", the result is
		// "0" even if price_difference is "5". With good_charge "12", the stored price_difference
		// is returned as it stands, which is "" until setPrice_difference runs.
		if(good_charge == null || good_charge.equals("") || good_charge.equals("null")){
			return "0";
		}
		return price_difference;
	}
	public void setPrice_difference(String price_difference) {
		this.price_difference = price_difference;
	}
	public String getPrice_difference_status() {
		return price_difference_status;
	}
	public void setPrice_difference_status(String price_difference_status) {
		this.price_difference_status = price_difference_status;
	}
	private String price_difference = "";
	private String price_difference_status = "";
	
	public String getOrder_price() {
		return order_price;
	}
	/**
	 * order_price and price are mirrored, and setPrice does the same in reverse. After
	 * setOrder_price("20"), getPrice also returns "20".
	 */
	public void setOrder_price(String order_price) {
		this.order_price = order_price;
		this.price = order_price;
	}
	public String getPrice() {
		return price;
	}
	/**
	 * Mirror of setOrder_price: whichever of the two setters was called last decides both fields.
	 */
	public void setPrice(String price) {
		this.price = price;
		this.order_price = price;
	}
	/**
	 * Returns "0" without storing it. getPrice_difference repeats this same test on the raw
	 * good_charge field rather than calling this getter.
	 */
	public String getGood_charge() {
		if(good_charge == null || good_charge.equals("") || good_charge.equals("null")){
			return "0";
		}
		return good_charge;
	}
	public void setGood_charge(String good_charge) {
		this.good_charge = good_charge;
	}

	/**
	 * order_price and price both start as "", so the pair agrees before either setter runs.
	 */
	private String order_price = "";
	private String price = "";
	private String good_charge = "";
	private String good_name = "";
	private String good_weight = "";
	/**
	 * Same read-only "0" default as getReal_time, for list_time.
	 */
	public String getList_time() {
		if(list_time == null || list_time.equals("") || list_time.equals("null")){
			return "0";
		}
		return list_time;
	}
	public void setList_time(String list_time) {
		this.list_time = list_time;
	}
	public String getList_content() {
		return list_content;
	}
	public void setList_content(String list_content) {
		this.list_content = list_content;
	}
	public String getList_address_lng() {
		return list_address_lng;
	}
	public void setList_address_lng(String list_address_lng) {
		this.list_address_lng = list_address_lng;
	}
	public String getList_address() {
		return list_address;
	}
	public void setList_address(String list_address) {
		this.list_address = list_address;
	}
	public String getList_address_lat() {
		return list_address_lat;
	}
	public void setList_address_lat(String list_address_lat) {
		this.list_address_lat = list_address_lat;
	}
	public String getList_phone() {
		return list_phone;
	}
	public void setList_phone(String list_phone) {
		this.list_phone = list_phone;
	}
	public String getBuy_address() {
		return buy_address;
	}
	public void setBuy_address(String buy_address) {
		this.buy_address = buy_address;
	}
	public String getBuy_lat() {
		return buy_lat;
	}
	public void setBuy_lat(String buy_lat) {
		this.buy_lat = buy_lat;
	}
	public String getBuy_lng() {
		return buy_lng;
	}
	public void setBuy_lng(String buy_lng) {
		this.buy_lng = buy_lng;
	}
	public String getBuy_name() {
		return buy_name;
	}
	public void setBuy_name(String buy_name) {
		this.buy_name = buy_name;
	}
	public String getBuy_phone() {
		return buy_phone;
	}
	public void setBuy_phone(String buy_phone) {
		this.buy_phone = buy_phone;
	}
	public String getOrder_id() {
		return order_id;
	}
	/**
	 * Keeps id equal to order_id, and setId does the reverse. Example: setId("7") followed by
	 * setOrder_id("9") leaves getId() and getOrder_id() both returning "9".
	 */
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
		this.id = order_id;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getSender_phone() {
		return sender_phone;
	}
	public void setSender_phone(String sender_phone) {
		this.sender_phone = sender_phone;
	}
	public String getKnight_id() {
		return knight_id;
	}
	public void setKnight_id(String knight_id) {
		this.knight_id = knight_id;
	}
	public String getKnight_name() {
		return knight_name;
	}
	public void setKnight_name(String knight_name) {
		this.knight_name = knight_name;
	}
	public String getCreated_at() {
		return created_at;
	}
	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}
	public String getSender_name() {
		return sender_name;
	}
	public void setSender_name(String sender_name) {
		this.sender_name = sender_name;
	}
	public String getReciever_name() {
		return reciever_name;
	}
	public void setReciever_name(String reciever_name) {
		this.reciever_name = reciever_name;
	}
	public String getSender_address() {
		return sender_address;
	}
	public void setSender_address(String sender_address) {
		this.sender_address = sender_address;
	}
	public String getSender_lat() {
		return sender_lat;
	}
	public void setSender_lat(String sender_lat) {
		this.sender_lat = sender_lat;
	}
	public String getSender_lng() {
		return sender_lng;
	}
	public void setSender_lng(String sender_lng) {
		this.sender_lng = sender_lng;
	}
	public String getReciever_phone() {
		return reciever_phone;
	}
	public void setReciever_phone(String reciever_phone) {
		this.reciever_phone = reciever_phone;
	}
	public String getReciever_address() {
		return reciever_address;
	}
	public void setReciever_address(String reciever_address) {
		this.reciever_address = reciever_address;
	}
	public String getReciever_lat() {
		return reciever_lat;
	}
	public void setReciever_lat(String reciever_lat) {
		this.reciever_lat = reciever_lat;
	}
	public String getReciever_lng() {
		return reciever_lng;
	}
	public void setReciever_lng(String reciever_lng) {
		this.reciever_lng = reciever_lng;
	}
	/**
	 * Read-only "0" default for null, empty or "null"; the field itself is left unchanged.
	 */
	public String getDistance_charge() {
		if(distance_charge == null || distance_charge.equals("")|| distance_charge.equals("null")){
			return "0";
		}
		return distance_charge;
	}
	public void setDistance_charge(String distance_charge) {
		this.distance_charge = distance_charge;
	}
	/**
	 * Same read-only "0" default, for weight_charge.
	 */
	public String getWeight_charge() {
		if(weight_charge == null || weight_charge.equals("")|| weight_charge.equals("null")){
			return "0";
		}
		return weight_charge;
	}
	public void setWeight_charge(String weight_charge) {
		this.weight_charge = weight_charge;
	}
	public String getGood_name() {
		return good_name;
	}
	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}
	/**
	 * Same read-only "0" default, for good_weight.
	 */
	public String getGood_weight() {
		if(good_weight == null || good_weight.equals("")|| good_weight.equals("null")){
			return "0";
		}
		return good_weight;
	}
	public void setGood_weight(String good_weight) {
		this.good_weight = good_weight;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getKnight_type() {
		return knight_type;
	}
	public void setKnight_type(String knight_type) {
		this.knight_type = knight_type;
	}
	/**
	 * Same read-only "0" default, for front_money.
	 */
	public String getFront_money() {
		if(front_money == null || front_money.equals("")|| front_money.equals("null")){
			return "0";
		}
		return front_money;
	}
	public void setFront_money(String front_money) {
		this.front_money = front_money;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getAppname() {
		return appname;
	}
	public void setAppname(String appname) {
		this.appname = appname;
	}
	private String appname = "";
	public String getKnight_latitude() {
		return knight_latitude;
	}
	public void setKnight_latitude(String knight_latitude) {
		this.knight_latitude = knight_latitude;
	}
	public String getKnight_longitude() {
		return knight_longitude;
	}
	public void setKnight_longitude(String knight_longitude) {
		this.knight_longitude = knight_longitude;
	}
	public String getReject_knight_id() {
		return reject_knight_id;
	}
	public void setReject_knight_id(String reject_knight_id) {
		this.reject_knight_id = reject_knight_id;
	}

	/**
	 * Unlike getDistance_charge, this stores the "0" back into distance.
	 */
	public String getDistance() {
        if(distance == null || distance.equals("")||distance.equals("null")) distance = "0";
		return distance;
	}

	/**
	 * Returns "0" for null or empty without storing it. The literal "null" is returned as it
	 * stands, whereas getWaiting_charge maps it to "0".
	 */
	public String getWaiting_time() {
		if(waiting_time == null || waiting_time.equals("")){
			return "0";
		}
		return waiting_time;
	}

	/**
	 * Parses the value and renders it again, so the result is in plain integer form: "03" gives
	 * "3". Null, "" or "two" make Integer.parseInt throw; the stack trace is printed and "1" is
	 * returned. This method does not change the field.
	 */
	public String getHow_many_drivers() {
		try {
			return "" + Integer.parseInt(how_many_drivers);
		}catch(Exception e){
			e.printStackTrace();
		}
		return "1";
	}

	/**
	 * A null becomes "" and is stored.
	 */
	public String getAddress_label() {
		if(address_label == null)address_label = "";
		return address_label;
	}
	public void setAddress_label(String address_label) {
		this.address_label = address_label;
	}
	private String address_label = "";
	public String getBalance_pay() {
		return balance_pay;
	}
	public void setBalance_pay(String balance_pay) {
		this.balance_pay = balance_pay;
	}
	public String getBranch_id() {
		return branch_id;
	}
	public void setBranch_id(String branch_id) {
		this.branch_id = branch_id;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public String getCoupon_discount() {
		return coupon_discount;
	}
	public void setCoupon_discount(String coupon_discount) {
		this.coupon_discount = coupon_discount;
	}
	public String getCrash_pay_status() {
		return crash_pay_status;
	}
	public void setCrash_pay_status(String crash_pay_status) {
		this.crash_pay_status = crash_pay_status;
	}
	public String getCustomer_id() {
		return customer_id;
	}
	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}
	/**
	 * A null becomes "0" and is stored. getCustomerPoint reads the field directly and treats that
	 * "0" as having no location.
	 */
	public String getCustomer_latitude() {
		if(customer_latitude == null) customer_latitude = "0";
		return customer_latitude;
	}
	public void setCustomer_latitude(String customer_latitude) {
		this.customer_latitude = customer_latitude;
	}
	public String getCustomer_longitude() {
		if(customer_longitude == null) customer_longitude = "0";
		return customer_longitude;
	}
	public void setCustomer_longitude(String customer_longitude) {
		this.customer_longitude = customer_longitude;
	}
	public String getCustomer_phone() {
		return customer_phone;
	}
	public void setCustomer_phone(String customer_phone) {
		this.customer_phone = customer_phone;
	}
	public String getDriver_phone() {
		return driver_phone;
	}
	public void setDriver_phone(String driver_phone) {
		this.driver_phone = driver_phone;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	/**
	 * Null or empty becomes "0" and is stored; the literal "null" is kept as it is.
	 */
	public String getDriver_charge() {
		if(driver_charge == null || driver_charge.equals("")) driver_charge = "0";
		return driver_charge;
	}
	public void setDriver_charge(String driver_charge) {
		this.driver_charge = driver_charge;
	}
	public String getDriving_charge() {
		return driving_charge;
	}
	public void setDriving_charge(String driving_charge) {
		this.driving_charge = driving_charge;
	}
	public String getDriver_id() {
		return driver_id;
	}
	public void setDriver_id(String driver_id) {
		this.driver_id = driver_id;
	}
	/**
	 * First normalizes driver_latitude the way getDriver_lat does. If the result is "0", it takes
	 * getDriver_lat(), which may itself write back into driver_lat. Example: with driver_latitude
	 * "" and driver_lat "31.2", this returns "31.2" and stores it, so later reads skip the
	 * fallback. A stored "0.0" is not equal to "0" and does not trigger the fallback.
	 */
	public String getDriver_latitude() {
		if(driver_latitude == null || driver_latitude.equals("")) driver_latitude = "0";
		try{
			Double.parseDouble(driver_latitude);
		}catch (Exception e){
			e.printStackTrace();
			driver_latitude = "0";
		}
		if (driver_latitude.equals("0")){
			driver_latitude = getDriver_lat();
		}
		return driver_latitude;
	}
	public void setDriver_latitude(String driver_latitude) {
		this.driver_latitude = driver_latitude;
	}
	/**
	 * Same two-field fallback as getDriver_latitude, using getDriver_lng for the longitude.
	 */
	public String getDriver_longitude() {
		if(driver_longitude == null || driver_longitude.equals("")) driver_longitude = "0";
		try{
			Double.parseDouble(driver_longitude);
		}catch (Exception e){
			e.printStackTrace();
			driver_longitude = "0";
		}
		if (driver_longitude.equals("0")){
			driver_longitude = getDriver_lng();
		}
		return driver_longitude;
	}
	public void setDriver_longitude(String driver_longitude) {
		this.driver_longitude = driver_longitude;
	}
	public String getDriver_name() {
		return driver_name;
	}
	public void setDriver_name(String driver_name) {
		this.driver_name = driver_name;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getPrice_id() {
		return price_id;
	}
	public void setPrice_id(String price_id) {
		this.price_id = price_id;
	}
	public void setWaiting_time(String waiting_time) {
		this.waiting_time = waiting_time;
	}
	/**
	 * Null, empty or "null" becomes "0" and is stored.
	 */
	public String getWaiting_charge() {
		if(waiting_charge == null || waiting_charge.equals("")|| waiting_charge.equals("null")) waiting_charge = "0";
		return waiting_charge;
	}
	public void setWaiting_charge(String waiting_charge) {
		this.waiting_charge = waiting_charge;
	}
	/**
	 * Same store-back rule as getWaiting_charge, for the order total.
	 */
	public String getSubtotal() {
		if(subtotal == null || subtotal.equals("")|| subtotal.equals("null")) subtotal = "0";
		return subtotal;
	}
	public void setSubtotal(String subtotal) {
		this.subtotal = subtotal;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * The value is stored unchecked; getHow_many_drivers parses it again on each read.
	 */
	public void setHow_many_drivers(String how_many_drivers) {
		this.how_many_drivers = how_many_drivers;
	}
	public String getGroup_leader_id() {
		return group_leader_id;
	}
	public void setGroup_leader_id(String group_leader_id) {
		this.group_leader_id = group_leader_id;
	}
	public String getOnline_pay() {
		return online_pay;
	}
	public void setOnline_pay(String online_pay) {
		this.online_pay = online_pay;
	}
	/**
	 * Maps null to "" on read without storing it.
	 */
	public String getOnline_pay_status() {
		return online_pay_status == null ? "" : online_pay_status;
	}
	public void setOnline_pay_status(String online_pay_status) {
		this.online_pay_status = online_pay_status;
	}
	public String getPay_style() {
		return pay_style;
	}
	public void setPay_style(String pay_style) {
		this.pay_style = pay_style;
	}
	public String getId() {
		return id;
	}
	/**
	 * Mirror of setOrder_id: id and order_id are both set to the argument.
	 */
	public void setId(String id) {
		this.id = id;
		this.order_id = id;
	}
	/**
	 * A null becomes "" and is stored.
	 */
	public String getOrder_type() {
		if(order_type == null)order_type = "";
		return order_type;
	}
	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}
	public String getReject_driver_id() {
		return reject_driver_id;
	}
	public void setReject_driver_id(String reject_driver_id) {
		this.reject_driver_id = reject_driver_id;
	}
	/**
	 * A null becomes "" and is stored, so getEnd_address does not return null.
	 */
	public String getEnd_address() {
		if(end_address == null)end_address ="";
		return end_address;
	}
	public void setEnd_address(String end_address) {
		this.end_address = end_address;
	}
	/**
	 * Only null becomes "0" and is stored; an empty string is returned as it is. getEndPoint
	 * rejects both.
	 */
	public String getEnd_lat() {
		if(end_lat == null)end_lat = "0";
		return end_lat;
	}
	public void setEnd_lat(String end_lat) {
		this.end_lat = end_lat;
	}
	public String getEnd_lng() {
		if(end_lng == null)end_lng = "0";
		return end_lng;
	}
	public void setEnd_lng(String end_lng) {
		this.end_lng = end_lng;
	}
	/**
	 * Only null is replaced, and with "" even though the field starts as "0". After
	 * setPrediction_distance(null), a read returns "" rather than "0".
	 */
	public String getPrediction_distance() {
		if(prediction_distance == null)prediction_distance = "";
		return prediction_distance;
	}
	public void setPrediction_distance(String prediction_distance) {
		this.prediction_distance = prediction_distance;
	}
	public String getPrediction_driving_charge() {
		return prediction_driving_charge;
	}
	public void setPrediction_driving_charge(String prediction_driving_charge) {
		this.prediction_driving_charge = prediction_driving_charge;
	}
	private String prediction_driving_charge = "0";
	private String prediction_distance = "0";
	private String end_lng = "0";
	private String end_lat = "0";
	private String end_address = "";
	private String order_type = "";
	/**
	 * 预约订单的时候，派送司机会选择一部分，以10个为限制，派完排行在后面的，不在这里显示
	 */
	private String reject_driver_id = "";
	/**
	 * id and order_id form the pair kept equal by setId and setOrder_id; both start as "".
	 */
	private String id = "";
	private String order_id = "";
	private String distance = "0";
	private String driving_charge = "0";// 行程费
	private String source = "0";// 客户还是电召的标志，0为客户，1为电召表
	private String driver_id = "0";// 司机的id
	private String driver_latitude = "0";
	private String driver_longitude = "0";
	private String driver_name = "";// 司机名称
	private String price_id = "0";// 价格id
	private String waiting_time = "0";// 等待时间
	private String waiting_charge = "0";// 等待费
	private String subtotal = "0";// 订单总金额
	/**
	 * status has no normalizing getter, so a null set here is read back as null.
	 */
	private String status = "0";
	private String how_many_drivers = "1";// 派送司机的数量，专为[司机抢单]这个策略准备
	private String group_leader_id = "";// 已经抢到单子的那个司机的group_leader_id，该字段只有在订单已被抢的情况下才有值,否则值为NULL
	private String online_pay = "";
	private String online_pay_status = "";
	private String pay_style = "";//支付类型 0现金支付  1微信支付  2快捷支付
	private String balance_pay = "";
	private String branch_id = "";
	private String coupon_discount = "";
	private String customer_id = "0";
	private String comments = "";
	private String crash_pay_status = "";
	/**
	 * Both customer coordinates start as "0", so getCustomerPoint returns null for a fresh object.
	 */
	private String customer_latitude = "0";
	private String customer_longitude = "0";
	private String customer_phone = "";
	private String driver_phone = "0";
	private String driver_charge = "0";
	private String time = "";
	private String is_share_order = "";
	private String house_number = "";
}

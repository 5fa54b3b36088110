/*
 * Holds one past order as strings: the people involved, addresses, goods, charges, times and
 * rating. Most accessors only get or set a field. A number of getters turn null into "0" or "",
 * some also do this for empty strings or the literal text "null", and most of them store the
 * result back into the field, so a read can change the object. getDriver_time also replaces any
 * value that Integer.parseInt rejects with "0". No method parses, adds or checks the charge fields
 * against each other.
 */
package com.vellalor.client.entity;

public class HistoryOrder {
    private String name;
    private String account;
    private String mobile;
    private String avatar;
    private String saving;
    private String stars;
    private String list_time;
    private String order_id;
    private String driving_charge;
    private String bookTime;
    private String isCurrent;
    private String comment;
    private String order_rate;
    private String commission_fee;
    private String avatarUrl;
    private String is_comment;
    private String driver_id;
    private String driver_name;
    private String id;
    private String customer_id;
    /**
     * is_time_order starts as "", but its getter maps "" to "0". A fresh object therefore reads
     * "0".
     */
    private String is_time_order = "";
    private String knight_id;
    private String created_at;
    private String jobCount;
    private String order_type;

    private String start_address;
    private String start_address_label;
    private String end_address;
    private String list_address;
    private String list_content;
    private String reciever_address;
    private String handel_name;
    private String buy_address;
    private String good_weight;
    private String driver_time;
    //司机  快递员信息相关
    private String driver_contact_phone;
    private String mobile_working;
    private String experience;
    private String handel_address;
    private String sender_address;
    private String knight_name;
    private String knight_mobile;
    private String knight_charge;
    private String knight_type;
    private String small_charge;
    private String handel_phone;
    private String source;
    private String status;
    private String vehicle_type;
    private String registration_number;
    private String distance;
    private String weight_charge;
    private String pay_style;
    private String voucher_id;
    private String voucher_credit;
    private String subtotal;
    private String knight_good_name;
    private String remark;
    //商品名称
    private String good_name;
    private String is_share_order;
    private String start_time;

    private String customer_sign_order;
    /**
     * The parking, road toll and remote charges have no fallbacks and read back null until set.
     * subtotal and weight_charge, by contrast, read "0" when missing.
     */
    private String parking_charge;
    private String road_toll_charge;
    private String remote_charge;
    private String rateStar;
    //等待时间和等待费用相关
    private String waiting_time;
    private String waiting_charge;
    private String knight_good_type_id;
    /**
     * front_money and knight_good_type_id have their setters near the top of the class and their
     * getters at the end. Neither getter substitutes a value.
     */
    private String front_money;

    public String getKnight_good_name() {
        return knight_good_name;
    }

    public void setKnight_good_name(String knight_good_name) {
        this.knight_good_name = knight_good_name;
    }

    public void setFront_money(String front_money) {
        this.front_money = front_money;
    }

    public void setKnight_good_type_id(String knight_good_type_id) {
        this.knight_good_type_id = knight_good_type_id;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getKnight_mobile() {
        return knight_mobile;
    }

    public void setKnight_mobile(String knight_mobile) {
        this.knight_mobile = knight_mobile;
    }

    public String getHandel_name() {
        return handel_name;
    }

    public void setHandel_name(String handel_name) {
        this.handel_name = handel_name;
    }

    public String getHandel_address() {
        return handel_address;
    }

    public void setHandel_address(String handel_address) {
        this.handel_address = handel_address;
    }

    public String getHandel_phone() {
        return handel_phone;
    }

    public void setHandel_phone(String handel_phone) {
        this.handel_phone = handel_phone;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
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

    public String getKnight_charge() {
        return knight_charge;
    }

    public void setKnight_charge(String knight_charge) {
        this.knight_charge = knight_charge;
    }

    public String getSmall_charge() {
        return small_charge;
    }

    public void setSmall_charge(String small_charge) {
        this.small_charge = small_charge;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getVoucher_credit() {
        return voucher_credit;
    }

    public void setVoucher_credit(String voucher_credit) {
        this.voucher_credit = voucher_credit;
    }

    public String getIs_share_order() {
        return is_share_order;
    }

    public void setIs_share_order(String is_share_order) {
        this.is_share_order = is_share_order;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getParking_charge() {
        return parking_charge;
    }

    public void setParking_charge(String parking_charge) {
        this.parking_charge = parking_charge;
    }

    public String getRoad_toll_charge() {
        return road_toll_charge;
    }

    public void setRoad_toll_charge(String road_toll_charge) {
        this.road_toll_charge = road_toll_charge;
    }

    public String getRemote_charge() {
        return remote_charge;
    }

    public void setRemote_charge(String remote_charge) {
        this.remote_charge = remote_charge;
    }

    public String getCustomer_sign_order() {
        return customer_sign_order;
    }

    public void setCustomer_sign_order(String customer_sign_order) {
        this.customer_sign_order = customer_sign_order;
    }

    /**
     * Only null is replaced, by "0", and the replacement is stored. An empty order_type is
     * returned as "".
     */
    public String getOrder_type() {
        if (order_type == null) {
            order_type="0";
        }
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * Null or empty becomes "0" and is stored, so this getter never returns null or an empty
     * string.
     */
    public String getIs_time_order() {
        if (is_time_order == null || is_time_order.equals("")) {
            this.is_time_order = "0";
        }
        return is_time_order;
    }

    /**
     * The fallback has two stages. First, null becomes "0". Then the value is checked with
     * Integer.parseInt, and anything it rejects, such as "12.5", " 30" or "3000000000" (beyond int
     * range), is reset to "0" and stored. For example, "45" is returned unchanged, while "abc"
     * prints a stack trace and returns "0", leaving "0" in the field. Every call repeats the
     * check.
     */
    public String getDriver_time() {
        if (driver_time == null) {
            driver_time="0";
        }
        try {
            // The parsed number is thrown away; the call only checks the value. So "007" is
            // returned as "007", not "7", and "-5" passes the check.
            Integer.parseInt(driver_time);
        } catch (Exception e) {
            // The stack trace goes to standard error, and the method carries on with "0" instead
            // of rethrowing.
            e.printStackTrace();
            driver_time = "0";
        }
        return driver_time;
    }

    public void setDriver_time(String driver_time) {
        this.driver_time = driver_time;
    }

    public void setIs_time_order(String is_time_order) {
        this.is_time_order = is_time_order;
    }

    /**
     * Null knight_type reads as "0" and is stored. The matching setter sits further down the
     * class.
     */
    public String getKnight_type() {
        if(knight_type == null)
            knight_type = "0";
        return knight_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Null avatar becomes "" and is stored. getAvatarUrl follows the same rule for its own field,
     * and the two fields are independent of each other.
     */
    public String getAvatar() {
        if (avatar == null) {
            avatar ="";
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Null, empty and the literal text "null" become "0", which is stored. DriversInfo.getStars
     * maps the same inputs to "1" and leaves its field unchanged, so the same input reads
     * differently in the two classes.
     */
    public String getStars() {
        if (stars == null || stars.equals("") || stars.equals("null")) {
            stars = "0";
        }
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public void setKnight_type(String knight_type) {
        this.knight_type = knight_type;
    }

    public String getBuy_address() {
        return buy_address;
    }

    public void setBuy_address(String buy_address) {
        this.buy_address = buy_address;
    }

    public String getList_address() {
        return list_address;
    }

    public void setList_address(String list_address) {
        this.list_address = list_address;
    }

    public String getList_content() {
        return list_content;
    }

    public void setList_content(String list_content) {
        this.list_content = list_content;
    }

    public String getList_time() {
        return list_time;
    }

    public void setList_time(String list_time) {
        this.list_time = list_time;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSaving() {
        return saving;
    }

    public void setSaving(String saving) {
        this.saving = saving;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCommission_fee() {
        return commission_fee;
    }

    public void setCommission_fee(String commission_fee) {
        this.commission_fee = commission_fee;
    }

    public String getRegistration_number() {
        return registration_number;
    }

    public void setRegistration_number(String registration_number) {
        this.registration_number = registration_number;
    }

    public String getDriving_charge() {
        return driving_charge;
    }

    public void setDriving_charge(String driving_charge) {
        this.driving_charge = driving_charge;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public String getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(String isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getOrder_rate() {
        return order_rate;
    }

    public void setOrder_rate(String order_rate) {
        this.order_rate = order_rate;
    }

    public String getMobile_working() {
        return mobile_working;
    }

    public void setMobile_working(String mobile_working) {
        this.mobile_working = mobile_working;
    }

    /**
     * rateStar follows the same rule as getStars but keeps its own field. Setting one does not
     * affect the other.
     */
    public String getRateStar() {
        if (rateStar == null || rateStar.equals("") || rateStar.equals("null")) {
            rateStar = "0";
        }
        return rateStar;
    }

    public void setRateStar(String rateStar) {
        this.rateStar = rateStar;
    }

    public String getAvatarUrl() {
        if (avatarUrl == null) {
            avatarUrl ="";
        }
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getJobCount() {
        return jobCount;
    }

    public void setJobCount(String jobCount) {
        this.jobCount = jobCount;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getStart_address_label() {
        return start_address_label;
    }

    public void setStart_address_label(String start_address_label) {
        this.start_address_label = start_address_label;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    /**
     * Only null becomes "0" and is stored. getWaiting_charge has no fallback, so the time can read
     * "0" while the charge reads null.
     */
    public String getWaiting_time() {
        if(waiting_time ==null)
            waiting_time = "0";
        return waiting_time;
    }

    public void setWaiting_time(String waiting_time) {
        this.waiting_time = waiting_time;
    }

    public String getWaiting_charge() {
        return waiting_charge;
    }

    public void setWaiting_charge(String waiting_charge) {
        this.waiting_charge = waiting_charge;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Null, empty or the text "null" becomes "0" and is stored. For example, after
     * setSubtotal("null") this returns "0", and the field now holds "0".
     */
    public String getSubtotal() {
        if(subtotal == null || subtotal.equals("") || subtotal.equals("null")){
            subtotal="0";
        }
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSender_address() {
        return sender_address;
    }

    public void setSender_address(String sender_address) {
        this.sender_address = sender_address;
    }

    /**
     * Returns the raw field, null included. It does not use the placeholder that
     * HistInvoice.getReciever_address gives.
     */
    public String getReciever_address() {
        return reciever_address;
    }

    public void setReciever_address(String reciever_address) {
        this.reciever_address = reciever_address;
    }

    /**
     * Returns "0" for null, empty or the text "null" without storing it, so the field keeps
     * whatever was set.
     */
    public String getWeight_charge() {
        if (weight_charge != null && !weight_charge.equals("") && !weight_charge.equals("null")) {
            return weight_charge;
        }
        return "0";
    }

    public void setWeight_charge(String weight_charge) {
        this.weight_charge = weight_charge;
    }

    /**
     * Only null becomes "0" and is stored. An empty good_weight is returned as "".
     */
    public String getGood_weight() {
        if (good_weight == null) {
            good_weight="0";
        }
        return good_weight;
    }

    public void setGood_weight(String good_weight) {
        this.good_weight = good_weight;
    }

    public String getPay_style() {
        return pay_style;
    }

    public void setPay_style(String pay_style) {
        this.pay_style = pay_style;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getDriver_contact_phone() {
        return driver_contact_phone;
    }

    public void setDriver_contact_phone(String driver_contact_phone) {
        this.driver_contact_phone = driver_contact_phone;
    }

    public String getKnight_good_type_id() {
        return knight_good_type_id;
    }

    public String getFront_money() {
        return front_money;
    }

}

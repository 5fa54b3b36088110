/*
 * Holds one driver's record as strings, each with a getter and setter. Several getters substitute
 * a default when the stored value is null, empty or the text "null". Most of them write that
 * default back into the field, so a read can change the object. The defaults differ from field to
 * field, and some differ from the field's own starting value. Apart from these defaults, nothing
 * is converted or checked.
 */
package com.vellalor.client.entity;

public class DriversInfo {
    private String completed_orders_number;
    private String experience;
    private String order_pay_push;
    /**
     * id starts as "" rather than null, so a fresh object returns "" from getId until the setter
     * is called.
     */
    private String id = "";
    private String current_knight_order_id;
    private String account;
    private String name;
    private String driver_portrait_url;
    private String mobile;
    private String saving;
    private String status;
    private String branch_id;
    private String is_crown;
    private String stars;
    private String is_offline;
    private String latitude;
    private String longitude;
    /**
     * dataKey starts at "-1", and its getter has no fallback. Passing null to the setter makes it
     * read back as null.
     */
    private String dataKey = "-1";
    private String driver_id;
    private String is_share_order = "";
    //最大承载量
    private String allow_weight = "100";
    //实际承载量
    private String real_weight = "0";
    //车的牌照
    private String car_number = "";

    private String route_line_id = "";
    private String actual_person = "";
    private String allow_person ="";
    //司机当前的路线情况
    private String cardriver_traffic = "";
    private String is_full_time = "";

    /**
     * The knight coordinates start as empty strings, while latitude and longitude above start as
     * null. None of these four getters substitutes a value.
     */
    private String knight_latitude="";
    private String knight_longitude="";
    private String knight_portrait_url = "";
    private String current_order_id;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    /**
     * Null or empty is replaced by "2", and "2" is stored in the field. For example, after
     * setIs_share_order("") the first get returns "2", and the field holds "2" from then on.
     */
    public String getIs_share_order() {
        if(is_share_order == null || is_share_order.equals(""))
            is_share_order="2";
        return is_share_order;
    }

    public void setIs_share_order(String is_share_order) {
        this.is_share_order = is_share_order;
    }

    /**
     * Only null is caught here; an empty string is returned as it is. The fallback is "10000", not
     * the starting value "100". A fresh object reads "100", but one whose setter was given null
     * reads "10000".
     */
    public String getAllow_weight() {
        if(allow_weight == null)
            allow_weight = "10000";
        return allow_weight;
    }

    public void setAllow_weight(String allow_weight) {
        this.allow_weight = allow_weight;
    }

    /**
     * Null reads as "0", the same as the starting value, and is stored. An empty string passes
     * through unchanged.
     */
    public String getReal_weight() {
        if(real_weight == null)
            real_weight = "0";
        return real_weight;
    }

    public void setReal_weight(String real_weight) {
        this.real_weight = real_weight;
    }

    /**
     * Null becomes "" and is stored, so this getter never returns null.
     */
    public String getCar_number() {
        if(car_number ==null)
            car_number = "";
        return car_number;
    }

    public void setCar_number(String car_number) {
        this.car_number = car_number;
    }

    /**
     * Null or empty becomes "0" and is stored. getAllow_person below follows the same rule, so
     * neither count ever comes back null or empty.
     */
    public String getActual_person() {
        if(actual_person == null || actual_person.equals(""))
            this.actual_person = "0";
        return actual_person;
    }

    public void setActual_person(String actual_person) {
        this.actual_person = actual_person;
    }

    public String getAllow_person() {
        if(allow_person == null || allow_person.equals(""))
            this.allow_person = "0";
        return allow_person;
    }

    public void setAllow_person(String allow_person) {
        this.allow_person = allow_person;
    }

    public String getRoute_line_id() {
        return route_line_id;
    }

    public void setRoute_line_id(String route_line_id) {
        this.route_line_id = route_line_id;
    }

    /**
     * is_full_time starts as "", and only null is mapped to "1". A fresh object reads "", while
     * one whose setter was given null reads "1".
     */
    public String getIs_full_time() {
        if(is_full_time == null)
            is_full_time = "1";
        return is_full_time;
    }

    public void setIs_full_time(String is_full_time) {
        this.is_full_time = is_full_time;
    }

    public String getCurrent_knight_order_id() {
        return current_knight_order_id;
    }

    public void setCurrent_knight_order_id(String current_knight_order_id) {
        this.current_knight_order_id = current_knight_order_id;
    }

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

    /**
     * Null becomes "" and is written back, as in getCar_number.
     */
    public String getKnight_portrait_url() {
        if(knight_portrait_url ==null)
            knight_portrait_url = "";
        return knight_portrait_url;
    }

    public void setKnight_portrait_url(String knight_portrait_url) {
        this.knight_portrait_url = knight_portrait_url;
    }

    public String getOrder_pay_push() {
        return order_pay_push;
    }

    public void setOrder_pay_push(String order_pay_push) {
        this.order_pay_push = order_pay_push;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getCompleted_orders_number() {
        return completed_orders_number;
    }

    public void setCompleted_orders_number(String completed_orders_number) {
        this.completed_orders_number = completed_orders_number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns "" for null but leaves the field null, unlike the getters above that store their
     * default. getIs_crown below works the same way.
     */
    public String getDriver_portrait_url() {
        if(driver_portrait_url!=null){
            return driver_portrait_url;
        }else{
            return "";
        }
    }

    public void setDriver_portrait_url(String driver_portrait_url) {
        this.driver_portrait_url = driver_portrait_url;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSaving() {
        return saving;
    }

    public void setSaving(String saving) {
        this.saving = saving;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getIs_crown() {
        if(is_crown!=null){
            return is_crown;
        }else{
            return "";
        }
    }

    public void setIs_crown(String is_crown) {
        this.is_crown = is_crown;
    }

    /**
     * Null, empty and the literal text "null" all count as missing and yield "1". The field itself
     * is not changed. For example, after setStars("null") the getter returns "1" while the field
     * still holds "null".
     */
    public String getStars() {
        if(stars!=null && !stars.equals("") && !stars.equals("null")){
            return stars;
        }else{
            return "1";
        }
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getIs_offline() {
        return is_offline;
    }

    public void setIs_offline(String is_offline) {
        this.is_offline = is_offline;
    }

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

    public String getCurrent_order_id() {
        return current_order_id;
    }

    public void setCurrent_order_id(String current_order_id) {
        this.current_order_id = current_order_id;
    }

    public String getCardriver_traffic() {
        return cardriver_traffic;
    }

    public void setCardriver_traffic(String cardriver_traffic) {
        this.cardriver_traffic = cardriver_traffic;
    }

}

package com.vellalor.client.entity;

/**
 * One price row of an intercity line. Errand lines send PriceList rows (period, price, and the
 * rules); car lines add the fare band basic_charge_from - basic_charge_to with its basic_charge.
 */
public class Route_Price extends PriceList {
    private String is_current_price_id = "";
    private String basic_charge_from;
    private String basic_charge_to;

    public String getIs_current_price_id() {
        return is_current_price_id;
    }

    public void setIs_current_price_id(String is_current_price_id) {
        this.is_current_price_id = is_current_price_id;
    }

    public String getBasic_charge_from() {
        return basic_charge_from;
    }

    public void setBasic_charge_from(String basic_charge_from) {
        this.basic_charge_from = basic_charge_from;
    }

    public String getBasic_charge_to() {
        return basic_charge_to;
    }

    public void setBasic_charge_to(String basic_charge_to) {
        this.basic_charge_to = basic_charge_to;
    }
}

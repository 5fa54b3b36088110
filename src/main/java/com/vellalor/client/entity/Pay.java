/*
 * Holds two strings, handle_order_data and alipay, each with a plain getter and setter. Neither
 * field starts with a value or gets a default.
 */
package com.vellalor.client.entity;

public class Pay {
    private String handle_order_data;
    private String alipay;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getHandle_order_data() {
        return handle_order_data;
    }

    public void setHandle_order_data(String handle_order_data) {
        this.handle_order_data = handle_order_data;
    }
}

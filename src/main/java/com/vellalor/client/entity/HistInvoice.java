/*
 * Holds one invoice record as strings, each with a getter and setter. Four getters, for the reason
 * and the receiver's name, phone and address, return a fixed Chinese placeholder when the value is
 * null or empty. The placeholder is never stored, so the field keeps what was set. All other
 * getters return the field exactly as set, null included.
 */
package com.vellalor.client.entity;

public class HistInvoice {
    private String invoices_number;
    private String id;
    private String customer_id;
    private String invoices_name;
    private String status;
    private String company;
    private String branch_id;
    private String updated_at;
    private String appname;
    private String id_for_display;
    private String type;
    private String invoice_amount;
    private String zip_code;
    /**
     * created_at and updated_at are plain strings that are never parsed. Their format is whatever
     * the setter was given.
     */
    private String  created_at;
    private String reason;
    private String reciever_name;
    private String reciever_phone;
    private String reciever_address;

    /**
     * Only null and "" fall back to the placeholder. A whitespace-only reason, or the literal text
     * "null", counts as filled in and is returned as it is.
     */
    public String getReason() {
        if(reason!=null && !reason.equals("")){
            return reason;
        }else{
            return "原因未填写!";
        }
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Uses the same rule as getReason, with a placeholder of its own. Code that displays this
     * value never receives null from it.
     */
    public String getReciever_name() {
        if(reciever_name!=null && !reciever_name.equals("")){
            return reciever_name;
        }else{
            return "姓名未填写";
        }
    }

    public void setReciever_name(String reciever_name) {
        this.reciever_name = reciever_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * For example, after setReciever_phone("") this returns the placeholder, while the field still
     * holds "".
     */
    public String getReciever_phone() {
        if(reciever_phone!=null && !reciever_phone.equals("")){
            return reciever_phone;
        }else{
            return "电话未填写";
        }
    }

    public void setReciever_phone(String reciever_phone) {
        this.reciever_phone = reciever_phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * invoice_amount has no fallback and is returned as null until it is set.
     */
    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    /**
     * This is the last of the four placeholder getters. Like the others, it checks only null and
     * "", not the text "null".
     */
    public String getReciever_address() {
        if(reciever_address!=null && !reciever_address.equals("")){
            return reciever_address;
        }else{
            return "地址未填写";
        }
    }

    public void setReciever_address(String reciever_address) {
        this.reciever_address = reciever_address;
    }

    public String getId_for_display() {
        return id_for_display;
    }

    public void setId_for_display(String id_for_display) {
        this.id_for_display = id_for_display;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getInvoices_number() {
        return invoices_number;
    }

    public void setInvoices_number(String invoices_number) {
        this.invoices_number = invoices_number;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getInvoices_name() {
        return invoices_name;
    }

    public void setInvoices_name(String invoices_name) {
        this.invoices_name = invoices_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

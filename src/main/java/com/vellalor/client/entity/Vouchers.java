package com.vellalor.client.entity;

/**
 * A coupon. is_used "1" means used; voucher_type "1" is a fixed amount (credit), any other a
 * discount: voucher_discount is the percent still paid, capped at voucher_max_amount.
 */
public class Vouchers {
    private String id;
    private String title;
    private String content;
    private String credit;
    private String is_used;
    private String created_at;
    private String expired_at;
    private String business_type;
    private String voucher_type;
    private String voucher_discount;
    private String voucher_max_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }

    public String getVoucher_discount() {
        return voucher_discount;
    }

    public void setVoucher_discount(String voucher_discount) {
        this.voucher_discount = voucher_discount;
    }

    public String getVoucher_max_amount() {
        return voucher_max_amount;
    }

    public void setVoucher_max_amount(String voucher_max_amount) {
        this.voucher_max_amount = voucher_max_amount;
    }
}

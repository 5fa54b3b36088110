/*
 * Holds one saved address for the address-book screen: ids, the address text, latitude and
 * longitude as strings, house number, contact name and mobile, plus a selection flag the screen
 * toggles while editing. Instances are built by JSON.parseArray in the presenter and activity, and
 * are passed between screens as Parcelable intent extras. writeToParcel and the Parcel constructor
 * must keep the same field order, because a Parcel is read back by position.
 */
package com.vellalor.client.ui.useraddress.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressList implements Parcelable{

    private String id;
    private String customer_id;
    private String address;
    private String address_lat;
    private String address_lng;
    private String house_number;
    private String name;
    private String mobile;
    /**
     * Selection state. Item taps flip it in edit mode, the list adapter draws it as a checked or
     * unchecked box, and doDelete reads it to choose which ids to send.
     */
    private boolean isSelect;

    /**
     * Rebuilds an instance from a Parcel by reading the eight strings and then the flag, in the
     * order writeToParcel writes them. Reordering one side without the other shifts every later
     * field.
     */
    protected AddressList(Parcel in) {
        id = in.readString();
        customer_id = in.readString();
        address = in.readString();
        address_lat = in.readString();
        address_lng = in.readString();
        house_number = in.readString();
        name = in.readString();
        mobile = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel stores.
        isSelect = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR to unparcel the class. The activity depends on
     * it when it returns an AddressList in the "address" result extra.
     */
    public static final Creator<AddressList> CREATOR = new Creator<AddressList>() {
        @Override
        public AddressList createFromParcel(Parcel in) {
            return new AddressList(in);
        }

        @Override
        public AddressList[] newArray(int size) {
            return new AddressList[size];
        }
    };

    /**
     * The no-arg constructor and the setters are what JSON.parseArray needs to build instances
     * from the server's array.
     */
    public AddressList() {
    }

    public AddressList(String id, String customer_id, String address, String address_lat, String address_lng, String house_number, String name, String mobile, boolean isSelect) {
        this.id = id;
        this.customer_id = customer_id;
        this.address = address;
        this.address_lat = address_lat;
        this.address_lng = address_lng;
        this.house_number = house_number;
        this.name = name;
        this.mobile = mobile;
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "AddressList{" +
                "id='" + id + '\'' +
                ", customer_id='" + customer_id + '\'' +
                ", address='" + address + '\'' +
                ", address_lat='" + address_lat + '\'' +
                ", address_lng='" + address_lng + '\'' +
                ", house_number='" + house_number + '\'' +
                ", name='" + name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress_lat(String address_lat) {
        this.address_lat = address_lat;
    }

    public String getAddress_lat() {
        return address_lat;
    }

    public void setAddress_lng(String address_lng) {
        this.address_lng = address_lng;
    }

    public String getAddress_lng() {
        return address_lng;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * This getter is named getSelect, not isSelect. The adapter, the item click and doDelete all
     * read the selection through it.
     */
    public boolean getSelect() {
        return isSelect;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(customer_id);
        dest.writeString(address);
        dest.writeString(address_lat);
        dest.writeString(address_lng);
        dest.writeString(house_number);
        dest.writeString(name);
        dest.writeString(mobile);
        // The boolean is stored as one byte because the constructor reads it back with readByte.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }
}

package com.vellalor.client.entity;

/**
 * An intercity line. car_price, knight_price and knight_share_price are JSON-array text of
 * Route_Price rows; the two errand tables start empty, as callers test them with equals("").
 */
public class Route_Lines {
    private String id;
    private String start_address;
    private String end_address;
    private String start_lat;
    private String start_lng;
    private String car_price;
    private String knight_price = "";
    private String knight_share_price = "";
    private String sender_lat;
    private String sender_lng;
    private String reciever_lat;
    private String reciever_lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart_address() {
        return start_address;
    }

    public void setStart_address(String start_address) {
        this.start_address = start_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public String getStart_lng() {
        return start_lng;
    }

    public void setStart_lng(String start_lng) {
        this.start_lng = start_lng;
    }

    public String getCar_price() {
        return car_price;
    }

    public void setCar_price(String car_price) {
        this.car_price = car_price;
    }

    public String getKnight_price() {
        return knight_price;
    }

    public void setKnight_price(String knight_price) {
        this.knight_price = knight_price;
    }

    public String getKnight_share_price() {
        return knight_share_price;
    }

    public void setKnight_share_price(String knight_share_price) {
        this.knight_share_price = knight_share_price;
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
}

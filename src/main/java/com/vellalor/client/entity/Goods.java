package com.vellalor.client.entity;

/**
 * A kind of goods offered for errands (array "goods" of get_knight_goods); also kept as JSON in
 * preferences under "goods".
 */
public class Goods {
    private String id;
    private String name;
    private String knight_type;
    private String knight_good_img;
    private String knight_good_img_select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKnight_type() {
        return knight_type;
    }

    public void setKnight_type(String knight_type) {
        this.knight_type = knight_type;
    }

    public String getKnight_good_img() {
        return knight_good_img;
    }

    public void setKnight_good_img(String knight_good_img) {
        this.knight_good_img = knight_good_img;
    }

    public String getKnight_good_img_select() {
        return knight_good_img_select;
    }

    public void setKnight_good_img_select(String knight_good_img_select) {
        this.knight_good_img_select = knight_good_img_select;
    }
}

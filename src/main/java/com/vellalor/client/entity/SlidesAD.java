package com.vellalor.client.entity;

/**
 * One banner slide: the image URL and the page opened when it is tapped.
 */
public class SlidesAD {
    private String img;
    private String redirect;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }
}

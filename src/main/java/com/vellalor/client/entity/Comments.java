package com.vellalor.client.entity;

/**
 * One comment on a driver.
 */
public class Comments {
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

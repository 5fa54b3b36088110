package com.vellalor.client.entity;

/**
 * A picked place: its coordinates, a title and an address line. The search screen returns it as
 * JSON (extra "addstr"), and the errand form keeps the last five of each kind in preferences.
 */
public class LocationMess {
    private double lat;
    private double lon;
    private String title;
    private String content;

    public LocationMess() {
    }

    /**
     * Longitude comes first, as the search screen passes it.
     */
    public LocationMess(double lon, double lat, String title, String content) {
        this.lon = lon;
        this.lat = lat;
        this.title = title;
        this.content = content;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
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
}

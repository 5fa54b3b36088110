package com.vellalor.client.geomap;

import com.vellalor.client.entity.LocationMess;

/**
 * The search screen's name for a picked place: the same data, and JSON, as LocationMess.
 */
public class LocationBean extends LocationMess {

    /**
     * Longitude comes first, and is passed on to LocationMess in that order.
     */
    public LocationBean(double lon, double lat, String title, String content) {
        super(lon, lat, title, content);
    }
}

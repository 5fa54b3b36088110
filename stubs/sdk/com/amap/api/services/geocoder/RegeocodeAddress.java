// Stand-in for the AMap search SDK: what the geocoder finds at a point: the nearest place's house
// number and the places around it, nearest first.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final StreetNumber streetNumber;
    private final List<PoiItem> pois;

    RegeocodeAddress(StreetNumber streetNumber, List<PoiItem> pois) {
        this.streetNumber = streetNumber;
        this.pois = pois;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}

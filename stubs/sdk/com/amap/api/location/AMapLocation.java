// Stand-in for the AMap location SDK: a fix from the device's LocationManager, with its address
// parts taken from the nearest entry of the places file (com/amap/places.tsv), or an error code.
package com.amap.api.location;

import android.location.Location;

import com.amap.Places;

public class AMapLocation extends Location {
    private final int errorCode;
    private final Places.Place place;

    AMapLocation(Location fix, Places.Place place) {
        super(fix);
        this.errorCode = 0;
        this.place = place;
    }

    AMapLocation(int errorCode) {
        super("amap");
        this.errorCode = errorCode;
        this.place = Places.NONE;
    }

    /** 0 for a fix; anything else means there is none. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getCountry() {
        return place.country;
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getStreet() {
        return place.street;
    }

    public String getStreetNum() {
        return place.number;
    }

    public String getPoiName() {
        return place.name;
    }

    public String getAoiName() {
        return place.aoi;
    }

    public String getAddress() {
        return place.address;
    }
}

/*
 * Turns a list of GeoLocation points into map markers for PointForMap's add and remove logic: one
 * marker per point at its numeric latitude and longitude, titled with the point as JSON, with the
 * icon chosen by the subclass.
 */
package com.vellalor.client.geomap;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.telteria.wildgeo.GeoLocation;

import java.util.List;

public abstract class PointForGeoLocation extends PointForMap {
    protected List<GeoLocation> mPois;

    public PointForGeoLocation(AMap aMap, List<GeoLocation> pois) {
        // The marker count is fixed here from the list's size at construction.
        super(aMap, pois.size());
        mPois = pois;
    }

    @Override
    public MarkerOptions getMarkerOption(int index) {
        return new MarkerOptions().position(new LatLng(mPois.get(index).latitude, mPois.get(index).longitude))
                .icon(getBitmapDescriptor(index))
                .title(JSON.toJSONString(mPois.get(index)));
    }

    protected abstract BitmapDescriptor getBitmapDescriptor(int index);
}

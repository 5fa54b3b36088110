/*
 * Turns a list of driver records into map markers for PointForMap's add and remove logic: one
 * marker per record, placed at its coordinates, titled with the record as JSON, with the icon
 * chosen by the subclass.
 */
package com.vellalor.client.geomap;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.vellalor.client.entity.DriversInfo;

import java.util.List;

public abstract class PointForDriver extends PointForMap {
    protected List<DriversInfo> mPois;

    public PointForDriver(AMap aMap, List<DriversInfo> pois) {
        super(aMap, pois.size());
        mPois = pois;
    }

    @Override
    public MarkerOptions getMarkerOption(int index) {
        // Coordinates arrive as strings, and one that is null or fails to parse throws; addToMap's
        // catch then stops adding at that index.
        Double latitude = Double.parseDouble(mPois.get(index).getLatitude());
        Double longitude = Double.parseDouble(mPois.get(index).getLongitude());
        return new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(getBitmapDescriptor(index))
                .title(JSON.toJSONString(mPois.get(index)));
    }

    protected abstract BitmapDescriptor getBitmapDescriptor(int index);
}

/*
 * Base for a set of markers on an AMap: a subclass passes its list size and builds the options for
 * each index, addToMap adds one marker per index and remembers it, and removeMarkers takes them
 * all off the map again.
 */
package com.vellalor.client.geomap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

public abstract class PointForMap {
    /**
     * 存储已添加到地图上的标注点.
     */
    protected ArrayList<Marker> mPoiMarkers;
    protected int listSize;
    protected AMap aMap;

    protected PointForMap(AMap aMap, int listSize) {
        mPoiMarkers = new ArrayList<>();
        this.aMap = aMap;
        this.listSize = listSize;
    }

    /**
     * 将所有点位添加到地图上, 每个标注点以其序号作为附加对象.
     */
    public void addToMap(){
        try {
            for (int i = 0; i < listSize; i++) {
                // Each call appends a full new set, so calling it twice without removeMarkers
                // keeps both sets on the map.
                Marker marker = aMap.addMarker(getMarkerOption(i));
                mPoiMarkers.add(marker);
                // The index stored on the marker lets code holding that marker find the matching
                // list entry through getObject.
                marker.setObject(i);
            }
        }catch (Exception e){
            // Any failure ends the loop; markers already added stay on the map and in mPoiMarkers.
            e.printStackTrace();
        }
    }

    /**
     * 与 addToMap 相同, 将所有点位添加到地图上.
     */
    public void addOneMap(){
        try {
            for (int i = 0; i < listSize; i++) {
                Marker marker = aMap.addMarker(getMarkerOption(i));
                mPoiMarkers.add(marker);
                marker.setObject(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 生成第 index 个点位的标注选项, 由子类实现.
     */
    abstract protected MarkerOptions getMarkerOption(int index);

    public void removeMarkers() {
        for (Marker marker : mPoiMarkers) {
            marker.remove();
        }
        mPoiMarkers.clear();
    }
}

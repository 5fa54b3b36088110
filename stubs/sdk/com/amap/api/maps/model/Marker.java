// Stand-in for the AMap 3D map SDK: a marker on an AMap; it keeps its options' position and title
// and the object set on it, and leaves its map on remove().
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final List<Marker> map;
    private Object object;

    /** Made by AMap.addMarker: adds itself to the map's markers. */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.position = options.position;
        this.title = options.title;
        this.map = map;
        map.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        map.remove(this);
    }
}

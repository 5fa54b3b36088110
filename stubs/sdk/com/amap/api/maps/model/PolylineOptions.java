// Stand-in for the AMap 3D map SDK: what a line is made from (AMap.addPolyline). Lines are not
// drawn, so points, width and colour are accepted and not kept.
package com.amap.api.maps.model;

public final class PolylineOptions {

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}

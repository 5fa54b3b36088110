// Stand-in for the AMap 3D map SDK: a line on an AMap (AMap.addPolyline). Lines are not drawn, so
// remove() has nothing to take off.
package com.amap.api.maps.model;

public final class Polyline {

    public void remove() {
    }
}

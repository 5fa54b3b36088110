// Stand-in for the AMap search SDK: a reverse-geocoding question: a point and the radius, in
// metres, within which places count as being there.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius) {
        this.point = point;
        this.radius = radius;
    }
}

// Stand-in for the AMap search SDK: a ride route.
package com.amap.api.services.route;

public class RidePath extends Path {

    RidePath(float distance, long duration) {
        super(distance, duration);
    }
}

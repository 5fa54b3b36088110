// Stand-in for the AMap search SDK: the answer to a walk route search, named by the route
// listener; the stand-in RouteSearch runs no walk searches.
package com.amap.api.services.route;

import java.util.List;

public class WalkRouteResult {
    private final List<WalkPath> paths;

    WalkRouteResult(List<WalkPath> paths) {
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}

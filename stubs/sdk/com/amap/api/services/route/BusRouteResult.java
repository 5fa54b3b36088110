// Stand-in for the AMap search SDK: the answer to a bus route search, named by the route listener;
// the stand-in RouteSearch runs no bus searches.
package com.amap.api.services.route;

public class BusRouteResult {
}

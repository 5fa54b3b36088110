// Stand-in for the AMap navigation SDK (tbt engine): a traffic-facility event's data, named only as
// a parameter type of AMapNaviListener; the stand-in navigator raises no such event.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}

// Stand-in for the AMap navigation SDK: a navigation event's data, named only as a parameter type of
// AMapNaviListener; the stand-in navigator raises no such event.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}

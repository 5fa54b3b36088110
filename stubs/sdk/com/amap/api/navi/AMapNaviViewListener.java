// Stand-in for the AMap navigation SDK: listens to the navigation view's buttons; the plain
// stand-in view has none, so it reports nothing.
package com.amap.api.navi;

public interface AMapNaviViewListener {
}

// Stand-in for the AMap search SDK: the search services' result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** The code a successful search reports to its listener. */
    public static final int CODE_AMAP_SUCCESS = 1000;
}

// Stand-in for the AMap search SDK: an input-tips question: the typed keyword, the city (empty:
// any) and, when set, the point the tips are sorted by, nearest first.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class InputtipsQuery {
    final String keyword;
    final String city;
    LatLonPoint location;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setLocation(LatLonPoint location) {
        this.location = location;
    }
}

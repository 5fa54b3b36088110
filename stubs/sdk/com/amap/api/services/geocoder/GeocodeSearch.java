// Stand-in for the AMap search SDK: the reverse geocoder. It looks the point up in the places file
// (com/amap/places.tsv): the house number of the nearest entry and the entries within the query's
// radius, nearest first; the answer reaches the listener on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.Places;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude(), lng = query.point.getLongitude();
        List<PoiItem> pois = new ArrayList<>();
        for (Places.Place p : Places.search("", "", lat, lng, Math.max(1, (int) query.radius))) {
            pois.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address));
        }
        final RegeocodeResult result = new RegeocodeResult(
                new RegeocodeAddress(new StreetNumber(Places.nearest(lat, lng).number), pois));
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always success here, even with no place in range; the real search can report
                // failure codes.
                if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}

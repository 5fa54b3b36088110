// Stand-in for the AMap search SDK: the POI search. It searches the places file
// (com/amap/places.tsv) for the query's keyword (name, AOI or address; empty matches all) in its
// city, within the bound when one is set, nearest to the bound's centre first; the answer reaches
// the listener on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.Places;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);
    }

    public static class Query {
        final String keyword;
        final String city;

        public Query(String keyword, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    /** A circle: its centre and radius in metres. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * This stub searches on the calling thread and posts only the answer, whereas AMap runs the
     * search itself off the caller's thread.
     */
    public void searchPOIAsyn() {
        List<PoiItem> pois = new ArrayList<>();
        double lat = bound == null ? 0 : bound.center.getLatitude();
        double lng = bound == null ? 0 : bound.center.getLongitude();
        for (Places.Place p : Places.search(query.keyword, query.city, lat, lng, bound == null ? 0 : Math.max(1, bound.radius))) {
            pois.add(new PoiItem(new LatLonPoint(p.lat, p.lng), p.name, p.address));
        }
        final PoiResult result = new PoiResult(pois);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}

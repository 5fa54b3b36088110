/*
 * A single shared task runs nearby keyword searches. setAdapter picks the list to fill, and
 * onSearch sends one asynchronous search bounded by a circle around the point. The listener turns
 * each returned place into a LocationBean for that list. A failed or empty answer leaves the list
 * unchanged.
 */
package com.vellalor.client.geomap;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Places around a point, matching a keyword ("" for any), handed to the search screen's list.
 */
public class PoiSearchTask {
    private static PoiSearchTask instance;
    private final Context context;
    private SearchLocationActivity.PoiAdapter adapter;

    private PoiSearchTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PoiSearchTask getInstance(Context context) {
        if (instance == null) {
            instance = new PoiSearchTask(context);
        }
        return instance;
    }

    public PoiSearchTask setAdapter(SearchLocationActivity.PoiAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * Searches within 1 km of lat, lng. The answer goes to the adapter set for this search.
     */
    public void onSearch(String keyword, String city, double lat, double lng) {
        // The adapter is captured now, so a later setAdapter for another screen does not redirect
        // this search's answer.
        final SearchLocationActivity.PoiAdapter target = adapter;
        PoiSearch poiSearch = new PoiSearch(context, new PoiSearch.Query(keyword, city));
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));
        poiSearch.setOnPoiSearchListener((result, code) -> {
            // 1000 is the same success code that GeoCoderUtil and InputTipTask check; any other
            // code, or no result, drops the answer.
            if (code != 1000 || result == null || result.getPois() == null) {
                return;
            }
            List<LocationBean> beans = new ArrayList<>();
            for (PoiItem item : result.getPois()) {
                LatLonPoint point = item.getLatLonPoint();
                beans.add(new LocationBean(point.getLongitude(), point.getLatitude(), item.getTitle(), item.getSnippet()));
            }
            // The whole list of beans is handed over, then the list is redrawn.
            target.setData(beans);
            target.notifyDataSetChanged();
        });
        poiSearch.searchPOIAsyn();
    }
}

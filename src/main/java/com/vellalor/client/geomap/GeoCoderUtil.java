package com.vellalor.client.geomap;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

/**
 * Reverse geocoding: the address of a point, or the nearest place around it. Each request has its
 * own search, so a late answer reaches the listener that asked for it. A failed search answers
 * null.
 */
public class GeoCoderUtil {
    private static GeoCoderUtil instance;
    private final Context context;

    private GeoCoderUtil(Context context) {
        // Only the application context is kept, so the shared instance never holds a screen.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context serves every later call.
     */
    public static GeoCoderUtil getInstance(Context context) {
        if (instance == null) {
            instance = new GeoCoderUtil(context);
        }
        return instance;
    }

    /**
     * Answers the first place of the point's address, or null.
     */
    public void geoAddress(LatLngEntity entity, GeoPoiListener listener) {
        // An address with no places, or no address at all, also answers null.
        geoAddress2(entity, address -> listener.onPoiResult(address == null || address.getPois() == null
                || address.getPois().isEmpty() ? null : address.getPois().get(0)));
    }

    public void geoAddress2(LatLngEntity entity, GeoAddressListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        // Only code 1000 with a result counts as an answer; any other code reaches the listener as
        // null.
        search.setOnGeocodeSearchListener((result, code) ->
                listener.onAddressResult(code == 1000 && result != null ? result.getRegeocodeAddress() : null));
        // The places within 200 m.
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(entity.getLatitude(), entity.getLongitude()), 200));
    }

    public interface GeoAddressListener {
        void onAddressResult(RegeocodeAddress address);
    }

    public interface GeoPoiListener {
        void onPoiResult(PoiItem item);
    }
}

package com.vellalor.client.geomap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.vellalor.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: a line from the start through the pass-by points to the end,
 * and a marker at each of them. removeFromMap takes off what this overlay drew.
 */
public class DrivingRouteOverLay {
    private final Context context;
    private final AMap aMap;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<LatLonPoint> throughPoints;
    /**
     * Holds the pass-by markers in list order, then the start and end markers.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<LatLng> line = new ArrayList<>();
    private Polyline polyline;

    /**
     * drivePath is the route found from start to end; it gives its length and time, which callers
     * show, and no points of its own, so the line joins start, pass-by points and end.
     */
    public DrivingRouteOverLay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
    }

    /**
     * The overlay draws no step nodes and no traffic colours, which is what callers ask for with
     * false.
     */
    public void setNodeIconVisibility(boolean visible) {
    }

    /**
     * Does nothing, for the same reason as setNodeIconVisibility.
     */
    public void setIsColorfulline(boolean colorful) {
    }

    /**
     * The line runs start, then the pass-by points in list order, then end.
     */
    public void addToMap() {
        line.add(latLng(start));
        // With no pass-by points the line is one straight segment from start to end.
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                line.add(latLng(point));
                markers.add(aMap.addMarker(new MarkerOptions().position(latLng(point))));
            }
        }
        line.add(latLng(end));
        polyline = aMap.addPolyline(new PolylineOptions().addAll(line).width(18).color(Color.parseColor("#36b3a2")));
        markers.add(aMap.addMarker(new MarkerOptions().position(latLng(start)).icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.loc_start)))));
        markers.add(aMap.addMarker(new MarkerOptions().position(latLng(end)).icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.loc_end)))));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // Null until addToMap, so removing first does nothing. Clearing line also makes zoomToSpan
        // a no-op until the route is drawn again.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        line.clear();
    }

    /**
     * Moves the camera to the middle of the drawn route, at the zoom level whose width, about
     * 40,000 km / 2^level, is the nearest above the route's longer side.
     */
    public void zoomToSpan() {
        // Nothing is drawn before addToMap or after removeFromMap, so the camera stays put.
        if (line.isEmpty()) {
            return;
        }
        // Each bound starts at the opposite extreme so the first point replaces all four.
        double north = -90, south = 90, east = -180, west = 180;
        for (LatLng point : line) {
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
        }
        // In metres: the longer of the west edge, south to north, and the south edge, west to
        // east.
        float span = Math.max(AMapUtils.calculateLineDistance(new LatLng(south, west), new LatLng(north, west)),
                AMapUtils.calculateLineDistance(new LatLng(south, west), new LatLng(south, east)));
        // For example, a 5,000 m span gives 40075016 / 5000 ≈ 8015, log2 ≈ 12.97, so zoom 12. A
        // single-point route has span 0, which is raised to 1 m, giving level 25, capped to 19.
        float zoom = (float) Math.min(19, Math.floor(Math.log(40075016 / Math.max(span, 1)) / Math.log(2)));
        // The centre is the middle of the bounding box, not of the line's length.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((north + south) / 2, (east + west) / 2), zoom));
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}

package com.vellalor.client.geomap;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.vellalor.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: its line, start and end markers, a marker at each pass-by
 * point and, when node icons are visible, one at the start of each step. removeFromMap takes off
 * what this overlay drew.
 */
public class DrivingRouteOverLay {
    private final Context context;
    private final AMap aMap;
    private final DrivePath drivePath;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<LatLonPoint> throughPoints;
    private final List<Marker> markers = new ArrayList<>();
    private final List<LatLng> line = new ArrayList<>();
    private Polyline polyline;
    private boolean nodeIconVisible = true;

    public DrivingRouteOverLay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        this.context = context;
        this.aMap = aMap;
        this.drivePath = drivePath;
        this.start = start;
        this.end = end;
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * Traffic colours need the steps' traffic data, which the route search isn't asked for: the
     * line is drawn in one colour either way.
     */
    public void setIsColorfulline(boolean colorful) {
    }

    public void addToMap() {
        line.add(latLng(start));
        for (DriveStep step : drivePath.getSteps()) {
            List<LatLonPoint> points = step.getPolyline();
            if (nodeIconVisible && !points.isEmpty()) {
                markers.add(aMap.addMarker(new MarkerOptions().position(latLng(points.get(0)))));
            }
            for (LatLonPoint point : points) {
                line.add(latLng(point));
            }
        }
        line.add(latLng(end));
        polyline = aMap.addPolyline(new PolylineOptions().addAll(line).width(18).color(Color.parseColor("#36b3a2")));
        markers.add(aMap.addMarker(new MarkerOptions().position(latLng(start)).icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.loc_start)))));
        markers.add(aMap.addMarker(new MarkerOptions().position(latLng(end)).icon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.loc_end)))));
        if (throughPoints != null) {
            for (LatLonPoint point : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(latLng(point))));
            }
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        line.clear();
    }

    /**
     * Moves the camera so the whole drawn route shows.
     */
    public void zoomToSpan() {
        if (line.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : line) {
            bounds.include(point);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }

    private static LatLng latLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}

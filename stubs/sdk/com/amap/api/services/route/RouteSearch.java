// Stand-in for the AMap search SDK: route search. A path's distance is the great-circle distance
// between the two points (AMapUtils.calculateLineDistance; the mode, waypoints and avoided areas
// are not used); its duration is that distance at 30 km/h driving or 15 km/h riding. The answer
// reaches the listener on the main looper, with code 1000, or NO_POINTS and no result when a point
// is missing.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;

    private static final int NO_POINTS = 3000;
    private static final float DRIVE_SPEED = 30 / 3.6f, RIDE_SPEED = 15 / 3.6f;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * avoidRoad is ignored as well in this stub, whereas AMap's drive search routes around the
         * road named there.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final FromAndTo ends = query.fromAndTo;
        final float distance = distance(ends);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (distance < 0) listener.onDriveRouteSearched(null, NO_POINTS);
                else listener.onDriveRouteSearched(new DriveRouteResult(ends.from, ends.to,
                        new DrivePath(distance, Math.round(distance / DRIVE_SPEED))), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final float distance = distance(query.fromAndTo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (distance < 0) listener.onRideRouteSearched(null, NO_POINTS);
                else listener.onRideRouteSearched(new RideRouteResult(
                        new RidePath(distance, Math.round(distance / RIDE_SPEED))), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Metres between the two points, or -1 when one is missing. */
    private static float distance(FromAndTo ends) {
        if (ends == null || ends.from == null || ends.to == null) return -1;
        return AMapUtils.calculateLineDistance(new LatLng(ends.from.getLatitude(), ends.from.getLongitude()),
                new LatLng(ends.to.getLatitude(), ends.to.getLongitude()));
    }
}

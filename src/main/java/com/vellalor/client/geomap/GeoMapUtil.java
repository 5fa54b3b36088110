package com.vellalor.client.geomap;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.vellalor.client.entity.DriversInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Distance, heading and time helpers for the map screens, and the nearest-first order of drivers.
 */
public class GeoMapUtil {

    /**
     * Straight-line distance between two points, in metres.
     */
    public static float getDaistance(double lat1, double lng1, double lat2, double lng2) {
        // Each point is given latitude first, as LatLng takes it.
        return AMapUtils.calculateLineDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
    }

    /**
     * Heading from one point to the next in degrees clockwise from north, as View.setRotation
     * takes it: 0 is north, 90 east, -90 west.
     */
    public static double getAngle(LatLng from, LatLng to) {
        double north = to.latitude - from.latitude;
        // A degree of longitude shrinks with the cosine of latitude: at latitude 60 an east step
        // counts half, so both offsets are on one scale.
        double east = (to.longitude - from.longitude) * Math.cos(Math.toRadians(from.latitude));
        // atan2(east, north), in that order, puts 0 at north and grows clockwise; the result lies
        // between -180 and 180.
        return Math.toDegrees(Math.atan2(east, north));
    }

    /**
     * A duration in seconds as text, e.g. 3720 gives "1小时2分钟", 150 gives "2分钟", 40 gives "40秒".
     */
    public static String getFriendlyTime(int second) {
        if (second < 60) {
            return second + "秒";
        }
        // Leftover seconds are dropped once the time reaches a minute.
        int minutes = second / 60;
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    //排序--核心代码result>0前大后小，- , , - 全小，result<0前小后大，, , , -全大
    public static List<DriversInfo> sortdriverByValue(List<DriversInfo> listlist, final double lat, final double lng){
        // Always a new list, empty for null or empty input; the caller's list is never reordered.
        List<DriversInfo>  sortedMap = new LinkedList<>();
        if (listlist != null && !listlist.isEmpty()) {
            //不能在原listlist上操作，浅copy
            List<DriversInfo> list=new ArrayList<>(listlist);
            Collections.sort(list, (o1, o2) -> {
                double result1 = 0;
                double result2 = 0;
                try {
                    result1 = AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(Double.parseDouble(o1.getLatitude()), Double.parseDouble(o1.getLongitude())));
                    result2 = AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(Double.parseDouble(o2.getLatitude()), Double.parseDouble(o2.getLongitude())));
                } catch (NumberFormatException e) {
                    // If either driver's coordinates don't parse, both distances end at 0 and the
                    // pair compares as equal.
                    result1 = 0;
                }
                // Equal distances compare as 0, so tied drivers keep their original order.
                return Double.compare(result1, result2);
            });
            sortedMap.addAll(list);
        }
        return sortedMap;
    }
}

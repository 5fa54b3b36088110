// Stand-in helper shared by the AMap SDK stand-ins (not an SDK class): reads the places file
// com/amap/places.tsv (a handful of places in 杭州) that the location client, the geocoder, the POI
// search and the input tips look up.
package com.amap;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {

    /** One line of the places file. */
    public static final class Place {
        public final String name, aoi, country, province, city, district, street, number, address;
        public final double lat, lng;

        Place(String[] f) {
            name = f[0]; aoi = f[1]; country = f[2]; province = f[3]; city = f[4];
            district = f[5]; street = f[6]; number = f[7]; address = f[8];
            lat = Double.parseDouble(f[9]); lng = Double.parseDouble(f[10]);
        }
    }

    /** What a lookup gives when the file has no place at all. */
    public static final Place NONE = new Place(new String[]{"", "", "", "", "", "", "", "", "", "0", "0"});

    private static List<Place> places;

    private Places() {
    }

    private static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) list.add(new Place(line.split("\t")));
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.tsv", e);
            }
            places = list;
        }
        return places;
    }

    public static float distance(Place p, double lat, double lng) {
        return AMapUtils.calculateLineDistance(new LatLng(p.lat, p.lng), new LatLng(lat, lng));
    }

    /** The place nearest to the point. */
    public static Place nearest(double lat, double lng) {
        List<Place> near = search("", "", lat, lng, 0);
        return near.isEmpty() ? NONE : near.get(0);
    }

    /**
     * Places whose name, AOI or address holds the keyword (an empty one matches all), in the city
     * when one is given (杭州 matches 杭州市), within radius metres of the point when radius > 0;
     * nearest first.
     */
    public static List<Place> search(String keyword, String city, double lat, double lng, int radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            boolean word = keyword == null || keyword.isEmpty() || p.name.contains(keyword)
                    || p.aoi.contains(keyword) || p.address.contains(keyword);
            boolean inCity = city == null || city.isEmpty() || p.city.startsWith(city) || city.startsWith(p.city);
            if (word && inCity && (radius <= 0 || distance(p, lat, lng) <= radius)) found.add(p);
        }
        found.sort(Comparator.comparingDouble(p -> distance(p, lat, lng)));
        return found;
    }
}

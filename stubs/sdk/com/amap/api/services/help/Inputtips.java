// Stand-in for the AMap search SDK: input tips. It searches the places file (com/amap/places.tsv)
// for the typed keyword in the query's city; the tips reach the listener on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.Places;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int errorCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        double lat = query.location == null ? 0 : query.location.getLatitude();
        double lng = query.location == null ? 0 : query.location.getLongitude();
        for (Places.Place p : Places.search(query.keyword, query.city, lat, lng, 0)) {
            tips.add(new Tip(p.name, p.address, new LatLonPoint(p.lat, p.lng)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Always success here, even with no tips; the real search can report failure
                // codes.
                if (listener != null) listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}

// Stand-in for the AMap navigation SDK: the navigator. On the main looper it reports init to each
// listener added, a route (an id) for each calculation with a start and an end point, and the
// start of navigation; it gives no guidance.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    private static final int NO_ROUTE = 2;
    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private int routes;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    public void addAMapNaviListener(final AMapNaviListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Init always succeeds here, so onInitNaviFailure is never called; the real
                // navigator can report failure.
                listener.onInitNaviSuccess();
            }
        });
    }

    /** The five route preferences as bits 0 to 4. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        final boolean ok = from != null && !from.isEmpty() && to != null && !to.isEmpty();
        final int id = ++routes;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) {
                    if (ok) l.onCalculateRouteSuccess(new int[]{id});
                    else l.onCalculateRouteFailure(NO_ROUTE);
                }
            }
        });
        return ok;
    }

    public boolean startNavi(final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : new ArrayList<>(listeners)) l.onStartNavi(type);
            }
        });
        return true;
    }

    /** Drops the listeners; the next getInstance makes a new navigator. */
    public void destroy() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        instance = null;
    }
}

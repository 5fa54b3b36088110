/*
 * Driving navigation screen built on NaviActivity. onCreate reads the start and end coordinates
 * from the intent extras and sets up the AMap navigation view before the parent's creation runs.
 * Once navigation initializes, a driving route is calculated, and navigation starts when the route
 * succeeds.
 */
package com.vellalor.client.activity;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.vellalor.client.R;
import com.vellalor.client.geomap.NaviActivity;

public class NaviShowActivity extends  NaviActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.navi_activity);
        if(getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates become 0.0.
            mStartLatlng = new NaviLatLng(bundle.getDouble("mStartPointLat"),bundle.getDouble("mStartPointLng"));
            mEndLatlng = new NaviLatLng(bundle.getDouble("mEndPointLat"),bundle.getDouble("mEndPointLng"));

        }

        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
        // Parent creation runs last, after the layout, endpoints and view listener are in place.
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        // If strategyConvert throws, strategy stays 0 and the route is still requested.
        int strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }
    /**
     * 路径规划成功
     */
    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        //选择主路径开始导航
        mAMapNavi.startNavi(1);
    }

}

/*
 * Binds the navigation view and the shared navigator to the activity lifecycle. onCreate registers
 * this screen and the speech controller as navigator listeners and wraps the two end points into
 * one-element lists. onResume and onPause pass each step on to the view, and onDestroy tears down
 * the view and then the navigator. Every navigator callback below is an empty default, so a
 * subclass overrides only the events it acts on.
 */
package com.vellalor.client.geomap;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the navigation screens. The subclass sets its content, mAMapNaviView (already given
 * onCreate) and the two end points before calling super.onCreate; this then starts the navigator
 * with this screen and TTSController, which speaks the guidance, as its listeners. The subclass
 * calculates the route in onInitNaviSuccess and starts navigating in onCalculateRouteSuccess.
 */
public class NaviActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    protected NaviLatLng mStartLatlng;
    protected NaviLatLng mEndLatlng;
    /**
     * One-element route lists that onCreate fills from mStartLatlng and mEndLatlng; nothing here
     * ever fills mWayPointList, so it stays empty unless the subclass adds points.
     */
    protected List<NaviLatLng> sList = new ArrayList<>();
    protected List<NaviLatLng> eList = new ArrayList<>();
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();
    private TTSController mTtsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTtsManager = TTSController.getInstance(getApplicationContext());
        mTtsManager.init();
        // The navigator comes from the library's getInstance; this screen adds itself as a
        // listener here and destroys the navigator in onDestroy.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        // Both listeners receive every navigator event, so guidance text reaches the speech
        // controller even though this class's own text callbacks do nothing.
        mAMapNavi.addAMapNaviListener(mTtsManager);
        // The end points are read only here, so a subclass must set them before super.onCreate;
        // otherwise the lists hold null, and later changes to the fields don't reach the lists.
        sList.add(mStartLatlng);
        eList.add(mEndLatlng);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAMapNaviView must already be set by the subclass, since the view is told of each
        // lifecycle step here and in onPause and onDestroy.
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
        // Speech stops with the screen, so no guidance keeps playing while it is hidden.
        mTtsManager.stopSpeaking();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // The view is released first, then the navigator this screen took in onCreate.
        mAMapNavi.destroy();
    }

    /**
     * From here on each callback is empty, so an event the subclass doesn't override is ignored.
     */
    @Override
    public void notifyParallelRoad(int arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo arg0) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
    }

    @Override
    public void onEndEmulatorNavi() {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGetNavigationText(String s) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
    }

    /**
     * Empty like the others; the speech controller, registered as a second listener, still
     * receives this event.
     */
    @Override
    public void onPlayRing(int i) {
    }
}

// Stand-in for the AMap navigation SDK: what the navigator reports (the set geomap/TTSController
// overrides). The stand-in AMapNavi reports init, route calculation and start of navigation.
package com.amap.api.navi;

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
import com.autonavi.tbt.TrafficFacilityInfo;

public interface AMapNaviListener {
    void notifyParallelRoad(int type);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info);

    void OnUpdateTrafficFacility(TrafficFacilityInfo info);

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos);

    void hideCross();

    void hideLaneInfo();

    void onArriveDestination();

    void onArrivedWayPoint(int wayId);

    void onCalculateRouteFailure(int errorCode);

    void onCalculateRouteSuccess(int[] routeIds);

    void onEndEmulatorNavi();

    void onGetNavigationText(int type, String text);

    void onGetNavigationText(String text);

    void onGpsOpenStatus(boolean open);

    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onLocationChange(AMapNaviLocation location);

    void onNaviInfoUpdate(NaviInfo info);

    void onNaviInfoUpdated(AMapNaviInfo info);

    void onStartNavi(int type);

    void onReCalculateRouteForTrafficJam();

    void onReCalculateRouteForYaw();

    void onTrafficStatusUpdate();

    void showCross(AMapNaviCross cross);

    void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo);

    void showModeCross(AMapModelCross cross);

    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info);

    void updateAimlessModeStatistics(AimLessModeStat stat);

    void updateCameraInfo(AMapNaviCameraInfo[] infos);

    void onServiceAreaUpdate(AMapServiceAreaInfo[] infos);

    void onPlayRing(int type);
}

/*
 * Shows where the courier of one order is on a map and the driving route between the order's end
 * point and the courier. The location listener's first good fix subscribes to the order's status
 * node. Each status update picks route points from the courier type, places the end marker, and
 * then either subscribes to two courier-position nodes or closes the page. The first courier
 * position after a subscribe or refresh starts a driving-route search, and its callback draws the
 * route and the courier marker. The shared sync references are removed in closelistener before the
 * page closes or is destroyed.
 */
package com.vellalor.client.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.vellalor.client.R;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.geomap.DrivingRouteOverLay;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.presenter.MyApplication;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.TelteriaController;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 配送员当前位置
 */
public class KnightWhereActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    private AMap aMap;
    @BindView(R.id.kwmapView)
    MapView kwmapView;
    /**
     * Read from the "order_id" intent extra in initDatas and used as the key of the status
     * subscription.
     */
    private String order_id = "";
    /**
     * Filled from each status update, so it stays "" until the first one arrives.
     */
    private String knight_id = "";
    //纬度
    private double latitude = 0.0;
    //经度
    private double longitude = 0.0;
    //纬度
    private double knight_latitude = 0.0;
    //经度
    private double knight_longitude = 0.0;

    /**
     * The references are kept so that querybusydriverloc and closelistener can detach the matching
     * listeners.
     */
    private SyncReference statuswilddog = null;
    private SyncReference knightwilddog = null;
    private SyncReference knightwilddog2 = null;

    private LatLonPoint mStartPoint = null;//起点，
    private LatLonPoint mEndPoint = null;//终点
    private RouteSearch mRouteSearch;
    /**
     * Once true, later status updates skip choosing route points, so the points from the first
     * qualifying update are kept.
     */
    private boolean roteisok = false;

    private String status = "";

    private ValueEventListener statusListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            /* 获得订单当前的状态
                取消订单则关闭当前页面
             */
            if(dataSnapshot != null && dataSnapshot.getValue() != null){
                // The snapshot value is turned into a JSON string and parsed back so that its
                // fields map onto OrderInfo.
                OrderInfo info = JSON.parseObject(JSON.toJSONString((dataSnapshot.getValue())),
                        OrderInfo.class);
                LogUtil.showDLog(TAG, "status>>" + status);
                status = info.getStatus();
                knight_id = info.getKnight_id();
                String knight_type =info.getKnight_type();
                // For type "2" this flag is not set, so the points are read again on every update
                // of such an order.
                if(!roteisok){
                    switch (knight_type){
                        case "1":
                            mStartPoint = info.getSenderPoint();
                            mEndPoint = info.getRecieverPoint();
                            roteisok = true;
                            break;
                        case "2":
                            mStartPoint = info.getBuyPoint();
                            mEndPoint = info.getRecieverPoint();
                            break;
                        // The device position can be used here because this listener is only
                        // registered after a location fix has set latitude and longitude.
                        case "3":
                            mStartPoint = new LatLonPoint(latitude, longitude);
                            mEndPoint = info.getListPoint();
                            roteisok = true;
                            break;
                        case "5":
                            mStartPoint = info.getSenderPoint();
                            mEndPoint = info.getRecieverPoint();
                            roteisok = true;
                            mEndPoint = info.getRecieverPoint();
                            roteisok = true;
                            break;
                        // Only the end point is set here, so mStartPoint keeps its earlier value,
                        // null at first, and the end marker is not drawn yet.
                        case "6":
                            mEndPoint = info.getRecieverPoint();
                            roteisok = true;
                            break;
                        default:
                            break;
                    }

                    if(mStartPoint != null && mEndPoint != null){
                        addmapmark();
                    }
                }

                // Statuses 2, 6, 7, 8 and 9 subscribe to the courier position, 3 and 5 show a
                // dialog whose button closes the page, 4 closes at once, and 10 shows a message
                // and closes after 300 ms; any other value does nothing.
                switch (status){
                    case "2":
                        // Each such update calls querybusydriverloc again, and that call drops the
                        // previous pair of courier subscriptions before adding new ones.
                        querybusydriverloc(knight_id);
                        break;
                    case "3":
                        dialogdefault("温馨提示",
                                "对不起，您的订单已经被配送员取消",
                                "确定", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finishact();
                                    }
                                }, null);
                        break;
                    case "4":
                        finishact();
                        break;
                    case "5":
                        dialogdefault("温馨提示",
                                "对不起，您的订单已经被后台取消",
                                "确定", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finishact();
                                    }
                                }, null);
                        break;
                    case "6":
                        querybusydriverloc(knight_id);
                        break;
                    case "7":
                        querybusydriverloc(knight_id);
                        break;
                    case "8":
                        querybusydriverloc(knight_id);
                        break;
                    case "9":
                        querybusydriverloc(knight_id);
                        break;
                    case "10":
                        showMessage("验货完毕，结束跑腿！");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finishact();
                            }
                        }, 300);
                        break;
                }
            }
        }

        @Override
        public void onCancelled(SyncError syncError) {

        }
    };

    private ValueEventListener knightlocListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            //骑士当前位置
            if(dataSnapshot != null && dataSnapshot.getValue() != null){
                // The position is expected as a two-element array, latitude first; for example
                // [39.9, 116.4] gives knight_latitude 39.9 and knight_longitude 116.4.
                String knight_status = JSON.toJSONString((dataSnapshot.getValue()));
                try {
                    JSONArray jsonArray = new JSONArray(knight_status);
                    knight_latitude = jsonArray.getDouble(0);
                    knight_longitude = jsonArray.getDouble(1);
                    LogUtil.showDLog(TAG, "knight_latitude>>" + knight_latitude);
                    LogUtil.showDLog(TAG, "knight_longitude>>" + knight_longitude);
                    addknightmark();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancelled(SyncError syncError) {

        }
    };

    /**
     * Same handling as knightlocListener, attached to the second courier-position node, so either
     * node can move the courier.
     */
    private ValueEventListener knightlocListener2 = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            //骑士当前位置
            if(dataSnapshot != null && dataSnapshot.getValue() != null){
                String knight_status = JSON.toJSONString((dataSnapshot.getValue()));
                try {
                    JSONArray jsonArray = new JSONArray(knight_status);
                    knight_latitude = jsonArray.getDouble(0);
                    knight_longitude = jsonArray.getDouble(1);
                    LogUtil.showDLog(TAG, "knight_latitude>>" + knight_latitude);
                    LogUtil.showDLog(TAG, "knight_longitude>>" + knight_longitude);
                    addknightmark();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancelled(SyncError syncError) {

        }
    };

    private Marker knighmarker = null;
    private Marker startmarker = null;
    LatLng knightlatlng;

    @Override
    protected int bindLayout() {
        return R.layout.knightwhere_activity;
    }

    /**
     * These hold resource ids for the end marker and the courier marker.
     */
    int icon_position;
    int icon_knight;

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        icon_position = R.mipmap.icon_position;
        icon_knight = R.mipmap.icon_knight;

        // May be null if the intent has no such extra.
        order_id = getIntent().getStringExtra("order_id");

        // The MapView must receive onCreate before getMap is called on it.
        kwmapView.onCreate(savedInstanceState);
        //地图的设置
        if (aMap == null) {
            aMap = kwmapView.getMap();
            setUpMap();
        }
        //路线查询的设置
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    private boolean initStatus = false;
    /**
     * Registered with the application in setUpMap, and the only place that subscribes to the order
     * status.
     */
    private LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void LocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                showMessage("定位失败,请手动输入或   选择地址");
            } else {
                if (amapLocation.getErrorCode() == 0) {
                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    LogUtil.showELog(TAG, "getbdloc>>>>>");
                    // initStatus is set only after the subscription succeeds, so a failed attempt
                    // is retried on the next fix.
                    if(!initStatus){
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                latitude, longitude), 14));
                        try {
                            // The reference is kept so closelistener can remove the listener.
                            statuswilddog = TelteriaController.getInstance().setOrderlistener("beijing/knight_orders",
                                    order_id, statusListener);
                            initStatus = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Detaches every listener before finishing, so no callback runs against a closing page.
     */
    private void finishact(){
        closelistener();
        finish();
    }

    @OnClick({R.id.wkdo_back, R.id.wkdo_flushdriving})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wkdo_back:
                finishact();
                break;
            case R.id.wkdo_flushdriving:
                // A manual refresh restarts the knight subscriptions, and their first position
                // redraws the knight. knight_id is still "" until a status update has arrived.
                isStatus = false;
                querybusydriverloc(knight_id);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        kwmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        kwmapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        kwmapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closelistener();
        kwmapView.onDestroy();
        kwmapView = null;
    }

    /**
     * Turns off zoom, tilt, rotate and the my-location layer, then centres on MainActivity's last
     * known location if that activity exists.
     */
    private void setUpMap() {
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        settings.setTiltGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        if(ActivityJumpControl.isActivityExist(MainActivity.class)){
            AMapLocation aMapLocation = ActivityJumpControl.getActivity(MainActivity.class).getGeolocation();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()), 14));
        }

        ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener, TAG + "onwho");
    }

    /**
     * Subscribes to the courier's position under two node paths, and both listeners feed the same
     * marker logic.
     */
    private void querybusydriverloc(String knight_id){
        // The old pair is removed only when both references are set.
        if(knightwilddog != null && knightwilddog2 != null){
            knightwilddog.removeEventListener(knightlocListener);
            knightwilddog = null;
            knightwilddog2.removeEventListener(knightlocListener2);
            knightwilddog2 = null;
        }
        try {
            LogUtil.showDLog(TAG, "querybusydriverloc>>driver_id>>" + knight_id);
            knightwilddog = TelteriaController.getInstance().setBusyDriverloc("beijing/knights_online_lserbanzhang",
                    knight_id, knightlocListener);
            knightwilddog2 = TelteriaController.getInstance().setBusyDriverloc("beijing/knights_busy_lserbanzhang",
                    knight_id, knightlocListener2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在终点设置标点
     */
    private void addmapmark(){
        if(startmarker != null){
            startmarker.remove();
        }
        // mEndPoint must be set before this call; callers check it first.
        LatLng latLng = new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude());
        startmarker = aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        icon_position))));
    }

    boolean isStatus = false;
    private void addknightmark(){
        // knightlatlng is updated on every position so that the route callback places the marker
        // at the latest position.
        knightlatlng = new LatLng(knight_latitude,knight_longitude);
        LatLonPoint fromLatLngPoint= new LatLonPoint(knight_latitude, knight_longitude);
        // Runs for the first knight position, and again for the first one after a refresh. Other
        // positions update knightlatlng but trigger no new route, so the knight marker is only
        // redrawn by the route callback.
        if(!isStatus){
            isStatus = true;
            // Clearing removes every overlay and marker, including the end marker, which the route
            // callback adds back.
            aMap.clear();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(knightlatlng, 14));
            // The search runs from the order's end point to the courier; with both set, the route
            // result gives the distance the marker shows.
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mEndPoint, fromLatLngPoint);
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 19,
                    null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }


    /**
     * Each reference is checked for null, so running this again in onDestroy after finishact
     * removes nothing twice.
     */
    private void closelistener() {
        if (statuswilddog != null) {
            statuswilddog.removeEventListener(statusListener);
        }
        statuswilddog = null;
        if (knightwilddog != null) {
            knightwilddog.removeEventListener(knightlocListener);
        }
        knightwilddog = null;
        if (knightwilddog2 != null) {
            knightwilddog2.removeEventListener(knightlocListener2);
        }
        knightwilddog2 = null;
        statusListener = null;
    }

    /**
     * 公交路线查询回调
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only error code 1000 draws anything; other codes show the no-result message, and an
        // empty path list shows nothing.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = result.getPaths().get(0);
                    DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
                            context, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // getDistance is in metres and is divided into kilometres; for example 2345
                    // becomes 2.345 before FutileUtils.getbignum formats it with 1 as its second
                    // argument.
                    float distance =drivePath.getDistance();
                    distance = distance / 1000;
                    String datefloat = "" + distance;
                    // Stays "0" if formatting throws, so the snippet still shows a value.
                    String keeptwo = "0";
                    try {
                        keeptwo = FutileUtils.getbignum(datefloat, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Restores the end marker that aMap.clear removed in addknightmark.
                    addmapmark();
                    if(knighmarker != null){
                        knighmarker.remove();
                    }
                    knighmarker= aMap.addMarker(new MarkerOptions().position(knightlatlng).title("距您:")
                            .snippet(keeptwo + "KM")
                            .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),icon_knight))));
                }else if (result.getPaths() == null) {
                    showMessage(getResources().getString(R.string.no_result));
                }
            } else {
                showMessage(getResources().getString(R.string.no_result));
            }
        } else {
            showMessage(getResources().getString(R.string.no_result));
        }
    }

    /**
     * 步行路线查询回调，
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    /**
     * 骑行路线查询回调，
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

    }

}

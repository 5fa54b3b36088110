/*
 * Drives a car-booking map screen that keeps a pickup and a destination, shows nearby online
 * drivers, and places an order with the closest one. Location fixes and search-screen results
 * update the coordinates, and updatastartaddress then moves the camera, restarts the geo query and
 * requests a driving route. The geo query listener fills a driver map and a list that is re-sorted
 * by distance from the pickup and redrawn as markers. The route distance and the server price
 * table (pricecar) together produce the estimate that the order request sends. A pending-order
 * banner, refreshed on resume and when the fragment is shown, blocks new orders while it is
 * visible.
 */
package com.vellalor.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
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
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.PriceList;
import com.vellalor.client.geomap.GeoMapUtil;
import com.vellalor.client.geomap.PointForDriver;
import com.vellalor.client.geomap.SearchLocationActivity;
import com.vellalor.client.presenter.BaseFragment;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.TelteriaController;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.ValueEventListener;
import com.telteria.wildgeo.GeoLocation;
import com.telteria.wildgeo.GeoQuery;
import com.telteria.wildgeo.GeoQueryEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map screen for booking a car: it tracks a pickup and a destination, shows nearby online drivers
 * from a Telteria geo query, estimates distance and price from an AMap driving route plus a server
 * price table, and places the order with the nearest driver.
 */
public class ZhuancheFragment extends BaseFragment implements AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.zc_mapView)
    TextureMapView zcMapView;
    @BindView(R.id.zc_address)
    TextView zcAddress;
    @BindView(R.id.zc_endaddress)
    TextView zcEndaddress;
    @BindView(R.id.zc_estimate)
    TextView zcEstimate;
    @BindView(R.id.zc_now_ord)
    TextView zcNowOrd;
    /**
     * Assigned once in initDatas from the map view; updatastartaddress skips map work while it is
     * still null.
     */
    private AMap aMap;
    private Marker marker;
    private String Tag = "ZhuancheFragment";
    private String customer_id = "";//注册id
    private String loginphone = "";//登录手机号
    /**
     * True while the fragment is shown; onHiddenChanged keeps it in step with visibility.
     */
    public boolean onzhuanchefrag = false;
    private RouteSearch mRouteSearch;//路径规划
    /**
     * Centre of the current driver geo query. 0.0 means no query has been made yet, and
     * upfragmentloc only re-initialises the pickup while lastlat is 0.
     */
    public double lastlat = 0.0;
    public double lastlong = 0.0;
    private double latitude = 0.0;//维度
    private double longitude = 0.0;//经度
    private double endlatitude = 0.0;//维度
    private double endlongitude = 0.0;//经度
    public String address = "";
    public String endaddress = "";
    /**
     * Company value used for the last price-table request; upfragmentloc compares it with
     * Constants.ComPany to decide whether to fetch prices again.
     */
    private String latcompany = "";
    /**
     * Marker set for the nearby drivers currently drawn; addmapmark replaces it on every driver
     * change.
     */
    private NearDriver NearOnlineDriver;
    /**
     * Forwards each new location fix to upfragmentloc, which ignores it for the pickup once a
     * driver query has been made.
     */
    public LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void LocationChanged(AMapLocation location) {
            upfragmentloc(location);
        }
    };



    @Override
    protected int bindLayout() {
        return R.layout.fragment_zhuanche;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {

        // The route search reports back through onDriveRouteSearched on this fragment.
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);

        // The map view must receive onCreate before getMap is used; the null check ensures
        // setUpMap runs only once per fragment instance.
        zcMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = zcMapView.getMap();
            setUpMap();
        }
        onzhuanchefrag = true;

        // The host must be MainActivity; its last known fix, if any, seeds the pickup immediately
        // instead of waiting for the next location callback.
        AMapLocation loc = ((MainActivity) activity).getGeolocation();
        if (loc != null) {
            upfragmentloc(loc);
        }
    }

    @OnClick({R.id.zc_address, R.id.zc_endaddress, R.id.zc_ljxd,R.id.zc_now_ord,R.id.zc_location})
    public void onViewClicked(View view) {
        // Both address fields require a signed-in customer (a non-empty customer_id); request code
        // 1 edits the pickup and 2 edits the destination, matching onActivityResult.
        switch (view.getId()) {
            case R.id.zc_address:
                if (customer_id.equals("")) {
                    ActivityJumpControl.getInstance(activity).gotoLoginActivity();
                    return;
                }
                gotosearch(latitude, longitude, 1);
                break;
            case R.id.zc_endaddress:
                if (customer_id.equals("")) {
                    ActivityJumpControl.getInstance(activity).gotoLoginActivity();
                    return;
                }
                gotosearch(endlatitude, endlongitude, 2);
                break;
            case R.id.zc_ljxd:
                // Checks run in a fixed order: pending-order banner, login, pickup, destination,
                // then driver availability. Only when all pass is an order posted.
                if (zcNowOrd.getVisibility() == View.VISIBLE) {
                    showMessage("您当前有未处理的订单，请先处理上方提示订单！");
                    return;
                }
                if (!chickedlogin()) {
                    return;
                }
                if (customer_id.equals("")) {
                    ActivityJumpControl.getInstance(activity).gotoLoginActivity();
                    return;
                }
                if (address.equals("") || latitude == 0.0 || longitude == 0.0) {
                    showMessage("请选择上车位置!");
                    return;
                }
                if (endaddress.equals("") || endlatitude == 0.0 || endlongitude == 0.0) {
                    showMessage("请选择目的地!");
                    return;
                }

                // An empty skip list means the nearest sorted driver is chosen; "-1" means the
                // sorted list has no usable driver.
                String xzdriverid = getdriverlist("");
                if (xzdriverid.equals("-1")) {
                    showMessage("附近没有专车司机");
                    // Falls back to a fixed service number when none has been loaded, so the dial
                    // dialog always has a number to show.
                    if (Constants.DJ_kefuphone.equals("")){
                        Constants.DJ_kefuphone = "13800000000";
                    }
                    // ACTION_DIAL opens the dialer with the number filled in; the user still has
                    // to place the call.
                    dialogdefault("温馨提示", "对不起，您的附近没有专车司机。\n如需服务请拨打" + Constants.DJ_kefuphone, "拨打", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + Constants.DJ_kefuphone));
                            startActivity(intent);
                        }
                    }, null);
                    return;
                }
                LogUtil.showELog(Tag, "special_id>>" + xzdriverid);

                // subtotal and distance hold the latest estimate, or "0" if no route or price has
                // been computed yet.
                getZCXiadanorder(xzdriverid, subtotal, distance);

                break;
            case R.id.zc_location:

                // Clearing the address and the query centre makes the next upfragmentloc call
                // treat the location as a first fix. This re-centres the pickup and forces a new
                // driver query.
                latcompany = "";
                address = "";
                lastlat = 0;
                lastlong = 0;
                ((MainActivity) activity).sendfragmentlocmess();
                break;
            case R.id.zc_now_ord:
                if (!chickedlogin()) {
                    return;
                }

                ActivityJumpControl.getInstance(activity).gotoCurrentOrdActivity("car","0");
                break;
        }
    }

    /**
     * Returns false and opens the login screen when no customer id is stored.
     */
    private boolean chickedlogin(){
        if (customer_id.equals("")) {
            ActivityJumpControl.getInstance(activity).gotoLoginActivity();
            return false;
        }
        return true;
    }



    //更新位置
    private void upfragmentloc(AMapLocation loc) {

        // The pickup follows location fixes only until a driver query has been made (lastlat set),
        // so a pickup the user picked is not overwritten by later fixes.
        if (lastlat == 0) {
            if (address.equals("")) {
                //第一次进来定位
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();

                // Uses the POI name when the fix has one, otherwise a placeholder resource string
                // until a named fix arrives.
                if (loc.getPoiName() != null) {
                    address = loc.getPoiName();
                } else {
                    address = context.getResources().getString(R.string.zhengzaidingwei);
                }
            }
            // When no destination is set yet, it starts at the current fix. getRouteDistance then
            // takes the equal-points path and shows a zero-distance estimate.
            if (endaddress.equals("")) {
                if (endlatitude == 0) {
                    endlatitude = loc.getLatitude();
                    endlongitude = loc.getLongitude();
                }
            }

            updatastartaddress();
        }
        // The price table is fetched when the company is empty or differs from the one last
        // fetched. For example, ComPany "A" with latcompany "" fetches and stores "A"; a later
        // call with "A" skips the fetch.
        if (longitude != 0 && latitude != 0) {
            if (Constants.ComPany.equals("") || !Constants.ComPany.equals(latcompany)) {
                latcompany = Constants.ComPany;
                getCar_price();
            }
        }
    }

    /**
     * Central refresh after the pickup changes: camera, address text, pickup marker, driver query
     * and route estimate, in that order.
     */
    private void updatastartaddress() {
        LogUtil.showELog(Tag, "address>>>>>>" + address);
        // Zero coordinates count as unset, so nothing is drawn or queried before a real position
        // exists.
        if (longitude != 0 && latitude != 0 && aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
            zcAddress.setText(address);
            addLocationMarker(longitude, latitude);
            getDrivers();
            getRouteDistance(latitude, longitude, endlatitude, endlongitude);
        }
    }

    /**
     * The search screen opens centred on the given point; codecount becomes the request code that
     * onActivityResult dispatches on.
     */
    private void gotosearch(double lat,double lon,int codecount){
        Intent intent = new Intent();
        intent.setClass(activity, SearchLocationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("pointLat",lat);
        bundle.putDouble("pointLng",lon);
        intent.putExtras(bundle);
        startActivityForResult(intent,codecount);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        super.onActivityResult(requestCode, resultCode, arg2);
        // Cancelled searches leave both points unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Bundle bunde = arg2.getExtras();
                address = bunde.getString("title");
                // If the result carries no coordinates, the pickup falls back to the current query
                // centre (lastlat, lastlong).
                latitude = bunde.getDouble("lat", lastlat);
                longitude = bunde.getDouble("lon", lastlong);
                updatastartaddress();
            } else if (requestCode == 2) {
                Bundle bunde = arg2.getExtras();
                endaddress = bunde.getString("title");
                // Missing coordinates keep the previous destination values.
                endlatitude = bunde.getDouble("lat", endlatitude);
                endlongitude = bunde.getDouble("lon", endlongitude);
                zcEndaddress.setText(endaddress);
                // The route is recalculated only when both endpoints have a name and non-zero
                // coordinates.
                if (!address.equals("") && latitude != 0 && longitude != 0 && !endaddress.equals("") && endlatitude != 0 && endlongitude != 0) {
                    getRouteDistance(latitude, longitude, endlatitude, endlongitude);
                }
            }
        }

    }


    /**
     * @state =false 显示
     * @state =true 隐藏
     */
    @Override
    public void onHiddenChanged(boolean state) {
        // state is true when hidden, so the flag is its inverse. Becoming visible also re-checks
        // pending orders.
        super.onHiddenChanged(state);
        onzhuanchefrag = !state;
        if (!state) {
            getcurrentord();
        }
    }

    /**
     * Detaches the listener and drops the query so no further enter or exit events reach the
     * driver lists.
     */
    private void closelistener() {
        if (geoQueryonline != null) {
            geoQueryonline.removeGeoQueryEventListener(onlinedriverListener);
            geoQueryonline = null;
        }
    }

    private void getDrivers() {
        // Skips the work when the pickup equals the current query centre.
        if (lastlat == latitude && lastlong == longitude) {
            return;
        }
        // The query is rebuilt only when the pickup has moved more than 500, as reported by
        // getDaistance, from the previous centre. Smaller moves keep the existing query and driver
        // list.
        float distfromloc = GeoMapUtil.getDaistance(lastlat, lastlong, latitude, longitude);
        if (distfromloc > 500) {
            // All driver state is cleared before the new query starts. Async driver lookups from
            // the old query then fail the enteredKeys check in onDataChange and are dropped.
            closelistener();
            driversmap.clear();
            enteredKeys.clear();
            homeListlist.clear();
            sorthomeListlist = new ArrayList<>();
            if (NearOnlineDriver!=null){
                NearOnlineDriver.removeMarkers();
            }
            try {
                // Uses Constants.search_radius around the pickup, with onlinedriverListener
                // receiving enter and exit events.
                geoQueryonline = TelteriaController.getInstance().queryOnlineDrivers("beijing/cardrivers_online_lserbanzhang", latitude, longitude, Constants.search_radius, onlinedriverListener);
                LogUtil.showELog(Tag, "geoQueryonline>>>>>>");


                // The centre is recorded only after the query was created; if creation throws,
                // lastlat stays as before.
                lastlat = latitude;
                lastlong = longitude;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unsorted drivers in arrival order; each driver id appears at most once because of the
     * hasdriver check.
     */
    private ArrayList<DriversInfo> homeListlist = new ArrayList<>();
    private List<DriversInfo> sorthomeListlist = new ArrayList<>();
    /**
     * Driver details keyed by the geo key, used on exit to find the entry to remove.
     */
    private Map<String, DriversInfo> driversmap = new HashMap<String, DriversInfo>();
    /**
     * Keys currently inside the query radius; an async detail result is used only while its key is
     * still listed here.
     */
    private List<String> enteredKeys = new ArrayList<>();
    private GeoQuery geoQueryonline = null;
    private GeoQueryEventListener onlinedriverListener = new GeoQueryEventListener() {
        // Each key that enters the radius triggers a detail lookup. The driver is added only if
        // the lookup returns data and the key has not exited in the meantime.
        @Override
        public void onKeyEntered(final String id, final GeoLocation location) {
            LogUtil.showDLog(Tag, "online\u8868\u534a\u5f84" + Constants.search_radius + "查询到跑腿司机>>" + id);

            // Key "0" is ignored on entry and exit.
            if (id.equals("0")) {
                return;
            }
            enteredKeys.add(id);
            try {
                TelteriaController.getInstance().queryDriver("beijing/cardrivers", id, new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {


                        Object driverinfo = dataSnapshot.getValue();
                        String jsonstr = JSON.toJSONString(driverinfo);
                        DriversInfo dri = JSON.parseObject(jsonstr, DriversInfo.class);
                        // Drops the result if the detail could not be parsed or the key left the
                        // radius, or the query was rebuilt, before the lookup returned.
                        if (dri == null || !enteredKeys.contains(id)) {
                            return;
                        }
                        // The position comes from the geo query, not from the stored driver
                        // record, so markers sit where the query saw the driver.
                        dri.setLatitude("" + location.latitude);
                        dri.setLongitude("" + location.longitude);

                        driversmap.put(id, dri);
                        int hasd = hasdriver(dri);
                        // A re-entered driver already in homeListlist is not added twice, though
                        // driversmap gets the fresh record.
                        if (hasd == -1) {
                            homeListlist.add(dri);
                        }

                        // Re-sorts the whole list around the current pickup and redraws all
                        // markers on every new driver.
                        sorthomeListlist = GeoMapUtil.sortdriverByValue(homeListlist,latitude,longitude);
                        addmapmark();
                    }

                    @Override
                    public void onCancelled(SyncError syncError) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Removes the driver from every structure: enteredKeys first, so a pending detail lookup
        // for this key is then ignored.
        @Override
        public void onKeyExited(String id) {
            LogUtil.showDLog(Tag, "半径" + Constants.search_radius + "跑腿司机>>" + id + "退出了>>");
            if (id.equals("0")) {
                return;
            }
            enteredKeys.remove(id);
            DriversInfo dri = driversmap.get(id);
            // Removal from the lists matches by driver id, so an entry without an id is only
            // dropped from driversmap.
            if (dri != null) {
                if (dri.getId() != null) {
                    removedate(dri);
                }
            }
            driversmap.remove(id);
            addmapmark();
        }

        @Override
        public void onKeyMoved(String key, GeoLocation location) {

        }

        @Override
        public void onGeoQueryReady() {

        }

        @Override
        public void onGeoQueryError(SyncError error) {

        }
    };

    /**
     * Linear scan by id; returns the index of the last match or -1 when the driver is not listed.
     */
    private int hasdriver(DriversInfo dr2) {
        int rk = -1;
        for (int i = 0; i < homeListlist.size(); i++) {
            DriversInfo dr = homeListlist.get(i);
            if (dr2.getId().equals(dr.getId())) {
                rk = i;
            }
        }
        return rk;
    }

    /**
     * ornid lists the ids to skip between commas. It returns the first remaining driver in sorted
     * order, or "-1".
     */
    public String getdriverlist(String ornid) {
        // For example, "12,34" skips drivers 12 and 34, and "" yields a list holding only the
        // empty string, so no real id is skipped.
        List<String> skipped = Arrays.asList(ornid.split(","));
        // Because sorthomeListlist is ordered by distance, the first non-skipped entry is the
        // closest available driver.
        if (sorthomeListlist != null && sorthomeListlist.size() > 0) {//有数据
            for (int k = 0; k < sorthomeListlist.size(); k++) {
                if (!skipped.contains(sorthomeListlist.get(k).getId())) {
                    return sorthomeListlist.get(k).getId();
                }
            }
        }
        return "-1";
    }

    /**
     * Keeps the sorted list consistent with homeListlist by re-sorting after a removal; nothing
     * changes when the driver is not listed.
     */
    public void removedate(DriversInfo dr2) {
        int hasd = hasdriver(dr2);
        if (hasd != -1) {
            homeListlist.remove(hasd);
            sorthomeListlist = GeoMapUtil.sortdriverByValue(homeListlist,latitude,longitude);
        }
    }

    /**
     * Markers are rebuilt from scratch: old ones are removed before a new set is made from the
     * current sorted list.
     */
    private void addmapmark() {
        if (NearOnlineDriver != null) {
            NearOnlineDriver.removeMarkers();
        }

        NearOnlineDriver = new NearDriver(aMap, sorthomeListlist);
        NearOnlineDriver.addToMap();
    }

    /**
     * Supplies the same car icon for every driver marker, whatever the index passed in.
     */
    private class NearDriver extends PointForDriver {
        NearDriver(AMap map, List<DriversInfo> markerlist) {
            super(map, markerlist);
        }

        @Override
        protected BitmapDescriptor getBitmapDescriptor(int arg0) {
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_car_travel));
        }
    }

    /**
     * Kilometre text from the last driving route; starts at "0" and feeds both the estimate and
     * the order request.
     */
    private String distance = "0";
    private String subtotal = "0";
    private void upestimatetext() {
        // Without a price table no estimate is shown; clearing latcompany makes the next located
        // upfragmentloc call request the table again.
        if (pricecar==null){
            latcompany = "";
            return;
        }
        double dist = Double.parseDouble(distance);
        double adyprice = 0;
        // The fare is a distance charge plus a wait charge, both worked out by FutileUtils from
        // the current price table.
        adyprice = FutileUtils.getDriverMonery(distance,pricecar);
        // The cast applies before the multiplication. For example, distance "5.6" gives (int)5.6 =
        // 5, times 120 = 600, passed as "600".
        adyprice += FutileUtils.getWaitMoney("" + (int)dist* 120,pricecar);

        // subtotal is both shown and sent as expect_money when ordering.
        subtotal = FutileUtils.getbignum("" + adyprice, 1);

        Spanned sp = Html.fromHtml("预估里程&nbsp;<font color='#fc7d45'>" + distance + "</font>&nbsp;公里&nbsp;&nbsp;预估价&nbsp;<font color='#fc7d45'>" + subtotal + "</font>&nbsp;元");

        zcEstimate.setText(sp);
    }

    /**
     * Any zero coordinate is treated as unset and no route is requested.
     */
    private void getRouteDistance(double latitude0,double longitude0 ,double endlatitude0,double endlongitude0) {
        if (latitude0 == 0 || longitude0 == 0 || endlatitude0 == 0 || endlongitude0 == 0) {
            return;
        }

        // Identical endpoints show a zero-distance estimate at once; the route query below still
        // runs.
        if (latitude0 == endlatitude0 && longitude0 == endlongitude0) {
            distance = "0";
            upestimatetext();
        }
        // Mode 0 with no waypoints or avoid areas and an empty city string is passed to the
        // driving query.
        int mode = 0;
        String cities = "";
        LatLonPoint mstartPoint = new LatLonPoint(latitude0, longitude0);//起点，
        LatLonPoint mendPoint = new LatLonPoint(endlatitude0, endlongitude0);//终点
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mstartPoint, mendPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, cities);
        // Asynchronous: the result arrives in onDriveRouteSearched, which updates distance and the
        // estimate.
        mRouteSearch.calculateDriveRouteAsyn(query);   //异步路径规划驾车模式查询

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // AMap reports success as 1000; any other code or an empty result shows the no-result
        // message.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    // The first path's length in metres is converted to kilometres. For example,
                    // 12345 m becomes 12.345 before getbignum formats it.
                    distance = FutileUtils.getbignum("" + ((double) drivePath.getDistance() / 1000.0), 1);
                    upestimatetext();
                } else if (result.getPaths() == null) {
                    showMessage(getResources().getString(R.string.no_result));
                }

            } else {
                showMessage(getResources().getString(R.string.no_result));
            }
        } else {
            showMessage(getResources().getString(R.string.no_result));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {

    }
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    /**
     * Hides zoom and location buttons and disables tilt and rotate gestures, then routes marker
     * clicks to this fragment.
     */
    private void setUpMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);    //去掉高德地图左下角的+-号
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);     //去掉高德地图倾斜手势
        uiSettings.setRotateGesturesEnabled(false);   //去掉高德地图旋转手势
        aMap.setOnMarkerClickListener((AMap.OnMarkerClickListener) this);
    }

    /**
     * Returning true marks every marker click as handled, so the map's default marker-click
     * handling does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * Only one pickup marker exists: the previous one is removed before the new one is added. Note
     * that the parameters are given longitude first.
     */
    private void addLocationMarker(double longitude, double latitude) {
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude)).icon(
                        BitmapDescriptorFactory
                                .fromBitmap(BitmapFactory.decodeResource(
                                        getResources(), R.mipmap.icon_position)))
                .draggable(true));
    }

    /**
     * The map view needs its resume call, and each resume also re-checks pending orders, which
     * reloads the stored login.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (zcMapView != null) {
            zcMapView.onResume();
        }
        getcurrentord();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (zcMapView != null) {
            zcMapView.onPause();
        }
    }

    /**
     * Besides destroying the map view, the geo listener is detached so no driver events arrive
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (zcMapView != null) {
            zcMapView.onDestroy();
        }
        closelistener();
    }

    //专车请求接口
    private void getcurrentord() {

        // The login is reloaded from storage on every call, so customer_id reflects a login made
        // on another screen. With no login, no order check runs.
        customer_id = FutileUtils.getValue(context, "customer_id");    //个人客户ID
        loginphone = FutileUtils.getValue(context, "account");   //登陆账号手机

        if (customer_id.equals("")) {
            return;
        }

        // The order check runs 1000 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                getCurrentorders();
            }
        }, 1000);
    }
    /**
     * Hides the pending-order banner, which also lifts the block on placing a new order.
     */
    public void clearcurrentorderview() {
        zcNowOrd.setVisibility(View.GONE);
    }
    /**
     * Set only when the server reports at least one current order; reset at the start of each
     * check.
     */
    private boolean hasordertopay = false;
    private void getCurrentorders(){
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }

        // The banner is hidden before the request, so it stays hidden if the request fails or
        // reports no orders.
        hasordertopay = false;
        zcNowOrd.setVisibility(View.GONE);

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "\u4e8c\u73ed\u957f\u8dd1\u8dd1");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getZCorder_now(), params, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String result0) {
                try {
                    JSONObject resultall = new JSONObject(result0);
                    LogUtil.showELog(Tag, "获取当前专车订单>>" + resultall.toString());

                    String result = resultall.getString("result");
                    // Result "1" with a non-empty carorders array shows the banner. One order
                    // shows its id, driver name and phone; several show only the count.
                    if (result.equals("1")) {
                        JSONArray cararray = resultall.getJSONArray("carorders");
                        if (cararray.length() > 0) {
                            zcNowOrd.setVisibility(View.VISIBLE);
                            hasordertopay = true;
                            String lasttext = "";
                            if (cararray.length() ==1){
                                JSONObject currentord = cararray.getJSONObject(0);
                                lasttext += "您有1个当前订单：";
                                lasttext += "订单号：" + currentord.getString("order_id");
                                lasttext += "   司机：" + currentord.getString("driver_name");
                                lasttext += " 电话：" + currentord.getString("driver_contact_phone");
                            }else {
                                lasttext = "您有"+cararray.length()+"个订单未处理。";
                            }
                            zcNowOrd.setText(lasttext);
                            zcNowOrd.requestFocus();
                            return;
                        }
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The price row marked as current, or null until a table with such a row has loaded;
     * upestimatetext depends on it.
     */
    private PriceList pricecar = null;//专车价格表数据
    //取得专车价格表
    private void getCar_price(){
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("latitude", latitude);
        params.addFormDataPart("longitude", longitude);
        params.addFormDataPart("appname", "\u4e8c\u73ed\u957f\u8dd1\u8dd1");
        params.addFormDataPart("company", Constants.ComPany);	//公司
        HttpRequest.post(URLManager.getZCcar_price(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String resultStr) {
                try {
                    JSONObject resultall = new JSONObject(resultStr);
                    LogUtil.showELog(Tag, "专车获取价格表>>" + resultall.toString());
                    String result = resultall.getString("result");
                    // Any result other than "pass", or an empty car_prices array, shows the
                    // no-price message and leaves pricecar unchanged.
                    if (result.equals("pass")) {
                        JSONArray prices =resultall.getJSONArray("car_prices");
                        if (prices.length() > 0) {
                            // Rows that fail to parse are skipped. If several rows are marked
                            // current, the last one wins.
                            for (int i = 0; i < prices.length(); i++) {
                                String resjson = prices.getString(i);
                                try {
                                    PriceList item = JSON.parseObject(resjson, PriceList.class);
                                    if ("1".equals(item.getIs_current_price())){
                                        pricecar = item;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // The estimate is refreshed only when a current price exists, using
                            // whatever distance is already known.
                            if (pricecar!=null){
                                upestimatetext();
                            }
                        }else{
                            showMessage("该城市还没有价格信息...");
                        }
                    }else{
                        showMessage("该城市还没有价格信息...");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //专车下单
    private void getZCXiadanorder(String xzdriverid ,String total_price,  String expdist) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }

        // The order carries the chosen driver, both endpoints, and the estimated distance and
        // price from the last computation.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);    //客户注册
        params.addFormDataPart("cardriver_id", xzdriverid);
        params.addFormDataPart("contactphoneno", loginphone);
        params.addFormDataPart("address", address);
        params.addFormDataPart("latitude", ""+latitude);
        params.addFormDataPart("longitude", ""+longitude);
        params.addFormDataPart("end_address", ""+endaddress);
        params.addFormDataPart("end_latitude", ""+endlatitude);
        params.addFormDataPart("end_longitude", ""+endlongitude);
        params.addFormDataPart("expect_distance", ""+expdist);
        params.addFormDataPart("expect_money", total_price);

        params.addFormDataPart("appname", "\u4e8c\u73ed\u957f\u8dd1\u8dd1");
        params.addFormDataPart("company", Constants.ComPany);

        LogUtil.showELog(Tag , "params>>"+params.toString());

        // A loading indicator is shown from start to finish of the request, whatever the outcome.
        HttpRequest.post(URLManager.getZCorder_car(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }
            @Override
            protected void onSuccess(String result0) {
                String result = "";
                try {
                    JSONObject resultall = new JSONObject(result0);
                    LogUtil.showELog(Tag, "专车下单>>" + resultall.toString());

                    result = resultall.getString("result");

                    // message is read before result is checked, so a response without message goes
                    // to the JSONException path and only the raw body is logged.
                    String message = resultall.getString("message");
                    // On "pass" the returned order id is passed to the waiting-for-driver screen;
                    // any other result only shows the server message.
                    if (result.equals("pass")) {//成功
                        String order_id = resultall.getString("order_id");
                        //发起下单 跳过去
                        showMessage(""+message);
                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("car", order_id);
                    }else{
                        showMessage(message);
                    }

                } catch (JSONException e) {
                    LogUtil.showELog(Tag, "专车下单>>" + result0);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }
}

/*
 * Drives the errand tab from location fixes: initDatas sets up the map and feeds MainActivity's
 * last fix into upfragmentloc, which the location listener also calls on each update. The first
 * non-zero fix centres the map, places the position marker and calls getDrivers, which records the
 * point in lastlat/lastlong. Once that point exists, a difference between Constants.ComPany and
 * latcompany loads the price table that gotofillin later filters for each service. getcurrentord
 * refreshes the current-order banner on resume and whenever the tab is shown again. The relocate
 * button clears lastlat, lastlong and latcompany, so the next fix repeats the whole sequence.
 */
package com.vellalor.client.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.vellalor.client.R;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.PriceList;
import com.vellalor.client.geomap.PointForDriver;
import com.vellalor.client.presenter.BaseFragment;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.AppInfo;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.DriverTools;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TelteriaController;
import com.vellalor.client.tools.TelteriaQueryKnight;
import com.vellalor.client.tools.URLManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑腿主界面: the errand services (each opens the errand form with the current normal and shared
 * price tables of its knight type), same-city freight, the current-order banner, and the couriers
 * near the last search point. TelteriaQueryKnight keeps the couriers the order screens pick from;
 * DriverTools draws them on the map.
 */
public class PaotuiFragment extends BaseFragment implements AMap.OnMarkerClickListener {
    @BindView(R.id.pt_mapView)
    TextureMapView ptMapView;
    @BindView(R.id.pt_now_ord)
    TextView ptNowOrd;
    private AMap aMap;
    private Marker marker;
    private String Tag = "PaotuiFragment";
    /**
     * Empty means not logged in. It is read in initDatas, re-read by getcurrentord, and checked by
     * chickedlogin before each action that opens another screen.
     */
    private String customer_id = "";
    /**
     * True while the tab is shown; set in initDatas and flipped by onHiddenChanged.
     */
    public boolean onpaotuifrag = false;
    /**
     * Point of the last courier search. 0 means none yet, which upfragmentloc reads as "centre the
     * map on the next fix"; getdriverlist searches around this point.
     */
    public double lastlat = 0.0;
    public double lastlong = 0.0;
    /**
     * Company the loaded price table belongs to; reset to empty whenever a load fails, so the next
     * location update tries again.
     */
    private String latcompany = "";
    private List<PriceList> ptprices = new ArrayList<>();//跑腿价格表
    /**
     * Tracks the couriers around the last search point and reports changes to addmapmark; replaced
     * on each new search.
     */
    private DriverTools nearKnights;
    /**
     * Courier markers currently drawn; removed before a new set is drawn.
     */
    private NearKnight NearOnlineKnight;
    public LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void LocationChanged(AMapLocation location) {
            upfragmentloc(location);
        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.fragment_paotui;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        // The map view needs onCreate with the saved state before getMap; it is paired with the
        // onResume, onPause and onDestroy calls below.
        ptMapView.onCreate(savedInstanceState);
        // The map's settings and marker listener are set only the first time this fragment gets a
        // map.
        if (aMap == null) {
            aMap = ptMapView.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            aMap.setOnMarkerClickListener(this);
        }
        onpaotuifrag = true;
        // MainActivity may already hold a fix, and using it here avoids waiting for the next
        // update. A null fix leaves the map uncentred until upfragmentloc gets one.
        AMapLocation loc = ((MainActivity) activity).getGeolocation();
        if (loc != null) {
            upfragmentloc(loc);
        }
    }

    @OnClick({R.id.pt_bwm, R.id.pt_bws, R.id.pt_bwq, R.id.pt_dpd, R.id.pt_bwb, R.id.pt_cityline, R.id.pt_now_ord, R.id.pt_location})
    public void onViewClicked(View view) {
        // Each errand service passes its action code and knight type to gotofillin, which does its
        // own login check; the other buttons check login here.
        switch (view.getId()) {
            case R.id.pt_bwm://帮我买
                gotofillin("bwm", "2");
                break;
            case R.id.pt_bws://帮我送
                gotofillin("bws", "1");
                break;
            case R.id.pt_bwq://帮我取
                gotofillin("bwq", "5");
                break;
            case R.id.pt_dpd://代排队
                gotofillin("dpd", "3");
                break;
            case R.id.pt_bwb://帮我办
                gotofillin("bwb", "6");
                break;
            case R.id.pt_cityline://同城货运
                if (chickedlogin()) {
                    ActivityJumpControl.getInstance(activity).gotoPTCityLineActivity();
                }
                break;
            case R.id.pt_now_ord:
                if (chickedlogin()) {
                    ActivityJumpControl.getInstance(activity).gotoCurrentOrdActivity("knight", "0");
                }
                break;
            case R.id.pt_location://重新定位
                // Clearing the search point and company makes the next fix re-centre the map,
                // search couriers again and reload prices, even at the same spot, since getDrivers
                // skips only a repeat of lastlat/lastlong.
                latcompany = "";
                lastlat = 0;
                lastlong = 0;
                ((MainActivity) activity).sendfragmentlocmess();
                break;
        }
    }

    private boolean chickedlogin() {
        if (customer_id.equals("")) {
            ActivityJumpControl.getInstance(activity).gotoLoginActivity();
            return false;
        }
        return true;
    }

    /**
     * Picks the current normal (is_share_order "0") and shared ("1") price tables of knight_type
     * and opens the form; a missing table goes as "null", which the form reads as no table.
     */
    private void gotofillin(String action_type, String knight_type) {
        if (!chickedlogin()) {
            return;
        }
        PriceList price = null;
        PriceList shareprice = null;
        // Only current rows of the matching knight type count, and if several have the same share
        // flag, the last one in the list wins. Example: knight type "2" with rows (current, share
        // "0") and (current, share "1") fills both tables; with only the share row, price stays
        // null.
        for (PriceList item : ptprices) {
            if (knight_type.equals(item.getKnight_type()) && item.getIs_current_price().equals("1")) {
                if (item.getIs_share_order().equals("1")) {
                    shareprice = item;
                } else {
                    price = item;
                }
            }
        }
        // An empty table list, e.g. before getPtprice has returned, also ends here with the
        // message.
        if (price == null && shareprice == null) {
            showMessage("该城市还没有价格信息...");
            return;
        }
        ActivityJumpControl.getInstance(activity).gotoPTFillInActivity(action_type, JSON.toJSONString(price), JSON.toJSONString(shareprice));
    }

    //更新位置
    private void upfragmentloc(AMapLocation loc) {
        // Runs only before the first search; a fix at exactly 0 latitude or longitude is treated
        // as no fix.
        if (lastlat == 0 && loc.getLatitude() != 0 && loc.getLongitude() != 0) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), 14));
            addLocationMarker(loc.getLatitude(), loc.getLongitude());
            getDrivers(loc.getLatitude(), loc.getLongitude());
        }
        // Checked in the same call right after the first search sets lastlat, so prices can load
        // as soon as there is a point to send. The load runs whenever Constants.ComPany differs
        // from the company last loaded, including after a failure or relocation cleared
        // latcompany.
        if (lastlat != 0 && !Constants.ComPany.equals(latcompany)) {
            latcompany = Constants.ComPany;
            getPtprice();
        }
    }

    private void addLocationMarker(double latitude, double longitude) {
        if (marker != null) {
            marker.remove();
        }
        marker = aMap.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_position))));
    }

    /**
     * Busy couriers share the online table when the login reply's knight_telteria_busy is "1".
     */
    private String knightpath() {
        return AppInfo.getInstance().knight_telteria_busy.equals("1") ? TelteriaController.Knight_Busy : TelteriaController.Knight_Online;
    }

    /**
     * Starts the courier queries around (lat, lng): the errand forms call it through
     * MainActivity.searchDriver with the address the courier goes to first.
     */
    public void getDrivers(double lat, double lng) {
        // A repeat of the last search point is ignored, so identical fixes do not restart the
        // queries.
        if (lastlat == lat && lastlong == lng) {
            return;
        }
        // Queries the table chosen by knightpath within Constants.search_radius around the new
        // point.
        TelteriaQueryKnight.queryKnight(knightpath(), lat, lng, Constants.search_radius);
        if (nearKnights != null) {
            nearKnights.clear();
        }
        nearKnights = new DriverTools(lat, lng, AppInfo.getInstance().knight_telteria_busy.equals("1"));
        nearKnights.setOnDriverChangeListener(new DriverTools.OnDriverChangeListener() {
            @Override
            public void onChange(List<DriversInfo> driversInfo) {
                addmapmark(driversInfo);
            }
        });
        // Recorded after the query starts; getdriverlist and getPtprice send this point.
        lastlat = lat;
        lastlong = lng;
    }

    /**
     * The nearest courier near the last search point, not in exclude, with room for weight;
     * is_share_order "0" takes only couriers who carry unshared orders. null when none.
     */
    public DriversInfo getdriverlist(double weight, String is_share_order, String exclude) {
        // weight travels as text, e.g. 2.5 becomes "2.5" and 3 becomes "3.0".
        return TelteriaQueryKnight.paoTuiGetKnight(knightpath(), lastlat, lastlong, Constants.search_radius, "" + weight, is_share_order, exclude);
    }

    private void addmapmark(List<DriversInfo> knights) {
        if (aMap == null) {
            return;
        }
        // Old courier markers are removed first, so the map shows only the latest list.
        if (NearOnlineKnight != null) {
            NearOnlineKnight.removeMarkers();
        }
        NearOnlineKnight = new NearKnight(aMap, knights);
        NearOnlineKnight.addToMap();
    }

    private class NearKnight extends PointForDriver {
        NearKnight(AMap map, List<DriversInfo> markerlist) {
            super(map, markerlist);
        }

        @Override
        protected BitmapDescriptor getBitmapDescriptor(int arg0) {
            // Every courier gets the same icon; the index is not used.
            return BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_knight));
        }
    }

    /**
     * Returning true marks every marker tap as handled, so the map's default reaction to the tap
     * does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean state) {
        super.onHiddenChanged(state);
        // state is true when the fragment is hidden; the banner is refreshed each time the tab
        // comes back.
        onpaotuifrag = !state;
        if (!state) {
            getcurrentord();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view must get the same lifecycle calls as the fragment; the null check covers a
        // view field already cleared by unbinding.
        if (ptMapView != null) {
            ptMapView.onResume();
        }
        getcurrentord();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ptMapView != null) {
            ptMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ptMapView != null) {
            ptMapView.onDestroy();
        }
        // Clears the courier tracker of the last search along with the map.
        if (nearKnights != null) {
            nearKnights.clear();
        }
    }

    public void clearcurrentorderview() {
        ptNowOrd.setVisibility(View.GONE);
    }

    //当前跑腿订单
    private void getcurrentord() {
        // Re-read each time, so a login made on another screen shows up here.
        customer_id = FutileUtils.getValue(context, "customer_id");
        if (customer_id.equals("") || !NetworkUtil.isNetAvailable(context)) {
            return;
        }
        // Hidden before the request so a stale count is not shown. It reappears only when the
        // reply lists at least one order, e.g. 2 orders give "您有2个跑腿订单未完成，点击查看".
        ptNowOrd.setVisibility(View.GONE);
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.get_current_orders5(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String result0) {
                try {
                    JSONObject resultall = new JSONObject(result0);
                    LogUtil.showELog(Tag, "获取当前跑腿订单>>" + resultall.toString());
                    if (resultall.getString("result").equals("pass")) {
                        JSONArray orders = resultall.getJSONArray("order");
                        if (orders.length() > 0) {
                            ptNowOrd.setText("您有" + orders.length() + "个跑腿订单未完成，点击查看");
                            ptNowOrd.setVisibility(View.VISIBLE);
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
        });
    }

    //取得跑腿价格表
    private void getPtprice() {
        // Without a network the company is cleared, so the next location update retries the load.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            latcompany = "";
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("latitude", lastlat);
        params.addFormDataPart("longitude", lastlong);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getNewPtprice(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String resultStr) {
                try {
                    JSONObject resultall = new JSONObject(resultStr);
                    LogUtil.showELog(Tag, "跑腿获取价格表>>" + resultall.toString());
                    if (resultall.getString("result").equals("pass")) {
                        // Replaces the whole table; gotofillin reads it on the next service tap.
                        ptprices = JSON.parseArray(resultall.getJSONArray("prices").toString(), PriceList.class);
                    } else {
                        latcompany = "";
                        showMessage("该城市还没有价格信息...");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Every failure path clears latcompany, so each later location update tries
                    // again until one load passes.
                    latcompany = "";
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                latcompany = "";
                showMessage(getResources().getString(R.string.httperr));
            }
        });
    }
}

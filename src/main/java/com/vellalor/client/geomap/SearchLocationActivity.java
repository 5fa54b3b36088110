/*
 * Lets the user choose a place on a map and returns it through setResult with title, lat, lon and
 * addstr extras, where addstr is a LocationBean as JSON. On start it reads an optional caller
 * point, takes a search city from the main activity's last fix and asks for one high-accuracy fix;
 * that fix, or a finished camera move, can set toplocation and refresh a list of nearby POIs.
 * Typed text queries input tips, and tapping a tip loads its entries into the list and moves the
 * camera there. Tapping a list row, or pressing confirm, ends the activity with the result.
 */
package com.vellalor.client.geomap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.vellalor.client.R;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchLocationActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AdapterView.OnItemClickListener, TextWatcher, AMap.OnCameraChangeListener {
    private MapView mMapView = null;
    /**
     * Location returned by the confirm button; it is null until a successful fix or reverse
     * geocode fills it, so confirm does nothing before then.
     */
    private LocationBean toplocation;
    private String resultAddress = "";
    private TextView tvAddressDesc;
    /**
     * Search city for tips and POI searches; it stays empty unless getcity runs from the main
     * activity's fix.
     */
    private String city = "";
    private AutoCompleteTextView autotext;
    private ListView lv_data;
    private AMapLocationClient locationClient;
    private AMap aMap;
    /**
     * Point supplied by the caller; the default 0 means none was given, and it takes over the
     * camera only when both values are non-zero.
     */
    private double actlat = 0,actlng =0;
    private ImageView iv_back;
    private PoiAdapter poiAdapter;
    private LinearLayout ll_poi;

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Views and the map are bound before the location client starts, so aMap and the labels
        // exist when onLocationChanged arrives.
        initViews(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // getDouble yields 0.0 for a missing key, which later counts as no point given.
            actlat = bundle.getDouble("pointLat");
            actlng = bundle.getDouble("pointLng");
            // The city is read from the main activity's last fix only while that activity exists
            // and has a fix; otherwise city stays empty.
            if(ActivityJumpControl.isActivityExist(MainActivity.class)){
                MainActivity home = ActivityJumpControl.getActivity(MainActivity.class);
                AMapLocation loc = home.getGeolocation();
                if(loc!=null){
                    getcity(loc);
                }
            }
        }
        // A single high-accuracy fix is requested with this activity as the listener; onDestroy
        // stops and releases the client.
        locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        /*AMapLocationClientOption.AMapLocationMode.Hight_Accuracy高精度;AMapLocationMode.
        Battery_Saving低功耗；AMapLocationMode.Device_Sensors仅设备(Gps)*/
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //setOnceLocation(boolean b)该方法默认为false，是否只定位一次。
        option.setOnceLocation(true);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(option);
        //设置定位监听
        locationClient.setLocationListener(this);
        //启动定位
        locationClient.startLocation();
    }

    private void initViews(Bundle savedInstanceState) {
        mMapView  = findViewById(R.id.mapView);
        // The map view must get onCreate with the saved state before getMap is called; the
        // lifecycle overrides below forward the other events to it.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView .getMap();
        UiSettings mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setZoomControlsEnabled(false); // 设置是否显示缩放控件
        mUiSettings.setTiltGesturesEnabled(false); // 设置地图是否可以倾斜
        mUiSettings.setRotateGesturesEnabled(false); // 设置地图是否可以旋转
        // Every finished pan or zoom goes to onCameraChangeFinish, which reverse-geocodes the new
        // centre.
        aMap.setOnCameraChangeListener(this);
        findViewById(R.id.btn_ensure ).setOnClickListener(this);

        ll_poi = findViewById(R.id.ll_poi);
        iv_back = findViewById(R.id.iv_back);
        autotext =  findViewById(R.id.et_search);
        autotext.addTextChangedListener(this);
        autotext.setOnItemClickListener(this);
        autotext.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        iv_back.setOnClickListener(this);
        tvAddressDesc  = findViewById(R.id.addressDesc);
        lv_data =  findViewById(R.id.lv_data);
        poiAdapter = new PoiAdapter(this);
        // The list and the autocomplete dropdown share onItemClick, which tells them apart by the
        // parent's id.
        lv_data.setOnItemClickListener(this);
        lv_data.setAdapter(poiAdapter);
        poiAdapter.notifyDataSetChanged();
    }

    @Override
    protected int bindLayout() {
        return R.layout.searchloc_activity;
    }

    @Override
    public void onClick(View v) {
        showKeyboard(false);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ensure:
                // The title sent is searchAddress, which is the last tapped tip text or empty if
                // no tip was tapped, while the coordinates come from toplocation.
                if(toplocation!=null){
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", searchAddress);
                    bundle.putDouble("lat", toplocation.getLat());
                    bundle.putDouble("lon", toplocation.getLon());
                    bundle.putString("addstr", JSON.toJSONString(toplocation));
                    data.putExtras(bundle);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                break;
        }

    }

    /**
     * Holds the POI rows shown in lv_data; setData swaps in a new list and reveals ll_poi, and
     * callers follow it with notifyDataSetChanged to redraw.
     */
    class PoiAdapter extends BaseAdapter{
        private List<LocationBean> datas =  new ArrayList<LocationBean>();
        private final int RESOURCE;
        public PoiAdapter( Context context){
            this.RESOURCE = R.layout.searchloc_activity_item;
        }
        public List<LocationBean> getdatas() {
            return datas;
        }
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = getLayoutInflater().inflate(R.layout.searchloc_activity_item, null);
            TextView item_address = convertView.findViewById(R.id.item_address);
            TextView item_addressDesc = convertView.findViewById(R.id.item_addressDesc);
            LocationBean bean =	(LocationBean) getItem(position);
            item_address.setText(bean.getTitle());
            item_addressDesc.setText(bean.getContent());
            return convertView;
        }

        public void setData(List<LocationBean> datas) {
            this.datas = datas;
            ll_poi.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void afterTextChanged(Editable arg0) {/* 空实现即可*/}

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {/* 空实现即可*/}

    @Override
    public void onTextChanged(CharSequence searchword, int arg1, int arg2, int arg3) {
        // Empty input is ignored; otherwise the trimmed word is sent with city and the last camera
        // centre, which is 0,0 until the first camera move finishes.
        if(searchword.length()<=0 ){return;}
        InputTipTask.getInstance(this).setAdapter(autotext).searchTips(searchword.toString().trim(), city, latitude, longitude);
    }
    /**赋予默认搜索值*/
    private String searchAddress = "";
    @Override @SuppressLint("NewApi")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A POI row finishes straight away with that row, and its title is the content followed by
        // the title.
        if(parent.getId() == R.id.lv_data){
            LocationBean bean = (LocationBean)poiAdapter.getItem(position);
            Intent data = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getContent()+bean.getTitle());
            bundle.putDouble("lat", bean.getLat());
            bundle.putDouble("lon", bean.getLon());
            bundle.putString("addstr", JSON.toJSONString(bean));
            data.putExtras(bundle);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
        else{
            // A tip was chosen: the tapped view is read as a TextView, and the same position
            // indexes the tip task's bean list, so both must list the entries in the same order.
            searchAddress = ((TextView) view).getText().toString();
            List<?> newListBean = InputTipTask.getInstance(context).getBean();
            poiAdapter.setData((List<LocationBean>)newListBean);
            poiAdapter.notifyDataSetChanged();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(((List<LocationBean>)newListBean).get(position).getLat(),((List<LocationBean>)newListBean).get(position).getLon()) , 15));
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        String	locAddress ="";
        // Error code 0 marks a good fix; the camera centres on it at zoom 15 before a caller point
        // can replace it.
        if(aLocation!=null&&aLocation.getErrorCode() == 0){
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()) , 15));
            // With a caller point the camera ends there and the method returns, leaving
            // toplocation and the POI list untouched.
            if(actlat!=0&&actlng!=0){
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(actlat,actlng) , 15));
                return;
            }

            // The label joins city, district and street, then the POI name with the nearby suffix
            // or else the AOI name; for example, parts X, Y and Z with POI P give "XYZP附近", and
            // any null part appears as the text null.
            locAddress = aLocation.getCity()+aLocation.getDistrict()+ aLocation.getStreet();
            if(!TextUtils.isEmpty(aLocation.getPoiName())){
                locAddress += aLocation.getPoiName()+"附近";
            }else{
                locAddress += aLocation.getAoiName();
            }
            // LocationBean takes longitude before latitude, the same order used in uppiontdata.
            toplocation = new LocationBean(aLocation.getLongitude(),aLocation.getLatitude(),aLocation.getPoiName(),aLocation.getAddress());
            resultAddress = locAddress;
            tvAddressDesc.setText(locAddress);
            PoiSearchTask.getInstance(this).setAdapter(poiAdapter).onSearch("", city, aLocation.getLatitude(), aLocation.getLongitude());
            poiAdapter.notifyDataSetChanged();
        }else{
            // On a failed or null fix only a caller point moves the camera, and this path sets no
            // toplocation.
            if(actlat!=0&&actlng!=0){
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(actlat,actlng) , 15));
            }
        }
    }
    /**
     * Picks the search city with fallbacks: the city, or the district when the province equals the
     * city; then the district, and finally the province, whenever the value so far is null, empty
     * or the text null. For example, province X and city X give the district.
     */
    private void getcity(AMapLocation aLocation) {
        city = aLocation.getCity();
        if(aLocation.getProvince().equals(city)){
            city = aLocation.getDistrict();
        }
        LogUtil.showELog(TAG,"City>>"+city);
        if(city==null||city.equals("")||city.equals("null")){
            city = aLocation.getDistrict();
            LogUtil.showELog(TAG,"District>>"+city);
        }
        if(city==null||city.equals("")||city.equals("null")){
            city = aLocation.getProvince();
            LogUtil.showELog(TAG,"Province>>"+city);
        }
    }

    @Override
    public void onCameraChange(CameraPosition arg0) {
        LogUtil.showELog(TAG, "onCameraChange: 移动");
    }

    /**
     * Last finished camera centre, passed to the input-tip search.
     */
    private double latitude = 0;
    private double longitude = 0;
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LogUtil.showELog(TAG, "onCameraChange: 完成");
        uppiontdata(position.target.latitude, position.target.longitude);
    }
    /**
     * Stores the centre, then reverse-geocodes it; when a result arrives, the label shows
     * searchAddress rather than the geocoded text, toplocation becomes the centre with the
     * result's title and snippet, and a POI search around the centre refreshes the list. A null
     * result changes nothing beyond the stored centre.
     */
    private void uppiontdata(double lat, double lon) {
        latitude = lat;
        longitude  = lon;
        LatLngEntity latLngEntity = new LatLngEntity(lat, lon);
        GeoCoderUtil.getInstance(this).geoAddress(latLngEntity, item -> {
            if (item != null) {
                String simpleAddress = item.getTitle();
                String locAddress = item.getSnippet();
                tvAddressDesc.setText(searchAddress);
                toplocation = new LocationBean(lon, lat,simpleAddress,locAddress);
                PoiSearchTask.getInstance(this).setAdapter(poiAdapter).onSearch("", city, lat, lon);
                poiAdapter.notifyDataSetChanged();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }
    @Override
    public void onDestroy() {
        // The map view is destroyed first, then the location client is stopped and released,
        // before the superclass teardown.
        mMapView.onDestroy();
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void showmess(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}

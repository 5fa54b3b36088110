/*
 * Runs the add-address screen. It sets up the map and a single location fix, and keeps the chosen
 * point in the latitude, longitude, address, number and receiveaddress fields. It then either
 * posts that point to the server or hands it back to the calling screen. Three callbacks overwrite
 * those fields: the location fix, each finished camera move (which reverse-geocodes the map
 * centre) and the search screen's result. Whichever of them ran last decides what is sent.
 * doSubmit and doIntentResult both call doSubVerification first, then finish the activity with
 * result code 1 or 2.
 */
package com.vellalor.client.ui.addaddress.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.StreetNumber;
import com.vellalor.client.R;
import com.vellalor.client.geomap.GeoCoderUtil;
import com.vellalor.client.geomap.LatLngEntity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.ui.addaddress.view.AddAddressActivity;
import com.vellalor.client.ui.useraddress.model.AddressList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 地址
 */

public class AddAddressCompl implements IAddAddressPresenter, AMapLocationListener, AMap.OnCameraChangeListener {
    /**
     * The constructor reads activity.mapView, activity.etCode and activity.address straight away,
     * so these must be set before the presenter is built.
     */
    private AddAddressActivity activity;
    private AMap aMap;
    private AMapLocationClient locationClient;
    /**
     * Zero in either value means no point yet, and doSubVerification refuses to go on while either
     * is 0.
     */
    double latitude = 0, longitude = 0;
    /**
     * address is what doSubmit posts: the located address or the first POI title from reverse
     * geocoding, not the edAddress text. number is the street number from the same sources.
     */
    String address = "", number = "";
    /**
     * The title picked on the search screen. It stays empty until onActivityResult sets it,
     * doIntentResult requires it, and doSubmit stores it.
     */
    private String receiveaddress = "";
    /**
     * When editing an existing address, this is set after the first geocode result so that result
     * does not replace the prefilled text.
     */
    boolean isFirst = false;

    public AddAddressCompl(AddAddressActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        // The MapView must get onCreate with the saved state before getMap is used.
        this.activity.mapView.onCreate(savedInstanceState);
        aMap = this.activity.mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏缩放按钮
        //去掉地图的倾斜
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // Each finished pan or zoom then reaches onCameraChangeFinish, which geocodes the new
        // centre.
        aMap.setOnCameraChangeListener(this);
        locationClient = new AMapLocationClient(activity);

        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per startLocation, so onLocationChanged is expected once.
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        // Editing mode: centre on the stored point instead of locating. The stored lat and lng
        // must be numeric strings, or parseDouble throws.
        if (activity.address != null) {
            String lat = this.activity.address.getAddress_lat();
            String lng = this.activity.address.getAddress_lng();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)), 15));
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lng);
            address = activity.address.getAddress();
            number = activity.address.getHouse_number();
        } else {
            // New address: ask for one fix. Until it arrives, latitude and longitude stay 0 and
            // validation fails.
            locationClient.startLocation();
        }

        AddressList addr = new AddressList();
        addr.setAddress(address);
        addr.setAddress_lat(latitude + "");
        addr.setAddress_lng(longitude + "");
        addr.setMobile(activity.getPhoneCode());
        addr.setHouse_number(activity.etCode.getText().toString());
        addr.setName(activity.getName());
    }

    @Override
    public void doSubmit() {
        // doSubVerification shows its own message, so returning here just skips the request.
        if (!doSubVerification()) {
            return;
        }

        // The customer id is read from local storage under the key customer_id.
        String c_id = FutileUtils.getValue(activity, "customer_id");
        RequestParams params = new RequestParams(activity);
        params.addFormDataPart("c_id", c_id);
        params.addFormDataPart("address", address);
        params.addFormDataPart("address_lat", latitude);
        params.addFormDataPart("address_lng", longitude);
        params.addFormDataPart("house_number", activity.etCode.getText().toString());
        params.addFormDataPart("name", activity.getName());
        params.addFormDataPart("mobile", activity.getPhoneCode());
        // onStart shows the loading view and onFinish hides it, whether the request succeeds or
        // fails.
        HttpRequest.post(URLManager.add_my_address(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                activity.showloading();
            }

            @Override
            protected void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getString("code").equals("200")) {
                        String data = object.getString("data");
                        Intent intent = new Intent();
                        // The raw data string goes back to the caller under addlist with result
                        // code 1.
                        intent.putExtra("addlist", data);
                        // Stores the search title, which is empty if no search
                        // was done.
                        FutileUtils.saveValue(activity, "searchAddress", receiveaddress);
                        activity.setResult(1, intent);
                        doFinish();
                    } else {
                        String message = object.getString("message");
                        activity.showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showMessage(activity.getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                activity.showMessage(activity.getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                activity.dismissloading();
            }
        });
    }

    @Override
    public boolean doSubVerification() {
        // Checks run in order and stop at the first failure. With latitude 0, only the location
        // message shows, even if every field is empty.
        if (latitude == 0 || longitude == 0) {
            activity.showMessage("定位失败请稍后!");
            return false;
        }
        // Both the address text and the house number must be non-empty.
        if (activity.edAddress.getText().toString().equals("") || activity.etCode.getText().toString().equals("")) {
            activity.showMessage("地址门牌号不能为空！");
            return false;
        }
        if (activity.getPhoneCode().equals("")) {
            activity.showMessage("手机号不能为空！");
            return false;
        }
        if (!FutileUtils.contentisphone(activity.getPhoneCode())) {
            activity.showMessage("请输入正确手机号！");
            return false;
        }
        return true;
    }

    @Override
    public void doFinish() {
        activity.finish();
    }

    @Override
    public void doIntentResult() {
        // Unlike doSubmit, this path needs a place picked on the search screen.
        if (receiveaddress.length() == 0) {
            activity.showMessage("请选择目的地");
            return;
        }
        if (doSubVerification()) {
            // The result uses the searched title rather than the address field, and goes back with
            // result code 2 without any network call.
            AddressList addr = new AddressList();
            addr.setAddress(receiveaddress);
            addr.setAddress_lat(latitude + "");
            addr.setAddress_lng(longitude + "");
            addr.setMobile(activity.getPhoneCode());
            addr.setHouse_number(activity.etCode.getText().toString());
            addr.setName(activity.getName());

            Intent intent = new Intent();
            intent.putExtra("address", addr);
            activity.setResult(2, intent);
            activity.finish();
        }
    }

    @Override
    public void doSearchLoaction() {
        // Opens the search screen centred on the current point, with request code 2, which
        // onActivityResult matches.
        ActivityJumpControl.getInstance(activity).gotoSearchLoactionActivity(latitude, longitude, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 2 is handled. data and its extras are then read
        // without null checks, and missing lat or lon read as 0.0.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Bundle extras = data.getExtras();
            receiveaddress = extras.getString("title");
            double lat = extras.getDouble("lat");
            double lon = extras.getDouble("lon");
            latitude = lat;
            longitude = lon;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15));
            // number still holds the street number from the last fix or geocode, not one for the
            // searched place.
            activity.setAddress(receiveaddress, number);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null or failed fix leaves every field as it was. For a new address that keeps latitude
        // at 0, so submission stays blocked.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 15));
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                address = aMapLocation.getAddress();
                number = aMapLocation.getStreetNum();
            }
        }

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Each finished move overwrites latitude and longitude with the map centre, so dragging the
     * map replaces a located or searched point.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        //此方法在地图发生改变后调用
        uppiontdata(cameraPosition.target.latitude, cameraPosition.target.longitude);
    }

    private void uppiontdata(final double lat, final double lon) {
        // The coordinates change at once, before geocoding returns. A submit made in between sends
        // the new point with the old address text.
        latitude = lat;
        longitude = lon;
        final LatLngEntity location = new LatLngEntity(latitude, longitude);
        GeoCoderUtil.getInstance(activity).geoAddress2(location, new GeoCoderUtil.GeoAddressListener() {
            @Override
            public void onAddressResult(RegeocodeAddress responseData) {
                if (responseData != null) {
                    StreetNumber stree = responseData.getStreetNumber();
                    List<PoiItem> list = responseData.getPois();
                    // With no POIs, address keeps its previous value.
                    if (list != null && !list.isEmpty()) {
                        address = list.get(0).getTitle();
                    }
                    number = stree.getNumber();

                    // In editing mode the first result is skipped so the prefilled text stays.
                    // Later results, and every result for a new address, update the view.
                    if (activity.address != null && !isFirst) {
                        if (!isFirst) {
                            isFirst = true;
                        }
                    } else {
                        // Before any search, the address field shows a prompt to pick a
                        // destination instead of a geocoded name.
                        activity.setAddress(receiveaddress.length() == 0 ? "请选择目的地" : receiveaddress, number);
                    }
                }
            }
        });
    }

}

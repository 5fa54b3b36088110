/*
 * Lets a customer book a designated driver from a map: it locates the start point, finds online
 * drivers near it, estimates the fare and sends the order. Location fixes arrive through
 * locationListener or from MainActivity in initDatas and pass to upfragmentloc, which sets the
 * start point once, fetches the company's price tables and, through updatastartaddress and
 * getDrivers, opens a geo query around the start. Each driver the query reports is looked up,
 * filtered by Constants.driver_type, kept in driversmap and homeListlist, and redrawn by
 * addmapmark. Picking an end point starts an asynchronous drive-route search; onDriveRouteSearched
 * stores the distance and predictionmess turns it into an estimate. Submitting picks a driver with
 * getdriverlist, builds the form with getrequestparams and posts it in getOrder_oneclick.
 */
package com.vellalor.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.qqtheme.framework.picker.OptionPicker;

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
import com.vellalor.client.entity.UserInfo;
import com.vellalor.client.geomap.DrivingRouteOverLay;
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
import com.vellalor.client.view.CircleImageView;
import com.squareup.picasso.Picasso;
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
 * 代驾主界面
 */
public class DaijiaFragment extends BaseFragment implements AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {

	@BindView(R.id.daijia_address)
	TextView daijiaAddress;
	@BindView(R.id.daijia_creatll)
	LinearLayout daijiaCreatll;
	@BindView(R.id.daijia_distancemodel)
	TextView daijiaDistancemodel;
	@BindView(R.id.daijia_drivernum)
	TextView daijiaDrivernum;
	@BindView(R.id.daijia_endaddress)
	TextView daijiaEndaddress;
	@BindView(R.id.daijia_estimate)
	TextView daijiaEstimate;
	/**
	 * The map's lifecycle is forwarded by hand from initDatas, onResume, onPause,
	 * onSaveInstanceState and onDestroy, so each of those calls must stay in place.
	 */
	@BindView(R.id.daijia_mapView)
	TextureMapView daijiaMapView;
	@BindView(R.id.daijia_modelll)
	LinearLayout daijiaModelll;
	@BindView(R.id.daijia_myphone)
	TextView daijiaMyphone;
	@BindView(R.id.daijia_now_ord)
	TextView daijiaNowOrd;
	@BindView(R.id.daijia_startll)
	LinearLayout daijiaStartll;
	@BindView(R.id.daijia_starttime)
	TextView daijiaStarttime;
	@BindView(R.id.daijia_submitxiadan)
	TextView daijiaSubmitxiadan;
	@BindView(R.id.daijia_timemodel)
	TextView daijiaTimemodel;
	@BindView(R.id.daijia_xiadan)
	TextView daijiaXiadan;
	
	/**
	 * Marker overlay for nearby drivers; addmapmark removes the old one and builds a new one on
	 * every change to the driver list.
	 */
	private NearDriver NearOnlineDriver;
	private AMap aMap;
	private Marker marker;
	private RouteSearch mRouteSearch;

	private String Tag = "DaijiaFragment";
	private String customer_id = "";
	private String customer_type_id = "";
	/**
	 * Set by the two mode buttons; predictionmess, getrequestparams and getDjprice all branch on
	 * it, so it must be "0" or "1".
	 */
	private String is_time_order = "0";//本次下单方式0：预估里程，1：预估时间

	/**
	 * Set true in initDatas and kept equal to "not hidden" by onHiddenChanged.
	 */
	public boolean ondaijiafrag = false;
	/**
	 * True while the order panel is open; onDriveRouteSearched draws the route and refreshes the
	 * estimate only while it is true.
	 */
	public boolean iscreat = false;
	/**
	 * Set in the order request's onStart and cleared in its onFinish, so usercantoorder rejects a
	 * second submit while one is in flight.
	 */
	private boolean isinorder = false;

	private String loginphone = "";//登录账号

	/**
	 * In minutes; the start-time picker offers one choice per 15 minutes of it.
	 */
	public String max_appointment_time = "60";//最大提前预约时长
	private boolean hasdisandtimemodel = false;

	//下单参数
	private double endlatitude = 0;
	private double endlongitude = 0;
	/**
	 * Zero latitude or longitude means no start point yet; the order and route methods test for
	 * this before using them.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Centre of the last driver query, also moved by getRouteDistance to the route's start;
	 * getDrivers compares the new start with it, and upfragmentloc treats zero as "no fix accepted
	 * yet".
	 */
	public double lastlat = 0;
	public double lastlong = 0;
	private String address = "";
	private String endaddress = "";

	/**
	 * The live driver query; closelistener detaches the listener and drops it before any new query
	 * and on destroy.
	 */
	private GeoQuery geoQueryonline = null;
	/**
	 * Drivers accepted so far, keyed by the query key, so onKeyExited can find the entry to drop
	 * from homeListlist.
	 */
	private Map<String, DriversInfo> driversmap = new HashMap<>();
	/**
	 * Keys the query currently reports as inside the radius; a lookup that finishes after its key
	 * has exited finds it missing here.
	 */
	private List<String> enteredKeys = new ArrayList<>();
	//online司机
	private GeoQueryEventListener onlinedriverListener = new GeoQueryEventListener() {
		@Override
		public void onKeyEntered(String key, final GeoLocation location) {
			LogUtil.showDLog(Tag, "online表半径" + Constants.search_radius + "查询到代驾司机>>" + key);
			LogUtil.showDLog(Tag, "Constants.driver_type" + Constants.driver_type);

			// The key "0" is never treated as a driver, on entry or on exit.
			if (!key.equals("0")) {
				enteredKeys.add(key);
				try {
					// The lookup is asynchronous, so a driver whose key has left meanwhile is not
					// added. The key and location are captured from this callback.
					TelteriaController.getInstance().queryDriver("beijing/drivers", key, new ValueEventListener() {

						@Override
						public void onDataChange(DataSnapshot dataSnapshot) {
							// The snapshot value is serialized to JSON and parsed back to map it
							// onto DriversInfo; a null result ends the callback.
							DriversInfo driversInfo = JSON.parseObject(JSON.toJSONString(dataSnapshot.getValue()),
									DriversInfo.class);
							if (driversInfo == null || !enteredKeys.contains(key)) {
								return;
							}
							//修正司机坐标
							driversInfo.setLatitude("" + location.latitude);
							driversInfo.setLongitude("" + location.longitude);
							// Driver type "0" or "3" accepts every driver, "1" only full-time ones
							// (is_full_time "1"), "2" only part-time ones ("0"); any other type
							// adds nobody.
							if (Constants.driver_type.equals("0") || Constants.driver_type.equals("3")) {
								driversmap.put(key, driversInfo);
								// hasdriver matches by id, so a driver reported again is stored in
								// the map but not listed twice.
								int haspositon = hasdriver(driversInfo);
								if (haspositon == -1) {
									homeListlist.add(driversInfo);
								}
								addmapmark();
							} else if (Constants.driver_type.equals("1")
									&& driversInfo.getIs_full_time().equals("1")) {//全职司机
								driversmap.put(key, driversInfo);
								int haspositon = hasdriver(driversInfo);
								if (haspositon == -1) {
									homeListlist.add(driversInfo);
								}
								addmapmark();
							} else if (Constants.driver_type.equals("2")
									&& driversInfo.getIs_full_time().equals("0")) {//兼职司机
								driversmap.put(key, driversInfo);
								int haspositon = hasdriver(driversInfo);
								if (haspositon == -1) {
									homeListlist.add(driversInfo);
								}
								addmapmark();
							}
						}

						@Override
						public void onCancelled(SyncError telteriaError) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onKeyExited(String key) {
			LogUtil.showDLog(Tag, "半径" + Constants.search_radius + "代驾司机>>" + key + "退出了>>");

			if (!key.equals("0")) {
				// Removing the key first makes a still-pending lookup for it drop its result.
				enteredKeys.remove(key);
				DriversInfo driversInfo = driversmap.get(key);
				// The driver may be absent from driversmap when its lookup never finished or it
				// was filtered out; then only the key is removed.
				if (driversInfo != null && driversInfo.getId() != null) {
					int haspositon = hasdriver(driversInfo);
					if (haspositon != -1) {
						homeListlist.remove(haspositon);
					}
				}
				driversmap.remove(key);
				addmapmark();
			}
		}

		@Override
		public void onKeyMoved(String key, GeoLocation location) {

		}
		//查询完毕
		@Override
		public void onGeoQueryReady() {
			LogUtil.showDLog(Tag, "半径" + Constants.search_radius + "代驾司机查询完毕");
		}

		@Override
		public void onGeoQueryError(SyncError error) {
			LogUtil.showELog(Tag, error.getMessage());
		}
	};

	/**
	 * Unsorted list of accepted drivers; its size is the number of drivers available when checking
	 * the requested head count.
	 */
	private ArrayList<DriversInfo> homeListlist = new ArrayList<>();
	/**
	 * Copy of homeListlist ordered by GeoMapUtil.sortdriverByValue against the start point,
	 * rebuilt by addmapmark and getdriverlist.
	 */
	private List<DriversInfo> sorthomeListlist = new ArrayList<>();

	/**
	 * Company whose price table was last requested; it is cleared on any failed fetch so the next
	 * location update tries again.
	 */
	private String latcompany = "";
	//选择店id好后获取店的代驾价格表
	public LocationChangeListener locationListener = new LocationChangeListener() {
		@Override
		public void LocationChanged(AMapLocation location) {
			upfragmentloc(location);
		}
	};

	private String cityname = "";
	private String countyname = "";

	private LatLonPoint mStartPoint = null;
	private LatLonPoint mEndPoint = null;

	private Marker startmarker = null;
	private Marker endmarker = null;

	public boolean hasordertopay = false;//有订单未支付
	private PriceList timeprice = null;
	private PriceList disprice = null;

	/**
	 * Estimate values kept as strings: the charge, the route distance in km and the predicted
	 * minutes; getrequestparams sends them as they are.
	 */
	private String driving_charge = "0";
	private String distance = "0";
	private String start_time = "0";//多少分钟后出发
	private String distancetime = "0";//时间

	@Override
	protected int bindLayout() {
		return R.layout.fragment_daijia;
	}

	@Override
	protected void initDatas(Bundle savedInstanceState) {
		customer_id = FutileUtils.getValue(context, "customer_id");

		mRouteSearch = new RouteSearch(context);
		mRouteSearch.setRouteSearchListener(this);

		daijiaMapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = daijiaMapView.getMap();
			setUpMap();
		}
		iscreat = false;
		// Closes the order panel and resets the driver count, which also clears and redraws the
		// map.
		clooseview();

		ondaijiafrag = true;
		// Uses the activity's latest fix, if any, so the screen need not wait for the next
		// location callback.
		AMapLocation aMapLocation = ((MainActivity) activity).getGeolocation();
		if (aMapLocation != null) {
			upfragmentloc(aMapLocation);
		}
	}

	@OnClick({R.id.daijia_address, R.id.daijia_timemodel, R.id.daijia_distancemodel, R.id.daijia_endaddress,
		R.id.daijia_drivernumll, R.id.daijia_xiadan, R.id.daijia_now_ord, R.id.daijia_starttimell, R.id.daijia_loc,
		R.id.daijia_submitxiadan })
	public void onViewClicked(View view) {
		showKeyboard(false);
		Map<String, String> paramsmap;
		switch (view.getId()) {
			case R.id.daijia_distancemodel://预估里程
				is_time_order = "0";
				predictionmess();
				break;
			case R.id.daijia_timemodel://预估时间
				is_time_order = "1";
				predictionmess();
				break;
			case R.id.daijia_loc://重新定位
				// Zeroing lastlat makes upfragmentloc accept the next fix as the new start, and
				// clearing latcompany forces the price table to be fetched again.
				latcompany = "";
				lastlat = 0;
				lastlong = 0;
				address = context.getResources().getString(R.string.zhengzaidingwei);
				daijiaAddress.setText(address);

				((MainActivity) activity).sendfragmentlocmess();
				break;
			case R.id.daijia_now_ord://当前订单
				if (chickedlogin()) {
					ActivityJumpControl.getInstance(activity).gotoCurrentOrdActivity("driver", "0");
				}
				break;
			case R.id.daijia_xiadan://下单
				// Opens the order panel only when logged in, located, allowed by usercantoorder
				// and with a real address rather than the locating placeholder.
				if (chickedlogin()) {
					if (latitude != 0 && longitude != 0) {//已定位
						if (usercantoorder()) {
							String startaddress = daijiaAddress.getText().toString().trim();
							if (startaddress.equals("")
									|| startaddress.equals(context.getResources().getString(R.string.zhengzaidingwei))) {
								showMessage("地址不能为空");
							} else {
								upcreatorder(true);
							}
						}
					} else {
						showMessage("请开启定位获取位置!");
					}
				}
				break;
			case R.id.daijia_address:
				gotosearch(latitude, longitude, 1);
				break;
			case R.id.daijia_endaddress:
				gotosearch(endlatitude, endlongitude, 2);
				break;
			case R.id.daijia_drivernumll:
				// The chosen count is read back from daijiaDrivernum's text on submit.
				String[] drivernum = new String[] { "1", "2", "3", "4" };
				OptionPicker picker1 = new OptionPicker(activity, drivernum);
				picker1.setOffset(3);
				picker1.setAnimationStyle(0);
				picker1.setSelectedIndex(0);
				picker1.setTextSize(15);
				picker1.setLabel("人");
				picker1.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
					@Override
					public void onOptionPicked(int index, String item) {
						daijiaDrivernum.setText(item);
					}
				});
				picker1.show();
				break;
			case R.id.daijia_starttimell:
				//设置提前下单时间
				int timecou = 4;
				try {
					timecou = Integer.parseInt(max_appointment_time);
					timecou = timecou / 15;
				} catch (Exception e) {
					e.printStackTrace();
				}
				timecou++;

				String[] times = new String[timecou];
				final String[] timss = new String[timecou];
				for (int i = 0; i < timecou; i++) {
					if (i == 0) {
						times[i] = "立即出发";
					} else {
						times[i] = i * 15 + "分钟后";
					}
					// timss holds the minute values behind the labels, so start_time gets "0",
					// "15" and so on, not the label text.
					timss[i] = "" + i * 15;
				}
				if (times.length > 0) {
					OptionPicker picker = new OptionPicker(activity, times);
					picker.setOffset(3);
					picker.setAnimationStyle(0);
					picker.setSelectedIndex(0);
					picker.setTextSize(15);
					picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
						@Override
						public void onOptionPicked(int index, String item) {
							daijiaStarttime.setText(item);
							start_time = timss[index];
							LogUtil.showELog(Tag, "start_time:" + start_time);
						}
					});
					picker.show();
				}
				break;

			case R.id.daijia_submitxiadan://下单
				// Checks in turn: located, allowed to order, phone given, numeric count, and
				// enough listed drivers for that count.
				String phone = daijiaMyphone.getText().toString().trim();
				String num = daijiaDrivernum.getText().toString().trim();
				if (latitude != 0 && longitude != 0) {//已定位
					if (!usercantoorder()) {
						return;
					} else {
						if (phone.equals("")) {
							showMessage("号码不能为空");
						} else {
							if (FutileUtils.contentisintegerNumer(num)) {
								// Example: asking for 3 drivers with 2 in homeListlist opens the
								// hotline dialog and stops.
								if (Integer.parseInt(num) > homeListlist.size()) {
									dialogdefault("温馨提示",
											"您附近没有足够的司机，如需帮助请拨打客服电话" + Constants.DJ_kefuphone, "拨打", "取消",
											new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													FutileUtils.callPhoneNumber(Constants.DJ_kefuphone, context);
												}
											}, null);
									return;
								}

								String driverstr = "";
								//立即下推单
								driverstr = getdriverlist("");
								if (driverstr.equals("-1")) {
									showMessage("附近没有司机");
								} else {
									paramsmap = getrequestparams(driverstr, num, phone, start_time, address);
									getOrder_oneclick(num, paramsmap);
								}
							} else {
								showMessage("请选择司机!");
							}
						}
					}
				} else {
					showMessage("请开启定位获取位置!");
				}
				break;
		}
	}

	/**
	 * Checks in turn: an unpaid order opens a dialog leading to current orders, no stored customer
	 * id opens login, and an order in flight shows a wait message.
	 */
	private boolean usercantoorder() {
		if (hasordertopay) {//有未支付订单
			dialogdefault("温馨提示", "您有订单尚未完成", "确定", "", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityJumpControl.getInstance(activity).gotoCurrentOrdActivity("driver", "0");
				}
			}, null);
			return false;
		}
		if (customer_id.equals("")) {
			ActivityJumpControl.getInstance(activity).gotoLoginActivity();
			return false;
		} else {
			if (isinorder) {
				showMessage("正在下单请稍后..");
				return false;
			}
			if (hasordertopay) {//有未支付订单
				dialogdefault("温馨提示", "您有订单尚未完成", "确定", "", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityJumpControl.getInstance(activity).gotoCurrentOrdActivity("driver", "0");
					}
				}, null);
				return false;
			}
			return true;
		}
	}

	/**
	 * true opens the order panel: hides the own-location marker and the current-order banner,
	 * shows the estimate only when both ends are known, then requests the route and draws start
	 * and end markers.
	 */
	private void upcreatorder(boolean hasorder) {
		iscreat = hasorder;
		daijiaStartll.setVisibility(hasorder ? View.GONE : View.VISIBLE);
		daijiaCreatll.setVisibility(hasorder ? View.VISIBLE : View.GONE);
		if (hasorder) {
			if (marker != null) {
				marker.remove();
			}

			((MainActivity) activity).backviewvis();
			daijiaNowOrd.setVisibility(View.GONE);

			if (latitude == 0 || longitude == 0 || endlatitude == 0 || endlongitude == 0) {
				daijiaEstimate.setVisibility(View.GONE);
			} else {
				daijiaEstimate.setVisibility(View.VISIBLE);
			}

			getRouteDistance(latitude, longitude, endlatitude, endlongitude);
			addstartanendmark(latitude, longitude, endlatitude, endlongitude);
		} else {
			// Closing clears every overlay, including a drawn route, then re-adds the location
			// marker and the driver markers.
			if (aMap != null) {
				aMap.clear();
			}
			if (longitude != 0 && latitude != 0) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
				addLocationMarker(longitude, latitude);
			}
			if (startmarker != null) {
				startmarker.remove();
			}
			if (endmarker != null) {
				endmarker.remove();
			}

			// The current-order banner comes back only when an unpaid order is known.
			if (hasordertopay) {
				daijiaNowOrd.setVisibility(View.VISIBLE);
			}
			addmapmark();
		}
	}

	public void clearloginphone() {
		daijiaMyphone.setText("");
		daijiaNowOrd.setVisibility(View.GONE);
	}

	/**
	 * Resets the count to 1 and closes the order panel.
	 */
	public void clooseview() {
		daijiaDrivernum.setText("1");
		//收回
		upcreatorder(false);
	}

	private boolean chickedlogin() {
		// The stored id is read again each time so a login made on another screen is seen.
		customer_id = FutileUtils.getValue(context, "customer_id");
		if (customer_id.equals("")) {
			ActivityJumpControl.getInstance(activity).gotoLoginActivity();
			return false;
		}
		return true;
	}

	/**
	 * Runs on resume and when the fragment is shown: fills the phone with the account only when
	 * empty, then hides the mode row when logged out or refreshes customer settings otherwise.
	 */
	private void showordermodel() {
		customer_id = FutileUtils.getValue(context, "customer_id");
		loginphone = FutileUtils.getValue(context, "account");

		if (daijiaMyphone.getText().toString().trim().equals("")) {
			daijiaMyphone.setText(loginphone);
		}
		if (customer_id.equals("")) {
			daijiaModelll.setVisibility(View.GONE);//隐藏
		} else {
			freshcustomerinfo();
		}
	}


	private void freshcustomerinfo() {
		if (!NetworkUtil.isNetAvailable(context)) {
			showMessage(getResources().getString(R.string.httperr));
			return;
		}
		RequestParams params = new RequestParams(this);
		params.addFormDataPart("c_id", customer_id);
		params.addFormDataPart("appname", "二班长跑跑");
		params.addFormDataPart("company", Constants.ComPany);
		HttpRequest.post(URLManager.freshcustomerinfo(), params, new BaseHttpRequestCallback<String>() {
			@Override
			protected void onSuccess(String t) {
				try {
					JSONObject jsonObject = new JSONObject(t);
					// The response is stored under "json" and then read back from storage to build
					// UserInfo.
					if (jsonObject.getString("result").equals("pass")) {
						FutileUtils.saveValue(activity, "json", jsonObject.toString());
						UserInfo userInfo = JSON.parseObject(
								FutileUtils.getValue(context, "json"), UserInfo.class);

						max_appointment_time = userInfo.getMax_appointment_time();
						String time_model = userInfo.getTime_model();
						String distance_model = userInfo.getDistance_model();
						customer_type_id = userInfo.getCustomer_type_id();

						// Both models "1" shows the mode row and selects distance; otherwise time
						// is selected when time_model is "1", distance in every other case.
						if (time_model.equals("1") && distance_model.equals("1")) {//两种方式
							hasdisandtimemodel = true;
							//显示俩种方式
							daijiaModelll.setVisibility(View.VISIBLE);
							onViewClicked(daijiaDistancemodel);
						} else {//不显示
							hasdisandtimemodel = false;
							if (time_model.equals("1")) {//只显示按时间结算按钮
								onViewClicked(daijiaTimemodel);
							} else {//只显示按距离结算按钮
								onViewClicked(daijiaDistancemodel);
							}
						}

						// Both order buttons stay disabled until getCurrentorders, started one
						// second later, reaches its onFinish.
						daijiaXiadan.setEnabled(false);
						daijiaSubmitxiadan.setEnabled(false);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								getCurrentorders();
							}
						}, 1000);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onStart() {

			}
		});
	}

	/**
	 * The request code tells onActivityResult which result this is: 1 for the start, 2 for the
	 * end.
	 */
	private void gotosearch(double lat, double lon, int idcode) {
		Intent intent = new Intent(activity, SearchLocationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putDouble("pointLat", lat);
		bundle.putDouble("pointLng", lon);
		intent.putExtras(bundle);
		startActivityForResult(intent, idcode);
	}

	/**
	 * Returns "" while the locating placeholder is shown.
	 */
	public String getStartaddress() {
		String startaddress = daijiaAddress.getText().toString().trim();
		return startaddress.equals(context.getResources().getString(R.string.zhengzaidingwei)) ? "" : startaddress;
	}

	/**
	 * Gives (0, 0) before any start point is known.
	 */
	public LatLonPoint getStartlocation() {
		return new LatLonPoint(latitude, longitude);
	}
	//获取地址界面回显
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 3, a contact number, is handled here too.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 1:
					Bundle b = data.getExtras();
					address = b.getString("title");
					// Missing coordinates fall back to the last query centre.
					latitude = b.getDouble("lat", lastlat);
					longitude = b.getDouble("lon", lastlong);
					updatastartaddress();

					// updatastartaddress has already called getDrivers; this second call starts
					// nothing unless the start moved far from lastlat and lastlong.
					getDrivers();
					getRouteDistance(latitude, longitude, endlatitude, endlongitude);
					break;
				case 2:
					endaddress = data.getStringExtra("title");
					daijiaEndaddress.setText(endaddress);
					daijiaEndaddress.setTextColor(Color.parseColor("#3b3b3b"));

					// Missing end coordinates fall back to the start, and getRouteDistance then
					// does nothing because both ends are equal.
					endlatitude = data.getDoubleExtra("lat", latitude);
					endlongitude = data.getDoubleExtra("lon", longitude);
					getRouteDistance(latitude, longitude, endlatitude, endlongitude);
					break;
				case 3:
					String phone = data.getStringExtra("contact_number");
					daijiaMyphone.setText(phone);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Restarts the driver search only when the start is over 500, by GeoMapUtil.getDaistance, from
	 * the last centre; a shorter move keeps the current query and lists. On the first call lastlat
	 * is zero, so the distance is large and a query starts.
	 */
	private void getDrivers() {
		if (lastlat != latitude || lastlong != longitude) {//判断司机是否需要刷新
			float distanceback = GeoMapUtil.getDaistance(lastlat, lastlong, latitude, longitude);
			if (distanceback > 500) {
				closelistener();
				// All driver state is dropped before the new query so no driver from the old area
				// survives.
				driversmap.clear();
				enteredKeys.clear();
				homeListlist.clear();
				sorthomeListlist.clear();
				if (NearOnlineDriver != null) {
					NearOnlineDriver.removeMarkers();
				}
				try {
					//查询在线司机
					geoQueryonline = TelteriaController.getInstance().
							queryOnlineDrivers("beijing/drivers_online_lserbanzhang", latitude, longitude,
									// Only a login stores the radius; before it the default search_radius applies.
									FutileUtils.contentisintegerNumer(FutileUtils.getValue(getContext(), Constants.radius))
											? Integer.parseInt(FutileUtils.getValue(getContext(), Constants.radius)) : Constants.search_radius, onlinedriverListener);
					LogUtil.showELog(Tag, "geoQueryonline>>>>>>");
					// The centre moves only after the query has started; if it throws, the next
					// call tries again.
					lastlat = latitude;
					lastlong = longitude;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	//取消监听事件
	private void closelistener() {
		if (geoQueryonline != null) {
			LogUtil.showELog(Tag, "closelistener>>>>>>");
			geoQueryonline.removeGeoQueryEventListener(onlinedriverListener);
			geoQueryonline = null;
		}
	}

	/**
	 * Linear scan by id returning the last matching index or -1; the driver passed in must have a
	 * non-null id.
	 */
	private int hasdriver(DriversInfo driversInfo) {
		int id = -1;
		for (int i = 0; i < homeListlist.size(); i++) {
			if (driversInfo.getId().equals(homeListlist.get(i).getId())) {
				id = i;
			}
		}
		return id;
	}


	/**
	 * Picks one driver id to push the order to, or returns "-1" when the list is empty. A crown
	 * driver (is_crown "1") within 3000 m of the start wins first; otherwise the nearest driver
	 * not yet used. lastdriver lists the ids already used between commas.
	 */
	public String getdriverlist(String lastdriver) {
		LogUtil.showELog(Tag, "lastdriver>>" + lastdriver);
		String driverid = "-1";
		// For "" the split gives one empty entry, so no real id is excluded; "12,40" skips ids 12
		// and 40.
		List<String> used = Arrays.asList(lastdriver.split(","));
		if (homeListlist != null && homeListlist.size() > 0) {
			// sorthomeListlist is replaced here, so it follows the current start point.
			sorthomeListlist = GeoMapUtil.sortdriverByValue(homeListlist, latitude, longitude);
			for (int i = 0; i < sorthomeListlist.size(); i++) {
				DriversInfo driversInfo = sorthomeListlist.get(i);
				if (!used.contains(driversInfo.getId())) {//忽略已选择司机
					float distance = GeoMapUtil.getDaistance(latitude, longitude,
							Double.parseDouble(driversInfo.getLatitude()), Double.parseDouble(driversInfo.getLongitude()));
					if (driversInfo.getIs_crown().equals("1") && distance < 3000) {//查找有效皇冠司机
						driverid = driversInfo.getId();
						LogUtil.showELog(Tag, "driverid>>" + driverid);
						break;
					}
				}
			}
			if (driverid.equals("-1")) {//皇冠司机已使用，或者皇冠司机距离过远，选择普通司机
				// Falls back to the first unused driver in sorted order; if all are used, "-1" is
				// returned.
				for (int i = 0; i < sorthomeListlist.size(); i++) {//遍历所有司机  查找下推司机
					if (!used.contains(sorthomeListlist.get(i).getId())) {//忽略已选过的司机
						driverid = sorthomeListlist.get(i).getId();
						LogUtil.showELog(Tag, "driverid>>" + driverid);
						break;
					}
				}
			}
		}
		return driverid;
	}

	//地址改变，刷新司机跟货物
	private void upfragmentloc(AMapLocation aMapLocation) {
		// Only the first accepted fix sets the start point; later fixes only check the price
		// table.
		if (lastlat == 0) {//刷新地址   仅仅第一次获取
			latitude = aMapLocation.getLatitude();
			longitude = aMapLocation.getLongitude();
			cityname = aMapLocation.getCity();
			countyname = aMapLocation.getCountry();

			// With no POI name the placeholder is shown, which the order checks reject as an
			// address.
			if (aMapLocation.getPoiName() == null || aMapLocation.getPoiName().equals("")) {
				address = context.getResources().getString(R.string.zhengzaidingwei);
			} else {
				address = aMapLocation.getPoiName();
			}
			updatastartaddress();
		}

		//获取当前价格表
		if (Constants.ComPany.equals("") || !Constants.ComPany.equals(latcompany)) {
			latcompany = Constants.ComPany;
			getDjprice(Constants.ComPany);
		}
	}

	/**
	 * Does nothing until the start point is known and the map exists; then centres at zoom 14,
	 * moves the marker, shows the address and checks the driver query.
	 */
	private void updatastartaddress() {
		LogUtil.showELog(Tag, "updatastartaddress>>>>>>");
		if (longitude != 0 && latitude != 0 && aMap != null) {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
			addLocationMarker(longitude, latitude);
			daijiaAddress.setText(address);

			getDrivers();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (daijiaMapView != null) {
			daijiaMapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (daijiaMapView != null) {
			daijiaMapView.onResume();
		}
		showordermodel();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		ondaijiafrag = !hidden;
		if (!hidden) {
			showordermodel();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (daijiaMapView != null) {
			daijiaMapView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// The geo listener is detached before teardown so no callback touches the destroyed views.
		closelistener();
		super.onDestroy();
		if (daijiaMapView != null) {
			daijiaMapView.onDestroy();
		}
	}

	private void setUpMap() {
		// Zoom, locate, tilt and rotate controls are off; marker taps go to onMarkerClick.
		UiSettings uiSettings = aMap.getUiSettings();

		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);

		uiSettings.setTiltGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);

		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * Takes longitude first; the previous location marker is removed so only one exists.
	 */
	private void addLocationMarker(double lon, double lat) {
		if (marker != null) {
			marker.remove();
		}
		marker = aMap.addMarker(new MarkerOptions()
				.position(new LatLng(lat, lon))
				.icon(BitmapDescriptorFactory
						.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_position)))
				.draggable(true));
	}

	/**
	 * Draws each driver as a custom marker built from an inflated view with name, portrait and
	 * star row.
	 */
	private class NearDriver extends PointForDriver {
		NearDriver(AMap map, List<DriversInfo> pois) {
			super(map, pois);
		}

		@Override
		protected BitmapDescriptor getBitmapDescriptor(int i) {
			DriversInfo driversInfo = mPois.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.driver_view_onmap, null);

			CircleImageView head = view.findViewById(R.id.driverview_head);
			TextView name = view.findViewById(R.id.driverview_name);
			LinearLayout startsll = view.findViewById(R.id.driverview_startsll);
			TextView advice = view.findViewById(R.id.driverview_advice);

			advice.setVisibility(View.GONE);
			name.setText(driversInfo.getName());
			String url = driversInfo.getDriver_portrait_url();
			// An empty URL loads the launcher icon directly, the same image used as placeholder
			// and on error.
			if (!url.equals("")) {
				Picasso.with(context).load(url).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(head);
			} else {
				Picasso.with(context).load(R.mipmap.ic_launcher).into(head);
			}
			FutileUtils.getXingji(startsll, driversInfo.getStars());

			return BitmapDescriptorFactory.fromView(view);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Only markers whose title holds driver JSON act; markers added in this file set no title
		// and are skipped.
		if (marker.getTitle() != null && !marker.getTitle().equals("null") && !marker.getTitle().equals("")) {
			DriversInfo driversInfo = JSON.parseObject(marker.getTitle(), DriversInfo.class);
			String driverstr = JSON.toJSONString(driversInfo);
			String driverid = driversInfo.getId();
			if (customer_id.equals("")) {//未登录跳转登录页
				ActivityJumpControl.getInstance(activity).gotoLoginActivity();
			} else {
				String phone = daijiaMyphone.getText().toString().trim();

				// Needs a start point and a real address; while locating, a hint is shown instead.
				if (latitude != 0 && !address.equals("") && !address.equals(context.getResources().getString(R.string.zhengzaidingwei))) {
					if (phone.equals("")) {
						showMessage("请填写电话");
					} else {
						// A marker tap orders that one driver, so the head count is "1"; the
						// driver and form go to the driver detail screen.
						Map<String, String> requestparams = getrequestparams(driverid, "1", phone,
								start_time, address);//获取请求参数
						ActivityJumpControl.getInstance(activity).gotoDriverMessActivity(driverstr, ""
								+ latitude, "" + longitude, phone, requestparams);
					}
				} else {
					showMessage(context.getResources().getString(R.string.zzdwqsh));
				}
			}
		}
		// Returns true for every marker.
		return true;
	}

	private void addmapmark() {
		sorthomeListlist = GeoMapUtil.sortdriverByValue(homeListlist, latitude, longitude);
		if (NearOnlineDriver != null) {
			NearOnlineDriver.removeMarkers();
		}
		// Example: 7 drivers draw only the first 5 sorted ones, while 6 or fewer are all drawn.
		NearOnlineDriver = new NearDriver(aMap, sorthomeListlist.size() > 6 ? sorthomeListlist.subList(0, 5)
				: sorthomeListlist);
		NearOnlineDriver.addToMap();
	}

	//获取结算距离
	private void getRouteDistance(double slat, double slon, double elat, double elon) {
		// A zero coordinate means that end is unknown; a zero-length route is not searched.
		if (slat == 0 || slon == 0 || elat == 0 || elon == 0) {
			return;
		}
		if (slat == elat && slon == elon) {
			return;
		}
		// Moving lastlat and lastlong here also shifts the reference getDrivers uses for its 500
		// check.
		lastlat = slat;
		lastlong = slon;
		mStartPoint = new LatLonPoint(slat, slon);
		mEndPoint = new LatLonPoint(elat, elon);
		LogUtil.showELog(Tag, "开始搜索路径规划方案>>>");
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
		final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
				RouteSearch.DrivingDefault, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
		mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// 1000 is the success code the route search reports; any other code shows the no-result
		// message.
		if (errorCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					DrivePath drivePath = result.getPaths().get(0);
					// The path length is in metres; 12345 becomes "12.345" before getbignum
					// reduces it to one decimal place.
					distance = (double) drivePath.getDistance() / 1000.0 + "";
					try {
						distance = FutileUtils.getbignum(distance, 1);
					} catch (Exception e) {
						e.printStackTrace();
						distance = "0";
					}
					// The distance is stored even when the panel is closed, but the estimate and
					// route are drawn only while it is open.
					if (iscreat) {
						predictionmess();

						DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(
								context, aMap, drivePath, result.getStartPos(),
								result.getTargetPos(), null);
						drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
						drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
						drivingRouteOverlay.removeFromMap();
						drivingRouteOverlay.addToMap();
						drivingRouteOverlay.zoomToSpan();

					}
				} else if (result != null && result.getPaths() == null) {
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
	 * Only drive searches are started, so the bus, walk and ride callbacks stay empty.
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

	}

	@Override
	public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

	}

	/**
	 * Each end is drawn only when known, and replaces its earlier marker.
	 */
	private void addstartanendmark(double slat, double slon, double elat, double elon) {
		if (slat != 0 && slon != 0) {
			if (startmarker != null) {
				startmarker.remove();
			}
			startmarker = aMap.addMarker(new MarkerOptions()
					.position(new LatLng(slat, slon))
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.loc_start))));
		}

		if (elat != 0 && elon != 0) {
			if (endmarker != null) {
				endmarker.remove();
			}
			endmarker = aMap.addMarker(new MarkerOptions()
					.position(new LatLng(elat, elon))
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.loc_end))));
		}
	}

	//获取当前订单   并显示订单状态
	private void getCurrentorders() {
		if (!NetworkUtil.isNetAvailable(context)) {
			showMessage(getResources().getString(R.string.httperr));
			return;
		}

		// Banner and unpaid flag are reset before the request, so a failed request leaves both
		// cleared.
		daijiaNowOrd.setVisibility(View.GONE);
		hasordertopay = false;

		RequestParams params = new RequestParams(this);
		params.addFormDataPart("c_id", customer_id);
		params.addFormDataPart("appname", "二班长跑跑");
		params.addFormDataPart("company", Constants.ComPany);
		HttpRequest.post(URLManager.getCurrentorders(), params, new BaseHttpRequestCallback<String>() {
			@Override
			public void onStart() {
				daijiaXiadan.setEnabled(false);
				daijiaSubmitxiadan.setEnabled(false);
			}

			@Override
			protected void onSuccess(String t) {
				try {
					JSONObject jsonObject = new JSONObject(t);
					LogUtil.showELog(Tag, "获取当前订单>>" + jsonObject.toString());
					if (jsonObject.getString("result").equals("pass")) {
						JSONArray jsonArray = jsonObject.getJSONArray("order");
						if (jsonArray.length() > 0) {
							daijiaNowOrd.setVisibility(View.VISIBLE);
							//遍历是否有待支付
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject1 = jsonArray.getJSONObject(i);
								String pay_style = jsonObject1.getString("pay_style");
								String online_pay_status = jsonObject1.getString("online_pay_status");
								String status = jsonObject1.getString("status");
								// An order counts as settled only when online_pay_status and
								// pay_style are "1" and status is 7, 8 or 9; any other order
								// blocks new orders. Example: one order with status "8" shows the
								// banner but allows ordering.
								if (online_pay_status.equals("1") && pay_style.equals("1") && (status.equals("7")
										|| status.equals("8") || status.equals("9"))) {

								} else {
									hasordertopay = true;
								}
							}
							String ordmess = "";
							// A single order shows its driver's name, account and mobile; more
							// show only the count.
							if(jsonArray.length() == 1){//一个订单
								JSONObject jsonObject1 = jsonArray.getJSONObject(0);
								String ordername = jsonObject1.getString("name");
								String ordernickname = jsonObject1.getString("account");
								String ordermobile = jsonObject1.getString("mobile");
								ordmess = "您有1个当前订单：司机：" + ordername + "   工号：" + ordernickname + " 电话："
										+ ordermobile;
							}else {
								ordmess = "您有" + jsonArray.length() + "个订单未处理。";
							}
							daijiaNowOrd.setText(ordmess);
							//设为焦点
							daijiaNowOrd.requestFocus();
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
			public void onFinish() {
				// Re-enables the order buttons disabled in onStart and in freshcustomerinfo,
				// whatever the outcome.
				daijiaXiadan.setEnabled(true);
				daijiaSubmitxiadan.setEnabled(true);
			}
		});
	}

	//请求参数表
	public Map<String, String> getrequestparams(String driver_id, String head_count, String contactphoneno,
												String appointment_time, String address) {
		// Builds the order form; amount carries the head count and start_time the minutes chosen
		// in the picker.
		Map<String, String> paramsmap = new HashMap<>();
		paramsmap.put("c_id", customer_id);
		paramsmap.put("driver_id", driver_id);
		paramsmap.put("amount", head_count);
		paramsmap.put("contactphoneno", contactphoneno);
		paramsmap.put("address", address);
		paramsmap.put("order_source", "app");
		paramsmap.put("mark", "");
		paramsmap.put("start_time", appointment_time);
		paramsmap.put("is_time_order", is_time_order);
		paramsmap.put("source", "1");

		// Distance mode always sends prediction_time, and sends the estimate and end point only
		// once the distance price table has loaded; time mode does the same with
		// prediction_distance and the time table.
		if (is_time_order.equals("0")) {//预估里程
			paramsmap.put("prediction_time", distancetime);
			if (disprice != null) {
				paramsmap.put("prediction_distance", distance);
				paramsmap.put("prediction_driving_charge", driving_charge);

				paramsmap.put("end_address", endaddress);
				paramsmap.put("end_lat", endlatitude + "");
				paramsmap.put("end_lng", endlongitude + "");
			}
		} else {
			paramsmap.put("prediction_distance", distance);
			if (timeprice != null) {
				paramsmap.put("prediction_driving_charge", driving_charge);

				paramsmap.put("end_address", endaddress);
				paramsmap.put("end_lat", endlatitude + "");
				paramsmap.put("end_lng", endlongitude + "");
			}
		}

		paramsmap.put("latitude", latitude + "");
		paramsmap.put("longitude", longitude + "");
		paramsmap.put("alias", loginphone);

		// appointment_time is always "0"; the delay travels in start_time.
		paramsmap.put("appointment_time", "0");
		paramsmap.put("driver_type", Constants.driver_type + "");
		paramsmap.put("appname", "二班长跑跑");
		paramsmap.put("company", Constants.ComPany);
		return paramsmap;
	}

	//代驾司机下单
	private void getOrder_oneclick(final String amount, Map<String, String> params) {
		if (!NetworkUtil.isNetAvailable(context)) {
			showMessage(getResources().getString(R.string.httperr));
			return;
		}

		// Cleared before the request so the new order does not trip the unpaid check;
		// getCurrentorders sets it again later.
		hasordertopay = false;
		RequestParams requestParams = new RequestParams(this);
		for (String key : params.keySet()) {
			String value = params.get(key);
			requestParams.addFormDataPart(key + "", value);
		}
		HttpRequest.post(URLManager.getOrder_oneclick(), requestParams,
				new BaseHttpRequestCallback<String>() {
					@Override
					public void onStart() {
						// onStart closes the panel and shows the loading view; onFinish clears the
						// flag and hides it on success or failure.
						isinorder = true;
						clooseview();
						((MainActivity) activity).backviewgone();
						showloading();
					}

					@Override
					protected void onSuccess(String t) {
						try {
							JSONObject jsonObject = new JSONObject(t);
							LogUtil.showELog(Tag, "代驾下单>>" + jsonObject.toString());

							String result = jsonObject.getString("result");
							if (result.equals("pass")) {
								String callid = jsonObject.getString("order_id");
								showMessage("订单已下发 , 请耐心等待");
								// A one-driver order opens the waiting screen for its order id;
								// larger orders open the current-order list.
								if (amount.equals("1")) {
									ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("driver", callid);
								} else {
									ActivityJumpControl.getInstance(activity).gotoCurrentOrdActivity("driver", "1", callid);
								}
							} else {
								String message = jsonObject.getString("message");
								showMessage(message);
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
					public void onFinish() {
						isinorder = false;
						dismissloading();
					}
				});
	}

	//获取代驾收费标准
	private void getDjprice(String branch_name) {
		if (!NetworkUtil.isNetAvailable(context)) {
			showMessage(getResources().getString(R.string.httperr));
			// Clearing latcompany lets the next location update retry.
			latcompany = "";
			return;
		}
		RequestParams params = new RequestParams(this);
		// A logged-out user sends empty customer fields.
		if (customer_id.equals("")) {
			params.addFormDataPart("customer_type_id", "");
			params.addFormDataPart("c_id", "");
		} else {
			params.addFormDataPart("customer_type_id", customer_type_id);
			params.addFormDataPart("c_id", customer_id);
		}
		params.addFormDataPart("branch_name", branch_name);

		params.addFormDataPart("appname", "二班长跑跑");
		params.addFormDataPart("company", Constants.ComPany);

		HttpRequest.post(URLManager.getDJprice(), params, new BaseHttpRequestCallback<String>() {
			@Override
			protected void onSuccess(String t) {
				try {
					LogUtil.showELog(Tag, "代驾价格表>>" + t);
					JSONObject jsonObject = new JSONObject(t);
					LogUtil.showELog(Tag, "代驾价格表>>" + jsonObject.toString());
					if (jsonObject.getString("result").equals("pass")) {
						JSONArray prices = jsonObject.getJSONArray("prices");
						if (prices.length() > 0) {
							//取得当前价格方式
							for (int i = 0; i < prices.length(); i++) {
								JSONObject jsonObject1 = prices.getJSONObject(i);
								PriceList priceListbean = JSON.parseObject(jsonObject1.toString(), PriceList.class);
								// Only entries marked current are kept: time-billed ones into
								// timeprice, all others into disprice, with later entries
								// replacing earlier ones.
								if (priceListbean.getIs_current_price().equals("1")) {//当前价格表
									if (priceListbean.getIs_time_order().equals("1")) {//按时间计费
										timeprice = priceListbean;
									} else {
										disprice = priceListbean;
									}
									String json = JSON.toJSONString(priceListbean);
									LogUtil.showELog(Tag, "代驾>>>>当前时间价格表:" + json);
								}
							}
							// The charge is taken from the table of the selected mode, then
							// predictionmess refreshes the text.
							if (is_time_order.equals("1")) {//以当前是按时间还是路程
								if (timeprice != null) {
									driving_charge = timeprice.getPrice();
								}
							} else {
								if (disprice != null) {
									driving_charge = disprice.getPrice();
								}
							}

							predictionmess();
						} else {
							// An empty price list keeps latcompany set, so it is not fetched again
							// for the same company.
							LogUtil.showELog(Tag, "prices.length() < 0");
						}
					} else {
						latcompany = "";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					latcompany = "";
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				showMessage(getResources().getString(R.string.httperr));
				latcompany = "";
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onStart() {

			}
		});
	}

	//事主估价
	private void predictionmess() {
		Spanned spanned;
		if (is_time_order.equals("1")) {//按时间计费
			// Predicted minutes are twice the route km: 12.3 km gives 24.6, which getbignum
			// reduces to a whole number.
			distancetime = 2 * Double.parseDouble(distance) + "";
			distancetime = FutileUtils.getbignum(distancetime, 0);

			driving_charge = FutileUtils.getDriverTimePrice(distancetime, timeprice) + "";
			driving_charge = FutileUtils.getbignum(driving_charge, 1);

			spanned = Html.fromHtml("预估时间&nbsp;<font color='#fc7d45'>" + distancetime
					+ "</font>&nbsp;分钟&nbsp;&nbsp;预估价&nbsp;<font color='#fc7d45'>"
					+ driving_charge + "</font>&nbsp;元");
			// The selected mode gets the darker text colour and the selected state; the other is
			// greyed.
			daijiaDistancemodel.setTextColor(Color.parseColor("#767676"));
			daijiaTimemodel.setTextColor(Color.parseColor("#3b3b3b"));
			daijiaDistancemodel.setSelected(false);
			daijiaTimemodel.setSelected(true);
		} else {//按距离计费
			// Distance billing prices the km value from the route with the distance table.
			driving_charge = FutileUtils.getDriverMonery(distance, disprice) + "";
			driving_charge = FutileUtils.getbignum(driving_charge, 1);

			spanned = Html.fromHtml("预估里程&nbsp;<font color='#fc7d45'>" + distance
					+ "</font>&nbsp;公里&nbsp;&nbsp;预估价&nbsp;<font color='#fc7d45'>"
					+ driving_charge + "</font>&nbsp;元");
			daijiaDistancemodel.setTextColor(Color.parseColor("#3b3b3b"));
			daijiaTimemodel.setTextColor(Color.parseColor("#767676"));
			daijiaDistancemodel.setSelected(true);
			daijiaTimemodel.setSelected(false);
		}
		daijiaEstimate.setText(spanned);
	}
}

/*
 * Tracks one placed order from waiting to completion. initDatas reads the order id and
 * action_type, picks the cancel endpoint, starts a one-second counter that gives up at 300 ticks,
 * and registers a location listener through setUpMap. The first location fix attaches
 * orderListener to the order node for that type; each order change is serialised, posted to
 * uidatahandler, parsed into OrderInfo and routed by action_type to updriveruidate, upknightuidate
 * or upspecialuidate, which act on the status string. The driver and car handlers load the driver
 * record and listen to the driver's live position, whose updates call getRouteDistance; the AMap
 * drive search result in onDriveRouteSearched draws the route and the driver marker through
 * updriversviewmap. status, mylatlng, driverlatlng and driver_mess are shared by these callbacks,
 * and closelistener detaches the listeners and nulls uidatahandler, which also silences the
 * location and order callbacks.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.vellalor.client.R;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.geomap.DrivingRouteOverLay;
import com.vellalor.client.geomap.GeoMapUtil;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.presenter.MyApplication;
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
import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Waiting screen shown after an order is placed; it follows the order node in Telteria, draws the
 * driver and route on the map and offers cancel and call actions. The behaviour branches on
 * action_type: "driver", "carline", "car" or "knight".
 */
public class WaitingDriverActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {
    /**
     * Map view bound from the layout; this activity forwards onCreate (in initDatas), onResume,
     * onPause, onSaveInstanceState and onDestroy to it, and the field is set to null once it is
     * destroyed.
     */
    @BindView(R.id.wd_mapView)
    TextureMapView wdMapView;
    /**
     * Cancel button; shown while the order waits, is accepted or the driver has arrived, and
     * hidden once billing starts or the order ends.
     */
    @BindView(R.id.wd_canceldriving)
    TextView wdCanceldriving;
    /**
     * Pulsing ring that plays the scale animation while status is "1" and is cleared and hidden at
     * status "2".
     */
    @BindView(R.id.wd_animation_range)
    ImageView wdAnimationRange;
    /**
     * Panel holding the waiting counter; timerunnable makes it visible on its first tick, and it
     * is hidden on acceptance or by clooserunnable.
     */
    @BindView(R.id.wd_messll)
    RelativeLayout wd_messll;
    /**
     * Shows the seconds counted by timerunnable, for example 12'' after twelve ticks.
     */
    @BindView(R.id.wd_nexttime)
    TextView wd_nexttime;
    /**
     * Text line hidden on every timer tick and whenever the driver marker is drawn; only
     * upwdordermess makes it visible.
     */
    @BindView(R.id.wd_order_mess)
    TextView wd_order_mess;
    @BindView(R.id.wd_toptitle)
    TextView wdToptitle;
    @BindView(R.id.wd_nexttime_icon)
    ImageView wd_nexttime_icon;
    /**
     * Starts as the last fix held by MainActivity, if that screen still exists, and is replaced by
     * every later location callback.
     */
    private AMapLocation gdlocation;//高德地图定位信息
    /**
     * Null until the first location callback; used as the route target at statuses "2" and "5" and
     * as the camera fallback.
     */
    private LatLng mylatlng = null;
    /**
     * Drive route search whose results come back asynchronously to onDriveRouteSearched on this
     * activity.
     */
    private RouteSearch mRouteSearch;
    private AMap aMap;
    /**
     * Only one user marker exists at a time, because addLocationMarker removes the previous one
     * before adding a new one.
     */
    private Marker startmarker;//自身位置的点
    private Marker endmarker;//目的地的点
    /**
     * Read from stored values in initDatas and sent as c_id when cancelling.
     */
    private String customer_id = "";
    /**
     * One of "driver", "carline", "car" or "knight"; selects the store paths, cancel endpoint,
     * status handler and marker icon throughout the class.
     */
    private String action_type = "";
    private String order_id = "";
    /**
     * Stays null until the first location fix; the null check in locationListener uses it as the
     * flag that the order listener is attached, so the attach happens once.
     */
    private SyncReference orderwilddog = null;//表示自己发起的订单
    /**
     * Loaded once in initDatas and restarted on wdAnimationRange each time status "1" is handled.
     */
    private Animation scale = null;
    @BindView(R.id.wd_driver_name)
    TextView wdDriverName;
    @BindView(R.id.wd_driver_mess)
    TextView wdDriverMess;
    @BindView(R.id.wd_head)
    CircleImageView wdHead;
    @BindView(R.id.wd_driver_messll)
    LinearLayout wdDriverMessll;
    @BindView(R.id.wd_startsll)
    LinearLayout wdStartsll;
    /**
     * Comma-joined list of rejected ids copied from the order; the timeout appends it after
     * driver_id when asking MainActivity for another driver.
     */
    private String reject_driver_id = "";//已拒绝的司机
    @BindView(R.id.wcs_location)
    ImageView wcs_location;
    /**
     * Empty until queryDrivermess loads the driver record; the call button refuses to dial while
     * it is empty or the text "null".
     */
    private String phone = "";
    /**
     * Last status string from the order node; the location listener, the route callback and
     * updriversviewmap all read it to decide what to draw.
     */
    public String status = "";
    /**
     * Goods weight and share flag copied from knight orders; the defaults "0" and "1" are what the
     * timeout sends if no order update has arrived yet.
     */
    private String good_weight = "0";
    private String is_share_order = "1";
    @BindView(R.id.tv_waiting_name)
    TextView tv_waiting_name;
    @BindView(R.id.tv_car_msg)
    TextView tv_car_msg;
    @BindView(R.id.tv_car_num)
    TextView tv_car_num;
    /**
     * Chosen per action_type in initDatas; an unknown type leaves it empty.
     */
    private String cancel_orderurl = "";//取消订单地址
    private String check_orderurl = "";//订单状态查询地址
    /**
     * Knight reject list read from the order node by initRejectId and used as the base that
     * rejectOrder appends to.
     */
    String reject_knight_id = "";

    /**
     * 初始化布局
     */
    @Override
    protected int bindLayout() {
        return R.layout.waitingdriver_activity;
    }

    /**
     * 业务操作
     *
     * @param savedInstanceState
     */
    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Read through FutileUtils from stored values; it becomes the c_id form field in
        // getCancel_order.
        customer_id = FutileUtils.getValue(context, "customer_id");
        Intent intent = getIntent();
        action_type = intent.getStringExtra("action_type");
        order_id = intent.getStringExtra("order_id");
        // Both extras must be present and non-empty; an empty order id or type closes the screen.
        if (order_id.equals("") || action_type.equals("")) {
            finish();
        }
        // This activity receives the route results, so onDriveRouteSearched runs for every search
        // started in getRouteDistance.
        mRouteSearch = new RouteSearch(context);
        mRouteSearch.setRouteSearchListener(this);
        // Picks the waiting text and endpoints per type; only "carline" shows the recenter button,
        // and any other value matches no case and leaves both URLs empty.
        switch (action_type) {
            case "driver"://代驾
                tv_waiting_name.setText("正在为您寻找司机");
                cancel_orderurl = URLManager.getCancel_order();//代驾取消
                check_orderurl = URLManager.getCheck_order_status();
                break;
            case "carline"://专线
                tv_waiting_name.setText("正在为您寻专车");
                cancel_orderurl = URLManager.getZCcustomercancelorder();//专线取消
                check_orderurl = URLManager.getCheck_order_status();
                wcs_location.setVisibility(View.VISIBLE);
                break;
            case "car"://专车
                tv_waiting_name.setText("正在为您寻专车");
                cancel_orderurl = URLManager.getZCcancel_order();//专车取消
                check_orderurl = URLManager.getCheck_order_status();
                break;
            case "knight"://跑腿
                tv_waiting_name.setText("正在为您寻找配送员");
                cancel_orderurl = URLManager.getPTcancel_order();
                check_orderurl = URLManager.getPTCheck_order_status();
                break;
        }
        // Gives the screen a starting fix without waiting for the location service, but only when
        // MainActivity is still alive.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
            gdlocation = ActivityJumpControl.getActivity(MainActivity.class).getGeolocation();
        }
        //组合缩放动画
        scale = AnimationUtils.loadAnimation(this, R.anim.scale);
        // The map view must receive the saved state before getMap is used.
        wdMapView.onCreate(savedInstanceState);
        // The null check makes setUpMap, and with it the location listener registration, run only
        // once.
        if (aMap == null) {
            aMap = wdMapView.getMap();
            setUpMap();
        }
        //开启等待接单计时器
        rechandler.removeCallbacks(timerunnable);
        // Removing before posting keeps a single chain of ticks; post runs the first tick at once
        // and each tick then reposts itself every 1000 ms.
        rechandler.post(timerunnable);
        // Runs for every action_type, reading reject_knight_id from the order node before any
        // timeout needs it.
        initRejectId();
    }

    //跑腿获取已拒单司机列表
    private void initRejectId() {
        // One query of the order's reject_knight_id; until its callback arrives reject_knight_id
        // stays "", and errors are only printed.
        try {
            TelteriaController.getInstance().queryordervalue(order_id, "reject_knight_id", new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null) {
                        // A missing value becomes "", any other value is kept as its toString
                        // text.
                        if (dataSnapshot.getValue() == null) {
                            reject_knight_id = "";
                        } else {
                            reject_knight_id = dataSnapshot.getValue().toString();
                        }
                    }
                }

                @Override
                public void onCancelled(SyncError syncError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //跑腿拒绝配送
    private void rejectOrder(String knight_id) {
        // Adds knight_id to the rejected list of a knight order in the store.
        try {
            Map map = new HashMap<String, String>();
            // The first rejection writes the id alone; later ones append with a comma, so "k1"
            // plus "k2" becomes "k1,k2".
            if (reject_knight_id == null || "".equals(reject_knight_id)) {
                map.put("reject_knight_id", knight_id);
            } else {
                map.put("reject_knight_id", reject_knight_id + "," + knight_id);
            }
            // Writes only the reject_knight_id key under beijing/knight_orders for this order id;
            // the local reject_knight_id field is not changed here.
            TelteriaController.getInstance().updatafreshOrder("beijing/knight_orders", order_id, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.wd_back, R.id.wd_call_phone, R.id.wd_canceldriving, R.id.wcs_location})
    public void onViewClicked(View view) {
        // Handles back, call, cancel and recenter; back simply closes the screen without
        // cancelling the order.
        switch (view.getId()) {
            case R.id.wd_back://返回
                finish();
                break;
            case R.id.wd_call_phone:
                // phone holds "" until the driver record arrives, and "null" when the record's
                // mobile came through as that text.
                if (phone.equals("") || phone.equals("null")) {
                    showMessage("正在查找司机电话，请耐心等待！");
                } else {
                    dialogdefault("司机电话", phone + "", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone));
                            startActivity(intent);
                        }
                    }, null);
                }
                break;
            case R.id.wd_canceldriving://取消行程
                // Cancelling only happens after the user confirms; getCancel_order closes the
                // screen only when the server answers result "1".
                dialogdefault("温馨提示", "确认取消本次行程吗？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCancel_order();
                    }
                }, null);
                break;
            case R.id.wcs_location:
                // Clearing driverbusy lets later location fixes move the camera to the user again,
                // until a route to the driver sets it back to true.
                driverbusy = false;
                moveToCenter(mylatlng);
                break;
        }
    }

    /**
     * 定位监听
     */
    private LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void LocationChanged(AMapLocation aMapLocation) {
            // uidatahandler is null after closelistener, so fixes that arrive after the screen
            // closed change nothing.
            if (uidatahandler == null) {
                return;
            }
            gdlocation = aMapLocation;
            mylatlng = new LatLng(gdlocation.getLatitude(), gdlocation.getLongitude());
            // The camera follows the user only while driverbusy is false, so it is left alone once
            // a route to the driver has been requested.
            if (!driverbusy) {
                moveToCenter(mylatlng);
            }
            // During status "6" the user marker is removed instead of redrawn; in every other
            // status it is replaced on each fix.
            if (!status.equals("6")) {
                addLocationMarker(mylatlng);
            } else {
                if (startmarker != null) {
                    startmarker.remove();
                }
            }
            // The order listener is attached on the first fix, after mylatlng has been set above,
            // so order updates start only once a user position is known.
            if (orderwilddog == null) {
                LogUtil.showELog(TAG, "(orderwilddog == null)");
                try {
                    String TelteriaOrd = "";
                    // carline and car orders share beijing/car_orders; driver and knight have
                    // their own nodes.
                    switch (action_type) {
                        case "driver"://代驾
                            TelteriaOrd = "beijing/orders";
                            break;
                        case "knight"://跑腿
                            TelteriaOrd = "beijing/knight_orders";
                            break;
                        case "carline"://专线
                        case "car"://专车
                            TelteriaOrd = "beijing/car_orders";
                            break;
                    }
                    LogUtil.showELog(TAG, "WilddogOrd>>>" + TelteriaOrd);
                    LogUtil.showELog(TAG, "order_id>>>" + order_id);
                    // An unknown action_type leaves the path empty, so no listener is attached and
                    // orderwilddog stays null for the next fix to try again.
                    if (!TelteriaOrd.equals("")) {
                        orderwilddog = TelteriaController.getInstance().setOrderlistener(TelteriaOrd, order_id, orderListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Moves the camera to latLng at zoom 14 without animation; a null position is ignored.
     */
    private void moveToCenter(LatLng latLng) {
        if (latLng != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
        }
    }

    /**
     * Seconds counted by timerunnable; upspecialuidate resets it to 0 when the reject list changes
     * or status "1" arrives, which restarts the 300-second wait.
     */
    private int rectime = 0;

    /**
     * 等待接单计时器，超时后提示无人接单
     */
    private String lastdrivers = "";
    /**
     * Handler created with the activity on the main thread, so timer ticks touch views from that
     * thread.
     */
    private Handler rechandler = new Handler();
    /**
     * Ticks once per second; on reaching 300 it does not repost, so the chain ends and the
     * no-driver fallback runs once, about five minutes after the start.
     */
    private Runnable timerunnable = new Runnable() {
        @Override
        public void run() {
            if (rectime == 300) {
                // Prepends the current driver id, so lastdrivers "a" with driver_id "b" becomes
                // "b,a".
                lastdrivers = lastdrivers.equals("") ? driver_id : (driver_id + "," + lastdrivers);
                // Current driver first, then the reject list: driver_id "d7" and reject_driver_id
                // "d3,d5" give "d7,d3,d5".
                String drivers = (reject_driver_id.equals("")) ? driver_id : (driver_id + "," + reject_driver_id);
                String type = "司机";
                // Hands the id list to MainActivity's search for the order type; nothing is
                // searched when MainActivity no longer exists, yet the dialog and message below
                // still show.
                switch (action_type) {
                    case "driver"://代驾
                        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                            MainActivity activity1 = ActivityJumpControl.getActivity(MainActivity.class);
                            activity1.daijiagetdriver(drivers);
                        }
                        break;
                    case "knight":
                        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                            MainActivity activity2 = ActivityJumpControl.getActivity(MainActivity.class);
                            // The knight search also needs the goods weight and share flag copied
                            // from the order.
                            DriversInfo driversInfo = activity2.paotuigetdriver(good_weight, is_share_order, drivers);
                            // Only a knight returned by MainActivity is added to the reject list
                            // in Telteria. In that case the dialog names the delivery person and
                            // not the driver.
                            if (driversInfo != null) {
                                rejectOrder(driversInfo.getId());
                                if (driversInfo != null) {
                                    drivers = driversInfo.getId();
                                }
                                type = "配送员";
                            }
                        }
                        break;
                    case "carline"://专线
                    case "car"://专车
                        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                            MainActivity activity2 = ActivityJumpControl.getActivity(MainActivity.class);
                            activity2.zhuanchegetdriver(drivers);
                        }
                        break;
                }
                // iscancel true means either dialog button cancels the order on the server before
                // closing.
                nodriveracceptorder(type, true);
                showMessage("您的附近没有符合要求的" + type + "....");
            } else {
                // Increments and reposts before touching the map, so the next tick is scheduled
                // even if the lines below change.
                rectime++;
                rechandler.postDelayed(timerunnable, 1000);
                // Clears every marker and overlay each second while waiting, so anything drawn
                // lasts at most until the next tick or location fix.
                aMap.clear();
                wd_order_mess.setVisibility(View.GONE);
                // The rotation is started only when the panel goes from hidden to visible, so it
                // is not restarted on every tick.
                if (wd_messll.getVisibility() == View.GONE) {
                    wd_messll.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);//获取动画
                    animation.setInterpolator(new LinearInterpolator());//不停顿转
                    wd_nexttime_icon.setAnimation(animation);//设置动画
                    wd_nexttime_icon.startAnimation(animation);
                }
                // For example rectime 45 shows 45''.
                wd_nexttime.setText(rectime + "''");
            }
        }
    };
    /**
     * Set from the order by the driver and car handlers; used for the driver record, live location
     * and the timeout list.
     */
    private String driver_id = "";
    /**
     * HTML text built by the status "5" and "6" handlers; the route callback and the location
     * listener redraw the driver marker with it.
     */
    private String driver_mess = "";

    /**
     * 订单内容监听
     */
    private ValueEventListener orderListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Updates are dropped once uidatahandler is null; otherwise the value is serialised to
            // JSON text with fastjson and posted as message 1, so parsing and view changes run in
            // handleMessage.
            if (uidatahandler != null && dataSnapshot != null && dataSnapshot.getValue() != null) {
                String ordstr = JSON.toJSONString(dataSnapshot.getValue());
                LogUtil.showELog(TAG, "ordstr>>>" + ordstr);
                Message message = new Message();
                message.what = 1;
                message.obj = ordstr;
                uidatahandler.sendMessage(message);
            }
        }

        @Override
        public void onCancelled(SyncError syncError) {
        }
    };
    private Handler uidatahandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // status is stored before the per-type handler runs, because the handlers and the
                // later location and route callbacks read it.
                OrderInfo orderInfo = JSON.parseObject(msg.obj.toString(), OrderInfo.class);
                status = orderInfo.getStatus();
                LogUtil.showELog(TAG, "uidatahandler>>sttuse:" + status);
                //根据订单类型更新界面
                switch (action_type) {
                    case "driver"://代驾
                        updriveruidate(orderInfo);
                        break;
                    case "knight"://跑腿
                        upknightuidate(orderInfo);
                        break;
                    case "car"://专车
                    case "carline"://专线
                        upspecialuidate(orderInfo);
                        break;
                }
            }
        }
    };

    private void updriveruidate(OrderInfo orderInfo) {
        // The order's reject list replaces the local one only when it differs and is neither ""
        // nor the text "null".
        String reject_driver = orderInfo.getReject_driver_id();
        driver_id = orderInfo.getDriver_id();
        if (!reject_driver.equals(reject_driver_id) && !reject_driver.equals("null") && !reject_driver.equals("")) {
            reject_driver_id = reject_driver;
        }
        switch (status) {
            // The server-side order is in state "0"; the no-driver dialog is shown and either
            // button cancels and closes.
            case "0":////已取消 订单
                wdDriverMessll.setVisibility(View.GONE);
                String drivertype = "司机";
                nodriveracceptorder(drivertype, true);
                break;
            case "1":////订单开始
                wdDriverMessll.setVisibility(View.GONE);
                wdCanceldriving.setVisibility(View.VISIBLE);
                //开始动画
                wdAnimationRange.setVisibility(View.VISIBLE);
                wdAnimationRange.startAnimation(scale);
                break;
            case "2":////接单成功 查看司机详细信息
                // Acceptance stops the waiting counter and the ring, loads the driver record and
                // listens to the driver's position.
                wd_messll.setVisibility(View.GONE);
                rechandler.removeCallbacks(timerunnable);
                wdCanceldriving.setVisibility(View.VISIBLE);
                //终止动画
                wdAnimationRange.clearAnimation();
                wdAnimationRange.setVisibility(View.GONE);
                wdToptitle.setText("等待司机");
                queryDrivermess("beijing/drivers", driver_id);
                querybusydriverloc("beijing/drivers_busy_lserbanzhang", driver_id);
                // A route is drawn at once only when a driver position is already known; otherwise
                // the first location update draws it.
                if (driverlatlng != null) {
                    getRouteDistance(driverlatlng.latitude, driverlatlng.longitude, mylatlng.latitude, mylatlng.longitude, "");
                }
                break;
            case "3":////司机取消订单
                wdDriverMessll.setVisibility(View.GONE);
                showtts("您的订单已被司机取消");
                dialogdefault("温馨提示", "对不起，您的订单已被司机取消", "确定", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishact();
                    }
                }, null);
                break;
            // Status "4" closes the screen without a dialog.
            case "4":
                finishact();
                break;
            case "5":////司机到达
                wdCanceldriving.setVisibility(View.VISIBLE);
                wdToptitle.setText("司机到达");
                // The driver record is loaded here only when it was not loaded earlier, for
                // example when the screen opens after acceptance.
                if (phone.equals("")) {
                    queryDrivermess("beijing/drivers", driver_id);
                }
                querybusydriverloc("beijing/drivers_busy_lserbanzhang", driver_id);
                String waiting_time = orderInfo.getWaiting_time();
                // For driver orders the waiting time is shown as received, while upspecialuidate
                // divides it by 60.
                driver_mess = "司机已到达&nbsp;正在等待&nbsp;" + "<font color='#36b3a2'>" + waiting_time + "</font>" + "&nbsp;分钟";
                if (driverlatlng != null) {
                    getRouteDistance(driverlatlng.latitude, driverlatlng.longitude, mylatlng.latitude, mylatlng.longitude, driver_mess);
                }
                // The camera prefers the driver position and falls back to the user.
                if (driverlatlng != null) {
                    moveToCenter(driverlatlng);
                } else if (mylatlng != null) {
                    moveToCenter(mylatlng);
                }
                break;
            case "6":////开始计费
                wdToptitle.setText("行驶中");
                wdCanceldriving.setVisibility(View.GONE);
                if (phone.equals("")) {
                    queryDrivermess("beijing/drivers", driver_id);
                }
                querybusydriverloc("beijing/drivers_busy_lserbanzhang", driver_id);
                //代驾代码
                String is_time_order = orderInfo.getIs_time_order();
                int skiptime = 0;
                if (!orderInfo.getWaiting_time().equals("0")) {
                    // Each amount equal to "0" keeps 0; otherwise it is turned into an int through
                    // FutileUtils.getbignum with 0 as second argument.
                    skiptime = Integer.parseInt(FutileUtils.getbignum(orderInfo.getWaiting_time(), 0));
                }
                int drivingCharge = 0;
                if (!orderInfo.getDriving_charge().equals("0")) {
                    drivingCharge = Integer.parseInt(FutileUtils.getbignum(orderInfo.getDriving_charge(), 0));
                }
                //有司机费用时以司机费用为准
                if (!orderInfo.getDriver_charge().equals("0")) {
                    drivingCharge = Integer.parseInt(FutileUtils.getbignum(orderInfo.getDriver_charge(), 0));
                }
                int waitingCharge = 0;
                if (!orderInfo.getWaiting_charge().equals("0")) {
                    waitingCharge = Integer.parseInt(FutileUtils.getbignum(orderInfo.getWaiting_charge(), 0));
                }
                String skipstr = "";
                // Times of 60 or more are shown in hours: 90 gives 1.5, passed to getbignum and
                // labelled hours; 45 stays "45分钟".
                if (skiptime >= 60) {
                    double timefloat = (skiptime * 1.0) / 60;
                    skipstr = FutileUtils.getbignum(timefloat + "", 0) + "小时";
                } else {
                    skipstr = skiptime + "分钟";
                }
                // The trip end point from the order becomes the route target, so the route runs
                // from the driver to the destination.
                endpoint = orderInfo.getEndPoint();
                driver_mess = "行驶&nbsp;"
                        + "<font color='#36b3a2'>" + ((is_time_order.equals("1")) ? skipstr
                        : orderInfo.getDistance() + "千米") + "</font>"
                        + "&nbsp;" + "<font color='#36b3a2'>" + (drivingCharge + waitingCharge) + "</font>" + "&nbsp;元";
                if (driverlatlng != null && endpoint != null) {
                    getRouteDistance(driverlatlng.latitude, driverlatlng.longitude, endpoint.getLatitude(),
                            endpoint.getLongitude(), driver_mess);
                }
                // During the trip the camera returns to the user position on each order update.
                if (mylatlng != null) {
                    LogUtil.showELog(TAG, "mylatlng>>>>" + mylatlng.toString());
                    moveToCenter(mylatlng);
                }
                break;
            case "7"://订单完成
            case "8"://订单完成
                LogUtil.showELog(TAG, "status>>>>" + status);
                driverbusy = false;
                wdDriverMessll.setVisibility(View.GONE);
                wdCanceldriving.setVisibility(View.GONE);
                String pay_style = orderInfo.getPay_style();
                String online_pay_status = orderInfo.getOnline_pay_status();
                // The pay screen opens unless it is already open or the order is paid online
                // (online_pay_status "1" with pay_style "1"); this screen closes in either case.
                if (!ActivityJumpControl.isActivityExist(PayOrdActivity.class)
                        && !(online_pay_status.equals("1") && pay_style.equals("1"))//如果是在线支付且以支付的话 就不返回跳转结账
                        ) {
                    String orderstr = JSON.toJSONString(orderInfo);
                    ActivityJumpControl.getInstance(activity).gotoPayOrdActivity(action_type, order_id, orderstr);
                }
                finishact();
                break;
        }
    }

    /**
     * Knight orders show no driver card here; any status outside 0, 1, 3, 4 and 5 hands the order
     * to the knight order screen.
     */
    private void upknightuidate(OrderInfo orderInfo) {
        String reject_knight_id = orderInfo.getReject_knight_id();
        // The order's knight reject list is copied into reject_driver_id, which the timeout uses
        // when building the id list.
        if (!reject_knight_id.equals(reject_driver_id) && !reject_knight_id.equals("null") && !reject_knight_id.equals("")) {
            reject_driver_id = reject_knight_id;
        }
        String knight_id = orderInfo.getKnight_id();
        // Looks up the knight's status on every order update; knight_id may be empty before a
        // knight is assigned.
        stat(knight_id);
        // Kept for the timeout's knight search.
        good_weight = orderInfo.getGood_weight();
        is_share_order = orderInfo.getIs_share_order();
        switch (status) {
            case "0":////已取消 订单
                wdDriverMessll.setVisibility(View.GONE);
                wdCanceldriving.setVisibility(View.GONE);
                String drivertype = "配送员";
                nodriveracceptorder(drivertype, true);
                break;
            case "1":////订单开始
                wdDriverMessll.setVisibility(View.GONE);
                wdCanceldriving.setVisibility(View.VISIBLE);
                //开始动画
                wdAnimationRange.setVisibility(View.VISIBLE);
                wdAnimationRange.startAnimation(scale);
                break;
            case "3":////配送员取消
                wdDriverMessll.setVisibility(View.GONE);
                wdCanceldriving.setVisibility(View.GONE);
                String desc1 = "对不起，您的订单已被配送员取消";
                showtts("您的订单已被配送员取消");
                dialogdefault("温馨提示", desc1, "确定", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishact();
                    }
                }, null);
                break;
            case "4":
                finishact();
                break;
            // Status "5" means a cancellation shown with the administrator text, closing the
            // screen on confirm.
            case "5":////管理员取消
                String desc2 = "对不起，您的订单已被管理员取消";
                showtts("您的订单已被管理员取消");
                dialogdefault("温馨提示", desc2, "确定", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishact();
                    }
                }, null);
                break;
            // Every other status value opens the knight order screen and closes this one.
            default:
                ActivityJumpControl.getInstance(activity).gotoKnightOrderActivity(order_id);
                finishact();
                break;
        }
    }

    /**
     * Handles car and carline orders; it matches updriveruidate except for the car paths, the
     * timer resets and the fare text.
     */
    private void upspecialuidate(OrderInfo orderInfo) {
        String reject_driver = orderInfo.getReject_driver_id();
        driver_id = orderInfo.getCardriver_id();
        // A changed reject list means a new search, so rectime is reset to give it another full
        // 300 seconds.
        if (!reject_driver.equals(reject_driver_id) && !reject_driver.equals("null") && !reject_driver.equals("")) {
            reject_driver_id = reject_driver;
            rectime = 0;
        }
        switch (status) {
            case "0":////已取消 订单
                wdDriverMessll.setVisibility(View.GONE);
                String drivertype = "司机";
                nodriveracceptorder(drivertype, true);
                break;
            case "1"://订单开始
                wdCanceldriving.setVisibility(View.VISIBLE);
                wdDriverMessll.setVisibility(View.GONE);
                //开始动画
                wdAnimationRange.setVisibility(View.VISIBLE);
                wdAnimationRange.startAnimation(scale);
                // Resetting the count restarts the waiting period each time the order returns to
                // status "1".
                rectime = 0;
                break;
            case "2"://接单成功，查看司机服务状态
                wd_messll.setVisibility(View.GONE);
                rechandler.removeCallbacks(timerunnable);
                wdCanceldriving.setVisibility(View.VISIBLE);
                wdDriverMessll.setVisibility(View.VISIBLE);
                //终止动画
                wdAnimationRange.clearAnimation();
                wdAnimationRange.setVisibility(View.GONE);
                wdToptitle.setText("等待司机");
                // Car orders read drivers from beijing/cardrivers and their live position from the
                // car busy-location path.
                queryDrivermess("beijing/cardrivers", driver_id);
                querybusydriverloc("beijing/cardrivers_busy_lserbanzhang", driver_id);
                if (driverlatlng != null) {
                    getRouteDistance(driverlatlng.latitude, driverlatlng.longitude, mylatlng.latitude, mylatlng.longitude, "");
                }
                break;
            case "3":////司机取消订单
                wdDriverMessll.setVisibility(View.GONE);
                showtts("您的订单已被司机取消");
                dialogdefault("温馨提示", "对不起，您的订单已被司机取消", "确定", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishact();
                    }
                }, null);
                break;
            case "4":
                finishact();
                break;
            case "5":////司机到达
                wdCanceldriving.setVisibility(View.VISIBLE);
                wdToptitle.setText("司机到达");
                if (phone.equals("")) {
                    queryDrivermess("beijing/cardrivers", driver_id);
                }
                // From arrival onward the location is read from the same busy-location path used
                // at status "2".
                querybusydriverloc("beijing/cardrivers_busy_lserbanzhang", driver_id);
                String waiting_time = orderInfo.getWaiting_time();
                int waitime = 0;
                // The value is divided by 60 with integer division before being labelled minutes:
                // 150 becomes 2, and "0" is shown as it is.
                if (!waiting_time.equals("0")) {
                    waitime = Integer.parseInt(FutileUtils.getbignum(waiting_time, 0));
                    waiting_time = (waitime / 60) + "";
                }
                driver_mess = "司机已到达&nbsp;正在等待&nbsp;" + "<font color='#36b3a2'>" + waiting_time + "</font>" + "&nbsp;分钟";
                if (driverlatlng != null) {
                    getRouteDistance(driverlatlng.latitude, driverlatlng.longitude, mylatlng.latitude, mylatlng.longitude, driver_mess);
                }
                if (driverlatlng != null) {
                    moveToCenter(driverlatlng);
                } else if (mylatlng != null) {
                    moveToCenter(mylatlng);
                }
                break;
            case "6"://开始计费
                wdToptitle.setText("行驶中");
                wdCanceldriving.setVisibility(View.GONE);
                if (phone.equals("")) {
                    queryDrivermess("beijing/cardrivers", driver_id);
                }
                querybusydriverloc("beijing/cardrivers_busy_lserbanzhang", driver_id);
                String waiting_time1 = orderInfo.getWaiting_time();
                int waitime1 = 0;
                //司机等待时长（分钟）
                if (!waiting_time1.equals("0")) {
                    waitime1 = Integer.parseInt(FutileUtils.getbignum(waiting_time1, 0));
                    waitime1 /= 60;
                }
                // Unlike the driver handler, no driver charge override is applied; the total is
                // driving plus waiting charge.
                int drivingCharge = 0;
                if (!orderInfo.getDriving_charge().equals("0")) {
                    drivingCharge = Integer.parseInt(FutileUtils.getbignum(orderInfo.getDriving_charge(), 0));
                }
                int waitingCharge = 0;
                if (!orderInfo.getWaiting_charge().equals("0")) {
                    waitingCharge = Integer.parseInt(FutileUtils.getbignum(orderInfo.getWaiting_charge(), 0));
                }
                endpoint = orderInfo.getEndPoint();
                // Shows distance, waiting minutes and total fee, e.g. distance 8, waitime1 2 and
                // charges 30 + 4 give 8 千米, 2 分钟 and 34 元.
                driver_mess = "行驶&nbsp;"
                        + "<font color='#36b3a2'>" + orderInfo.getDistance() + "</font>" + "千米&nbsp;"
                        + "<font color='#36b3a2'>" + waitime1 + "</font>" + "&nbsp;分钟&nbsp;"
                        + "费用&nbsp;"
                        + "<font color='#36b3a2'>" + (drivingCharge + waitingCharge) + "</font>" + "&nbsp;元";
                if (driverlatlng != null && endpoint != null) {
                    getRouteDistance(driverlatlng.latitude, driverlatlng.longitude, endpoint.getLatitude(),
                            endpoint.getLongitude(), driver_mess);
                }
                if (mylatlng != null) {
                    LogUtil.showELog(TAG, "mylatlng>>>>" + mylatlng.toString());
                    moveToCenter(mylatlng);
                }
                break;
            case "7"://订单完成
            case "8"://订单完成
                // Only "car" orders go to the pay screen; "carline" orders just close.
                if (action_type.equals("car")) {
                    driverbusy = false;
                    wdDriverMessll.setVisibility(View.GONE);
                    wdCanceldriving.setVisibility(View.GONE);
                    String orderstr1 = JSON.toJSONString(orderInfo);
                    ActivityJumpControl.getInstance(activity).gotoPayOrdActivity(action_type, order_id, orderstr1);
                }
                finishact();
                break;
        }
    }

    /**
     * 没有司机接单
     */
    private void nodriveracceptorder(String drivertype, boolean iscancel) {
        // Final copy so the anonymous listeners below can capture the flag.
        final boolean hascannel = iscancel;
        // Both buttons close the screen and both cancel first when iscancel is true; the dial
        // button also opens the dialer with the support number.
        dialogdefault("温馨提示", "暂无空闲" + drivertype + "接单,请稍后再试。\n 如需服务请拨打" + Constants.DJ_kefuphone,
                "拨打", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + Constants.DJ_kefuphone));
                        startActivity(intent);
                        if (hascannel) {
                            getCancel_order();
                        }
                        finishact();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hascannel) {
                            getCancel_order();
                        }
                        finishact();
                    }
                }
        );
    }

    /**
     * Trip end point from the order, set at status "6"; the location listener falls back to 0
     * coordinates while it is null.
     */
    private LatLonPoint endpoint;//终点位置

    /**
     * 添加自身位置的点
     */
    private void addLocationMarker(LatLng latLng) {
        // Removing the old marker first keeps exactly one user marker on the map.
        if (startmarker != null) {
            startmarker.remove();
        }
        startmarker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.loc_start)))
                .draggable(true));
    }


    /**
     * 添加目的地的点
     */
    private void addendmarker(LatLng latLng) {
        // Same replace-then-add pattern as the user marker, used for the destination at status
        // "6".
        if (endmarker != null) {
            endmarker.remove();
        }
        endmarker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.loc_end)))
                .draggable(true));
    }

    /**
     * 监听当前司机的实时位置
     */
    private SyncReference busydriverwilddog = null;
    /**
     * Set by every getRouteDistance call from its start point, even when no route search is made.
     */
    private LatLng driverlatlng = null;//司机位置
    /**
     * Previous driver position, used with driverlatlng to turn the car or driver icon in
     * updriversviewmap.
     */
    private LatLng lastlatlng = null;//上一次的司机位置
    /**
     * True once a route to the driver is requested at status "2"; it stops the camera following
     * the user until the recenter button or completion clears it.
     */
    private boolean driverbusy = false;
    /**
     * The driver position arrives as a two-element array, latitude first; updates with a zero
     * coordinate are ignored.
     */
    private ValueEventListener busydriverloclistener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                String locstr = JSON.toJSONString(dataSnapshot.getValue());
                LogUtil.showDLog(TAG, "locstr>" + locstr);
                try {
                    JSONArray jsonObject = new JSONArray(locstr);
                    double driver_latitude = jsonObject.getDouble(0);
                    double driver_longitude = jsonObject.getDouble(1);
                    LogUtil.showDLog(TAG, "driver_latitude>>" + driver_latitude);
                    LogUtil.showDLog(TAG, "driver_longitude>>" + driver_longitude);
                    LogUtil.showDLog(TAG, "status>>" + status);
                    if (driver_latitude != 0 && driver_longitude != 0) {
                        // The status decides the route target: the user at "2" (knight orders draw
                        // nothing) and "5", the order end point at "6"; other statuses draw
                        // nothing.
                        switch (status) {
                            case "2"://接单成功
                                switch (action_type) {
                                    case "knight"://跑腿
                                        break;
                                    case "driver"://代驾
                                    case "carline"://专线
                                    case "car"://专车
                                        //显示自己到司机位置的的距离 显示预计到达时间
                                        driverbusy = true;
                                        // At "2" the message is empty, so nothing is drawn until
                                        // the route search returns and adds distance and arrival
                                        // time.
                                        getRouteDistance(driver_latitude, driver_longitude, mylatlng.latitude, mylatlng.longitude, "");
                                        break;
                                }
                                break;
                            case "5"://司机到达
                                getRouteDistance(driver_latitude, driver_longitude, mylatlng.latitude, mylatlng.longitude, driver_mess);
                                break;
                            case "6"://开始计费
                                // With no end point the target is 0,0, which makes
                                // getRouteDistance skip the search and only redraw the driver
                                // marker.
                                getRouteDistance(driver_latitude, driver_longitude, (endpoint != null) ?
                                                endpoint.getLatitude() : 0,
                                        (endpoint != null) ? endpoint.getLongitude() : 0, driver_mess);
                                break;
                        }
                    }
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
     * Kept after the search so onDriveRouteSearched can put the end marker at the searched target.
     */
    private LatLonPoint mStartPoint = null;              //起点
    private LatLonPoint mEndPoint = null;              //终点

    /**
     * Records the driver position, then either redraws the marker directly or starts an
     * asynchronous drive route search.
     */
    private void getRouteDistance(double lat_from, double lng_from, double lat_to, double lng_to, String drivers_mess) {
        driverlatlng = new LatLng(lat_from, lng_from);
        // Any zero coordinate or identical start and end skips the search; the marker is then
        // redrawn only when a message is given, so at status "2" nothing changes.
        if (lat_from == 0 || lng_from == 0 || lat_to == 0 || lng_to == 0 || (lat_from == lat_to && lng_from == lng_to)) {
            if (!drivers_mess.equals("")) {
                updriversviewmap(drivers_mess);
            }
        } else {
            mStartPoint = new LatLonPoint(lat_from, lng_from);
            mEndPoint = new LatLonPoint(lat_to, lng_to);
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            // Drive mode 0 with no waypoints or avoid areas; the result arrives in
            // onDriveRouteSearched.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                    0, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Only drive routes are requested, so the bus, ride and walk callbacks do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // Results arriving after the map reference is gone are ignored.
        if (aMap == null) {
            return;
        }
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    List<DrivePath> pathList = driveRouteResult.getPaths();
                    // Only the first returned path is drawn; the map is cleared first, which also
                    // removes the user and end markers.
                    DrivePath drivePath = pathList.get(0);
                    aMap.clear();
                    if (!driver_mess.equals("")) {
                        updriversviewmap(driver_mess);
                    }
                    // Metres are turned into kilometres, e.g. 2345 gives "2.345", which getbignum
                    // formats with 1 as second argument; "0" is kept if that throws.
                    String dsc = drivePath.getDistance() / 1000.0 + "";
                    String drivertime = "0";
                    try {
                        drivertime = FutileUtils.getbignum(dsc, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The path duration is turned into readable text by GeoMapUtil for the arrival
                    // message.
                    String time = GeoMapUtil.getFriendlyTime((int) drivePath.getDuration());
                    DrivingRouteOverLay drivingRouteOverlay = new DrivingRouteOverLay(context, aMap,
                            drivePath, driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    // removeFromMap before addToMap keeps a single route overlay, and zoomToSpan
                    // fits the camera to it.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // At "2" the marker shows distance and estimated arrival, at "5" and "6" the
                    // message built by the status handler.
                    switch (status) {
                        case "2"://接单成功
                            updriversviewmap("<font color='#36b3a2'>" + drivertime + "</font>" + "&nbsp;千米&nbsp;" +
                                    "&nbsp;预计&nbsp;<font color='#36b3a2'>" + time + "</font>&nbsp;后到达");
                            break;
                        case "5"://司机到达
                            updriversviewmap(driver_mess);
                            break;
                        case "6"://开始计费
                            // At "6" the searched target is the trip end point, so the destination
                            // marker goes there.
                            addendmarker(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));
                            updriversviewmap(driver_mess);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Driver marker built from a view; kept so each redraw can remove the previous one.
     */
    private Marker driveingmessmark = null;

    /**
     * 更新司机信息窗体
     */
    private void updriversviewmap(String messagestr) {
        // Nothing is drawn before a driver position is known.
        if (driverlatlng == null) {
            return;
        }
        if (driveingmessmark != null) {
            driveingmessmark.remove();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.driver_view_onwating, null);
        TextView dri_view_onwatmessage = (TextView) view.findViewById(R.id.dri_view_onwatmessage);
        ImageView dri_view_head = (ImageView) view.findViewById(R.id.dri_view_head);
        // Driver orders use the travelling icon turned toward the movement only at status "6"; car
        // types always turn the car icon; knights get a fixed icon.
        switch (action_type) {
            case "driver":
                if (status.equals("6")) {
                    dri_view_head.setImageResource(R.mipmap.icon_driver_travel);
                    if (lastlatlng != null) {
                        // The angle between the previous and current driver positions turns the
                        // icon to face the direction of travel.
                        double rotation = GeoMapUtil.getAngle(new LatLng(lastlatlng.latitude, lastlatlng.longitude),
                                new LatLng(driverlatlng.latitude, driverlatlng.longitude));
                        dri_view_head.setRotation((float) (rotation));
                    }
                } else {
                    dri_view_head.setImageResource(R.mipmap.icon_driver_come);
                }
                break;
            case "carline":
            case "car":
                dri_view_head.setImageResource(R.mipmap.icon_car_travel);
                if (lastlatlng != null) {
                    double rotation1 = GeoMapUtil.getAngle(new LatLng(lastlatlng.latitude, lastlatlng.longitude),
                            new LatLng(driverlatlng.latitude, driverlatlng.longitude));
                    dri_view_head.setRotation((float) (rotation1));
                    LogUtil.showELog(TAG, "angle>>" + (float) rotation1);
                }
                break;
            case "knight":
                dri_view_head.setImageResource(R.mipmap.icon_driver_come);
                break;
        }
        // The current position becomes the previous one for the next redraw.
        lastlatlng = driverlatlng;
        Spanned msg = Html.fromHtml(messagestr);
        if (wd_order_mess.getVisibility() == View.VISIBLE) {
            wd_order_mess.setVisibility(View.GONE);
        }
        dri_view_onwatmessage.setText(msg);
        // The inflated view with icon and HTML text becomes the marker bitmap at the driver
        // position.
        driveingmessmark = aMap.addMarker(new MarkerOptions()
                .position(driverlatlng)
                .icon(BitmapDescriptorFactory.fromView(view))
                .draggable(true));
    }

    //设置地图属性
    private void setUpMap() {
        // Turns off zoom controls, the location button, tilt and rotation gestures, and the map's
        // own location layer; user position comes from locationListener instead.
        UiSettings mUi = aMap.getUiSettings();
        mUi.setZoomControlsEnabled(false);//不显示缩放控件
        mUi.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        mUi.setTiltGesturesEnabled(false);//不允许倾斜变化
        mUi.setRotateGesturesEnabled(false);//不允许旋转
        aMap.setMyLocationEnabled(false);
        ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener, TAG + "initDatas");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume and pause calls to keep drawing correctly.
        wdMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wdMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        wdMapView.onSaveInstanceState(outState);
    }

    //移除监听
    @Override
    public void onDestroy() {
        // Unregisters the Telteria listeners and removes the waiting timer before the map view is
        // destroyed, so a closed screen no longer acts on the order.
        super.onDestroy();
        // Listeners go first so no callback reaches views after the map view is released below.
        closelistener();
        clooserunnable();
        wdMapView.onDestroy();
        wdMapView = null;
    }

    /**
     * Listens to the driver's live position at path/driver_id, in place of the one listened to so
     * far.
     */
    private void querybusydriverloc(String path, String driver_id) {
        // The same listener object would otherwise get updates from two driver paths, so the
        // previous reference is detached first.
        if (busydriverwilddog != null) {
            busydriverwilddog.removeEventListener(busydriverloclistener);
            busydriverwilddog = null;
        }
        try {
            // Errors while attaching are only printed, leaving busydriverwilddog null.
            busydriverwilddog = TelteriaController.getInstance().setBusyDriverloc(path, driver_id, busydriverloclistener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭监听
    private void closelistener() {
        // Detaches both stored listeners and nulls uidatahandler, which the location and order
        // callbacks check before acting.
        if (orderwilddog != null) {
            orderwilddog.removeEventListener(orderListener);
            orderwilddog = null;
        }
        if (busydriverwilddog != null) {
            busydriverwilddog.removeEventListener(busydriverloclistener);
            busydriverwilddog = null;
        }
        uidatahandler = null;
    }

    /**
     * finishact
     */
    private void finishact() {
        // Listeners are removed before finishing so no update acts on a closing screen.
        closelistener();
        finish();
    }

    /**
     * clooserunnable
     */
    private void clooserunnable() {
        // Stops the waiting timer and hides its panel if shown.
        rechandler.removeCallbacks(timerunnable);
        if (wd_messll.getVisibility() == View.VISIBLE) {
            wd_messll.clearAnimation();
            wd_messll.setVisibility(View.GONE);
            wd_order_mess.setVisibility(View.GONE);
        }
    }

    /**
     * 查询司机信息
     */
    private void queryDrivermess(String URL, String driver_id) {
        // Reads the driver record once at the given path and fills the driver card according to
        // action_type.
        try {
            TelteriaController.getInstance().queryDriver(URL, driver_id, new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        String drivergand = JSON.toJSONString(dataSnapshot.getValue());
                        wdDriverMessll.setVisibility(View.VISIBLE);
                        DriversInfo driversInfo = JSON.parseObject(drivergand, DriversInfo.class);
                        // phone is taken from every record, so the call button works once this has
                        // run.
                        phone = driversInfo.getMobile();
                        switch (action_type) {
                            case "driver"://代驾
                                String driverphoto = driversInfo.getDriver_portrait_url();
                                String driver_name = driversInfo.getName();
                                String experience = driversInfo.getExperience();//驾龄
                                String stars = driversInfo.getStars();
                                // The photo is loaded with Picasso only for a non-empty URL; the
                                // stars row is drawn by FutileUtils.getXingji.
                                if (!driverphoto.equals("")) {
                                    Picasso.with(context).load(driverphoto)
                                            .into(wdHead);
                                }
                                tv_car_msg.setVisibility(View.GONE);
                                tv_car_num.setVisibility(View.GONE);
                                wdDriverName.setVisibility(View.VISIBLE);
                                wdDriverMess.setVisibility(View.VISIBLE);
                                wdDriverName.setText(driver_name);
                                wdDriverMess.setText("驾龄" + experience + "年");
                                FutileUtils.getXingji(wdStartsll, stars);
                                break;
                            case "knight"://跑腿
                                // Knight orders hide the card shown just above.
                                wdDriverMessll.setVisibility(View.GONE);
                                break;
                            case "carline"://专线
                            case "car"://专车
                                String driver_portrait_url = driversInfo.getDriver_portrait_url();
                                String name = driversInfo.getName();
                                String cardriver_traffic = driversInfo.getCardriver_traffic();
                                String car_number = driversInfo.getCar_number();
                                if (!driver_portrait_url.equals("")) {
                                    Picasso.with(context).load(driver_portrait_url).into(wdHead);
                                }
                                wdDriverName.setText(name);
                                wdDriverMess.setText("");
                                tv_car_msg.setText(cardriver_traffic);
                                tv_car_num.setText(car_number);
                                wdStartsll.setVisibility(View.GONE);
                                break;
                        }
                        try {
                            // Also attaches busydriverloclistener: the drivers path for "driver",
                            // the car path for any other type.
                            TelteriaController.getInstance().queryBusyDriverloc((action_type.equals("driver")) ?
                                            "beijing/drivers_busy_lserbanzhang" : "beijing/cardrivers_busy_lserbanzhang", driver_id,
                                    busydriverloclistener);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancelled(SyncError syncError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     */
    private void getCancel_order() {
        // Without network the request is not sent and the screen stays open.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        // Driver and knight orders send order_id; car and carline send car_order_id.
        switch (action_type) {
            case "driver":
            case "knight":
                params.addFormDataPart("order_id", order_id);
                break;
            case "carline":
            case "car":
                params.addFormDataPart("car_order_id", order_id);
                break;
        }
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        LogUtil.showELog(TAG, "cancel_orderurl>>" + cancel_orderurl);
        LogUtil.showELog(TAG, "params>>" + params.toString());
        HttpRequest.post(cancel_orderurl, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String result) {
                try {
                    LogUtil.showELog(TAG, "取消订单>>" + result);
                    JSONObject json = new JSONObject(result);
                    LogUtil.showELog(TAG, "取消订单>>" + json.toString());
                    String resulta = json.getString("result");
                    // Only result "1" closes the screen; any other result leaves it open without a
                    // message.
                    if (resulta.equals("1")) {
                        finishact();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON or lacks result shows the JSON error text.
                    showMessage(getResources().getString(R.string.jsonerr) + "请联系客服");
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

    /**
     * 查询配送员状态
     */
    public void stat(String knight_id) {
        // Reads the knight's status under beijing/knights and warns when the serialised value
        // equals "4"; errors are only printed.
        try {
            TelteriaController.getInstance().queryDriverStatus("beijing/knights", knight_id, new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                        String knightsatus = JSON.toJSONString(dataSnapshot.getValue());
                        if (knightsatus.equals("4")) {//4是离线状态
                            showMessage("配送员已下线，请重新寻找配送元");
                        }
                    }
                }

                @Override
                public void onCancelled(SyncError syncError) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新订单提示信息
    private void upwdordermess(String strhtml) {
        // Parses the HTML text and shows it in the order text line, making the line visible if
        // hidden.
        Spanned msg = Html.fromHtml(strhtml);
        if (wd_order_mess.getVisibility() == View.GONE) {
            wd_order_mess.setVisibility(View.VISIBLE);
        }
        LogUtil.showELog(TAG, "upwdordermess>>>" + strhtml);
        wd_order_mess.setText(msg);
    }
}

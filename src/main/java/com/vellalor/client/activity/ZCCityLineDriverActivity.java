/*
 * Lists the drivers serving one intercity route near the trip's start point, sorted by distance
 * from the customer, and lets the customer pick a seat count for one of them before moving to the
 * payment screen. initDatas reads the route from the intent and, once MainActivity has a customer
 * location, loads the route's driver ids. That callback starts a geo query whose listener fetches
 * each nearby driver record, keeps only route drivers with free seats, and merges them into the
 * list. Two driver collections feed one displayed list through updatalist. Tapping a row re-reads
 * the driver before the seat dialog opens and payoforder builds the order.
 */
package com.vellalor.client.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.entity.CarRouteLineDrivers;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.geomap.GeoMapUtil;
import com.vellalor.client.presenter.BaseActivity;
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
import com.telteria.wildgeo.GeoQueryEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCCityLineDriverActivity extends BaseActivity {
    /**
     * Assigned by ZCCityLineDriverActivity_ViewBinding, so it cannot be used before binding has
     * run.
     */
    @BindView(R.id.carlinedri_list)
    ListView carlinedri_list;

    /**
     * Created over carlinelist; updatalist later points it at allsorthomeList through setList.
     */
    private MyBaseAdapter<DriversInfo> adapter;
    private String user_id = "";
    private String car_line_id = "";
    /**
     * Per-person subtotal kept as a string and replaced by the intent extra. The seat dialog
     * multiplies it by the seat count, so it must parse as a double for counts above one.
     */
    private String sub = "0";
    private String start_address = "";
    private String end_address = "";
    private String route_id = "";
    /**
     * Trip start coordinates from the intent, parsed as doubles to centre the online-driver query.
     */
    private String start_lat = "";
    private String start_lng = "";
    private String phoneno = "";
    private AlertDialog dialog;
    /**
     * Ids of the route's drivers, filled from a comma-separated string by
     * carRouteLinesValueListener. The online query starts only after this is set, so the filter in
     * caronlinelistener checks against the route's ids.
     */
    private List<String> cars = new ArrayList<String>();
    /**
     * Customer position copied from MainActivity's location. It stays 0 when no location is
     * available, and then no route query is started. It is used both for distance sorting and in
     * the order.
     */
    private double latitude = 0;
    private double longitude = 0;

    private List<DriversInfo> carlinelist = new ArrayList<DriversInfo>();

    /**
     * Maps geo keys to driver records for carroteonlinelistener, because an exit event carries
     * only the key and the record is needed to find the row to remove.
     */
    private Map<String, DriversInfo> linedriversmap = new HashMap<>();
    /**
     * Feeds linehomeList with every driver the query reports, without the route and seat filter
     * that caronlinelistener applies.
     */
    private GeoQueryEventListener carroteonlinelistener = new GeoQueryEventListener() {
        @Override
        public void onKeyEntered(String key, GeoLocation geoLocation) {
            // Key "0" is skipped in both the enter and exit handlers.
            if (!key.equals("0")) {
                LogUtil.showDLog(TAG, "半径>>>" + Constants.search_radius + "online表查询到司机>>" + key);
                try {
                    // Each entered key triggers a read of the driver record under
                    // beijing/cardrivers. The position from the geo event overwrites the record's
                    // coordinates, so sorting and the distance shown use the geo position.
                    TelteriaController.getInstance().queryDriver("beijing/cardrivers", key,
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot != null
                                            && dataSnapshot.getValue() != null) {
                                        String json = JSON
                                                .toJSONString(dataSnapshot.getValue());
                                        DriversInfo info = JSON.parseObject(json,
                                                DriversInfo.class);
                                        info.setLatitude(geoLocation.latitude + "");
                                        info.setLongitude(geoLocation.longitude + "");
                                        // lineupdateadapter ignores a driver whose id is already
                                        // listed, so repeated data for the same driver adds no
                                        // duplicate row.
                                        lineupdateadapter(info);
                                        linedriversmap.put(key, info);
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
        }

        @Override
        public void onKeyExited(String key) {
            if (!key.equals("0")) {
                // Removal in the list matches by id, so a record without an id is not looked up
                // there; the map entry is dropped either way.
                DriversInfo driversinfo = linedriversmap.get(key);
                if (driversinfo != null) {
                    if (driversinfo.getId() != null) {
                        removelineadapterdate(driversinfo);
                    }
                }
                linedriversmap.remove(key);
            }
        }

        @Override
        public void onKeyMoved(String key, GeoLocation geoLocation) {

        }

        @Override
        public void onGeoQueryReady() {

        }

        @Override
        public void onGeoQueryError(SyncError syncError) {

        }
    };

    /**
     * Same role as linedriversmap but holds only drivers that passed the route and seat filter, so
     * an exit by a filtered-out driver finds nothing and changes nothing.
     */
    private Map<String, DriversInfo> driversmap = new HashMap<>();
    private GeoQueryEventListener caronlinelistener = new GeoQueryEventListener() {
        @Override
        public void onKeyEntered(String key, GeoLocation geoLocation) {
            if (!key.equals("0")) {
                LogUtil.showDLog(TAG, "半径>>>" + Constants.search_radius + "online表查询到司机>>" + key);
                try {
                    TelteriaController.getInstance().queryDriver("beijing/cardrivers", key,
                            new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    if (dataSnapshot != null
                                            && dataSnapshot.getValue() != null) {
                                        String json = JSON
                                                .toJSONString(dataSnapshot.getValue());
                                        DriversInfo info = JSON.parseObject(json,
                                                DriversInfo.class);
                                        info.setLatitude(geoLocation.latitude + "");
                                        info.setLongitude(geoLocation.longitude + "");
                                        // Keeps the driver only when its id is one of the route's
                                        // ids and actual_person is below allow_person. For
                                        // example, allow 4 with actual 4 is dropped, while actual
                                        // 3 is kept. Both counts are parsed as ints.
                                        if (cars.contains(info.getId())
                                                && Integer.parseInt(info.getActual_person()) < Integer
                                                .parseInt(info.getAllow_person())) {
                                            updateadapter(info);
                                            driversmap.put(key, info);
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
        }

        @Override
        public void onKeyExited(String key) {
            if (!key.equals("0")) {
                DriversInfo driversinfo = driversmap.get(key);
                if (driversinfo != null) {
                    if (driversinfo.getId() != null) {
                        removeadapterdate(driversinfo);
                    }
                }
                driversmap.remove(key);
            }
        }

        @Override
        public void onKeyMoved(String key, GeoLocation geoLocation) {

        }

        @Override
        public void onGeoQueryReady() {

        }

        @Override
        public void onGeoQueryError(SyncError syncError) {

        }
    };

    @Override
    protected int bindLayout() {
        return R.layout.zccitylinedriver_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // The stored account becomes the order's contact phone, and customer_id becomes the c_id
        // form field.
        user_id = FutileUtils.getValue(context, "customer_id");
        phoneno = FutileUtils.getValue(context, "account");
        route_id = getIntent().getStringExtra("route_id");
        car_line_id = getIntent().getStringExtra("car_line_id");
        sub = getIntent().getStringExtra("sub");
        start_address = getIntent().getStringExtra("start_address");
        end_address = getIntent().getStringExtra("end_address");
        start_lat = getIntent().getStringExtra("start_lat");
        start_lng = getIntent().getStringExtra("start_lng");
        // The adapter must exist before any listener reaches updatalist, so it is created before
        // the route query starts.
        creatAdapter();
        // Location is taken only from a live MainActivity. Without one, or without a location fix,
        // no query is started and the list stays empty.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
            AMapLocation aMapLocation = ActivityJumpControl.getActivity(MainActivity.class).getGeolocation();
            if (aMapLocation != null) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                try {
                    // Starts the loading chain: this route read, through
                    // carRouteLinesValueListener, in turn starts the online-driver geo query.
                    TelteriaController.getInstance().queryCarRouteLines(route_id, carRouteLinesValueListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.carlinedri_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Row binder for the list. Each row shows photo, name and plate, account, distance and seat
     * counts, and its button starts the booking flow.
     */
    private void creatAdapter() {
        adapter = new MyBaseAdapter<DriversInfo>(this, R.layout.zccitylinedri_item, carlinelist) {
            @Override
            protected void initialData(int position, View itemview, ViewGroup viewGroup) {
                CircleImageView head_city = (CircleImageView) itemview.findViewById(R.id.citylinedri_head);
                TextView name_city = (TextView) itemview.findViewById(R.id.citylinedri_name);
                TextView odnu_city = (TextView) itemview.findViewById(R.id.citylinedri_acc);
                TextView dis_city = (TextView) itemview.findViewById(R.id.citylinedri_dis);
                TextView maxper = (TextView) itemview.findViewById(R.id.citylinedri_maxper);
                TextView nowper = (TextView) itemview.findViewById(R.id.citylinedri_nowper);
                TextView pre_city = (TextView) itemview.findViewById(R.id.citylinedri_pre);
                // Row data comes from the adapter's current list, which after the first update is
                // allsorthomeList rather than carlinelist.
                DriversInfo info = getItem(position);
                String head = info.getDriver_portrait_url();
                final String driid = info.getId();
                String lati = info.getLatitude();
                String longi = info.getLongitude();
                final String max = info.getAllow_person();
                String now = info.getActual_person();
                // The photo is loaded only for a non-empty URL; otherwise the image view is left
                // untouched.
                if (head != null && !head.equals("")) {
                    Picasso.with(ZCCityLineDriverActivity.this.context).load(head).into(head_city);
                }
                // Computes the distance from the customer to the driver, divides it by 1000 and
                // passes it with 1 to FutileUtils.getbignum. For example, 2350 becomes "2.35"
                // before formatting, and the result is shown with a km suffix.
                String dis = FutileUtils.getbignum(GeoMapUtil.getDaistance(ZCCityLineDriverActivity.this.latitude,
                        ZCCityLineDriverActivity.this.longitude, Double.parseDouble(lati), Double.parseDouble(longi)) / 1000.0F + "", 1);
                name_city.setText(info.getName() + "	 " + info.getCar_number());
                odnu_city.setText("工号:" + info.getAccount());
                dis_city.setText(dis + "km");
                maxper.setText(max + "人");
                nowper.setText(now + "人");
                pre_city.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Re-reads the driver at tap time so the seat check uses current
                            // counts rather than those shown in the row.
                            TelteriaController.getInstance().queryDriver("beijing/cardrivers", driid, new
                                    ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                                                String json = JSON.toJSONString(dataSnapshot.getValue());
                                                DriversInfo info = JSON.parseObject(json, DriversInfo.class);
                                                String maxper = info.getAllow_person();
                                                String nowper = info.getActual_person();
                                                // Free seats are allow_person minus actual_person.
                                                // For example, 4 and 1 give 3, which opens the
                                                // dialog where options up to three seats are
                                                // accepted.
                                                int per = Integer.parseInt(maxper) - Integer.parseInt(nowper);
                                                if (per > 0) {
                                                    dialogcityline(driid, per);
                                                } else {
                                                    // With no free seats, a non-empty current_order_id
                                                    // shows the message that the driver is answering an
                                                    // order; otherwise the car-full message is shown.
                                                    // current_order_id must not be null here.
                                                    if (info.getCurrent_order_id().length() != 0) {
                                                        showMessage("该司机正在响单，目前无法下单，请稍后再试");
                                                    } else {
                                                        showMessage("当前车辆已满员!");
                                                    }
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
                });
            }
        };
        carlinedri_list.setAdapter(adapter);
    }

    /**
     * Adds the driver to linehomeList only when no entry has the same id, then re-sorts by
     * distance from the customer and rebuilds the shown list. An entry already listed is kept as
     * it is.
     */
    public void lineupdateadapter(DriversInfo info) {
        int a = haslinedriver(info);
        if (a == -1) {
            linehomeList.add(info);
        }
        //获取集合
        linesorthomeList = GeoMapUtil.sortdriverByValue(linehomeList, latitude, longitude);
        updatalist();
    }

    /**
     * Rebuilds the shown list as the linehomeList block first, then the homeList block, each
     * sorted on its own. Inserting at linesorthomeList.size() is the same as appending. The list
     * object is cleared and refilled in place, so it stays the same across updates.
     */
    private void updatalist() {
        allsorthomeList.clear();
        allsorthomeList.addAll(linesorthomeList);
        allsorthomeList.addAll(linesorthomeList.size(), sorthomeList);
        adapter.setList(allsorthomeList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes by id match and re-sorts. A driver not in the list leaves everything unchanged,
     * including the adapter.
     */
    public void removelineadapterdate(DriversInfo info) {
        int a = haslinedriver(info);
        if (a != -1) {
            linehomeList.remove(a);
            linesorthomeList = GeoMapUtil.sortdriverByValue(linehomeList, latitude, longitude);
            updatalist();
        }
    }

    /**
     * Linear scan by id that returns the last matching index, or -1 if there is none. The id of d
     * must not be null, since equals is called on it.
     */
    private int haslinedriver(DriversInfo d) {
        int a = -1;
        for (int j = 0; j < linehomeList.size(); j++) {
            String id = d.getId();
            String idj = linehomeList.get(j).getId();
            if (id.equals(idj)) {
                a = j;
            }
        }
        return a;
    }

    /**
     * Same as lineupdateadapter but for homeList and sorthomeList, the block shown after the line
     * block.
     */
    public void updateadapter(DriversInfo info) {
        int a = hasdriver(info);
        if (a == -1) {
            homeList.add(info);
        }
        //获取集合
        sorthomeList = GeoMapUtil.sortdriverByValue(homeList, latitude, longitude);
        updatalist();
    }

    public void removeadapterdate(DriversInfo info) {
        int a = hasdriver(info);
        if (a != -1) {
            homeList.remove(a);
            sorthomeList = GeoMapUtil.sortdriverByValue(homeList, latitude, longitude);
            updatalist();
        }
    }

    /**
     * Same scan as haslinedriver, over homeList.
     */
    private int hasdriver(DriversInfo d) {
        int a = -1;
        for (int j = 0; j < homeList.size(); j++) {
            String id = d.getId();
            String idj = homeList.get(j).getId();
            if (id.equals(idj)) {
                a = j;
            }
        }
        return a;
    }

    //当前轨迹的车
    private ValueEventListener carRouteLinesValueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // fastjson writes a missing value as the text "null", which marks a deleted route: the
            // screen shows a toast and finishes. Otherwise cardriver_ids is split on commas, so
            // "12,15" gives ids "12" and "15", and the resulting list is fixed-size.
            String json = JSON.toJSONString(dataSnapshot.getValue());
            if (!json.equals("null")) {
                CarRouteLineDrivers carRouteLineDrivers = JSON.parseObject(json, CarRouteLineDrivers.class);
                cars = Arrays.asList(carRouteLineDrivers.getCardriver_ids().split(","));
            } else {
                Toast.makeText(ZCCityLineDriverActivity.this, "该线路已删除", Toast.LENGTH_SHORT).show();
                finish();
            }
            try {
                // The query is centred on the trip's start point from the intent, not on the
                // customer's location, and reports to caronlinelistener.
                TelteriaController.getInstance().queryOnlineDrivers("beijing/cardrivers_online_lserbanzhang", Double.parseDouble(start_lat), Double.parseDouble(start_lng), 5, caronlinelistener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled(SyncError syncError) {
        }
    };

    /**
     * Places an order directly. It checks connectivity, then posts the driver, line, seat count,
     * customer position and contact as form fields with order_type "2". On a "pass" result it
     * opens the waiting screen with the returned order_id; any other result shows the server
     * message.
     */
    private void getZCordercitycar(String driver_id, String person) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", user_id);
        params.addFormDataPart("cardriver_id", driver_id);
        params.addFormDataPart("contactphoneno", phoneno);
        params.addFormDataPart("car_line_id", car_line_id);
        params.addFormDataPart("actual_person", person);
        params.addFormDataPart("order_type", "2");
        params.addFormDataPart("customer_latitude", latitude);
        params.addFormDataPart("customer_longitude", longitude);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        LogUtil.showELog(TAG, "params>>>" + params.toString());
        LogUtil.showELog(TAG, "URLManager>>>" + URLManager.getZCordercitycar());
        HttpRequest.post(URLManager.getZCordercitycar(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // onStart and onFinish bracket the request with the loading indicator, so it is
                // dismissed after both success and failure.
                showloading();
            }

            @Override
            protected void onSuccess(String result) {
                try {
                    LogUtil.showELog(TAG, "城际专车下单>>" + result);
                    JSONObject object = new JSONObject(result);
                    LogUtil.showELog(TAG, "城际专车下单>>" + object.toString());
                    String status = object.getString("result");
                    String message = object.getString("message");
                    if (status.equals("pass")) {
                        String order_id = object.getString("order_id");
                        showMessage("" + message);
                        ActivityJumpControl.getInstance(ZCCityLineDriverActivity.this.activity).gotoWaitingDriverActivity("carline", order_id);
                    } else {
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    // Bad JSON, or a reply missing the result, message or order_id key, lands here
                    // and shows the JSON error text.
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.showELog(TAG, "errorCode>>" + errorCode);
                LogUtil.showELog(TAG, "msg>>" + msg);
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }

        });
    }

    /**
     * Shows a four-option seat dialog for one driver. per is the free-seat count read at tap time,
     * and option n is accepted only when n <= per.
     */
    private void dialogcityline(final String driver_id, final int per) {
        dialog = new AlertDialog.Builder(context, R.style.myDialog_style)
                .create();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_citylinedri,
                null);
        dialog.setView(v);
        dialog.show();
        RelativeLayout onepeo = (RelativeLayout) v.findViewById(R.id.dialog_onepeo);
        RelativeLayout twopeo = (RelativeLayout) v.findViewById(R.id.dialog_twopeo);
        RelativeLayout threepeo = (RelativeLayout) v.findViewById(R.id.dialog_threepeo);
        RelativeLayout fourpeo = (RelativeLayout) v.findViewById(R.id.dialog_fourpeo);
        onepeo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (1 <= per) {
                    dialog.dismiss();
                    // One seat passes sub unchanged, while larger counts pass n times its double
                    // value as a string. For example, sub "35" with two seats gives "70.0".
                    payoforder(driver_id, "1", sub);
                } else {
                    showMessage("当前车辆空闲座位小于1人!");
                }
            }
        });
        twopeo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (2 <= per) {
                    dialog.dismiss();
                    payoforder(driver_id, "2", 2 * Double.parseDouble(sub) + "");
                } else {
                    showMessage("当前车辆空闲座位小于2人!");
                }
            }
        });
        threepeo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (3 <= per) {
                    dialog.dismiss();
                    payoforder(driver_id, "3", 3 * Double.parseDouble(sub) + "");
                } else {
                    showMessage("当前车辆空闲座位小于3人!");
                }
            }
        });
        fourpeo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (4 <= per) {
                    dialog.dismiss();
                    payoforder(driver_id, "4", 4 * Double.parseDouble(sub) + "");
                } else {
                    showMessage("当前车辆空闲座位小于4人!");
                }
            }
        });
    }

    /**
     * Packs the chosen driver, line, seat count, subtotal, customer position, addresses and phone
     * into an OrderInfo, serialises it to JSON and hands it to the payment screen; no request is
     * sent here.
     */
    private void payoforder(String driver_id, String per, String monsuballp) {
        OrderInfo info = new OrderInfo();
        info.setCardriver_id(driver_id);
        info.setLine_id(car_line_id);
        info.setActual_person(per);
        info.setCustomer_latitude(latitude + "");
        info.setCustomer_longitude(longitude + "");
        info.setSubtotal(monsuballp);
        info.setAddress_label(start_address);
        info.setEnd_address(end_address);
        info.setCustomer_phone(phoneno);
        String str = JSON.toJSONString(info);
        ActivityJumpControl.getInstance(activity).gotoPayOrdActivity("carline", "", str);
    }

    /**
     * homeList and linehomeList hold the unsorted drivers, and the two sorted lists are recomputed
     * from them on each change. allsorthomeList is what the adapter displays.
     */
    private List<DriversInfo> allsorthomeList = new ArrayList<>();    //所有可见排序集合
    private List<DriversInfo> linesorthomeList = new ArrayList<>();    //轨迹排序集合
    private ArrayList<DriversInfo> linehomeList = new ArrayList<>();    //轨迹集合
    private List<DriversInfo> sorthomeList = new ArrayList<>();        //排序集合
    private ArrayList<DriversInfo> homeList = new ArrayList<>();    //查询范围内的所有司机
}

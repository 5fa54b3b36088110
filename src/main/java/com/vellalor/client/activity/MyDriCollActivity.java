/*
 * Shows the customer's saved drivers and lets them order one directly. initDatas posts the
 * customer id to the server, parses the returned driver list, and setitemdata inflates one row per
 * driver into mydricollItemLl. Each row subscribes a realtime listener to that driver's online
 * entry. The listener switches the row between offline and online, shows the distance from
 * MainActivity's start location, and wires the order button. A tap checks the order fields, the
 * network and any pending order, then getDriverStatus and getOrder_oneclick run in turn, while
 * isok blocks overlapping attempts. onDestroy detaches every listener kept in syncmap and
 * valuemap.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.vellalor.client.R;
import com.vellalor.client.entity.DriversInfo;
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
import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏司机
 */
public class MyDriCollActivity extends BaseActivity {

    /**
     * Order form fields saved by getDriverStatus and read by getOrder_oneclick, which runs later
     * from an asynchronous callback, so they must outlive the click handler.
     */
    private Map<String, String> message;
    @BindView(R.id.mydricoll_list)
    ListView mydricollListview;
    @BindView(R.id.mydricoll_item_ll)
    LinearLayout mydricollItemLl;

    /**
     * Set in initDatas and sent as c_id when the list is requested.
     */
    private String customer_id = "";
    /**
     * Replaced by the parsed server list; setitemdata walks it once to build the rows.
     */
    private List<DriversInfo> list = new ArrayList<>();
    /**
     * Blocks duplicate orders: set false once a status query starts, and set back to true by each
     * ending path (driver absent, cancelled, exception, no network, or the order request's
     * onFinish). While it is false, a tap only shows a wait message.
     */
    private boolean isok = true;
    /**
     * References and their listeners are keyed by the same driver id so onDestroy can pair them; a
     * duplicate id replaces the earlier pair.
     */
    private Map<String, SyncReference> syncmap = new HashMap<>();
    private Map<String, ValueEventListener> valuemap = new HashMap<>();

    @Override
    protected int bindLayout() {
        return R.layout.mydricoll_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Must be read before get_keep_driver, which posts it.
        customer_id = FutileUtils.getValue(context, "customer_id");
        get_keep_driver();
    }

    @OnClick(R.id.mydricoll_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mydricoll_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes each listener from the reference it was added to, so no callbacks update views
        // after the activity is gone.
        for (String key : syncmap.keySet()) {
            syncmap.get(key).removeEventListener(valuemap.get(key));
        }
    }

    /**
     * 子itemview动态创建
     */
    private void setitemdata() {
        // Rows are appended in list order and existing children are not cleared, so a second call
        // would add a second set of rows.
        for (int i = 0; i < list.size(); i++) {
            DriversInfo itemInfo = list.get(i);
            View itemView = LayoutInflater.from(context).inflate(R.layout.mydricoll_activity_item, null);
            CircleImageView head = (CircleImageView) itemView.findViewById(R.id.mydricoll_item_head);
            final TextView item_head_tip = (TextView) itemView.findViewById(R.id.mydricoll_item_head_tip);
            TextView name = (TextView) itemView.findViewById(R.id.mydricoll_item_name);
            final TextView item_dis = (TextView) itemView.findViewById(R.id.mydricoll_item_dis);
            final TextView item_creat = (TextView) itemView.findViewById(R.id.mydricoll_item_creat);
            LinearLayout startsll = (LinearLayout) itemView.findViewById(R.id.mydricoll_item_startsll);
            final String driver_id = itemInfo.getDriver_id();
            String driver_portrait_url = itemInfo.getDriver_portrait_url();
            name.setText(itemInfo.getName());
            // Builds the star display from the driver's rating.
            FutileUtils.getXingji(startsll, itemInfo.getStars());
            // A null or empty URL uses the default avatar, and a failed remote load falls back to
            // it through error().
            if (driver_portrait_url == null || driver_portrait_url.equals("")) {
                Picasso.with(context).load(R.mipmap.icon_avator).into(head);
            } else {
                Picasso.with(context).load(driver_portrait_url).error(R.mipmap.icon_avator).into(head);
            }
            try {
                // Fires on each change of this driver's online entry. An absent value means
                // offline: the button is grayed and disabled and the head tip is shown. Otherwise
                // the button is enabled and the value is read as coordinates.
                final ValueEventListener listener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot == null || snapshot.getValue() == null) {
                            LogUtil.showELog(TAG, "snapshot == null >>>" + driver_id);
                            item_creat.setBackgroundResource(R.drawable.round2_gray);
                            item_dis.setText("当前司机不在线");
                            item_creat.setEnabled(false);
                            item_head_tip.setVisibility(View.VISIBLE);
                        } else {
                            LogUtil.showELog(TAG, "driver_id>>>" + driver_id);
                            item_creat.setBackgroundResource(R.drawable.bluebtn_press);
                            item_creat.setEnabled(true);
                            item_head_tip.setVisibility(View.GONE);
                            // The value is re-serialized to JSON and read as an array: index 0 is
                            // latitude, index 1 is longitude. A parse failure is only logged, so
                            // the old distance text stays while the button remains enabled.
                            String json = JSON.toJSONString(snapshot.getValue());
                            try {
                                JSONArray ja = new JSONArray(json);
                                double lat = ja.getDouble(0);
                                double lng = ja.getDouble(1);
                                // Distance is shown only while MainActivity exists, since its
                                // start location is the origin. The result is divided by 1000 to
                                // match the km label, so 2345 becomes 2.345, which getbignum then
                                // formats to one place.
                                if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                                    MainActivity mactivity = (MainActivity) ActivityJumpControl.getActivity(MainActivity.class);
                                    LatLonPoint startlocation = mactivity.getStartlocation();
                                    double distance = GeoMapUtil.getDaistance(startlocation.getLatitude(),
                                            startlocation.getLongitude(), lat, lng) / 1000.0F;
                                    String betdis = "距您当前位置:" + FutileUtils.getbignum("" + distance, 1) + "km";
                                    item_dis.setText(betdis);
                                    LogUtil.showELog(TAG, "betdis>>>" + snapshot.getKey() + ">>>" + betdis);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set again on every online update, replacing the previous handler;
                            // driver_id is captured from this row.
                            item_creat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                                        final MainActivity mactivity = (MainActivity) ActivityJumpControl.getActivity(MainActivity.class);
                                        // Order fields come from MainActivity for this driver. An
                                        // empty contactphoneno shows a prompt whose button closes
                                        // this screen.
                                        final Map<String, String> message = mactivity.getrequestparams(driver_id);
                                        LogUtil.showELog(TAG, "message>>>" + message.size());
                                        String mobile = message.get("contactphoneno");
                                        if (mobile.equals("")) {
                                            dialogdefault("温馨提示", "请输入客户电话",
                                                    "知道了", "", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            finish();
                                                        }
                                                    }, null);
                                        } else {
                                            if (!NetworkUtil.isNetAvailable(context)) {
                                                showMessage(getResources()
                                                        .getString(R.string.httperr));
                                                return;
                                            }
                                            // False means an earlier attempt has not finished yet.
                                            if (isok) {
                                                // If MainActivity reports an unfinished order, a
                                                // dialog offers a jump to the current order screen
                                                // and no request starts.
                                                if (!mactivity.usercantoorder()) {
                                                    dialogdefault("温馨提示", "您有订单尚未完成", "确定",
                                                            "", new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    ActivityJumpControl.getInstance(activity).gotoCurrentOrdActivity("driver", "0");
                                                                }
                                                            }, null);
                                                    return;
                                                }
                                                getDriverStatus(driver_id,message);
                                                // Cleared after the query starts, so further taps
                                                // show the wait message until a callback resets it.
                                                isok = false;
                                            } else {
                                                showMessage("订单已下发，请稍后");
                                            }
                                        }
                                    }
                                }
                            });

                        }

                    }

                    // A cancelled subscription leaves the row as it is.
                    @Override
                    public void onCancelled(SyncError arg0) {

                    }
                };
                // Subscribes this row's listener for driver_id. If this throws, the row is not
                // added and nothing is stored for cleanup.
                SyncReference ref = TelteriaController.getInstance().setOnlineDriverloc("beijing/drivers_online_lserbanzhang", driver_id, listener);
                syncmap.put(driver_id, ref);
                valuemap.put(driver_id, listener);
                mydricollItemLl.addView(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 业务司机状态查询
     */
    private void getDriverStatus(String driver_id, final Map<String, String> message) {
        // A present driver entry leads to getOrder_oneclick. An absent entry, a cancellation or an
        // exception shows a message and re-enables ordering. An empty id returns without changing
        // isok.
        if (driver_id == null || driver_id.equals(""))
            return;
        this.message = message;
        try {
            TelteriaController.getInstance().queryDriver("beijing/drivers", driver_id, new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    if (snapshot.getValue() == null) {
                        showMessage("当前司机正在忙碌中，请返回首页给其他司机下单");
                        isok = true;
                    } else {
                        getOrder_oneclick();
                    }
                }

                @Override
                public void onCancelled(SyncError syncError) {
                    showMessage("当前司机正在休息中，请返回首页重新选择司机下单");
                    isok = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isok = true;
        }

    }

    /**
     * 专人下单
     */
    private void getOrder_oneclick() {
        // Checked again because the status callback may arrive later. isok is reset here because
        // no HTTP callback will run to reset it.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            isok = true;
            return;
        }
        RequestParams params = new RequestParams(MyDriCollActivity.this);
        // Each message entry becomes one form part, named by its key.
        Set<String> strings = message.keySet();
        for (Iterator iterator = strings.iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            String string = message.get(key);
            params.addFormDataPart("" + key, string);
        }
        // onStart shows the loading view and onFinish hides it and re-enables ordering, whatever
        // the outcome.
        HttpRequest.post(URLManager.getOrder_oneclick(), params,
                new BaseHttpRequestCallback<String>() {
                    @Override
                    public void onStart() {
                        showloading();

                    }

                    @Override
                    protected void onSuccess(String result) {
                        try {
                            JSONObject jsonobj = new JSONObject(result);
                            String temp = jsonobj.toString();
                            LogUtil.showELog(TAG, "代驾下单>>" + temp);
                            // A "pass" result carries order_id, which opens the waiting screen
                            // before this one closes. Any other result shows msg and then a dialog
                            // offering to dial customer service.
                            if (jsonobj.getString("result").equals("pass")) {
                                String string = jsonobj.getString("order_id");
                                showMessage("订单已下发 , 请耐心等待");
                                ActivityJumpControl.getInstance(activity)
                                        .gotoWaitingDriverActivity("driver", string);
                                finish();
                            }else {
                                String string = jsonobj.getString("msg");
                                showMessage(string);
                                // An empty service number is replaced by a fixed default, which is
                                // written into the shared constant, so later readers see it too.
                                if (Constants.DJ_kefuphone.equals("")) {
                                    Constants.DJ_kefuphone = "12300000000";
                                }
                                dialogdefault("温馨提示", "系统繁忙，未下单成功\n可以拨打我们的客服：" + Constants.DJ_kefuphone, "拨打", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // but places no call.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + Constants.DJ_kefuphone));
                                        startActivity(intent);
                                    }
                                }, null);
                            }
                        } catch (JSONException e) {
                            // A missing key such as result or order_id is only logged; onFinish
                            // still hides the loading view.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        showMessage(getResources().getString(R.string.httperr));
                    }

                    @Override
                    public void onFinish() {
                        dismissloading();
                        isok = true;
                    }
                });
    }


    /**
     * 收藏司机列表
     */
    private void get_keep_driver() {
        // Without a network the error is shown and no rows are built.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        final RequestParams params = new RequestParams(MyDriCollActivity.this);
        // Besides the customer id, the request sends a fixed app name and the configured company.
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);

        HttpRequest.post(URLManager.get_keep_driver(), params,
                new BaseHttpRequestCallback<String>() {


                    @Override
                    public void onStart() {
                    }

                    @Override
                    protected void onSuccess(String jsonresult) {
                        try {
                            LogUtil.showELog(TAG, "jsonresult:" + jsonresult);
                            JSONObject mobj = new JSONObject(jsonresult);

                            String jsontemp = mobj.toString();
                            LogUtil.showELog(TAG, "收藏司机列表:" + jsontemp);
                            // Rows are built only from a "pass" result with a non-empty drivers
                            // array. An empty or null array and a non-pass result both show the
                            // same empty-list message.
                            if (mobj.getString("result").equals("pass")) {
                                // fastjson maps each element of drivers to a DriversInfo.
                                list = JSON.parseArray(mobj.getString("drivers"), DriversInfo.class);
                                if (list != null && list.size() > 0) {
                                    setitemdata();
                                } else {
                                    showMessage("您还没有收藏司机!");
                                }
                            }else {
                                showMessage("您还没有收藏司机!");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON shows the JSON error string instead of the list.
                            showMessage(getResources().getString(R.string.jsonerr));
                        }

                    }

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        showMessage(getResources().getString(R.string.httperr));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

}

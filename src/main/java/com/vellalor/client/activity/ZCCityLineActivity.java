/*
 * Lists city routes with their price bands and opens the next step for the route the user taps.
 * initDatas shows the top bar and attaches an adapter over carlinelist. Each onResume rereads the
 * stored customer id and posts a request for the route list; a "pass" reply replaces the adapter's
 * contents. Each row draws its price bands and lets the user expand any bands past the second.
 * Tapping a row sends the user to login when no customer id is stored, or otherwise passes the
 * route, its start point and the current price onward.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.entity.Route_Lines;
import com.vellalor.client.entity.Route_Price;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同城线路
 */
public class ZCCityLineActivity extends BaseActivity {

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        carlineBar.setVisibility(View.VISIBLE);
        creatAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a login made on another screen is picked up on return. Row
        // click handlers read this field at click time.
        user_id = FutileUtils.getValue(context, "customer_id");
        getZCroutelines();
    }

    @OnClick({R.id.carline_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.carline_back:
                finish();
                break;
        }
    }

    /**
     * An empty value means no customer id is stored, and row taps then lead to login.
     */
    private String user_id = "";

    private void creatAdapter() {
        adapter = new MyBaseAdapter<Route_Lines>(context, R.layout.zccityline_item, carlinelist) {
            @Override
            protected void initialData(int position, View contentView, ViewGroup parent) {
                TextView from = (TextView) contentView.findViewById(R.id.carline_frome);
                TextView to = (TextView) contentView.findViewById(R.id.carline_to);
                final LinearLayout carline_pricell = (LinearLayout) contentView.findViewById(R.id.carline_pricell);
                final RelativeLayout carline_updown = (RelativeLayout) contentView.findViewById(R.id.carline_updown);
                final Route_Lines data = getItem(position);
                final String start_address = data.getStart_address();
                final String end_address = data.getEnd_address();
                final String route_id = data.getId();
                final String start_lng = data.getStart_lng();
                final String start_lat = data.getStart_lat();
                from.setText(start_address);
                to.setText(end_address);
                String car_price = data.getCar_price();
                // Holds the same value as route_id; both are passed to the next screen.
                final String car_line_id = data.getId();
                // car_price is a JSON array string; a null result is treated as no price bands.
                List<Route_Price> list = JSON.parseArray(car_price, Route_Price.class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The container is emptied before bands are added, so drawing the same row view
                // again does not pile up old entries.
                carline_pricell.removeAllViews();
                // The price passed onward stays "0" when no band is flagged current, and when
                // several bands are flagged the last one wins. For example, bands flagged "0",
                // "1", "1" with charges 10, 12 and 15 give "15".
                String sub = "0";
                for (int i = 0; i < list.size(); i++) {
                    Route_Price bean = list.get(i);
                    if (bean.getIs_current_price_id().equals("1")) {
                        sub = bean.getBasic_charge();
                    }
                    View inflate = LayoutInflater.from(ZCCityLineActivity.this.context).inflate(R.layout.zccityline_item1, null);
                    TextView carline_time = (TextView) inflate.findViewById(R.id.carline_time);
                    TextView carline_money = (TextView) inflate.findViewById(R.id.carline_money);
                    carline_time.setText(bean.getBasic_charge_from() + "  -  " + bean.getBasic_charge_to());
                    carline_money.setText(bean.getBasic_charge() + "元");
                    // Only the first two bands (indices 0 and 1) start visible. For example, four
                    // bands show rows 0 and 1 and hide rows 2 and 3.
                    if (i > 1) {
                        inflate.setVisibility(View.GONE);
                    }
                    carline_pricell.addView(inflate);
                }

                // Copied into a final local so the row click listener can capture it.
                final String finalSub = sub;
                // The expand toggle appears only when some band is hidden, which means three or
                // more bands.
                if (list.size() > 2) {
                    carline_updown.setVisibility(View.VISIBLE);
                    carline_updown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int childCount = carline_pricell.getChildCount();
                            if (childCount > 2) {
                                // Flips every band from index 2 onward. They share one state, so
                                // they open or close together, and the selected state ends up
                                // marking whether they are shown.
                                for (int j = 2; j < childCount; j++) {
                                    View childAt = carline_pricell.getChildAt(j);
                                    int visibility = childAt.getVisibility();
                                    if (visibility == View.GONE) {
                                        childAt.setVisibility(View.VISIBLE);
                                        carline_updown.setSelected(true);
                                    } else {
                                        childAt.setVisibility(View.GONE);
                                        carline_updown.setSelected(false);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    carline_updown.setVisibility(View.GONE);
                }
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This reads the activity field, so the check uses the value from the
                        // latest onResume rather than the value when the row was drawn.
                        if (user_id.equals("")) {
                            ActivityJumpControl.getInstance(activity).gotoLoginActivity();
                        } else {
                            ActivityJumpControl.getInstance(activity).gotoCityLineDriverActivity(route_id, car_line_id, finalSub, start_address, end_address, start_lat, start_lng);
                        }
                    }
                });

            }
        };
        carline_list.setAdapter(adapter);
    }

    @BindView(R.id.carline_list)
    ListView carline_list;
    @BindView(R.id.carline_bar)
    RelativeLayout carlineBar;
    private List<Route_Lines> carlinelist = new ArrayList<>();
    private MyBaseAdapter<Route_Lines> adapter;

    private void getZCroutelines() {
        // Without a network, this shows the error and sends no request, so the list keeps its
        // previous contents.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        final RequestParams params = new RequestParams(this);
        // A fixed app name and the company constant are sent as form fields with every route
        // request.
        params.addFormDataPart("appname", "\u4e8c\u73ed\u957f\u8dd1\u8dd1");
        params.addFormDataPart("company", Constants.ComPany);
        // onStart shows the loading indicator and onFinish hides it.
        HttpRequest.post(URLManager.getZCroutelines(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String t) {
                try {
                    LogUtil.showELog(TAG, "获取路线>>" + t);
                    JSONObject object = new JSONObject(t);
                    LogUtil.showELog(TAG, "获取路线>>" + object.toString());
                    String result = object.getString("result");
                    // Only "pass" counts as success. Any other result shows the server's message
                    // field and leaves the list unchanged.
                    if (result.equals("pass")) {
                        String innercars = object.getString("route_lines");
                        // The parsed list becomes both the activity's list and the adapter's list;
                        // removeAll drops the old rows first.
                        carlinelist = JSON.parseArray(innercars, Route_Lines.class);
                        adapter.removeAll();
                        adapter.setList(carlinelist);
                        adapter.notifyDataSetChanged();
                    } else {
                        String message = object.getString("message");
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Only the error code is logged, and the user sees the generic network error.
                LogUtil.showELog(TAG, "获取路线>>" + errorCode);
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }

    @Override
    protected int bindLayout() {
        return R.layout.zccityline_activity;
    }
}

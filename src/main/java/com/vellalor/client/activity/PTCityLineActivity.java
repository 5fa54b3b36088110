/*
 * Lists same-city freight routes near the user's location and lets the user pick one. The location
 * is taken from MainActivity while it is alive, first in initDatas and again before the request if
 * still missing. getZCroutelines posts the coordinates and fills the adapter with the returned
 * route lines. Each row shows the start and end addresses, one price row per period with only the
 * first two visible, and a hidden note row; the arrow toggles the rest. Tapping a row passes the
 * route as JSON to the order form and closes this screen.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.view.Gravity;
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
import com.amap.api.location.AMapLocation;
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
 * 同城货运路线
 */

public class PTCityLineActivity extends BaseActivity {
    @BindView(R.id.carline_tv)
    TextView carline_tv;
    @BindView(R.id.carline_list)
    ListView carline_list;
    private MyBaseAdapter<Route_Lines> adapter;
    private String customer_id="";
    /**
     * Stays null until taken from MainActivity. While it is null, no route request is sent.
     */
    private AMapLocation gdlocation=null;
    /**
     * Replaced by the parsed response and then handed to the adapter.
     */
    private List<Route_Lines> carlinelist=new ArrayList<>();
    @BindView(R.id.carline_bar)
    RelativeLayout carlineBar;
    @Override
    protected int bindLayout() {
        return R.layout.zccityline_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id= FutileUtils.getValue(context,"customer_id");
       // A location can only come from MainActivity while it exists; otherwise it stays null here
       // and getZCroutelines tries again.
       if(ActivityJumpControl.isActivityExist(MainActivity.class)){
            MainActivity mainActivity= (MainActivity) ActivityJumpControl.getActivity(MainActivity.class);
           gdlocation =  mainActivity.getGeolocation();
       }
        carlineBar.setVisibility(View.VISIBLE);
        carline_tv.setText("同城货运");
        creatAdapter();
    }

    @OnClick(R.id.carline_back)
    public void onViewClicked() {
        finish();
    }
    private void creatAdapter(){
        adapter = new MyBaseAdapter<Route_Lines>(this, R.layout.ptcityline_item, carlinelist) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                TextView ovrtitle= (TextView) convertView.findViewById(R.id.ptline_frome);
                TextView cartype= (TextView) convertView.findViewById(R.id.ptline_to);
                final LinearLayout carline_pricell= convertView.findViewById(R.id.ptline_pricell);
                RelativeLayout carline_updown=convertView.findViewById(R.id.ptline_updown);
                final Route_Lines route_lines = getItem(position);
                final String linemess=JSON.toJSONString(route_lines);

                String start_address=route_lines.getStart_address();
                String end_address=route_lines.getEnd_address();
                ovrtitle.setText(start_address);
                cartype.setText(end_address);
                String pricelist=route_lines.getKnight_price();
                route_lines.getId();
                // knight_price holds a JSON array of period and price entries, and one price row
                // is inflated for each entry.
                List<Route_Price> route_prices= JSON.parseArray(pricelist,Route_Price.class);
                for(int i=0;i<route_prices.size();i++){
                    View view1= LayoutInflater.from(context).inflate(R.layout.zccityline_item1,null);
                    TextView carline_time=(TextView)view1.findViewById(R.id.carline_time);
                    TextView carline_money=(TextView)view1.findViewById(R.id.carline_money);
                    Route_Price route_price=route_prices.get(i);
                    carline_time.setText(route_price.getPeriod());
                    carline_money.setText(route_price.getPrice()+"元");
                    // Rows from index 2 on start hidden. With three prices, the first two show and
                    // the third waits for the toggle.
                    if(i>1){
                        view1.setVisibility(View.GONE);
                    }
                    carline_pricell.addView(view1);
                }
                //添加
                View view1= LayoutInflater.from(context).inflate(R.layout.zccityline_item1,null);
                TextView carline_time=(TextView)view1.findViewById(R.id.carline_time);
                TextView carline_money=(TextView)view1.findViewById(R.id.carline_money);
                TextView carline_tv=(TextView)view1.findViewById(R.id.carline_tv);
                // This trailing row reuses the price layout as a heading: its extra text and
                // amount are hidden so only the label remains, and the row itself starts hidden.
                carline_tv.setVisibility(View.GONE);
                carline_time.setGravity(Gravity.CENTER_VERTICAL);
                carline_time.setText("多人费用说明:");
                carline_money.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                carline_pricell.addView(view1);

                carline_updown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int childcount=carline_pricell.getChildCount();
                        // Children from index 2 on are the hidden price rows and the heading. With
                        // two or fewer children there is nothing to toggle.
                        if(childcount>2){
                            for(int i=2;i<childcount;i++){
                                View view1=carline_pricell.getChildAt(i);
                                // Each child flips on its own, and the arrow's selected state
                                // follows the last child flipped. For example, with four prices
                                // plus the heading, children 2 to 4 all go from hidden to shown
                                // and the arrow becomes selected.
                                if(view1.getVisibility()== View.GONE){
                                    view1.setVisibility(View.VISIBLE);
                                    view.setSelected(true);
                                }else{
                                    view1.setVisibility(View.GONE);
                                    view.setSelected(false);
                                }
                            }
                        }
                    }
                });

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the route JSON serialized at bind time to the order form, then
                        // closes this screen.
                        ActivityJumpControl.getInstance(activity).gotoPTFillinCityOrdActivity(linemess);
                        finish();
                    }
                });
            }
        };
        carline_list.setAdapter(adapter);
       // The first request is sent right after the adapter is attached.
       getZCroutelines();
    }
    private void getZCroutelines() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // Tries the lookup again in case MainActivity had no location when initDatas ran.
        if(gdlocation==null&& ActivityJumpControl.isActivityExist(MainActivity.class)){
            MainActivity mainActivity= (MainActivity) ActivityJumpControl.getActivity(MainActivity.class);
            gdlocation = mainActivity.getGeolocation();
        }

        // Without a location the request is dropped and a message is shown.
        if(gdlocation!=null){
        }else{
            showMessage("无法定位");
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("latitude",gdlocation.getLatitude());
        params.addFormDataPart("longitude",gdlocation.getLongitude());
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getPTget_route_lines(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // The loading indicator shown here is dismissed in onFinish, after either success
                // or failure.
                showloading();
            }
            @Override
            protected void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    LogUtil.showELog(TAG,"获取路线>>"+jsonObject.toString());
                    // A key missing from the response makes getString throw JSONException, which
                    // is reported as a parse error.
                    if (jsonObject.getString("result").equals("pass")) {
                        String carlines=jsonObject.getString("route_lines");
                        carlinelist = JSON.parseArray(carlines,Route_Lines.class);
                        adapter.setList(carlinelist);
                        adapter.notifyDataSetChanged();
                    } else {
                        String msg=jsonObject.getString("message");
                        showMessage(msg);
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
            public void onFinish() {
                dismissloading();
            }
        });
    }
}

/*
 * Collects an errand order of one of three kinds, chosen by the "action_type" extra ("bws", "bwm"
 * or "dpd"), and prices it live from the PriceList JSON passed in the intent. initDatas parses the
 * price tables and saved address histories, upactiondata shapes the form for the kind and shows
 * the first price, and initType loads the goods categories from the server. Text watchers, the
 * share toggle, address pickers and AMap drive-route results all feed shared fields (weight,
 * distance, listtime, front_money) into upbmdatasubt, upbsdatasubt or updatadpdsubt, which rewrite
 * subtotal and the price labels. On submit, "bws" posts the order directly after asking
 * MainActivity for a courier, while "bwm" and "dpd" hand a parameter map to the payment screen.
 */
package com.vellalor.client.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.Goods;
import com.vellalor.client.entity.LocationMess;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.entity.PriceList;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen for errand orders. It registers itself as the RouteSearch listener, so drive-route
 * results arrive in onDriveRouteSearched, which updates the distance and the distance-based price.
 */
public class PTFillInActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {


    @BindView(R.id.fillin_toptip)
    TextView fillinToptip;
    @BindView(R.id.fillin_canpindan)
    TextView fillinCanpindan;
    @BindView(R.id.fillin_zj)
    TextView fillinZj;
    @BindView(R.id.fillin_dj)
    TextView fillinDj;
    @BindView(R.id.fillin_psf)
    TextView fillinPsf;
    @BindView(R.id.fillin_goodfrom)
    TextView fillinGoodfrom;
    @BindView(R.id.fillin_goodfromtip)
    TextView fillinGoodfromtip;
    @BindView(R.id.fillin_goodfromchoose)
    TextView fillinGoodfromchoose;
    @BindView(R.id.fillin_goodto)
    TextView fillinGoodto;
    @BindView(R.id.fillin_goodtotip)
    TextView fillinGoodtotip;
    @BindView(R.id.fillin_goodtochoose)
    TextView fillinGoodtochoose;
    @BindView(R.id.fillin_price)
    TextView fillinPrice;
    @BindView(R.id.fillin_goodname)
    EditText fillinGoodname;
    @BindView(R.id.fillin_weight)
    EditText fillinWeight;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    @BindView(R.id.fillin_bcxx)
    EditText fillinBcxx;
    @BindView(R.id.fillin_sendphone)
    EditText fillinSendphone;
    @BindView(R.id.fillin_sendname)
    EditText fillinSendname;
    @BindView(R.id.tv_phone_fa)
    TextView tv_phone_fa;
    @BindView(R.id.fillin_receivename)
    EditText fillinReceivename;
    @BindView(R.id.fillin_receivephone)
    EditText fillinReceivephone;
    @BindView(R.id.fillin_jiage)
    EditText fillinJiage;
    @BindView(R.id.fillin_mph)
    EditText fillinMph;
    @BindView(R.id.fillin_unknowjiage)
    TextView fillinUnknowjiage;
    @BindView(R.id.fillin_xiadan)
    TextView fillinXiadan;
    @BindView(R.id.fillin_time)
    EditText fillinTime;
    @BindView(R.id.fillin_pdcontent)
    EditText fillinPdcontent;
    @BindView(R.id.fillin_pdjiage)
    TextView fillinPdjiage;
    @BindView(R.id.fillin_pdcontentll)
    LinearLayout fillinPdcontentll;
    @BindView(R.id.fillin_dpdll)
    LinearLayout fillinDpdll;
    @BindView(R.id.fillinname_ll)
    LinearLayout fillinnameLl;
    @BindView(R.id.fillin_goodfromll)
    LinearLayout fillinGoodfromll;
    @BindView(R.id.fillin_sendll)
    LinearLayout fillinSendll;
    @BindView(R.id.fillin_receivell)
    LinearLayout fillinReceivell;
    @BindView(R.id.fillin_jiagell)
    LinearLayout fillinJiagell;
    @BindView(R.id.fillin_mphll)
    LinearLayout fillinMphll;
    @BindView(R.id.fillin_pricemessll)
    LinearLayout fillinPricemessll;
    @BindView(R.id.fillin_sendnametip)
    TextView fillinSendnametip;
    @BindView(R.id.fillin_distance)
    TextView fillinDistance;
    @BindView(R.id.gv_type)
    GridView gv_type;
    @BindView(R.id.tv_fillin_goodname)
    TextView tv_fillin_goodname;
    @BindView(R.id.ll_fillin_receivename)
    LinearLayout ll_fillin_receivename;
    @BindView(R.id.llfillin_sendnametip)
    LinearLayout llfillin_sendnametip;

    /**
     * A single route searcher, created in initDatas. Every getRouteDistance call reuses it, and
     * its results come back through this activity's listener methods.
     */
    private RouteSearch mRouteSearch;
    /**
     * Weight and distance surcharges from the most recent upbmdatasubt or upbsdatasubt run. They
     * are kept as strings because they are sent as they stand, as weight_charge and
     * distance_charge.
     */
    private String weightMoney="0";
    private String distanceMoney="0";
    /**
     * Queue charge from the last updatadpdsubt run, and the raw queue duration typed into
     * fillinTime. An empty field is stored as "0", which dpdxiadan rejects as not entered.
     */
    private String listmoney="0";
    private String listtime="0";
    /**能否下单,默认可以*/
    private boolean canxd = true;

    /**
     * Both values are read from stored preferences in initDatas. customer_id goes out as c_id on
     * the direct send order, and loginphone prefills the phone fields in upactiondata.
     */
    private String customer_id = "";
    private  String loginphone = "";
    /**当前页面对应的价格表*/
    private PriceList currentprice;
    /**当前页面对应的拼单价格表*/
    private PriceList currentshareprice;
    /**是不是可拼单*/
    private String is_share_order = "0";
    /**详细地址*/
    private String house_number = "";
    /**当前页面类型*/
    private String action_type = "";
    /**物品类型列表*/
    List<Goods> goodtypes = new ArrayList<>() ;
    /**
     * Adapter over goodtypes, built in initType. The goods request fills that list in place, and
     * the adapter is attached to gv_type only after the fill.
     */
    MyBaseAdapter<Goods> myBaseAdapter;
    /**跑腿类型选择*/
    String  knightype = "1";
    /**
     * Index of the highlighted goods cell, starting at the first cell. The adapter reads it while
     * binding, and the grid click handler changes it.
     */
    private int selectedPosition = 0;//选中位置

    /**
     * Set as a side effect of binding the selected grid cell, so it stays empty until the grid has
     * drawn that cell. All three order paths send it.
     */
    private String knight_good_type_id = "";
    @Override
    protected int bindLayout() {
        return R.layout.ptfillin_activity;
    }

    /**
     * Reads the login values, the errand kind and both price tables from the intent, then builds
     * the form. The order matters: upactiondata needs action_type, the price tables, loginphone
     * and the MainActivity location. initType then reads the send coordinates that upactiondata
     * may have filled.
     */
    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        loginphone = FutileUtils.getValue(context, "account");
        Intent intent = getIntent();
        //1.跑腿类型
        action_type = intent.getStringExtra("action_type");
        // 2.当前类型对应的价格
        String pricestr = intent.getStringExtra("pricestr");
        // 3.当前类型对应的拼单价格
        String sharepricestr = intent.getStringExtra("sharepricestr");
        // When either table is null, the price helpers skip their calculation, and the share
        // toggle refuses to switch to that table.
        currentprice = JSON.parseObject(pricestr, PriceList.class);
        currentshareprice = JSON.parseObject(sharepricestr, PriceList.class);

        // 4.首页地图上最新显示的位置
        if (ActivityJumpControl.isActivityExist(MainActivity.class)){
            gdlocation = ActivityJumpControl.getActivity(MainActivity.class).getGeolocation();
        }

        // Saved recent-address lists for the two directions. Each element is a LocationMess
        // serialized as JSON.
        sendaddresshistory = FutileUtils.loadKeyArray(context, "sendaddress");
        receiveaddresshistory = FutileUtils.loadKeyArray(context, "receiveaddress");

        /** RouteSearch 初始化一个，重新设置监听即可 */
        mRouteSearch = new RouteSearch(this);
        // This activity handles the route results, so route callbacks update its distance and
        // price fields when they complete.
        mRouteSearch.setRouteSearchListener(this);

        // This runs before the block below. That block replaces the destination text and receive
        // coordinates with the last saved receive address, when one exists.
        upactiondata();
        /*
         * 设置输入框输入限制
         * */
        fillinGoodname.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        fillinPdcontent.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        fillinSendname.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishInput(6)});
        fillinReceivename.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishInput(6)});
        fillinMph.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        fillinJiage.setHint("请输入商品价钱");
       // 收件人地址赋值最后的地址
        List<String> list = FutileUtils.loadKeyArray(context, "receiveaddress");
        // The newest saved receive address is the last element, because the history code appends
        // new entries at the end. This applies to every action type, after upactiondata has set
        // its own defaults.
        if (list != null && list.size() != 0){
            LocationMess center = JSON.parseObject(list.get(list.size()-1),LocationMess.class);
            fillinGoodto.setText(center.getTitle());
            receiverlatitude = center.getLat();
            receiverlongitude = center.getLon();
        }
        // The goods categories are loaded last, once action_type is known and the send coordinates
        // may have been set.
        initType();


    }
    /** 配送费*/
    private String knight_charge = "0";
    /** 定金*/
    private String front_money = "0";
    /** 物品金额-代购类需要用到*/
    private String good_charge = "0";
    /** 重量*/
    private String weight = "0";
    /** 跑腿小计*/
    private String subtotal = "0";
    /** 当前用户定位*/
    private AMapLocation gdlocation;
    /** 物品从*/
    private double  sendlatitude = 0.0;
    /**
     * Coordinates start at 0.0, which getRouteDistance treats as unset: it won't route from or to
     * such a point.
     */
    private double sendlongitude = 0.0;
    /** 物品到*/
    private double  receiverlatitude = 0.0;
    /**
     * Receive coordinates come from the last saved receive address, the current location on "bwm"
     * screens, a recent-address pick or a location search result.
     */
    private double receiverlongitude = 0.0;
    /** 起点和终点之间的距离-高德计算的*/
    private String distance="0";
    /**
     * Maps action_type to the knight type code used to filter goods ("bws" 1, "bwm" 2, "dpd" 3)
     * and to the remark label. It then builds the category grid and requests the goods list. Any
     * other action_type leaves knightype at its default "1".
     */
    private void initType() {
        switch (action_type){
            case "bws":
                knightype = "1";
                tv_remarks.setText("留言备注");
                break;
            case "bwm":
                knightype = "2";
                tv_remarks.setText("购买要求");
                break;
            case "dpd":
                knightype = "3";
                tv_remarks.setText("留言备注");
                break;

        }
        // Binding draws the selected-state image only at selectedPosition and records that item's
        // id. This is how a grid click ends up in knight_good_type_id.
        myBaseAdapter = new MyBaseAdapter<Goods>(this, R.layout.item_type_pt,goodtypes) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView)convertView.findViewById(R.id.iv_titel_name);
                TextView textView = (TextView)convertView.findViewById(R.id.tt_titel_name);
                Goods bean = getItem(position);

                Picasso.with(PTFillInActivity.this.context).load(bean.getKnight_good_img_select()).into(imageView);
                Picasso.with(PTFillInActivity.this.context).load(bean.getKnight_good_img()).into(imageView);

                if (selectedPosition == position) {
                    Picasso.with(PTFillInActivity.this.context).load(bean.getKnight_good_img_select()).into(imageView);
                    textView.setText(bean.getName());
                    knight_good_type_id = bean.getId();

                } else {
                    Picasso.with(PTFillInActivity.this.context).load(bean.getKnight_good_img()).into(imageView);
                    textView.setText(bean.getName());
                }
            }

        };
        // A click only moves the highlight. notifyDataSetChanged rebinds the cells, and the rebind
        // updates knight_good_type_id.
        gv_type.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                myBaseAdapter.notifyDataSetChanged();
            }
        });
        /*
        * 获取商品类型
        * */
        RequestParams params = new RequestParams(PTFillInActivity.this);
        // The goods request sends the send coordinates as they stand now. For "bws" they may come
        // from the MainActivity location, for "bwm" from the last saved receive address, and
        // otherwise they are still 0.0.
        params.addFormDataPart("appname", "示例快送");
        params.addFormDataPart("company", Constants.ComPany);
        params.addFormDataPart("latitude", sendlatitude);
        params.addFormDataPart("longitude", sendlongitude);


        // The response's result field must be "pass" for the goods list to be used. Any other
        // value shows the server's message.
        HttpRequest.post("http://api.example/customersv4/get_knight_goods", params, new BaseHttpRequestCallback<String>(){
            @Override
            public void onStart() {
                showloading();

            }

            @Override
            protected void onSuccess(String t) {

                try {
                    JSONObject json = new JSONObject(t);
                    LogUtil.showELog(TAG, "inittype>>" + json.toString());
                    String result = json.getString("result");
                    if (result.equals("pass")){
                        String goods = json.getString("goods");
                        // Only goods whose knight_type equals this screen's knightype are kept. On
                        // a "bwm" screen, for example, only entries with knight_type "2" reach the
                        // grid. They are appended to goodtypes, the adapter's own list.
                        List<Goods> goodtypes_temp = JSON.parseArray(goods, Goods.class);
                        // 剔除不属于当前类型的块子
                        for (int i =0;i<goodtypes_temp.size();i++){
                            String knight_type = goodtypes_temp.get(i).getKnight_type();
                            if (knightype.equals(knight_type)){
                                goodtypes.add(goodtypes_temp.get(i));
                            }
                        }
                        // The adapter is attached only here, after filtering. The grid therefore
                        // stays empty when the request fails or returns something other than
                        // "pass".
                        gv_type.setAdapter(myBaseAdapter);

                    }else{
                        String message = json.getString("message");
                        showMessage( message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage( getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });


    }

    /**
     * Hides the soft keyboard before handling any click, then dispatches by view id.
     */
    @SuppressLint("SetTextI18n")
    @OnClick({R.id.fillin_back, R.id.fillin_goodfrom, R.id.fillin_goodfromchoose, R.id.fillin_goodto, R.id.fillin_goodtochoose,
            R.id.fillin_canpindan, R.id.fillin_unknowjiage, R.id.fillin_xiadan, R.id.fillin_receivechickphone,
            R.id.fillin_sendchickphone, 2131230981})
    public void onViewClicked(View view) {
        /*隐藏软键盘*/
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.fillin_back:
                finish();
                break;
            case R.id.fillin_goodfrom:
                // Opens the location search with the current send coordinates and flag 1. Request
                // code 1 in onActivityResult updates the send side from the result.
                ActivityJumpControl.getInstance(activity).gotoSearchLoactionActivity(sendlatitude,sendlongitude,1);
                break;
            case R.id.fillin_goodfromchoose:
                // Shows the recent send addresses stored under "sendaddress". Flag 1 makes a
                // chosen entry update the send coordinates and label.
                dialogaddress(sendlatitude, sendlongitude,1,"sendaddress");
                break;
            case R.id.fillin_goodto:
                ActivityJumpControl.getInstance(activity).gotoSearchLoactionActivity(receiverlatitude,receiverlongitude,2);
                break;
            case R.id.fillin_goodtochoose:
                dialogaddress(receiverlatitude, receiverlongitude,2,"receiveaddress");
                break;
            // The selected state means share pricing. Each press flips is_share_order and repaints
            // the prices from the other table. When that table is null, the state is left as it
            // was and a message is shown.
            case R.id.fillin_canpindan:
                if (fillinCanpindan.isSelected()){
                    if (currentprice != null){
                        fillinCanpindan.setSelected(false); // 相当于不能拼单；
                        is_share_order = "0";
                        updatasharepricedata(currentprice);
                    }else{
                        showMessage("没有不可拼单价格表");
                    }
                }else{
                    if (currentshareprice != null){
                        fillinCanpindan.setSelected(true);
                        is_share_order = "1";
                        updatasharepricedata(currentshareprice);
                    }else{
                        showMessage("没有可拼单价格表");
                    }
                }

                break;

            // Toggles a preset amount: selecting writes "30" into fillinJiage, and deselecting
            // clears it. On a "bwm" screen the text change reaches fillinbmJiagetextwatcher, which
            // turns it into the deposit and reprices.
            case R.id.fillin_unknowjiage:
                if (fillinUnknowjiage.isSelected()){
                    fillinUnknowjiage.setSelected(false);
                    fillinJiage.setText("");
                }else{
                    fillinUnknowjiage.setSelected(true);
                    fillinJiage.setText("30");
                }


                break;
            case R.id.fillin_xiadan:
                // Submission is routed by action_type. Any other value does nothing.
                switch (action_type) {
                    case "bws":
                        bwsxiadan();
                        break;
                    case "bwm":
                        bmxiadan();
                        break;
                    case "dpd":
                        dpdxiadan();
                        break;
                    default:
                }

                break;
            // Contact picks use request code 4 for the receiver and 3 for the sender.
            // onActivityResult passes each result to uptel with the matching phone and name
            // fields.
            case R.id.fillin_receivechickphone:
                Intent receviephoneintent = new Intent();
                receviephoneintent.setAction(Intent.ACTION_PICK);
                receviephoneintent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(receviephoneintent, 4);
                break;
            case R.id.fillin_sendchickphone:
                Intent sendphoneintent = new Intent();
                sendphoneintent.setAction(Intent.ACTION_PICK);
                sendphoneintent.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(sendphoneintent, 3);
                break;
            default:
                break;
        }

    }
    /**
     * Only RESULT_OK results are handled. Codes 1 and 2 carry a picked location in the extras
     * title, lat, lon and addstr. When lat or lon is absent, it falls back to the current value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String point = "";
        Bundle b;
        String addstr = "";
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    b = intent.getExtras();
                    point = b.getString("title");
                    sendlatitude = b.getDouble("lat",sendlatitude);
                    sendlongitude = b.getDouble("lon",sendlongitude);
                    addstr = b.getString("addstr");
                    // Recent-address update: drop any saved entry with the same title, append the
                    // new one at the end, and keep at most five by removing the oldest at index 0.
                    // With five saved and a new title, the list grows to six and its first entry
                    // is dropped.
                    ArrayList<String> data = (ArrayList<String>) FutileUtils.loadKeyArray(context, "sendaddress");
                    LocationMess bean = JSON.parseObject(addstr, LocationMess.class);
                    String title = bean.getTitle();
                    for (int i = 0; i < data.size(); i++) {
                        LocationMess tempbean = JSON.parseObject(data.get(i), LocationMess.class);
                        String temptitle = tempbean.getTitle();
                        if (title.equals(temptitle)) {
                            data.remove(i);
                        }
                    }
                    data.add(addstr);
                    if (data.size() > 5) {
                        data.remove(0);
                    }
                    FutileUtils.saveKeyArray(context, data, "sendaddress");
                    fillinGoodfrom.setText( point );
                    fillinGoodfrom.setTextColor(getResources().getColor(R.color.gray_lldark));
                    // The send point has changed, so a new route is requested. The distance and
                    // price update when the asynchronous result arrives.
                    getRouteDistance(sendlatitude, sendlongitude, receiverlatitude, receiverlongitude);
                    break;
                case 2:
                    b = intent.getExtras();
                    point = b.getString("title");
                    receiverlatitude = b.getDouble("lat",receiverlatitude);
                    receiverlongitude = b.getDouble("lon",receiverlongitude);
                    addstr = b.getString("addstr");
                    // The same history rule as on the send side, applied to the "receiveaddress"
                    // list before the receive label and route are updated.
                    ArrayList<String> data1 = (ArrayList<String>) FutileUtils.loadKeyArray(context, "receiveaddress");
                    LocationMess bean1 = JSON.parseObject(addstr, LocationMess.class);
                    String title1 = bean1.getTitle();
                    for (int i = 0; i < data1.size(); i++) {
                        LocationMess tempbean = JSON.parseObject(data1.get(i), LocationMess.class);
                        String temptitle = tempbean.getTitle();
                        if (title1.equals(temptitle)) {
                            data1.remove(i);
                        }
                    }
                    data1.add(addstr);
                    if (data1.size() > 5) {
                        data1.remove(0);
                    }
                    FutileUtils.saveKeyArray(context, data1, "receiveaddress");
                    fillinGoodto.setText(point);
                    fillinGoodto.setTextColor(getResources().getColor(R.color.gray_lldark));
                    getRouteDistance(sendlatitude, sendlongitude, receiverlatitude, receiverlongitude);
                    break;
                case 4:
                    uptel(intent, fillinReceivephone, fillinReceivename);
                    break;
                case 3:
                    uptel(intent, fillinSendphone, fillinSendname);
                    break;
                default:
            }

        }
    }




    /**
     * Fills a phone and name pair from a picked contact. It reads the display name and id from the
     * contact URI, then queries that contact's phone rows. Each row overwrites the fields, so with
     * several numbers the last row returned is the one shown. A null intent does nothing.
     */
    private void uptel(Intent data, EditText phone, EditText name) {
        if (data != null) {
            ContentResolver reContentResolverol = activity.getContentResolver();
            Uri contactData = data.getData();
            @SuppressWarnings("deprecation")
            Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
            cursor.moveToFirst();
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone numbers live in a separate table keyed by CONTACT_ID. A second query, with the
            // contact id as a bound argument, is therefore needed.
            Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            while (phones.moveToNext()) {
                String usernumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                usernumber = convertNumber(usernumber);
                phone.setText(usernumber);
                name.setText(username);
            }
        }
    }
    /**
     * 去掉+86、空格和-线
     */
    private String convertNumber(String str) {
        // The three removals run in this order on the whole string. For example, "+86 100-200-300"
        // becomes "100200300".
        String temp = str.replace("+86", "");
        String temp2 = temp.replace(" ", "");
        String temp3 = temp2.replace("-", "");
        return temp3;
    }

    /**
     * Shapes the form for action_type. It hides the rows that the errand kind doesn't use, sets
     * labels and hints, prefills phones with loginphone, fills default addresses, and attaches the
     * text watcher that drives live pricing for that kind. It ends by showing the price table that
     * matches is_share_order.
     */
    private void upactiondata() {

        // The queue content and queue price rows are used only on "dpd" screens.
        if (!action_type.equals("dpd")) {
            fillinPdcontentll.setVisibility(View.GONE);
            fillinDpdll.setVisibility(View.GONE);
        }
        switch (action_type) {
            case "dpd":
                //排队
                tv_phone_fa.setText("联系人电话");
                fillinToptip.setText("代排队");
                fillinnameLl.setVisibility(View.GONE);
                fillinGoodfromll.setVisibility(View.GONE);
                fillinReceivell.setVisibility(View.GONE);
                fillinPricemessll.setVisibility(View.GONE);
                fillinMphll.setVisibility(View.GONE);
                fillinPsf.setVisibility(View.INVISIBLE);
                fillinZj.setVisibility(View.INVISIBLE);
                fillinGoodtotip.setText("排队地址");
                fillinGoodto.setText("请输入排队地址");
                fillinSendnametip.setText("联系人");
                fillinSendname.setHint("请输入联系人姓名");
                fillinSendphone.setHint("请输入联系人电话");
                fillinReceivephone.setText(loginphone);
                fillinSendphone.setText(loginphone);
                // Only "dpd" screens listen to the duration field. Each change reprices through
                // updatadpdsubt.
                fillinTime.addTextChangedListener(fillinTimetextwatcher);
                fillinXiadan.setText("确认支付");
                llfillin_sendnametip.setVisibility(View.GONE);
                break;
            case "bwm":
                //帮我买
                tv_fillin_goodname.setText("商品名称");
                fillinGoodname.setHint("请输入商品名称");
                fillinXiadan.setText("确认支付");
                fillinToptip.setText("帮我买");
                fillinSendll.setVisibility(View.GONE);
                fillinReceivephone.setText(loginphone);
                fillinGoodfromtip.setText("购买地址");
                /** 购买地址默认为上次收货地址*/
                List<String> list2 = FutileUtils.loadKeyArray(context, "receiveaddress");
                // The newest saved receive address (the last element) becomes the purchase point,
                // together with its coordinates.
                if (list2 != null && list2.size() != 0){
                    LocationMess center = JSON.parseObject(list2.get(list2.size()-1),LocationMess.class);
                    fillinGoodfrom.setText(center.getTitle());
                    sendlatitude = center.getLat();
                    sendlongitude = center.getLon();

                }
                // The watchers are attached before the closing updatasharepricedata call. The
                // basic weight that call writes into fillinWeight therefore already triggers a
                // reprice.
                fillinWeight.addTextChangedListener(fillinbmWeighttextwatcher);
                /*代购类的*/
                fillinJiage.addTextChangedListener(fillinbmJiagetextwatcher);
                //默认收货为当前位置
                if (gdlocation != null){
                    fillinGoodto.setText(gdlocation.getPoiName());
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                }

                llfillin_sendnametip.setVisibility(View.GONE);
                ll_fillin_receivename.setVisibility(View.GONE);

                break;
            case "bws":
                //帮我送
                tv_fillin_goodname.setText("物品名称");
                fillinGoodname.setHint("请输入物品名称");
                fillinToptip.setText("帮我送");
                // "bws" screens have no goods-amount or house-number rows. Their weight watcher
                // prices by weight and distance only, with no deposit.
                fillinJiagell.setVisibility(View.GONE);
                fillinMphll.setVisibility(View.GONE);
                fillinXiadan.setText("确认下单");
                fillinSendphone.setText(loginphone);

                /*非代购类的*/
                fillinWeight.addTextChangedListener(fillinbsWeighttextwatcher);
                /*非代购类的-定金隐藏*/
                fillinDj.setVisibility(View.GONE);
                fillinZj.setVisibility(View.INVISIBLE);

                if (gdlocation != null){
                    //默认发货为当前位置
                    fillinGoodfrom.setText(gdlocation.getPoiName());
                    sendlatitude = gdlocation.getLatitude();
                    sendlongitude = gdlocation.getLongitude();
                }


                llfillin_sendnametip.setVisibility(View.GONE);
                ll_fillin_receivename.setVisibility(View.GONE);
                break;
            default:
        }

        // upactiondata is called once, from initDatas, while is_share_order is still "0". The
        // regular table is therefore the first one shown.
        if (is_share_order.equals("1")){
            updatasharepricedata(currentshareprice);
        }else{
            updatasharepricedata(currentprice);
        }
        /** 金额输入框加监听*/
        fillinJiage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Focusing the amount field deselects the preset toggle but keeps the text already in
            // the field.
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    fillinUnknowjiage.setSelected(false);
                }
            }
        });
    }

    /**
     * 根据价格表更新界面显示和配送费用
     * @param priceList
     */
    private void updatasharepricedata(PriceList priceList) {


        // For "dpd", the table's price is the deposit (knight_charge). Its time fields are divided
        // by 60 for display: "1800" shows as 30 minutes, "0" stays 0, and a parse failure leaves
        // 0. Money values are cast to int for the summary, so "12.5" shows as 12.
        switch (action_type) {
            case "dpd":
                knight_charge = priceList.getPrice();
                String unit_price_time_out_of_basic = priceList.getUnit_price_time_out_of_basic();
                String unit_time_out_of_basic = priceList.getUnit_time_out_of_basic();
                String basic_time = priceList.getBasic_time();
                Integer unit = 0;
                Integer basic = 0;
                try {
                    unit  =  unit_time_out_of_basic.equals("0")?0:Integer.parseInt(unit_time_out_of_basic) / 60 ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    basic  = basic_time.equals("0")?0:Integer.parseInt(basic_time) / 60 ;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                fillinDj.setText(Html.fromHtml("定金:" + "<font color='#36b3a2'>￥" + knight_charge + "</font>"));
                fillinPrice.setText("起步价格" + (int)Double.parseDouble(knight_charge) + "元,"
                        + "免费时长" + basic + "分钟,"
                        + "排队每" + unit + "分钟收费" + (int)Double.parseDouble(unit_price_time_out_of_basic) + "元");
                //单独计算排队价钱
                updatadpdsubt(priceList);

                break;
            // For "bwm" and "bws", the display resets to the start price with zero deposit, and
            // the weight is set to the table's basic weight before the full subtotal is computed.
            // Writing fillinWeight fires the weight watcher, which reprices once before the
            // explicit call at the end.
            case "bwm":
                String unit_price_distance_out_of_basic = priceList.getUnit_price_distance_out_of_basic();
                String unit_distance_out_of_basic = priceList.getUnit_distance_out_of_basic();
                String unit_price_weight_out_of_basic = priceList.getUnit_price_weight_out_of_basic();
                String unit_weight_out_of_basic = priceList.getUnit_weight_out_of_basic();
                String basic_weight = priceList.getBasic_weight();
                subtotal = priceList.getPrice();
                fillinDj.setText(Html.fromHtml("定金:" + "<font color='#36b3a2'>￥0</font>"));
                fillinPsf.setText(Html.fromHtml("配送费:" + "<font color='#36b3a2'>￥" + subtotal  + "</font>"));
                fillinZj.setText(Html.fromHtml("总价:" + "<font color='#36b3a2'>￥" + subtotal + "</font>"));
                // weight is assigned directly, so the explicit recalculation at the end of this
                // branch reads the basic weight.
                weight = basic_weight;
                fillinWeight.setText(basic_weight);
                fillinPrice.setText("起步价格" + (int)Double.parseDouble(priceList.getPrice()) + "元，"
                        + "起步里程" + priceList.getBasic_distance() + "公里，"
                        + "超出起步里程每" + unit_distance_out_of_basic + "公里："+ (int)Double.parseDouble(unit_price_distance_out_of_basic) +"元,"
                        + "起步重量" + basic_weight + "公斤，"
                        + "超出起步重量每" + unit_weight_out_of_basic + "公斤："+ (int)Double.parseDouble(unit_price_weight_out_of_basic) +"元。");
                //    定金+配送费 计算总价
                upbmdatasubt(priceList);
                break;
            case "bws":
                String unit_price_distance_out_of_basic1 = priceList.getUnit_price_distance_out_of_basic();
                String unit_distance_out_of_basic1 = priceList.getUnit_distance_out_of_basic();
                String unit_price_weight_out_of_basic1 = priceList.getUnit_price_weight_out_of_basic();
                String unit_weight_out_of_basic1 = priceList.getUnit_weight_out_of_basic();
                String basic_weight1 = priceList.getBasic_weight();
                subtotal = priceList.getPrice();
                fillinDj.setText(Html.fromHtml("定金:" + "<font color='#36b3a2'>￥0</font>"));
                fillinPsf.setText(Html.fromHtml("配送费:" + "<font color='#36b3a2'>￥" + subtotal  + "</font>"));
                fillinZj.setText(Html.fromHtml("总价:" + "<font color='#36b3a2'>￥" + subtotal + "</font>"));
                weight = basic_weight1;
                fillinWeight.setText(basic_weight1);
                fillinPrice.setText("起步价格" + (int)Double.parseDouble(priceList.getPrice()) + "元，"
                        + "起步里程" + priceList.getBasic_distance() + "公里，"
                        + "超出起步里程每" + unit_distance_out_of_basic1 + "公里："+ (int)Double.parseDouble(unit_price_distance_out_of_basic1) +"元,"
                        + "起步重量" + basic_weight1 + "公斤，"
                        + "超出起步重量每" + unit_weight_out_of_basic1 + "公斤："+ (int)Double.parseDouble(unit_price_weight_out_of_basic1) +"元。");

                //    计算总价
                upbsdatasubt(priceList);
        }
    }

    /**
     * Turns the typed goods amount into the deposit. An empty field becomes "0", the text is
     * parsed as an integer and passed through FutileUtils.getbignum with 0, and the total is
     * recomputed with the table that matches is_share_order. This watcher is attached only on
     * "bwm" screens.
     */
    private TextWatcher fillinbmJiagetextwatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            good_charge = s.toString().trim();
            if (good_charge.equals("")){
                good_charge = "0";
            }
            front_money = Integer.parseInt(good_charge)+"";
            front_money = FutileUtils.getbignum(front_money,0);
            /** 实时更新价格*/
            if (is_share_order.equals("1")){
                upbmdatasubt(currentshareprice);
            }else{
                upbmdatasubt(currentprice);
            }

        }
    };

    /**
     * Prices a purchase. The delivery fee knight_charge is the start price plus the weight and
     * distance surcharges from FutileUtils, and subtotal adds the deposit to that. With price 10,
     * surcharges 2 and 3 and deposit 30, knight_charge is "15.0" and subtotal "45.0", because the
     * doubles are turned into strings. A null table leaves every value unchanged.
     */
    private void upbmdatasubt(PriceList priceList) {
        if (priceList != null){
            double good_weight = FutileUtils.getPtweightMoney(weight, priceList);
            double good_distance = FutileUtils.getPtdistanceMoney(distance, priceList);
            double price = Double.parseDouble(priceList.getPrice());
            double front = Double.parseDouble(front_money);
            knight_charge = good_weight + good_distance + price + "";
            subtotal = front + good_weight + good_distance + price + "";
            fillinDj.setText(Html.fromHtml("定金:" + "<font color='#36b3a2'>￥" + front_money + "</font>"));
            fillinPsf.setText(Html.fromHtml("配送费:" + "<font color='#36b3a2'>￥" + knight_charge  + "</font>"));
            fillinZj.setText(Html.fromHtml("总价:" + "<font color='#36b3a2'>￥" + subtotal + "</font>"));

           // The surcharges are kept for the order map that bmxiadan sends to the payment screen.
           weightMoney = good_weight + "";
           distanceMoney = good_distance + "";
        }


    }

    /**
     * Used on "bwm" screens. An empty weight counts as "0", and each change reprices with the
     * table that matches is_share_order.
     */
    private TextWatcher fillinbmWeighttextwatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            weight = s.toString().trim();
            if (weight.equals("")){
                weight = "0";
            }
            /** 实时更新价格*/
            if (is_share_order.equals("1")){
                upbmdatasubt(currentshareprice);
            }else{
                upbmdatasubt(currentprice);
            }
        }
    };


    /**
     * The same as the purchase weight watcher, but used on "bws" screens, where it reprices
     * through upbsdatasubt.
     */
    private TextWatcher fillinbsWeighttextwatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            weight = s.toString().trim();
            if (weight.equals("")){
                weight = "0";
            }
            /** 实时更新价格*/
            if (is_share_order.equals("1")){
                upbsdatasubt(currentshareprice);
            }else{
                upbsdatasubt(currentprice);
            }
        }
    };
    /**
     * Prices a send order. subtotal is the start price plus the weight and distance surcharges,
     * with no deposit, and both the delivery fee and the total label show it. For example, price 8
     * with surcharges 1.5 and 0 gives "9.5". A null table changes nothing.
     */
    private void upbsdatasubt(PriceList priceList) {
        if (priceList != null){
            double good_weight = FutileUtils.getPtweightMoney(weight, priceList);
            double good_distance = FutileUtils.getPtdistanceMoney(distance, priceList);
            subtotal = good_weight + good_distance + Double.parseDouble(priceList.getPrice()) + "";
            fillinPsf.setText(Html.fromHtml("配送费:" + "<font color='#36b3a2'>￥" + subtotal  + "</font>"));
            fillinZj.setText(Html.fromHtml("总价:" + "<font color='#36b3a2'>￥" + subtotal + "</font>"));

            weightMoney = good_weight + "";
            distanceMoney = good_distance + "";
        }
    }

    /** 代排队按时长计算价格*/
    private TextWatcher fillinTimetextwatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty duration counts as "0", which dpdxiadan treats as not entered.
            listtime = s.toString().trim();
            if (listtime.equals("")){
                listtime = "0";
            }
            /** 实时更新价格*/
            if (is_share_order.equals("1")){
                updatadpdsubt(currentshareprice);
            }else{
                updatadpdsubt(currentprice);
            }
        }
    };

    /**
     * The queue total is the table's start price plus FutileUtils.getPtListPrice for the entered
     * duration. For example, start price 20 and queue charge 15 give subtotal "35.0", shown as
     * "35.0元". listmoney keeps the queue part for the order map.
     */
    private void updatadpdsubt(PriceList priceList) {
        if (priceList != null){
            double list_price = FutileUtils.getPtListPrice(listtime, priceList);

            subtotal = Double.parseDouble(priceList.getPrice()) + list_price + "";
            listmoney = list_price + "";

            fillinPdjiage.setText(subtotal+"元");
        }
    }

    /**
     * 帮我买下单
     */
    private void bmxiadan() {
        // Buyer and receiver both take the receive phone and receive name fields, because the
        // sender row is hidden on this screen. A fixed suffix is appended to the name.
        String sendphone = fillinReceivephone.getText().toString().trim();
        String sendname = fillinReceivename.getText().toString().trim() + "祥云";
        String frompoint = fillinGoodfrom.getText().toString().trim();
        String topoint = fillinGoodto.getText().toString().trim();
        String goodname = fillinGoodname.getText().toString().trim();
        String weightstr = fillinWeight.getText().toString().trim();

        house_number = fillinMph.getText().toString().trim();

        // Checks run in order, and only the first failure is shown. The deposit must be set and
        // not "0". The weight must be non-empty, not "0" and free of a decimal point, so "2.5" is
        // rejected.
        if (TextUtils.isEmpty(front_money) || front_money.equals("0")) {
            showMessage("商品价格不能为空");
        }else if (goodname.equals("")){
            showMessage("物品名称不能为空");
        }else if (frompoint.equals("") || frompoint.equals(context.getResources().getString(R.string.goodfromhint))){
            showMessage(context.getResources().getString(R.string.goodfromhint));
        }else if (topoint.equals("") || topoint.equals(context.getResources().getString(R.string.goodtohint))){
            showMessage(context.getResources().getString(R.string.goodtohint));
        }else if (sendname.equals("") ){
            showMessage("收件人姓名不能为空");
        }else if (weightstr.equals("") || weightstr.equals("0") || weightstr.contains(".")) {
            showMessage("物品重量必须为大于0的整数");
        }  else{
            // Nothing is posted here. The map goes to the payment screen tagged "bwm", carrying
            // the values last computed by upbmdatasubt.
            Map map = new HashMap<>();
            map.put("buy_phone", sendphone);
            map.put("buy_address", frompoint);
            map.put("buy_latitude", sendlatitude + "");
            map.put("buy_longitude", sendlongitude+"");
            map.put("reciever_phone", sendphone);
            map.put("reciever_address", topoint);
            map.put("reciever_latitude", receiverlatitude+"");
            map.put("reciever_longitude", receiverlongitude+"");
            map.put("good_name", goodname);
            map.put("good_weight", weightstr);
            map.put("good_charge", good_charge);
            map.put("subtotal", subtotal);
            map.put("distance", distance);
            map.put("weight_charge", weightMoney);
            map.put("distance_charge", distanceMoney);
            map.put("order_source", "1");
            //定金
            map.put("front_money", front_money);
            map.put("knight_type", "2");
            //配送费=起步价+重量价格+距离价格
            map.put("knight_charge", knight_charge);
            map.put("coupon", "");
            map.put("voucher_id", "");
            map.put("buy_name", sendname);
            map.put("reciever_name", sendname);
            map.put("is_share_order", is_share_order);
            map.put("house_number",house_number);
            map.put("remark", fillinBcxx.getText().toString().trim());
            map.put("knight_good_type_id", knight_good_type_id);
            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bwm",map);

        }
    }

    /**
     * 帮我送下单
     */

    private void bwsxiadan() {
        // Validates the send form in order, showing only the first failed check, then asks
        // MainActivity for a courier that fits the weight and the share flag.
        String sendphone = fillinSendphone.getText().toString().trim();
        String sendname = fillinSendname.getText().toString().trim() + "祥云";
        String receviephone = fillinReceivephone.getText().toString().trim();
        String receviename = fillinReceivename.getText().toString().trim() + "祥云";
        String frompoint = fillinGoodfrom.getText().toString().trim();
        String topoint = fillinGoodto.getText().toString().trim();
        String goodname = fillinGoodname.getText().toString().trim();
        String weightstr = fillinWeight.getText().toString().trim();
        house_number = fillinMph.getText().toString().trim();


       if (sendname.equals("")) {
            showMessage("寄件人姓名不能为空");
        }else if (receviename.equals("")){
           showMessage("收件人姓名不能为空");
       }else if (goodname.equals("")){
           showMessage("物品名称不能为空");
       }else if (frompoint.equals("") || frompoint.equals(context.getResources().getString(R.string.paotuisendadd))){
           showMessage(context.getResources().getString(R.string.paotuisendadd));
       }else if (topoint.equals("") || topoint.equals("请选择收货地址")){
           showMessage("请选择收货地址");
       }else if (weightstr.equals("") || weightstr.equals("0") || weightstr.contains(".")) {
           showMessage("物品重量必须为大于0的整数");
       } else{
           //配送员
           DriversInfo selectedDriversinfo = null;
           // When MainActivity no longer exists, no courier lookup happens, and this takes the
           // same path as having no courier nearby.
           if (ActivityJumpControl.isActivityExist(MainActivity.class)){
               selectedDriversinfo = ActivityJumpControl.getActivity(MainActivity.class).paotuigetdriver(weightstr,is_share_order,"");
           }
           if (null== selectedDriversinfo) {
               showMessage("附近没有配送员");
               // A non-empty service number is ensured before it is shown in the dialog and
               // dialed.
               if (Constants.DJ_kefuphone.equals("")){
                   Constants.DJ_kefuphone = "17000000000";
               }
               // The dial button opens the dialer with the number prefilled. It doesn't place the
               // call itself.
               dialogdefault("温馨提示","对不起，您的附近没有符合要求的配送员。\n如需服务请拨打" + Constants.DJ_kefuphone
                       ,"拨打", "取消", new android.view.View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               Intent intent = new Intent(Intent.ACTION_DIAL);
                               Uri data = Uri.parse("tel:" +Constants.DJ_kefuphone);
                               intent.setData(data);
                               startActivity(intent);
                           }
                       }, null);
           }
           else{
               // The courier's id and real weight are sent with the order.
               String   knight_id = selectedDriversinfo.getId();
               String   real_weight =  selectedDriversinfo.getReal_weight();
               /*下单*/
               if (canxd){
                        // canxd is false while an order request is in flight, so a second tap
                        // sends nothing. The receiver address sent is the picked address joined
                        // with house_number.
                        getPtXiadanorder(knight_id,sendname,sendphone,frompoint,receviename,receviephone,topoint+house_number,goodname,weightstr,real_weight);
               }
           }

       }

    }

    /**
     * 代排队下单
     */
    private void dpdxiadan() {
        // Builds the queue order. The contact fields fill both the list and receiver phone, the
        // queue address uses the receive coordinates, and the map goes to the payment screen
        // tagged "dpd".
        String sendphone = fillinSendphone.getText().toString().trim();
        String sendname = fillinSendname.getText().toString().trim() + "祥云  ";
        String topoint = fillinGoodto.getText().toString().trim();
        String pdcontent = fillinPdcontent.getText().toString().trim();

        if ( pdcontent.equals("")){
            showMessage("请输入要排队的内容");
        }else if ( topoint.equals("") || topoint.equals("请输入排队地址")){
            showMessage("请输入排队地址");
        }else if (sendname.equals("")) {
            showMessage("联系人姓名不能为空");
        }else if (listtime.equals("0")){
            showMessage("请输入排队时间");
        }else{
            // The entered duration is multiplied by 60 and sent with a minutes label. For example,
            // "2" becomes "120分钟".
            int time = Integer.parseInt(listtime) * 60;

            Map map = new HashMap<>();
            map.put("list_content",pdcontent);
            map.put("list_time",time+"分钟");
            map.put("list_charge",listmoney);
            map.put("subtotal",subtotal);
            map.put("list_phone",sendphone);
            map.put("list_address",topoint);
            map.put("list_address_lat",receiverlatitude+"");
            map.put("list_address_lng",receiverlongitude+"");
            map.put("reciever_phone",sendphone);
            map.put("reciever_address","");
            map.put("reciever_latitude","");
            map.put("reciever_longitude","");
            //物品金额和距离费用都为0
            map.put("good_charge","0");
            map.put("distance","0");
            // The deposit sent next is knight_charge, which updatasharepricedata set to the
            // table's start price for "dpd".
            map.put("order_source","1");
            //定金
            map.put("front_money",knight_charge);
            map.put("knight_type","3");
            map.put("coupon","");

            map.put("list_name",sendname);
            map.put("is_share_order",is_share_order);
            map.put("knight_good_type_id",knight_good_type_id);
            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("dpd",map);

        }
    }




    /**
     *   驾车路径规划计算起点和终点之间的距离
     */
    private void getRouteDistance(double startlat, double startlon
            , double endlat, double endlon) {
        // Routes only when all four coordinates are non-zero. If either side is unset, the query
        // is skipped and distance stays as it was. When start and end are identical, it reprices
        // at once with the current distance, and the query is still issued afterwards.
        if ( startlat!= 0.0 && startlon!= 0.0 && endlat != 0.0 && endlon != 0.0){

            if (startlat == endlat && startlon == endlon){
                if (action_type.equals("bws")){
                    if (is_share_order.equals("1")){
                        upbsdatasubt(currentshareprice);
                    }else{
                        upbsdatasubt(currentprice);
                    }
                }else {
                    if (is_share_order.equals("1")){
                        upbmdatasubt(currentshareprice);
                    }else{
                        upbmdatasubt(currentprice);
                    }
                }
            }
            // AMap takes LatLonPoint endpoints. The drive query uses strategy 19 with no
            // pass-through points, avoid areas or avoid road, and the asynchronous call returns
            // through onDriveRouteSearched.
            LatLonPoint startpoint= new LatLonPoint(startlat,startlon);
            LatLonPoint endpoint= new LatLonPoint(endlat,endlon);
            LogUtil.showELog(TAG,"开始搜索路径规划方案>>>");
            /**
             * 驾车路径规划导航的起点和终点
             */
            RouteSearch.FromAndTo fromAndTo =new RouteSearch.FromAndTo(startpoint,endpoint);
            /**
             * 驾车路径规划，驾车策略 19
             */
            RouteSearch.DriveRouteQuery query=new RouteSearch.DriveRouteQuery(fromAndTo,
                    19, null,
                    null, "");
            /**
             * 异步路径规划驾车模式查询
             */
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Only drive queries are issued here, so bus and walk results get no handling.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
    }

    /**
     * Uses the first returned path. Its length in meters divided by 1000 becomes the distance in
     * kilometres: 3456 m gives 3.456 before FutileUtils.getbignum with 1, and if that call throws,
     * distance becomes "0". The label is updated and the price is recomputed.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    DrivePath drivePath = result.getPaths().get(0);
                    float distance1 = drivePath.getDistance()/1000;
                    distance = distance1 + "";
                    try {
                        distance = FutileUtils.getbignum(distance,1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        distance = "0";
                    }
                    fillinDistance.setText(distance + "公里");

                    if (is_share_order.equals("1")){
                        upbsdatasubt(currentshareprice);
                    }else{
                        upbsdatasubt(currentprice);
                    }

                    // A "bws" screen reprices through upbsdatasubt, and any other kind through
                    // upbmdatasubt, using the table that matches is_share_order.
                    if (action_type.equals("bws")){
                        if (is_share_order.equals("1")){
                            upbsdatasubt(currentshareprice);
                        }else{
                            upbsdatasubt(currentprice);
                        }
                    }else {
                        if (is_share_order.equals("1")){
                            upbmdatasubt(currentshareprice);
                        }else{
                            upbmdatasubt(currentprice);
                        }
                    }
                } else if (result.getPaths() == null) {
                    showMessage( getResources().getString(R.string.no_result));
                }
            } else {
                showMessage( getResources().getString(R.string.no_result));

            }
        } else {
            // Any code other than 1000 shows the no-result message and leaves distance and prices
            // unchanged.
            showMessage( getResources().getString(R.string.no_result));
        }

    }

    /**
     * Handles a riding route the same way as a drive result: first path, meters to kilometres,
     * label, then reprice. This activity issues no ride query itself.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
        if (rCode == 1000) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    final RidePath ridePath = rideRouteResult.getPaths()
                            .get(0);

                    float distance1 = ridePath.getDistance()/1000;
                    distance = distance1 + "";
                    try {
                        distance = FutileUtils.getbignum(distance,1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        distance = "0";
                    }
                    fillinDistance.setText(distance + "公里");

                    if (is_share_order.equals("1")){
                        upbsdatasubt(currentshareprice);
                    }else{
                        upbsdatasubt(currentprice);
                    }

                    if (action_type.equals("bws")){
                        if (is_share_order.equals("1")){
                            upbsdatasubt(currentshareprice);
                        }else{
                            upbsdatasubt(currentprice);
                        }
                    }else {
                        if (is_share_order.equals("1")){
                            upbmdatasubt(currentshareprice);
                        }else{
                            upbmdatasubt(currentprice);
                        }
                    }
                } else if (rideRouteResult.getPaths() == null) {
                    showMessage( getResources().getString(R.string.no_result));
                }
            } else {
                showMessage( getResources().getString(R.string.no_result));
            }
        } else {
            showMessage( getResources().getString(R.string.no_result));
        }

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
    }



    /** 帮我送下单接口*/
    private void getPtXiadanorder(String knight_id, String sendname, String sendphone, String frompoint, String receviename
            , String receviephone, String topoint, String goodname, String weightstr, String real_weight
    ) {
        // Stops with the network message before canxd is touched, so a failed check leaves
        // ordering enabled.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage( getResources().getString(R.string.httperr));
            return;
        }
        // Blocks further submissions until onFinish sets this back to true.
        canxd = false;
        RequestParams params = new RequestParams(PTFillInActivity.this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("knight_id", knight_id);
        params.addFormDataPart("sender_phone", sendphone);
        params.addFormDataPart("sender_address", frompoint);
        params.addFormDataPart("sender_latitude", sendlatitude + "");
        params.addFormDataPart("sender_longitude", sendlongitude+"");
        params.addFormDataPart("reciever_phone",receviephone );
        params.addFormDataPart("reciever_address", topoint);
        params.addFormDataPart("reciever_latitude", receiverlatitude+"");
        params.addFormDataPart("reciever_longitude", receiverlongitude+"");
        params.addFormDataPart("good_name", goodname);
        params.addFormDataPart("good_weight", weightstr);
        // subtotal is sent both as subtotal and as knight_charge, since upbsdatasubt computes a
        // send order with no deposit.
        params.addFormDataPart("subtotal", subtotal);
        params.addFormDataPart("distance", distance);
        params.addFormDataPart("order_source", "1");
        params.addFormDataPart("knight_type", "1");
        /*计算价格*/
        //配送费=重量价格+距离价格+起步价
        params.addFormDataPart("weight_charge", weightMoney);
        params.addFormDataPart("distance_charge", distanceMoney);
        params.addFormDataPart("knight_charge", subtotal);

        params.addFormDataPart("remark",fillinBcxx.getText().toString().trim());

        params.addFormDataPart("sender_name", sendname);
        params.addFormDataPart("reciever_name", receviename);
        params.addFormDataPart("real_weight", real_weight);
        params.addFormDataPart("house_number", house_number);
        params.addFormDataPart("is_share_order", is_share_order);
        params.addFormDataPart("appname", "示例快送");
        params.addFormDataPart("company", Constants.ComPany); //company: 公司名缩写
        params.addFormDataPart("knight_good_type_id", knight_good_type_id );

        LogUtil.showELog(TAG,"url>>" + URLManager.getPtXiadanorder());
        LogUtil.showELog(TAG,"params>>"+ params.toString());
        HttpRequest.post(URLManager.getPtXiadanorder(), params, new BaseHttpRequestCallback<String>(){
            @Override
            public void onStart() {
                showloading();

            }

            @Override
            protected void onSuccess(String t) {

                try {
                    JSONObject json = new JSONObject(t);
                    LogUtil.showELog(TAG, "跑腿下单>>" + json.toString());
                    String result = json.getString("result");
                    // On "pass", the response's orders object supplies order_id. The app moves to
                    // the waiting screen for that order and closes this form. Otherwise the server
                    // message is shown and the form stays open.
                    if (result.equals("pass")){
                        showMessage( "订单已下发 , 请耐心等待");
                        OrderInfo orderinfo = JSON.parseObject(json.getString("orders"), OrderInfo.class);
                        String order_id = orderinfo.getOrder_id();
                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight",order_id);
                        finish();
                    }else{
                        String message = json.getString("message");
                        showMessage( message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage( getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
                // Re-enables ordering once the request has ended, whether it succeeded or failed.
                canxd =true;
            }
        });


    }

    /**
     * Only one address dialog exists at a time. Opening a new one dismisses the previous one
     * first.
     */
    private Dialog dialog;
    private List<String> sendaddresshistory;
    List<String> receiveaddresshistory;

    /**
     * 常用地址弹窗
     */
    private void dialogaddress(double startpointLat, double startpointLng, int flg,String alias) {
         // Lists recent addresses for one direction. alias picks the stored list, and flg (1 for
         // send, anything else for receive) decides which coordinates and label a pick updates.
         // The dialog can't be cancelled by back or outside taps, only by its buttons or a pick.
         if (dialog != null){
            dialog.dismiss();
        }
        dialog =new Dialog(context, R.style.myDialog_style);
        dialog.setContentView(R.layout.dialog_addresslist);
        dialog.setCancelable(false);
        dialog.show();
        List<String> temp_history = FutileUtils.loadKeyArray(context, alias);
        List<LocationMess> tmpaddlist = new ArrayList<>();
        // The list is read newest first by walking the saved list from the end, since new entries
        // are appended last.
        for (int i=temp_history.size()-1;i>=0;i--){
            LocationMess bean2 = JSON.parseObject(temp_history.get(i), LocationMess.class);
            tmpaddlist.add(bean2);
        }

        ListView mProvinceListView = dialog.findViewById(R.id.address_list);
        TextView btn_newadd = dialog.findViewById(R.id.btn_newadd);
        TextView btn_cannel = dialog.findViewById(R.id.btn_cannel);
        btn_cannel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The new-address button hands the same coordinates and flag to the location search, whose
        // result arrives in onActivityResult.
        btn_newadd.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityJumpControl.getInstance(activity).gotoSearchLoactionActivity(startpointLat,startpointLng, flg);
            }
        });
        MyBaseAdapter addlistAdapter= new MyBaseAdapter<LocationMess>(this,R.layout.searchloc_activity_item,tmpaddlist) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                TextView item_address = convertView.findViewById(R.id.item_address);
                TextView item_addressDesc = convertView.findViewById(R.id.item_addressDesc);
                final LocationMess bean = getItem(position);
                item_address.setText(bean.getTitle());
                item_addressDesc.setText(bean.getContent());
                convertView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A pick updates the coordinates, moves the entry to the end of the saved
                        // history under the five-entry cap, shows its title, and requests a new
                        // route.
                        dialog.dismiss();
                        if (flg== 1){
                            //1表示发货
                            sendlatitude = bean.getLat();
                            sendlongitude = bean.getLon();
                            String t = JSON.toJSONString(bean);
                            List<String> sendaddresshistory = FutileUtils.loadKeyArray(PTFillInActivity.this.context, "sendaddress");
                            LocationMess bean = JSON.parseObject(t, LocationMess.class);
                            String out_address = bean.getTitle();
                            for (int i = 0; i < sendaddresshistory.size(); i++) {
                                LocationMess bean1 = JSON.parseObject(sendaddresshistory.get(i), LocationMess.class);
                                String out_address1 = bean1.getTitle();
                                if (out_address.equals(out_address1)) {
                                    sendaddresshistory.remove(i);
                                }
                            }
                            sendaddresshistory.add(t);
                            if (sendaddresshistory.size() > 5) {
                                sendaddresshistory.remove(0);
                            }
                            FutileUtils.saveKeyArray(PTFillInActivity.this.context, sendaddresshistory, "sendaddress");
                            fillinGoodfrom.setText(out_address);

                            fillinGoodfrom.setTextColor(getResources().getColor(R.color.gray_lldark));
                        }else{
                            //终点
                            receiverlatitude = bean.getLat();
                            receiverlongitude = bean.getLon();
                            String t = JSON.toJSONString(bean);
                            List<String> sendaddresshistory = FutileUtils.loadKeyArray(PTFillInActivity.this.context, "receiveaddress");
                            LocationMess bean2 = JSON.parseObject(t, LocationMess.class);
                            String out_address = bean2.getTitle();
                            for (int i = 0; i < sendaddresshistory.size(); i++) {
                                LocationMess bean1 = JSON.parseObject(sendaddresshistory.get(i), LocationMess.class);
                                String out_address1 = bean1.getTitle();
                                if (out_address.equals(out_address1)) {
                                    sendaddresshistory.remove(i);
                                }
                            }
                            sendaddresshistory.add(t);
                            if (sendaddresshistory.size() > 5) {
                                sendaddresshistory.remove(0);
                            }
                            FutileUtils.saveKeyArray(PTFillInActivity.this.context, sendaddresshistory, "receiveaddress");
                            fillinGoodto.setText( out_address );
                            fillinGoodto.setTextColor(getResources().getColor(R.color.gray_lldark));
                        }
                        // Runs for both directions. Nothing is routed until both sides have
                        // non-zero coordinates.
                        getRouteDistance(sendlatitude, sendlongitude, receiverlatitude, receiverlongitude);
                    }
                });

            }
        };
        mProvinceListView.setAdapter(addlistAdapter);
        // setList refills the adapter only when there are entries, so an empty history skips the
        // refresh.
        if (tmpaddlist.size() > 0) {
            addlistAdapter.setList(tmpaddlist);
            addlistAdapter.notifyDataSetChanged();
        }

        // Centres the dialog window and writes the attributes back unchanged.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wlp);
    }



}

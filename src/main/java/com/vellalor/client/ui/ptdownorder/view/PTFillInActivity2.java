/*
 * An Android form for placing one errand order in one of five modes, chosen by the "action_type"
 * intent extra: bwm, bws, bwq, dpd and bwb. initDatas reads the two price tables and the current
 * location, then upactiondata sets up the fields and text watchers for the mode, and initType
 * fills mode defaults and loads the goods types into a horizontal grid. Text watchers and
 * route-search callbacks recompute prices into shared string fields (weight, distance,
 * front_money, knight_charge, subtotal and others), and the submit methods read those fields.
 * Submitting opens the payment screen with a map (bwm, dpd), posts the order directly (bws), or
 * hands off to compl (bwq, bwb).
 */
package com.vellalor.client.ui.ptdownorder.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.qqtheme.framework.picker.LinkagePicker;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.vellalor.client.R;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.Goods;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.entity.PriceList;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.TelteriaController;
import com.vellalor.client.ui.ptdownorder.presenler.PTFilnActivityCompl;
import com.vellalor.client.ui.useraddress.model.AddressList;
import com.vellalor.client.view.MyGridView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the listener of mRouteSearch, so route results arrive in the four callbacks at the
 * bottom; getRouteDistance only ever starts ride-route queries.
 */
public class PTFillInActivity2 extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * Horizontal strip of goods types; changeSingleGridView sizes it to one column per item.
     */
    @BindView(R.id.gv_type)
    MyGridView gv_type;
    @BindView(R.id.iv_type_one)
    ImageView iv_type_one;
    @BindView(R.id.iv_type_two)
    ImageView iv_type_two;
    @BindView(R.id.tv_remarks)
    TextView tv_remarks;
    /**
     * Shows the day and time picked in showtimepick, as the two labels joined together.
     */
    @BindView(R.id.tv_bwb_time)
    public TextView tv_bwb_time;
    @BindView(R.id.ll_send_adress)
    RelativeLayout ll_send_adress;
    @BindView(R.id.tv_jgb)
    TextView tv_jgb;
    @BindView(R.id.et_bwb_content)
    public EditText     et_bwb_content;
    /**
     * Tip amount for bwb; bwbtextwatcher is attached to it inside updatasharepricedata, not in
     * upactiondata.
     */
    @BindView(R.id.et_bwb_small_money)
    public EditText     et_bwb_small_money;
    @BindView(R.id.ll_bwb_time)
    LinearLayout        ll_bwb_time;
    @BindView(R.id.ll_bwb)
    LinearLayout        ll_bwb;
    @BindView(R.id.fillin_end_phone)
    TextView            fillin_end_phone;
    @BindView(R.id.bwb_content_num)
    TextView            bwb_content_num;
    @BindView(R.id.tv_wait_for_work_time)
    TextView            tv_wait_for_work_time;
    @BindView(R.id.tv_fillin_goodname)
    TextView            tv_fillin_goodname;

    /**
     * Hour holds the first picker column (the day label) and MINUTE holds the second (the time
     * label), both as shown text rather than numbers.
     */
    public  String                 Hour = "";
    public  String                 MINUTE = "";
    /**
     * Created in initType with this activity; the bwq and bwb submit buttons delegate to it.
     */
    private PTFilnActivityCompl    compl;
    /**
     * Current location taken from MainActivity; it stays null when MainActivity is not running,
     * and then no address is prefilled.
     */
    private AMapLocation           gdlocation;
    private RouteSearch            mRouteSearch;
    OptionsPickerView              pvOptions;
    private String                 customer_id = "";
    private String                 loginphone = "";
    List<String> receiveaddresshistory;
    /**
     * "1" while the shareable price table is chosen and "0" otherwise; every price recompute picks
     * currentshareprice or currentprice from this flag, and it is sent with each order.
     */
    public  String is_share_order      = "0";
    /**
     * Set from the chosen receiving address; bws submit appends it to the receiving address text.
     */
    public  String house_number        = "";
    @BindView(R.id.fillin_bcxx)
    public EditText     fillinBcxx;
    @BindView(R.id.fillin_toptip)
    TextView            fillinToptip;
    @BindView(R.id.fillinname_ll)
    LinearLayout        fillinnameLl;
    @BindView(R.id.fillin_goodfromll)
    RelativeLayout      fillinGoodfromll;
    @BindView(R.id.fillin_pricemessll)
    LinearLayout        fillinPricemessll;
    @BindView(R.id.fillin_receivephone)
    TextView            fillinReceivephone;
    @BindView(R.id.fillin_distance)
    TextView            fillinDistance;
    @BindView(R.id.fillin_dj)
    TextView            fillinDj;
    @BindView(R.id.fillin_psf)
    TextView            fillinPsf;
    @BindView(R.id.fillin_zj)
    TextView            fillinZj;
    @BindView(R.id.fillin_xiadan)
    TextView            fillinXiadan;
    @BindView(R.id.fillin_goodfrom)
    TextView            fillinGoodfrom;
    @BindView(R.id.fillin_goodfromchoose)
    TextView            fillinGoodfromchoose;
    @BindView(R.id.fillin_goodto)
    TextView            fillinGoodto;
    @BindView(R.id.fillin_goodtochoose)
    TextView            fillinGoodtochoose;
    @BindView(R.id.fillin_goodname)
    public  EditText    fillinGoodname;
    @BindView(R.id.fillin_weight)
    public  EditText    fillinWeight;
    @BindView(R.id.fillin_jiage)
    EditText            fillinJiage;
    @BindView(R.id.fillin_canpindan)
    TextView            fillinCanpindan;
    @BindView(R.id.fillin_unknowjiage)
    TextView            fillinUnknowjiage;
    @BindView(R.id.fillin_jiagell)
    LinearLayout        fillinJiagell;
    @BindView(R.id.fillin_dpdll)
    LinearLayout        fillinDpdll;
    @BindView(R.id.fillin_pdcontent)
    EditText            fillinPdcontent;
    @BindView(R.id.fillin_pdjiage)
    TextView            fillinPdjiage;
    @BindView(R.id.fillin_pdcontentll)
    LinearLayout        fillinPdcontentll;
    @BindView(R.id.fillin_time)
    EditText         fillinTime;
    /**
     * Both tables are parsed from intent JSON and either may be null; each recompute method
     * returns early on a null table, which leaves the previous figures in place.
     */
    private PriceList currentprice;
    private PriceList currentshareprice;
    /**
     * Mode key from the intent (bwm, bws, bwq, dpd, bwb); nearly every switch in this class
     * branches on it.
     */
    private String    action_type      = "";//触发ptfilAcitity的action
    public String     send_phone       = "";
    public String     sendname         = "";
    public String     receivername     = "";
    public String     receiver_phone   = "";
    public String     sendadd          = "";
    public String     receiveradd      = "";
    /**
     * A coordinate of 0 means "not chosen yet"; getRouteDistance refuses to search while any of
     * the four is 0.
     */
    public double     sendlatitude     = 0;
    public double     sendlongitude    = 0;
    public double     receiverlatitude = 0;
    public double     receiverlongitude= 0;
    /**
     * Holds only the server goods whose knight_type matches knightype; items are appended and
     * never cleared.
     */
    List<Goods>       goodtypes        = new ArrayList<>();
    MyBaseAdapter<Goods>  myBaseAdapter;
    /**
     * Mode code compared with each good's knight_type; initType sets it to 2 for bwm, 1 for bws, 5
     * for bwq, 3 for dpd and 6 for bwb.
     */
    String            knightype        = "1";
    /**
     * Grid index of the highlighted goods type, starting at the first item.
     */
    private int               selectedPosition = 0;// 选中的位置
    /**
     * Set as a side effect when the adapter draws the selected item, so it only gets a value once
     * the grid has been drawn.
     */
    public  String            knight_good_type_id = "";
    /**
     * Records which address button opened the picker, so onActivityResult writes the result to the
     * send side (true) or the receiving side (false).
     */
    boolean                   isSendAddress = false;
    AddressList               senfAddress = null;
    AddressList               receAddress = null;
    /**
     * Rider fee as text. Its meaning depends on the mode: in bwm it is weight fee plus distance
     * fee plus base price, and in bwb and dpd it is the table's base price.
     */
    public  String            knight_charge = "0";
    /**
     * Deposit for bwm, derived from the typed goods price; bmxiadan refuses to submit while it is
     * "0".
     */
    private String            front_money = "0";
    private String            good_charge = "0";
    /**
     * Tip for bwb, kept as integer text with "0" for an empty field.
     */
    private String            give_charge = "0";
    private String            weight = "0";
    /**
     * Amount the order is charged on; bwm, bws/bwq and the time-based modes each compute it
     * differently.
     */
    public String     subtotal  = "0";//实际计价金额
    /**
     * Time-based charge from updatadpdsubt, sent as list_charge; listtime is the raw number typed
     * into fillinTime.
     */
    private String     listmoney = "0";//拍队计价金额
    private String     listtime  = "0";//拍队时长
    public String     weightMoney = "0";
    public String     distanceMoney = "0";
    /**
     * Route distance in kilometres as text; it stays "0" until a route callback succeeds, so
     * earlier prices carry no distance fee.
     */
    public String     distance  = "0";
    /**
     * Weight watcher for bwm: every edit recomputes deposit, delivery fee and total through
     * upbmdatasubt.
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
            // An empty field is stored as "0" so the fee helpers always get a number.
            if (weight.equals("")){
                weight = "0";
            }
            if (is_share_order.equals("1")) {
                upbmdatasubt(currentshareprice);
            }else {
                upbmdatasubt(currentprice);
            }
        }
    };
    /**
     * Tip watcher for bwb: stores the tip and redraws the total as base price plus tip.
     */
    private TextWatcher bwbtextwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            give_charge = s.toString().trim();
            if (give_charge.equals("")) {
                give_charge = "0";
            }

            if (is_share_order.equals("1")) {
                setBwbCharge();
            }else {
                setBwbCharge();
            }
        }
    };
    /**
     * Goods-price watcher for bwm: the typed price becomes the deposit, and then the bwm totals
     * are recomputed.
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
            // Integer.parseInt drops leading zeros, so "025" gives front_money "25" before
            // getbignum runs on it with 0 as its second argument.
            front_money = ""+Integer.parseInt(good_charge);
            front_money = FutileUtils.getbignum(front_money,0);
            if (is_share_order.equals("1")) {
                upbmdatasubt(currentshareprice);
            }else {
                upbmdatasubt(currentprice);
            }
        }
    };
    /**
     * Weight watcher for bws and bwq: recomputes their totals through upbsdatasubt, which has no
     * deposit.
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

            if (is_share_order.equals("1")) {
                upbsdatasubt(currentshareprice);
            }else {
                upbsdatasubt(currentprice);
            }
        }
    };
    /**
     * Time watcher for dpd and bwb: stores the typed time ("0" when empty) and recomputes the
     * time-based subtotal.
     */
    private TextWatcher fillinTimetextwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            listtime = s.toString().trim();
            if (listtime.equals("")) {
                listtime = "0";
            }

            if (is_share_order.equals("1")) {
                updatadpdsubt(currentshareprice);
            }else {
                updatadpdsubt(currentprice);
            }
        }
    };
    /**
     * Blocks a second bws submit: it is set false when the order request starts and back to true
     * in the request's onFinish.
     */
    public boolean canxd = true;
    @Override
    protected int bindLayout() {
        return R.layout.ptfillin_activity2;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Customer id and login phone come from FutileUtils storage; the phone becomes the default
        // contact number in initType.
        customer_id = FutileUtils.getValue(context,"customer_id");
        loginphone  = FutileUtils.getValue(context,"account");
        Intent intent = getIntent();
        action_type        = intent.getStringExtra("action_type");
        String pricestr = intent.getStringExtra("pricestr");
        String sharepricestr = intent.getStringExtra("sharepricestr");
        currentprice = JSON.parseObject(pricestr, PriceList.class);
        currentshareprice = JSON.parseObject(sharepricestr, PriceList.class);
        // Only when MainActivity is in the activity stack is its location used.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)){
            MainActivity activity = (MainActivity) ActivityJumpControl.getActivity(MainActivity.class);
            gdlocation = activity.getGeolocation();
        }
        // Route results are delivered to this activity's callbacks.
        mRouteSearch = new RouteSearch(PTFillInActivity2.this);
        mRouteSearch.setRouteSearchListener(this);
        upactiondata();
        // Goods name and queue content fields accept only the characters allowed by
        // FutileUtils.getChinaEnglishNumberInput.
        fillinGoodname.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        fillinPdcontent.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        fillinJiage.setHint("请输入商品价钱");
        initType();
    }

    /**
     * Applies the per-mode defaults (icons, labels, knightype, and prefilled location and login
     * phone on one side), refreshes prices, builds the goods adapter and requests the goods list
     * from the server.
     */
    private void initType() {
        compl = new PTFilnActivityCompl(PTFillInActivity2.this);
        switch (action_type){
            // In bwm the order is forced to non-shared when the regular table exists. The current
            // location becomes the receiving side, with the login phone as the receiving phone.
            case "bwm":
                if (currentprice != null) {
                    fillinCanpindan.setSelected(false);
                    is_share_order = "0";
                }
                fillinGoodfrom.setText("请选择帮买地址");
                fillinGoodto.setText("请选择收货地址");
                fillinReceivephone.setText("请选择收货人电话");
                iv_type_one.setImageResource(R.mipmap.icon_buy);
                knightype = "2";
                tv_remarks.setText("购买要求");
                if (gdlocation != null) {
                    fillinGoodto.setText(gdlocation.getPoiName());
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                    fillinReceivephone.setVisibility(View.VISIBLE);
                    fillinReceivephone.setText(loginphone);
                    receiver_phone = loginphone;
                    receiveradd = gdlocation.getPoiName();
                }
                break;
            // bws is the only mode that prefills the send side (address, coordinates and phone)
            // from the current location.
            case "bws":
                iv_type_one.setImageResource(R.mipmap.icon_give);
                knightype = "1";
                tv_remarks.setText("留言备注");
                if (gdlocation != null) {
                    fillinGoodfrom.setText(gdlocation.getPoiName() );
                    sendlatitude = gdlocation.getLatitude();
                    sendlongitude = gdlocation.getLongitude();
                    fillin_end_phone.setText(loginphone);
                    fillin_end_phone.setVisibility(View.VISIBLE);
                    send_phone = loginphone;
                    sendadd = gdlocation.getPoiName();
                }
                break;
            // bwq, dpd and bwb all prefill the receiving side from the current location, like bwm.
            case "bwq":
                fillinGoodfrom.setText("请选择取货地址");
                fillinGoodto.setText("请选择收货地址");
                fillinReceivephone.setText("请选择收货人电话");
                iv_type_two.setImageResource(R.mipmap.icon_collect);
                knightype = "5";
                tv_remarks.setText("留言备注");
                iv_type_one.setImageResource(R.mipmap.icon_take);
                if (gdlocation != null) {
                    fillinGoodto.setText(gdlocation.getPoiName());
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                    fillinReceivephone.setVisibility(View.VISIBLE);
                    fillinReceivephone.setText(loginphone);
                    receiveradd = gdlocation.getPoiName();
                    receiver_phone = loginphone;
                }
                break;
            case "dpd":
                iv_type_two.setImageResource(R.mipmap.icon_row);
                fillinGoodto.setText("请选择排队地址");
                fillinReceivephone.setText("请选择联系人电话");
                knightype = "3";
                tv_remarks.setText("留言备注");
                if (gdlocation != null) {
                    fillinGoodto.setText( gdlocation.getPoiName());
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                    fillinReceivephone.setVisibility(View.VISIBLE);
                    fillinReceivephone.setText(loginphone);
                    receiver_phone = loginphone;
                    receiveradd = gdlocation.getPoiName();
                }
                break;
            // Only bwb shows the task block (ll_bwb) and the time row (ll_bwb_time).
            case "bwb":
                fillinGoodto.setText("请选择办事地址");
                fillinReceivephone.setText("请选择联系人电话");
                ll_bwb.setVisibility(View.VISIBLE);
                ll_bwb_time.setVisibility(View.VISIBLE);
                iv_type_two.setImageResource(R.mipmap.icon_do);
                knightype = "6";
                tv_remarks.setText("留言备注");
                if (gdlocation != null) {
                    fillinGoodto.setText( gdlocation.getPoiName() );
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                    fillinReceivephone.setVisibility(View.VISIBLE);
                    fillinReceivephone.setText(loginphone);
                    receiver_phone = loginphone;
                    receiveradd = gdlocation.getPoiName();
                }
                break;
        }

        // 更新费用
        if (is_share_order.equals("1")){
            updatasharepricedata(currentshareprice);
        }else {
            updatasharepricedata(currentprice);
        }

        // Adapter for the goods strip. Drawing an item loads its normal or selected image, and
        // drawing the selected item also sets knight_good_type_id; in bwb it saves the item name
        // under "knight_good_type".
        myBaseAdapter = new MyBaseAdapter<Goods>(PTFillInActivity2.this, R.layout.item_type_pt, goodtypes) {
            @Override
            protected void initialData(final int position, View view, ViewGroup parent) {
                ImageView v1 = (ImageView) view.findViewById(R.id.iv_titel_name);
                TextView v2 = (TextView) view.findViewById(R.id.tt_titel_name);
                Goods bs = getItem(position);
                // Two loads go into the same ImageView before the branch below; Picasso shows only
                // the last request made for a target, so the branch's load is the one that ends up
                // visible.
                Picasso.with(PTFillInActivity2.this.context).load(bs.getKnight_good_img_select()).into(v1);
                Picasso.with(PTFillInActivity2.this.context).load(bs.getKnight_good_img()).into(v1);
                if (selectedPosition == position) {
                    Picasso.with(PTFillInActivity2.this.context).load(bs.getKnight_good_img_select()).into(v1);
                    v2.setText(bs.getName());
                    knight_good_type_id = bs.getId();
                    if (action_type.equals("bwb")) {
                        FutileUtils.saveValue(PTFillInActivity2.this,"knight_good_type",bs.getName());
                    }
                } else {
                    Picasso.with(PTFillInActivity2.this.context).load(bs.getKnight_good_img()).into(v1);
                    v2.setText(bs.getName());
                }
            }
        };
        // A tap only moves the highlight and redraws the grid; the redraw is what updates
        // knight_good_type_id.
        gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedPosition = position;
                    myBaseAdapter.notifyDataSetChanged();
                }
            });
        // The goods request carries the send-side coordinates, which at this point come from the
        // location only in bws and are still 0 in the other modes.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        params.addFormDataPart("latitude",sendlatitude);
        params.addFormDataPart("longitude",sendlongitude);
        HttpRequest.post("http://dispatch.example/customersv4/get_knight_goods", params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    LogUtil.showELog(TAG, "inittype>>" + jsonObject.toString());
                    // On "pass" the raw goods JSON is cached under "goods", only entries whose
                    // knight_type equals knightype are kept, and the grid is attached and resized.
                    // Any other result shows the server message.
                    if (jsonObject.getString("result").equals("pass")) {
                        FutileUtils.saveValue(PTFillInActivity2.this,"goods",jsonObject.getString("goods"));
                        List<Goods> list = JSON.parseArray(jsonObject.getString("goods"), Goods.class);
                        for (int i = 0; i < list.size(); i ++){
                            String knight_type = list.get(i).getKnight_type();
                            if (knightype.equals(knight_type)){
                                goodtypes.add(list.get(i));
                            }
                        }
                        gv_type.setAdapter(myBaseAdapter);
                        changeSingleGridView();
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
                dismissloading();
            }
        });
        // Task text is limited by FutileUtils.getFeedInput and to 100 characters, and the counter
        // shows the current length.
        et_bwb_content.setFilters(new InputFilter[]{FutileUtils.getFeedInput(), new InputFilter.LengthFilter(100)});
        et_bwb_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bwb_content_num.setText(s.length() + "");
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.fillin_back, R.id.fillin_goodfrom,R.id.fillin_canpindan, R.id.fillin_goodfromchoose,R.id.fillin_farmerchoose,R.id.fillin_goodto, R.id.fillin_goodtochoose, R.id.fillin_xiadan, R.id.fillin_unknowjiage,R.id.fillin_receivechickphone,R.id.tv_jgb,R.id.tv_bwb_time})
    public void onViewClicked(View view) {
        // The keyboard is hidden first, so the pickers and screens opened below are not covered by
        // it.
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.tv_bwb_time:
                showtimepick();
                break;
            case R.id.tv_jgb:
                ActivityJumpControl.getInstance(activity).gotoPriceListActivityNew(10);
                break;
            case R.id.fillin_back:
                finish();
                break;
            // Toggles between the shareable and regular price tables. The toggle only changes
            // state when the target table exists; otherwise it shows a message and keeps the
            // current table.
            case R.id.fillin_canpindan:
                if (fillinCanpindan.isSelected()) {
                    if (currentprice != null) {
                        fillinCanpindan.setSelected(false);
                        is_share_order = "0";
                        updatasharepricedata(currentprice);
                    }else {
                        showMessage("没有不可拼单价格表");
                    }
                }else {
                    if (currentshareprice != null) {
                        fillinCanpindan.setSelected(true);
                        is_share_order = "1";
                        updatasharepricedata(currentshareprice);
                    }else {
                        showMessage("没有可拼单价格表");
                    }
                }
                break;
            // The two address text buttons open the add-address screen with the address chosen
            // earlier for that side. The two "choose" buttons open the saved-address list. Each
            // sets isSendAddress first so the result is written to the right side.
            case R.id.fillin_goodfrom:
                isSendAddress = true;
                ActivityJumpControl.getInstance(activity).gotoAddAddressActivity(2,9,senfAddress);
                break;
            case R.id.fillin_goodfromchoose:
                isSendAddress = true;
                ActivityJumpControl.getInstance(PTFillInActivity2.this).gotoUserAddressActivity(2,"sendaddress");
                break;
            case R.id.fillin_goodto:
                isSendAddress = false;
                ActivityJumpControl.getInstance(activity).gotoAddAddressActivity(2,9,receAddress);
                break;
            case R.id.fillin_goodtochoose:
                isSendAddress = false;
                ActivityJumpControl.getInstance(PTFillInActivity2.this).gotoUserAddressActivity(2,"receiveaddress");
                break;
            // Picks a phone contact with request code 4; onActivityResult reads the number.
            case R.id.fillin_receivechickphone:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PICK");
                intent.setData(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, 4);
                break;
            // Submit goes to a different path per mode; an action_type that is not one of these
            // five does nothing.
            case R.id.fillin_xiadan:
                switch (action_type){
                    case "bwm":
                        bmxiadan();
                        break;
                    case "bwq":
                        compl.doBWQDownOrder();
                        break;
                    case "bws":
                        bwsxiadan();
                        break;
                    case "bwb":
                        compl.doBWBDownOrder();
                        break;
                    case "dpd":
                        dpdxiadan();
                        break;
                }
                break;
            // Toggles "price unknown": selecting it fills the price field with "30", which runs
            // the bwm price watcher and sets the deposit to 30. Deselecting clears the field,
            // which sets the deposit back to "0".
            case R.id.fillin_unknowjiage:
                if (fillinUnknowjiage.isSelected()) {
                    fillinUnknowjiage.setSelected(false);
                    fillinJiage.setText("");

                } else {
                    fillinUnknowjiage.setSelected(true);
                    fillinJiage.setText("30");
                }
                break;
        }
    }
    /**
     * Lays the grid out as one horizontal row: width is item count × 110 dp, and there is one
     * column per item, each a fifth of the screen wide. For example, 4 items at density 2.0 give a
     * width of 4 × 110 × 2 = 880 px.
     */
    private void changeSingleGridView() {
        final int size = (goodtypes.size());
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int gridviewWidth = (int) (size * (105+5) *dm.density);
// 计算每项的宽度
        int gridSpacing = 10;
        int itemWidth;
        itemWidth =  getWindowManager().getDefaultDisplay().getWidth()/5;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        gv_type.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gv_type.setColumnWidth(itemWidth); // 设置列表子项宽度
        gv_type.setHorizontalSpacing(gridSpacing); // 设置列表子项水平间隔
        gv_type.setStretchMode(GridView.NO_STRETCH);
        gv_type.setNumColumns(size); // 设置列表子项列数
    }
    /**
     * Two-column picker of day and time for bwb. "Today" lists TimeUtils.getFitTime(). "Tomorrow"
     * lists getAllFitTime() from its start up to and including the entry equal to today's first
     * slot.
     */
    private void showtimepick() {
        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
            @NonNull
            @Override
            public List<String> provideFirstData() {
                ArrayList<String> firstList = new ArrayList<>();
                firstList.add("今天");
                firstList.add("明天");
                return firstList;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int firstIndex) {
                ArrayList<String> secondList = new ArrayList<>();
                ArrayList<String> ssecondList = new ArrayList<>();
                // Example: a full list A, B, C, D with today's list C, D gives tomorrow A, B, C.
                // If no entry matches, tomorrow gets the whole full list.
                if (firstIndex == 0) {
                    secondList = TimeUtils.getFitTime();
                } else {
                    for (int i = 0; i < TimeUtils.getAllFitTime().size(); i++) {
                        ssecondList.add(TimeUtils.getAllFitTime().get(i));
                        if (TimeUtils.getAllFitTime().get(i).equals(TimeUtils.getFitTime().get(0))) {
                            break;
                        }
                    }
                    secondList = ssecondList;
                }
                return secondList;
            }


            @Nullable
            @Override
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }

            @Override
            public boolean isOnlyTwo() {
                return true;
            }
        };
        // Cycling is off and the picker opens on the first day and first time; a pick stores both
        // labels and shows them joined in tv_bwb_time.
        LinkagePicker picker = new LinkagePicker(this, provider);
        picker.setCycleDisable(true);
        picker.setLabel("    ", "");
        picker.setSelectedIndex(0, 0);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                Hour = first;
                MINUTE = second;
                tv_bwb_time.setText(first + second);
            }
        });
        picker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a contact, the phone number column is read and its spaces removed ("12 34" becomes
        // "1234"). The early return keeps the address branch from running on this result.
        if (requestCode == 4 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    receiver_phone = cursor.getString(0).replace(" ", "");
                    fillinReceivephone.setText(receiver_phone);
                    fillinReceivephone.setVisibility(View.VISIBLE);
                }
                cursor.close();
            }
            return;
        }
        // An address result must carry an "address" extra; its lat/lng strings are parsed to
        // doubles for the side named by isSendAddress.
        if (resultCode == 2){
            if (resultCode == 2){
                String sendaddress = "";
                if (isSendAddress){
                    senfAddress = data.getParcelableExtra("address");
                    sendaddress = senfAddress.getAddress();
                    fillinGoodfrom.setText(sendaddress);
                    send_phone = senfAddress.getMobile();
                    sendname = senfAddress.getName();
                    fillin_end_phone.setText(send_phone);
                    sendadd = senfAddress.getAddress();
                    fillin_end_phone.setVisibility(View.VISIBLE);
                    sendlatitude = Double.parseDouble(senfAddress.getAddress_lat());
                    sendlongitude = Double.parseDouble(senfAddress.getAddress_lng());
                }else {
                    receAddress = data.getParcelableExtra("address");
                    sendaddress = receAddress.getAddress();
                    fillinGoodto.setText(sendaddress);
                    fillinReceivephone.setText(receAddress.getMobile());
                    fillinReceivephone.setVisibility(View.VISIBLE);
                    receivername = receAddress.getName();
                    receiver_phone = receAddress.getMobile();
                    receiveradd = receAddress.getAddress();
                    house_number = receAddress.getHouse_number();
                    receiverlatitude = Double.parseDouble(receAddress.getAddress_lat());
                    receiverlongitude = Double.parseDouble(receAddress.getAddress_lng());
                    // After a receiving address is chosen, MainActivity searches for drivers near
                    // the point where the errand starts. bwb and dpd use the receiving coordinates
                    // because they hide the send address; bwm, bwq and bws use the send
                    // coordinates.
                    if (ActivityJumpControl.isActivityExist(MainActivity.class)){
                        MainActivity activity = (MainActivity) ActivityJumpControl.getActivity(MainActivity.class);
                        switch (action_type) {
                            case "bwb":
                                activity.searchDriver(receiverlatitude,receiverlongitude);
                                break;
                            case "bwm":
                                activity.searchDriver(sendlatitude,sendlongitude);
                                break;
                            case "bwq":
                                activity.searchDriver(sendlatitude,sendlongitude);
                                break;
                            case "bws":
                                activity.searchDriver(sendlatitude,sendlongitude);
                                break;
                            case "dpd":
                                activity.searchDriver(receiverlatitude,receiverlongitude);
                                break;
                        }
                    }
                }
                // Every address result starts a new route search, which updates distance and
                // prices once both ends have coordinates.
                getRouteDistance(sendlatitude,sendlongitude,receiverlatitude,receiverlongitude);
            }
        }
    }

    /**
     * Sets which rows are visible, the labels and the submit text for the mode, and attaches the
     * text watchers that drive price updates. bwm gets the weight and price watchers, bwq and bws
     * get the bs weight watcher, and bwb and dpd get the time watcher.
     */
    private void upactiondata() {
        String customer_phone = FutileUtils.getValue(context, "account");
        switch (action_type){
            case"bwm":
                fillinPdcontentll.setVisibility(View.GONE);
                fillinDpdll.setVisibility(View.GONE);
                if (gdlocation != null) {
                    fillinGoodfrom.setText(gdlocation.getPoiName() );
                    receiverlatitude = gdlocation.getLatitude();
                    receiverlongitude = gdlocation.getLongitude();
                    fillinReceivephone.setText(customer_phone);
                }
                tv_fillin_goodname.setText("商品名称");
                fillinGoodname.setHint("请输入商品名称");
                fillinXiadan.setText("确认支付");

                fillinToptip.setText("帮我买");
                fillinWeight.addTextChangedListener(fillinbmWeighttextwatcher);
                fillinJiage.addTextChangedListener(fillinbmJiagetextwatcher);
                break;
            case "bwq":
                fillinPdcontentll.setVisibility(View.GONE);
                fillinDpdll.setVisibility(View.GONE);
                tv_fillin_goodname.setText("物品名称");
                fillinGoodname.setHint("请输入物品名称");
                fillinToptip.setText("帮我取");
                fillinJiagell.setVisibility(View.GONE);
                fillinXiadan.setText("确认下单");
                fillinWeight.addTextChangedListener(fillinbsWeighttextwatcher);
                fillinDj.setVisibility(View.GONE);
                fillinZj.setVisibility(View.INVISIBLE);
                break;
            case "bws":
                fillinPdcontentll.setVisibility(View.GONE);
                fillinDpdll.setVisibility(View.GONE);
                fillinToptip.setText("帮我送");
                fillinJiagell.setVisibility(View.GONE);
                fillinXiadan.setText("确认下单");
                tv_fillin_goodname.setText("物品名称");
                fillinWeight.addTextChangedListener(fillinbsWeighttextwatcher);
                fillinGoodname.setHint("请输入物品名称");
                fillinDj.setVisibility(View.GONE);
                fillinZj.setVisibility(View.INVISIBLE);
                break;
            case "bwb":
                fillinToptip.setText("帮我办");
                fillinnameLl.setVisibility(View.GONE);
                fillinGoodfromll.setVisibility(View.VISIBLE);
                ll_send_adress.setVisibility(View.GONE);
                fillinPricemessll.setVisibility(View.GONE);
                fillinPsf.setVisibility(View.INVISIBLE);
                fillinZj.setVisibility(View.INVISIBLE);
                fillinGoodto.setText("请输入排队地址");
                fillinTime.addTextChangedListener(fillinTimetextwatcher);
                fillinXiadan.setText("确认支付");
                fillinPdcontentll.setVisibility(View.GONE);
                fillinDpdll.setVisibility(View.GONE);
                break;
            case "dpd":
                fillinToptip.setText("代排队");
                fillinnameLl.setVisibility(View.GONE);
                fillinGoodfromll.setVisibility(View.VISIBLE);
                ll_send_adress.setVisibility(View.GONE);
                fillinPricemessll.setVisibility(View.GONE);
                fillinPsf.setVisibility(View.INVISIBLE);
                fillinZj.setVisibility(View.INVISIBLE);
                fillinGoodto.setText("请输入排队地址");
                fillinTime.addTextChangedListener(fillinTimetextwatcher);
                fillinXiadan.setText("确认支付");
                break;
            default:
                fillinPdcontentll.setVisibility(View.GONE);
                fillinDpdll.setVisibility(View.GONE);
                break;
        }
        // Prices are drawn once here and again at the end of initType.
        if (is_share_order.equals("1")){
            updatasharepricedata(currentshareprice);
        }else {
            updatasharepricedata(currentprice);
        }
        // Typing a real price clears the "price unknown" toggle, so that toggle and a typed price
        // are never both active.
        fillinJiage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fillinUnknowjiage.setSelected(false);
                }
            }
        });
    }

    /**
     * Resets the price display from a table. bwm, bwq and bws start from the base price and the
     * table's basic weight; bwb and dpd start from the base price plus the time charge. Returns at
     * once on a null table.
     */
    private void updatasharepricedata(PriceList price) {
        if (price == null){
            return;
        }
        PriceList priceList = price;
        switch (action_type){
            case "bwb":
                String upkilo_orice_bwb = priceList.getPrice();
                String uphour_price_bwb_pae = priceList.getUnit_price_time_out_of_basic();
                String uphour_bwb_pae = priceList.getUnit_time_out_of_basic();
                String pricestart_bwb_pae = priceList.getBasic_time();
                int hourbwb = 0;
                int hourpricestart_bwb_pae = 0;
                try {
                    if (uphour_bwb_pae.equals("0")) {
                        hourbwb = 0;
                    }else {
                        hourbwb = Integer.parseInt(uphour_bwb_pae) / 60;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (pricestart_bwb_pae.equals("0")) {
                        hourpricestart_bwb_pae = 0;
                    }else {
                        hourpricestart_bwb_pae = Integer.parseInt(pricestart_bwb_pae) / 60;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // In bwb the base price is the rider fee, and the tip watcher is attached here so
                // that later tip edits add to it.
                knight_charge = upkilo_orice_bwb;
                et_bwb_small_money.addTextChangedListener(bwbtextwatcher);
                fillinDj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥"+knight_charge+"</font>"));
                updatadpdsubt(priceList);
                break;
            case "bwm":
                String upbuy_orice = priceList.getUnit_price_distance_out_of_basic();
                String upbuy_mile = priceList.getUnit_distance_out_of_basic();
                String upbuy_weight_orice = priceList.getUnit_price_weight_out_of_basic();
                String upbuyweight = priceList.getUnit_weight_out_of_basic();
                String basic_weight = priceList.getBasic_weight();
                String upbuyprice  = priceList.getPrice();
                //基础价格
                subtotal = upbuyprice;
                fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥0</font>"));
                fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥"+subtotal+"</font>"));
                fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥"+subtotal+"</font>"));
                weight = basic_weight;
                // Writing the basic weight into the field runs the weight watcher attached in
                // upactiondata, which recomputes the totals; upbmdatasubt on the next line runs
                // that recompute again with this table.
                fillinWeight.setText(basic_weight);
                upbmdatasubt(priceList);
                break;
            case "bwq":
                String upbuy_orice_bwq = priceList.getUnit_price_distance_out_of_basic();
                String upbuy_mile_bwq = priceList.getUnit_distance_out_of_basic();
                String upbuy_weight_orice_bwq = priceList.getUnit_price_weight_out_of_basic();
                String upbuyweight_bwq = priceList.getUnit_weight_out_of_basic();
                String basic_weight_bwq = priceList.getBasic_weight();
                String upbuyprice_bwq  = priceList.getPrice();
                //基础价格
                subtotal = upbuyprice_bwq;
                fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥0</font>"));
                fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥"+subtotal+"</font>"));
                fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥"+subtotal+"</font>"));
                weight = basic_weight_bwq;
                fillinWeight.setText(basic_weight_bwq);
                upbsdatasubt(priceList);
                break;
            case "bws":
                String upbsbuy_orice_bws = priceList.getUnit_price_distance_out_of_basic();
                String upbsbuy_mile_bws = priceList.getUnit_distance_out_of_basic();
                String upbsbuy_weight_orice_bws = priceList.getUnit_price_weight_out_of_basic();
                String upbsbuyweight_bws = priceList.getUnit_weight_out_of_basic();
                String basic_weight_bws = priceList.getBasic_weight();
                String upbuyprice_bws  = priceList.getPrice();
                //基础价格
                subtotal = upbuyprice_bws;
                fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥0</font>"));
                fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥"+subtotal+"</font>"));
                fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥"+subtotal+"</font>"));
                weight = basic_weight_bws;
                fillinWeight.setText(basic_weight_bws);
                upbsdatasubt(priceList);
                break;
            case "dpd":
                // In dpd the base price is shown as the deposit and sent as front_money on submit.
                knight_charge =  priceList.getPrice();
                String pricestart_dpd = priceList.getBasic_time();
                String upprice_dpd = priceList.getUnit_price_time_out_of_basic();
                String upmin_dpd = priceList.getUnit_time_out_of_basic();
                int mindpd = 0;
                int maxdpd = 0;
                try {
                    if (upmin_dpd.equals("0")) {
                        mindpd = 0;
                    }else {
                        mindpd = Integer.parseInt(upmin_dpd) / 60;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {
                    if (pricestart_dpd.equals("0")) {
                        maxdpd = 0;
                    }else {
                        maxdpd = Integer.parseInt(pricestart_dpd) / 60;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥"+knight_charge+"</font>"));
                updatadpdsubt(priceList);
                break;
        }
    }

    private void setBwbCharge() {
        // Total = base price + tip, formatted with grouping and two decimals: base "15" and tip
        // "3" give "18.00", and 1234.5 gives "1,234.50". The tip is parsed as an integer.
        double knight_charge1 = Double.parseDouble(knight_charge);
        double give_charge1 = Integer.parseInt(give_charge);//小费
        DecimalFormat fnum  =  new  DecimalFormat("#,##0.00");
        String total = ""+fnum.format(knight_charge1+give_charge1);
        //基础价格+小费
        fillinDj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥"+total+"</font>"));
    }
    //修改帮买费用
    private  void upbmdatasubt(PriceList priceList){
        // bwm totals: weight fee and distance fee come from FutileUtils using the table, and the
        // rider fee is weight fee + distance fee + base price. The total adds the deposit. For
        // example, base 10, weight fee 2, distance fee 3 and deposit 25 give a fee of "15.0" and a
        // total of "40.0".
        if (priceList == null){
            return;
        }
        PriceList pt = priceList;
        double weightmoney = 0;
        double distancemoney = 0;
        weightmoney = FutileUtils.getPtweightMoney(weight,pt);
        distancemoney = FutileUtils.getPtdistanceMoney(distance,pt);
        //基础价格
        double uppricefrist = Double.parseDouble(pt.getPrice());
        double uplist = Double.parseDouble(front_money);
        knight_charge = "" + (weightmoney + distancemoney + uppricefrist);
        subtotal = "" + (uplist + weightmoney + distancemoney + uppricefrist);
        fillinDj.setText(Html.fromHtml("定金:<font color='#36b3a2'>￥"+front_money+"</font>"));
        fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥"+knight_charge+"</font>"));
        fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥"+subtotal+"</font>"));
        // The fee parts are kept for the submit form as weight_charge and distance_charge.
        weightMoney = "" + weightmoney;
        distanceMoney = "" + distancemoney;
    }
    //帮买下单
    private void bmxiadan() {
        // Checks run in this order: a non-zero deposit, a buy address that is not empty and not
        // the hint text, a receiving address, then a whole-number weight above 0. Empty text, "0"
        // and any value with a decimal point are rejected.
        String goodname = fillinGoodname.getText().toString().trim();
        String goodweight = fillinWeight.getText().toString().trim();
        if (TextUtils.isEmpty(front_money)||front_money.equals("0")) {
            showMessage("商品价格不能为空");
            return;
        }
        if (sendadd.equals("")|| sendadd.equals(context.getResources().getString(R.string.goodfromhint))) {
            showMessage(context.getResources().getString(R.string.goodfromhint));
            return;
        }
        if (receiveradd.equals("")|| receiveradd.equals(context.getResources().getString(R.string.goodtohint))) {
            showMessage(context.getResources().getString(R.string.goodtohint));
            return;
        }
        if (goodweight.equals("")||goodweight.equals("0")||goodweight.contains(".")) {
            showMessage("物品重量必须为大于0的整数");
            return;
        }
        // Payment happens on the next screen: this map, tagged "bwm", carries every figure. The
        // buy and receiver phone and name both come from the receiving-side fields.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("buy_phone",receiver_phone);
        hashMap.put("buy_address",sendadd);
        hashMap.put("buy_latitude",sendlatitude+"");
        hashMap.put("buy_longitude",sendlongitude+"");
        hashMap.put("reciever_phone",receiver_phone);
        hashMap.put("reciever_address",receiveradd);
        hashMap.put("reciever_latitude",receiverlatitude+"");
        hashMap.put("reciever_longitude",receiverlongitude+"");
        hashMap.put("good_name",goodname);
        hashMap.put("good_weight",goodweight);
        hashMap.put("good_charge",good_charge);
        hashMap.put("subtotal",subtotal);
        hashMap.put("distance",distance);
        hashMap.put("weight_charge",weightMoney);
        hashMap.put("distance_charge",distanceMoney);
        hashMap.put("order_source","1");
        hashMap.put("front_money",front_money);
        hashMap.put("knight_type","2");
        hashMap.put("knight_charge",knight_charge);
        hashMap.put("coupon","");
        hashMap.put("voucher_id","");
        hashMap.put("buy_name",receivername);
        hashMap.put("reciever_name",receivername);
        hashMap.put("is_share_order",is_share_order);
        hashMap.put("house_number",house_number);
        hashMap.put("remark",fillinBcxx.getText().toString().trim());
        hashMap.put("knight_good_type_id",knight_good_type_id);
        ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bwm",hashMap);

    }
    //修改帮送费用
    private  void  upbsdatasubt(PriceList priceList){
        // bws and bwq totals: base price + weight fee + distance fee, formatted to two decimals,
        // with no deposit. For example, 10 + 2 + 3.5 gives "15.50", which is shown as both the
        // delivery fee and the total.
        if (priceList == null){
            return;
        }
        PriceList pt = priceList;
        double weightmoney = 0;
        double distancemoney = 0;
        weightmoney = FutileUtils.getPtweightMoney(weight,pt);
        distancemoney = FutileUtils.getPtdistanceMoney(distance,pt);
        //基础价格
        double uppricefrist = Double.parseDouble(pt.getPrice());
        subtotal = String.format("%.2f", (weightmoney + distancemoney + uppricefrist));
        fillinPsf.setText(Html.fromHtml("配送费:<font color='#36b3a2'>￥"+subtotal+"</font>"));
        fillinZj.setText(Html.fromHtml("总价:<font color='#36b3a2'>￥"+subtotal+"</font>"));
        weightMoney = "" + weightmoney;
        distanceMoney = "" + distancemoney;
    }

    //帮我送下单
    private void bwsxiadan() {
        // The goods name text is read into sendername and is passed on as good_name; the sender
        // name sent is the sendname field from the chosen send address.
        String sendername = fillinGoodname.getText().toString().trim();
        String goodweight = fillinWeight.getText().toString().trim();
        if (sendadd.equals("")) {
            showMessage(context.getResources().getString(R.string.paotuisendadd));
            return;
        }
        if (receiveradd.equals("")) {
            showMessage("请选择收货地址");
            return;
        }
        // Same whole-number weight rule as bwm: empty, "0" and decimals are rejected.
        if (goodweight.equals("")||goodweight.equals("0")||goodweight.contains(".")) {
            showMessage("物品重量必须为大于0的整数");
            return;
        }
        // MainActivity picks a driver for this weight and share flag. When MainActivity is absent
        // or no driver is returned, the user gets a dialog that offers to dial
        // Constants.DJ_kefuphone, and no order is sent.
        DriversInfo driversInfo = null;
        if (ActivityJumpControl.isActivityExist(MainActivity.class)){
            MainActivity activity = (MainActivity) ActivityJumpControl.getActivity(MainActivity.class);
            driversInfo = activity.paotuigetdriver(goodweight, is_share_order,"");
        }
        if (driversInfo == null){
            showMessage("附近没有配送员");
            // A fallback number is stored when the constant is empty, so the dial intent always
            // has a number.
            if (Constants.DJ_kefuphone.equals("")){
                Constants.DJ_kefuphone="12300000000";
            }
            dialogdefault("温馨提示","对不起，您的附近没有符合要求的配送员。\n如需服务请拨打"+Constants.DJ_kefuphone, "拨打", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+Constants.DJ_kefuphone));
                    startActivity(intent);
                }
            }, null);
            return;
        }
        // The driver's id and real weight go into the order. canxd skips the request while an
        // earlier one is still running.
        String paotuiknightid = driversInfo.getId();
        String realweight = driversInfo.getReal_weight();
        if (canxd) {
            getPtXiadanorder(paotuiknightid, sendname, send_phone, sendadd, receivername, receiver_phone, receiveradd + house_number, sendername, goodweight, realweight);
        }
    }
    /**
     * Time-based subtotal = base price + time charge from FutileUtils.getPtListPrice(listtime).
     * For example, base 20 and time charge 6 give "26.0", shown as "26.0元".
     */
    private  void  updatadpdsubt(PriceList priceList){
        if (priceList == null){
            return;
        }
        PriceList pt = priceList;
        double listPrice = 0;
        listPrice = FutileUtils.getPtListPrice(listtime,pt);
        subtotal = "" + (Double.parseDouble(pt.getPrice()) + listPrice);
        listmoney = "" + listPrice;
        fillinPdjiage.setText(subtotal + "元");
    }
    //代排队下单
    private void dpdxiadan() {
        // Requires queue content, a queue address and a non-zero time. The typed time is
        // multiplied by 60 and sent with a minutes suffix, so "2" becomes "120分钟".
        String goodname = fillinPdcontent.getText().toString().trim();
        if (goodname.equals("")) {
            showMessage("请输入要排队的内容");
            return;
        }
        if (receiveradd.equals("")) {
            showMessage("请输入排队地址");
            return;
        }
        if (listtime.equals("0")) {
            showMessage("请输入排队时间");
            return;
        }
        int minute = Integer.parseInt(listtime)*60;
        // Queue orders have no receiving address or distance, so those keys are sent empty or "0";
        // front_money is the base price held in knight_charge.
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("list_content",goodname);
        hashMap.put("list_time",minute+"分钟");
        hashMap.put("list_charge",listmoney);
        hashMap.put("subtotal",subtotal);
        hashMap.put("list_phone",receiver_phone);
        hashMap.put("list_address",receiveradd);
        hashMap.put("list_address_lat",receiverlatitude+"");
        hashMap.put("list_address_lng",receiverlongitude+"");
        hashMap.put("reciever_phone",receiver_phone);
        hashMap.put("reciever_address","");
        hashMap.put("reciever_latitude","");
        hashMap.put("reciever_longitude","");
        hashMap.put("good_charge","0");
        hashMap.put("distance","0");
        hashMap.put("order_source","1");
        hashMap.put("front_money",knight_charge);
        hashMap.put("knight_type","3");
        hashMap.put("coupon","");
        hashMap.put("list_name",receivername);
        hashMap.put("is_share_order",is_share_order);
        hashMap.put("knight_good_type_id",knight_good_type_id);
        ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("dpd",hashMap);
    }
    /**
     * Starts an asynchronous ride-route search between the two points; the result arrives in
     * onRideRouteSearched. Nothing happens while any coordinate is still 0.
     */
    private void getRouteDistance(double sslatitude, double sslongitude, double rrlatitude, double rrlongitude) {
        if (sslatitude == 0
                || sslongitude == 0
                || rrlatitude == 0
                || rrlongitude == 0){
            return;
        }
        // When both points are identical, prices are recomputed right away with the current
        // distance, and the route query below is still sent.
        if (sslatitude == rrlatitude
                && sslongitude == rrlongitude){
            if (action_type.equals("bws")){
                if (is_share_order.equals("1")) {
                    upbsdatasubt(currentshareprice);
                }else {
                    upbsdatasubt(currentprice);
                }
            }else {
                if (is_share_order.equals("1")) {
                    upbmdatasubt(currentshareprice);
                }else {
                    upbmdatasubt(currentprice);
                }
            }
        }
        LatLonPoint mStartPoint = new LatLonPoint(sslatitude, sslongitude);//起点
        LatLonPoint mEndPoint = new LatLonPoint(rrlatitude, rrlongitude);//终点
        LogUtil.showELog(TAG, "开始搜索路径规划方案>>>");
        RouteSearch.FromAndTo   mFromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);

        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(mFromAndTo);
        mRouteSearch.calculateRideRouteAsyn(query);
    }

    /**
     * Bus results are not used.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    /**
     * Shared handling for route results: only errorCode 1000 with at least one path updates the
     * distance. The first path's distance is divided by 1000 and passed through getbignum with 1
     * as its second argument, and it falls back to "0" if that throws.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    distance = result.getPaths().get(0).getDistance() / 1000 +"";
                    try {
                        distance = FutileUtils.getbignum(distance, 1);
                    }catch (Exception e){
                        e.printStackTrace();
                        distance = "0";
                    }
                    fillinDistance.setText(distance+"公里");
                    // After a new distance, bws is priced through upbsdatasubt and every other
                    // mode through upbmdatasubt; the upbsdatasubt call here runs before that
                    // choice for every mode.
                    if (is_share_order.equals("1")) {
                        upbsdatasubt(currentshareprice);
                    }else {
                        upbsdatasubt(currentprice);
                    }
                    if (action_type.equals("bws")){
                        if (is_share_order.equals("1")) {
                            upbsdatasubt(currentshareprice);
                        }else {
                            upbsdatasubt(currentprice);
                        }
                    }else {
                        if (is_share_order.equals("1")) {
                            upbmdatasubt(currentshareprice);
                        }else {
                            upbmdatasubt(currentprice);
                        }
                    }

                } else if (result.getPaths() == null) {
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
     * Same distance and price update as the drive and ride callbacks, for walking results.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        LogUtil.showELog("result", result.toString());
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    distance = result.getPaths().get(0).getDistance() / 1000 +"";
                    try {
                        distance = FutileUtils.getbignum(distance, 1);
                    }catch (Exception e){
                        e.printStackTrace();
                        distance = "0";
                    }
                    fillinDistance.setText(distance + "公里");
                    if (is_share_order.equals("1")) {
                        upbsdatasubt(currentshareprice);
                    }else {
                        upbsdatasubt(currentprice);
                    }
                    if (action_type.equals("bws")){
                        if (is_share_order.equals("1")) {
                            upbsdatasubt(currentshareprice);
                        }else {
                            upbsdatasubt(currentprice);
                        }
                    }else {
                        if (is_share_order.equals("1")) {
                            upbmdatasubt(currentshareprice);
                        }else {
                            upbmdatasubt(currentprice);
                        }
                    }

                } else if (result.getPaths() == null) {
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
     * Same distance and price update as the other callbacks; this is the callback
     * getRouteDistance's ride query reaches.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    distance = result.getPaths().get(0).getDistance() / 1000 +"";
                    try {
                        distance = FutileUtils.getbignum(distance, 1);
                    }catch (Exception e){
                        e.printStackTrace();
                        distance = "0";
                    }
                    fillinDistance.setText(distance + "公里");
                    if (is_share_order.equals("1")) {
                        upbsdatasubt(currentshareprice);
                    }else {
                        upbsdatasubt(currentprice);
                    }
                    if (action_type.equals("bws")){
                        if (is_share_order.equals("1")) {
                            upbsdatasubt(currentshareprice);
                        }else {
                            upbsdatasubt(currentprice);
                        }
                    }else {
                        if (is_share_order.equals("1")) {
                            upbmdatasubt(currentshareprice);
                        }else {
                            upbmdatasubt(currentprice);
                        }
                    }

                } else if (result.getPaths() == null) {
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
     * 跑腿下单
     * @param knight_id
     * @param sendername
     * @param send_phone
     * @param sendadd     发件地址
     * @param receivername
     * @param receiver_phone
     * @param receiveradd 收件地址
     * @param good_name
     * @param good_weight     重量
     * @param realweight
     */
    private void getPtXiadanorder(String knight_id, String sendername, String send_phone,
                                  String sendadd, String receivername, String receiver_phone,
                                  String receiveradd, String good_name, String good_weight, String realweight) {
        // Posts a bws order straight to the server. It needs a network connection, blocks further
        // submits until onFinish, and sends subtotal as both subtotal and knight_charge, with
        // knight_type "1".
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        canxd = false;
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("knight_id", knight_id);
        params.addFormDataPart("sender_phone", send_phone);
        params.addFormDataPart("sender_address", sendadd);
        params.addFormDataPart("sender_latitude", sendlatitude+"");
        params.addFormDataPart("sender_longitude", sendlongitude+"");
        params.addFormDataPart("reciever_phone", receiver_phone);
        params.addFormDataPart("reciever_address", receiveradd);
        params.addFormDataPart("reciever_latitude", receiverlatitude+"");
        params.addFormDataPart("reciever_longitude", receiverlongitude+"");
        params.addFormDataPart("good_name", good_name);
        params.addFormDataPart("good_weight", good_weight);
        params.addFormDataPart("subtotal", subtotal);
        params.addFormDataPart("distance", distance);
        params.addFormDataPart("order_source", "1");
        params.addFormDataPart("knight_type", "1");
        params.addFormDataPart("weight_charge", weightMoney);
        params.addFormDataPart("distance_charge", distanceMoney);
        params.addFormDataPart("knight_charge", subtotal);
        params.addFormDataPart("remark", fillinBcxx.getText().toString().trim());
        params.addFormDataPart("sender_name", sendername);
        params.addFormDataPart("reciever_name", receivername);
        params.addFormDataPart("real_weight", realweight);
        params.addFormDataPart("house_number", house_number);
        params.addFormDataPart("is_share_order", is_share_order);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        params.addFormDataPart("knight_good_type_id", knight_good_type_id);
        LogUtil.showELog(TAG, "url>>" + URLManager.getPtXiadanorder());
        LogUtil.showELog(TAG, "params>>" + params.toString());
        HttpRequest.post(URLManager.getPtXiadanorder(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    LogUtil.showELog(TAG, "跑腿下单>>" + jsonObject.toString());
                    // On "pass" it opens the waiting screen for the new order id, sends
                    // TelteriaController an update naming the chosen driver as reject_knight_id,
                    // and closes this form. Any other result shows the server message and keeps
                    // the form open.
                    if (jsonObject.getString("result").equals("pass")) {
                        showMessage("订单已下发 , 请耐心等待");
                        OrderInfo orders = JSON.parseObject(jsonObject.getString("orders"), OrderInfo.class);
                        String orderid = orders.getOrder_id();
                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight",orderid);
                        Map<String,Object> map = new HashMap<>();
                        map.put("reject_knight_id",knight_id);
                        TelteriaController.getInstance().updatafreshOrder("beijing/knight_orders",orderid,map);
                        finish();
                    } else {
                        String message = jsonObject.getString("message");
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            // Runs after success or failure: hides the loading indicator and allows another
            // submit.
            @Override
            public void onFinish() {
                dismissloading();
                canxd = true;
            }
        });
    }

}

/*
 * Lets a customer fill in and place a same-city freight order for a route that arrives as JSON in
 * the "linemess" intent extra. initDatas picks the current type-4 price lists for normal and
 * shared orders, attaches listeners and input filters, pre-selects shared pricing, and loads the
 * car types from the server. The weight field, the shared-order toggle and the car popup all feed
 * calculationknightcharge, which keeps the knight_charge and weight_charge fields in step with the
 * screen. On submit, cityordmess asks MainActivity for a driver, checks the inputs in a fixed
 * order and hands the form to getPTcity_order. The contact picker results come back through
 * onActivityResult under request codes 3 and 4.
 */
package com.vellalor.client.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.util.DateUtils;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.entity.CityOrderCar;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.entity.PriceList;
import com.vellalor.client.entity.Route_Lines;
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
 * Relies on context, activity, TAG, showMessage, showKeyboard and dialogdefault, which are not
 * declared here and so come from BaseActivity or its ancestors.
 */
public class PTFillinCityOrdActivity extends BaseActivity {

    @BindView(R.id.tv_titel_name)
    TextView tv_titel_name;

    @BindView(R.id.fillincityord_sendphone)
    EditText fillincityordSendphone;

    @BindView(R.id.llfillincityord_sendname)
    LinearLayout llfillincityord_sendname;

    @BindView(R.id.fillincityord_sendname)
    EditText fillincityordSendname;

    @BindView(R.id.fillincityord_receivephone)
    EditText fillincityordReceivephone;

    @BindView(R.id.llfillincityord_receivename)
    LinearLayout llfillincityord_receivename;

    @BindView(R.id.fillincityord_receivename)
    EditText fillincityordReceivename;

    @BindView(R.id.fillincityord_weight)
    EditText fillincityordWeight;

    @BindView(R.id.fillincityord_goodname)
    EditText fillincityordGoodname;

    @BindView(R.id.fillincityord_canpindan)
    TextView fillincityordCanpindan;

    @BindView(R.id.fillincityord_etime)
    TextView fillincityordEtime;

    @BindView(R.id.fillincityord_bcxx)
    EditText fillincityordBcxx;

    @BindView(R.id.fillincityord_psf)
    TextView fillincityordPsf;

    @BindView(R.id.fillin_xiadan)
    TextView fillin_xiadan;

    @BindView(R.id.tv_cat_explain)
    TextView tv_cat_explain;

    @BindView(R.id.tv_need_car)
    TextView tv_need_car;

    @BindView(R.id.fillin_price)
    TextView fillinPrice;

    @BindView(R.id.im_btn_pop)
    ImageView im_btn_pop;

    @BindView(R.id.et_distance_money)
    EditText et_distance_money;

    /**
     * "0" means a normal order and "1" a shared one. It decides which price list
     * calculationknightcharge uses, and it is sent both to the driver lookup and to the server.
     */
    private String is_share_order = "0";
    /**
     * Read from stored values in initDatas and sent as c_id. It stays empty if nothing is stored.
     */
    private String customer_id = "";
    /**
     * Holds the base price plus the weight charge as text, rewritten only when a price list
     * exists. The same value is sent as both knight_charge and subtotal.
     */
    private String knight_charge = "0";
    private String weight_charge = "0";
    /**
     * Raw text of the weight field, reset to "0" when the field is empty. The literal "0" also
     * serves as the "not filled" marker, both in the toggle handler and in the submit checks.
     */
    private String knight_weight = "0";
    private Route_Lines route_lines;
    /**
     * Stays null when the route has no entry of type "4" that is marked current. The shared-order
     * list below follows the same rule.
     */
    private PriceList currentprice = null;
    private PriceList currentshareprice = null;

    /**
     * Index 1 is the overweight text. Index 0 is a prefix that is followed by weightX and a unit.
     * Entries pair by index with car_error_color.
     */
    private String[] car_error = new String[]{"*该车辆做大荷载重量为", "*您已超重请重新选择"};
    /**
     * Maximum load of the chosen car. It is 0 until the car list arrives, then holds the first
     * car's load until the user picks one.
     */
    private int weightX;
    private int weightY;
    private int[] car_error_color = new int[]{R.color.color, R.color.red};
    /**
     * Stays null until the server returns a non-empty car list. The popup adapter and the item
     * click handler both read it.
     */
    private List<CityOrderCar.Knight_cars> knight_cars = null;

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        tv_titel_name.setText("同城货运");

        fillincityordSendphone.setText("");  // 先清空
        tv_cat_explain.setVisibility(View.GONE);
        // Values are read from local storage through FutileUtils. The account is used later to
        // prefill the sender phone.
        customer_id = FutileUtils.getValue(context, "customer_id");
        String account = FutileUtils.getValue(context, "account");
        route_lines = JSON.parseObject(getIntent().getStringExtra("linemess"), Route_Lines.class);
        /**
         * 选出 拼单 普单 中 正在使用的价格表
         */
        String knight_price = route_lines.getKnight_price();
        // Both price strings are compared with equals, so the route JSON must supply them as
        // non-null text.
        String knight_share_price = route_lines.getKnight_share_price();
        // Keeps the last entry whose type is "4" and whose is_current_price is "1". Example: if
        // the first and third entries both match, the third wins.
        if (!knight_price.equals("")) {
            List<PriceList> pricelist = JSON.parseArray(knight_price, PriceList.class);
            for (int i = 0; i < pricelist.size(); i++) {
                PriceList f = pricelist.get(i);
                if (f.getKnight_type().equals("4")) {
                    if (f.getIs_current_price().equals("1")) {
                        currentprice = f;
                    }
                }
            }
        }
        if (!knight_share_price.equals("")) {
            List<PriceList> sharepricelist = JSON.parseArray(knight_share_price, PriceList.class);
            for (int i = 0; i < sharepricelist.size(); i++) {
                PriceList f = sharepricelist.get(i);
                if (f.getKnight_type().equals("4")) {
                    if (f.getIs_current_price().equals("1")) {
                        currentshareprice = f;
                    }
                }
            }
        }
        /**
         * 所需配送费
         */
        fillincityordWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the raw text. An empty field falls back to "0" so that the
                // toggle can refill it and submit rejects it.
                if (!s.toString().equals("")) {
                    knight_weight = s.toString();
                    // The weight is read as a double, so decimal and long weights are accepted.
                    // Until the car list arrives weightX is 0, so any positive weight shows the
                    // overweight text.
                    if (Double.parseDouble(knight_weight) > weightX) {
                        // Only the text and colour change here. The row was hidden in initDatas
                        // and becomes visible only after a car is picked in the popup.
                        tv_cat_explain.setText(car_error[1]);
                        tv_cat_explain.setTextColor(getResources().getColor(car_error_color[1]));
                    } else {
                        tv_cat_explain.setText(car_error[0] + weightX + "千克");
                        tv_cat_explain.setTextColor(getResources().getColor(car_error_color[0]));
                    }
                } else {
                    knight_weight = "0";
                }
                // Recomputes the fee on every edit, including edits made by setText in the toggle
                // handler.
                calculationknightcharge();
            }
        });
        /**
         * 发货人输入框焦点变化时 隐藏车型提示
         */
        fillincityordSendname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, so the car hint disappears whenever focus
                // enters or leaves the sender name field.
                tv_cat_explain.setVisibility(View.GONE);
            }
        });
        /**
         * 限制 输入信息
         */
        fillincityordGoodname.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        fillincityordSendname.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishInput(6)});
        fillincityordReceivename.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishInput(6)});
        fillincityordBcxx.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishNumberInput()});
        /**
         * 限制 电话号码
         */
        fillincityordSendphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        fillincityordReceivephone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        /**
         * 首次加载 手机号码
         */
        fillincityordSendphone.setText(account);
        // When the toggle starts unselected, this takes the shared branch, or shows the "no shared
        // price list" message if only normal pricing exists. Because knight_weight is still "0",
        // it also fills the weight field with the basic weight.
        if (currentshareprice != null || currentprice != null) {
            onViewClicked(fillincityordCanpindan);  // 模拟点击效果  以优先拼单 普单次之
        }
        // Asynchronous. weightX and knight_cars stay at their defaults until the response arrives.
        initPopFromNet();
        /**
         * 选择车型下拉框数据初始化
         */
        tv_need_car.setText("请选择车型");
        /**
         * 隐藏 发货人 收货人 姓名
         */
        llfillincityord_receivename.setVisibility(View.GONE);
        llfillincityord_sendname.setVisibility(View.GONE);

    }

    @Override
    protected int bindLayout() {
        return R.layout.ptfillincityord_activity;
    }

    @OnClick({R.id.fillincityord_back, R.id.fillin_xiadan, R.id.fillincityord_timell, R.id.fillincityord_canpindan, R.id.im_btn_pop, R.id.fillin_sendchickphone, R.id.fillin_receivechickphone})
    public void onViewClicked(View view) {
        // Hides the keyboard for every click, including the simulated one from initDatas.
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.fillincityord_back:
                finish();
                break;
            // Selected switches to normal pricing and unselected switches to shared pricing. If
            // the target list is missing, the toggle and is_share_order stay as they were and
            // nowweight becomes "0".
            case R.id.fillincityord_canpindan:
                String nowweight;
                if (fillincityordCanpindan.isSelected()) {
                    if (currentprice != null) {
                        fillincityordCanpindan.setSelected(false);
                        is_share_order = "0";
                        nowweight = currentprice.getBasic_weight();
                    } else {
                        showMessage("没有普通价格表");
                        nowweight = "0";
                    }
                } else {
                    if (currentshareprice != null) {
                        fillincityordCanpindan.setSelected(true);
                        is_share_order = "1";
                        nowweight = currentshareprice.getBasic_weight();
                    } else {
                        showMessage("没有拼单价格表");
                        nowweight = "0";
                    }
                }
                // Prefills only when no weight has been entered. Example: shared basic weight "5"
                // with an empty field writes "5", and the watcher then sets knight_weight to "5".
                if (knight_weight.equals("0")) {
                    fillincityordWeight.setText(nowweight);
                }
                calculationknightcharge();
                break;
            /**
             *  下单
             */
            case R.id.fillin_xiadan:
                cityordmess();
                break;
            /**
             * 选择时间
             */
            case R.id.fillincityord_timell:
                showtimepick();
                break;
            case R.id.im_btn_pop:
                openDownPop();
                break;
            // Request codes 3 and 4 must match the cases in onActivityResult, which route the
            // result to the sender or the receiver fields.
            case R.id.fillin_sendchickphone:
                Intent sendphone = new Intent();
                sendphone.setAction("android.intent.action.PICK");
                sendphone.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(sendphone, 3);
                break;
            case R.id.fillin_receivechickphone:
                Intent receivephone = new Intent();
                receivephone.setAction("android.intent.action.PICK");
                receivephone.setData(ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(receivephone, 4);
                break;

        }
    }

    /**
     * 车辆数据初始化
     */
    private void initPopFromNet() {
        RequestParams requestParams = new RequestParams(this);
        // The app name is a fixed literal and the company comes from Constants. The same pair is
        // sent again with the order.
        requestParams.addFormDataPart("appname", "二班长跑跑");
        requestParams.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getPTcity_car(), requestParams, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String orderinfo) {
                try {
                    JSONObject jsonObject = new JSONObject(orderinfo);
                    // Checks the "result" field with org.json first and parses the whole body with
                    // fastjson only on "pass". Any other result shows the server's msg.
                    if (jsonObject.getString("result").equals("pass")) {
                        CityOrderCar cityOrderCar = JSON.parseObject(orderinfo, CityOrderCar.class);

                        if (cityOrderCar.getKnight_cars().size() == 0) {
                            showMessage("暂无车型");
                        } else {
                            knight_cars = cityOrderCar.getKnight_cars();
                            /**
                             * 默认取第一个车型的载重
                             */
                            weightX = Integer.parseInt(knight_cars.get(0).getAllow_weight());
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        showMessage(msg);
                    }

                } catch (JSONException e) {
                    // Parse errors are only printed, so the user sees no message and the car list
                    // stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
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
     * 车型选择
     */
    private void openDownPop() {
        // Inflates a new popup and adapter on every click, each backed by the current knight_cars
        // list.
        View popView = getLayoutInflater().inflate(R.layout.pop_car_window, null);
        ListView lv_pop_list = (ListView) popView.findViewById(R.id.lv_pop_list);
        lv_pop_list.setAdapter(new MyBaseAdapter<CityOrderCar.Knight_cars>(this, R.layout.item_pop_cat, knight_cars) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                TextView tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
                tv_car_name.setText(getItem(position).getCar_type().toString());
            }
        });
        final PopupWindow window = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // Focusable together with outside-touchable lets a tap outside the window dismiss it.
        window.setFocusable(true);    //点击其他区域 自动消失
        window.setOutsideTouchable(true);
        window.update();
        /**
         * 窗口位置设置
         */
        window.showAsDropDown(im_btn_pop, -dip2px(35), -dip2px(0));
        /**
         * listview item 点击事件 返回数据
         */
        lv_pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                window.dismiss();
                tv_need_car.setText(knight_cars.get(position).getCar_type());  // 车型选择 赋值
                tv_need_car.setTextColor(getResources().getColor(R.color.gray_lldark));
                // An empty weight field counts as 0 for this comparison.
                if (fillincityordWeight.getText().length() == 0) {
                    weightY = 0;
                } else {
                    weightY = Integer.parseInt(fillincityordWeight.getText().toString());
                }
                weightX = Integer.parseInt(knight_cars.get(position).getAllow_weight());
                // Example: with an allowed weight of 500 and a field value of 600, the red
                // overweight text appears. With 300, the hint shows the limit of 500 instead.
                if (weightY > weightX) {
                    tv_cat_explain.setText(car_error[1]);
                    tv_cat_explain.setTextColor(getResources().getColor(car_error_color[1]));
                } else {
                    tv_cat_explain.setText(car_error[0] + weightX + "千克");
                    tv_cat_explain.setTextColor(getResources().getColor(car_error_color[0]));
                }
                // This is the only place that shows the hint row. The sender name focus listener
                // hides it again.
                tv_cat_explain.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 价钱计算
     */
    private void calculationknightcharge() {
        Double hhh;
        PriceList priceList;
        // Follows the toggle state. When the chosen list is null nothing is updated, so
        // knight_charge and weight_charge keep their previous values.
        if (is_share_order.equals("1")) {
            priceList = currentshareprice;
        } else {
            priceList = currentprice;
        }
        if (priceList != null) {
            Double now_price = Double.parseDouble(priceList.getPrice());
            // The weight surcharge comes from FutileUtils using the chosen list. Example: a price
            // of "10" and a surcharge of 4.0 give knight_charge "14.0", because Double
            // concatenation keeps the decimal, and the screen shows ￥14.0.
            Double weightcharge = FutileUtils.getPtweightMoney(knight_weight, priceList);
            weight_charge = weightcharge + "";
            hhh = weightcharge + now_price;
            knight_charge = now_price + weightcharge + "";
            fillincityordPsf.setText(Html.fromHtml("配送费:" + "<font color='#36b3a2'>￥" + (hhh + "") + "</font>"));
            priceList.getUnit_price_distance_out_of_basic();
            priceList.getUnit_distance_out_of_basic();
            String weight1 = priceList.getUnit_price_weight_out_of_basic();
            String basicweight = priceList.getUnit_weight_out_of_basic();
            // Builds the tariff line from the base price, the basic weight and the step weight.
            // The price per step is rounded through getbignum to two places.
            fillinPrice.setText(
                    "起步价格" + priceList.getPrice() + "元，"
                            + "起步重量" + priceList.getBasic_weight() + "公斤，" +
                            "超出起步重量每" + basicweight + "公斤：" + FutileUtils.getbignum(weight1 + "", 2) + "元。"
            );
        }
    }

    /**
     * 时间选择
     */

    private void showtimepick() {
        //获取当前系统时间
        Time t = new Time();
        // Takes the time once. Every slot list built while the picker is open uses these captured
        // values.
        t.setToNow(); // 取得系统时间。
        final int year = t.year;
        final int month = t.month;
        final int date = t.monthDay;
        final int hour = t.hour; // 0-23
        final int minute = t.minute;

        LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                // Limits the picker to two columns, which is why provideThirdData returns null.
                return true;
            }

            @Override
            @NonNull
            public List<String> provideFirstData() {
                ArrayList<String> firstList = new ArrayList<>();
                firstList.add("今天");
                firstList.add("明天");
                return firstList;
            }

            @Override
            @NonNull
            public List<String> provideSecondData(int firstIndex) {
                ArrayList<String> secondList = new ArrayList<>();
                int tomorrowdefher;
                // Today starts with the immediate-dispatch option and begins at the current hour.
                // Tomorrow begins at hour 0 with no immediate option.
                if (firstIndex == 0) {
                    secondList.add("立即发货");
                }
                if (firstIndex == 0) {
                    tomorrowdefher = hour;
                } else {
                    tomorrowdefher = 0;
                }
                for (int secondPart = tomorrowdefher; secondPart < 24; secondPart++) {
                    String secondX = DateUtils.fillZero(secondPart);
                    if (firstIndex == 0) {
                        // Slot rules for today: at 14:05 the list is immediate, 14:30 (minute
                        // below 10), 15:00 (minute below 40), 15:30, then both half-hours up to
                        // 23. At 14:45 it gives 15:30 first. At 23:20 only the immediate option
                        // remains.
                        if (secondPart == hour) {
                            if (minute < 10) {
                                secondList.add(secondX + "点30分");
                            }
                        } else if (hour < 23 && secondPart == hour + 1) {
                            if (minute < 40) {
                                secondList.add(secondX + "点00分");
                            }
                            secondList.add(secondX + "点30分");
                        } else {
                            secondList.add(secondX + "点00分");
                            secondList.add(secondX + "点30分");
                        }
                    } else {
                        secondList.add(secondX + "点00分");
                        secondList.add(secondX + "点30分");
                    }
                }
                return secondList;
            }

            @Override
            @Nullable
            public List<String> provideThirdData(int firstIndex, int secondIndex) {
                return null;
            }
        };
        LinkagePicker picker = new LinkagePicker<>(this, provider);
        picker.setCycleDisable(true);
        picker.setLabel("    ", "");
        // Opens on tomorrow's first slot, midnight, rather than on today.
        picker.setSelectedIndex(1, 0);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String firstData, String secondData, String thirdData) {
                // The stored text is sent unchanged as start_time. It is either the immediate
                // label or the day and slot joined by "-", such as tomorrow-08:30 written in the
                // labels' own form.
                if (secondData.equals("立即发货")) {
                    fillincityordEtime.setText("立即发货");
                } else {
                    fillincityordEtime.setText(firstData + "-" + secondData);
                }
            }
        });
        picker.show();
    }

    private void cityordmess() {
        DriversInfo driversInfo = null;
        // Looks for a driver only when MainActivity is alive, passing the weight and the shared
        // flag. If no driver is found, the order is not sent.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
            MainActivity mainActivity = ActivityJumpControl.getActivity(MainActivity.class);
            driversInfo = mainActivity.paotuigetdriver(knight_weight, is_share_order, "");  //  配送员刷新
        }
        if (driversInfo == null) {
            showMessage("附近没有配送员");
            // An empty support number is replaced by a fixed fallback. The fallback is written
            // into the shared Constants field, so later readers see it too.
            if (Constants.DJ_kefuphone.equals("")) {
                Constants.DJ_kefuphone = "13800000000";
            }
            dialogdefault("温馨提示",
                    "对不起，您的附近没有符合要求的配送员。\n如需服务请拨打" + Constants.DJ_kefuphone,
                    "拨打", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Intent phoneIntent = new Intent("android.intent.action.DIAL");
                            phoneIntent.setData(Uri.parse("tel:" + Constants.DJ_kefuphone));
                            startActivity(phoneIntent);
                        }
                    }, null
            );
            return;
        }
        String knight_id = driversInfo.getId();
        String real_weight = driversInfo.getReal_weight();
        String allow_weight = driversInfo.getAllow_weight();
        String goodname = fillincityordGoodname.getText().toString();
        String etime = fillincityordEtime.getText().toString();
        String sendname = fillincityordSendname.getText().toString();
        String sendphone = fillincityordSendphone.getText().toString();
        String receivename = fillincityordReceivename.getText().toString();
        String receivephone = fillincityordReceivephone.getText().toString();
        String remark = fillincityordBcxx.getText().toString();
        // The checks run in this order: car chosen, weight entered, driver capacity, goods name,
        // sender phone, receiver phone. The first failure shows its message and stops.
        if (tv_need_car.getText().toString().equals("请选择车型")) {
            showMessage("请选择车型");
            return;
        }
        if (knight_weight.equals("0")) {
            showMessage("请填写物品重量");
            return;
        }
        double doublereal_weight = Double.parseDouble(real_weight);
        double doubleallow_weight = Double.parseDouble(allow_weight);
        double doubleknight_weight = Double.parseDouble(knight_weight);
        // Compares the driver's remaining capacity with the order weight. Example: allowed 100,
        // carried 70 and an order of 40 give a remaining 30, which is less than 40, so a dialog
        // shows 30 with one decimal place.
        if (doubleallow_weight - doublereal_weight < doubleknight_weight) {
            /*
                返回 超重弹框提示
             */
            dialogdefault("超过配送员重量上限!",
                    "此配送员剩余重量" + FutileUtils.getbignum((doubleallow_weight - doublereal_weight) + "", 1),
                    "知道了", "", null, null
            );
            return;
        }
        if (goodname.equals("")) {
            showMessage("请填写物品名称");
            return;
        }
        if (!FutileUtils.contentisphone(sendphone)) {
            showMessage("发货人电话输入不正确");
            return;
        }
        if (!FutileUtils.contentisphone(receivephone)) {
            showMessage("收货人电话输入不正确");
            return;
        }
        RequestParams requestParams = new RequestParams(this);
        requestParams.addFormDataPart("c_id", customer_id);
        requestParams.addFormDataPart("knight_id", knight_id);
        // Type "4" is the same type used to pick the price lists in initDatas.
        requestParams.addFormDataPart("knight_type", "4");
        requestParams.addFormDataPart("sender_name", sendname);
        requestParams.addFormDataPart("reciever_name", receivename);
        requestParams.addFormDataPart("sender_phone", sendphone);
        requestParams.addFormDataPart("reciever_phone", receivephone);
        requestParams.addFormDataPart("good_name", goodname);
        requestParams.addFormDataPart("good_weight", knight_weight);
        requestParams.addFormDataPart("knight_charge", knight_charge);
        requestParams.addFormDataPart("subtotal", knight_charge);
        requestParams.addFormDataPart("order_source", "1");
        requestParams.addFormDataPart("remark", remark);
        requestParams.addFormDataPart("is_share_order", is_share_order);
        requestParams.addFormDataPart("real_weight", real_weight);
        requestParams.addFormDataPart("knight_route_id", route_lines.getId());
        requestParams.addFormDataPart("start_time", etime);
        requestParams.addFormDataPart("house_number", "");
        requestParams.addFormDataPart("weight_charge", weight_charge);
        requestParams.addFormDataPart("sender_latitude", route_lines.getSender_lat());
        requestParams.addFormDataPart("sender_longitude", route_lines.getSender_lng());
        requestParams.addFormDataPart("reciever_latitude", route_lines.getReciever_lat());
        requestParams.addFormDataPart("reciever_longitude", route_lines.getReciever_lng());
        requestParams.addFormDataPart("appname", "二班长跑跑");
        requestParams.addFormDataPart("company", Constants.ComPany);
        // The manual distance fee is sent as the raw field text. It is not added into
        // knight_charge.
        requestParams.addFormDataPart("remote_charge",et_distance_money.getText().toString());  // 添加 手动路费
        // Sends the car name with weightX in parentheses, for example a name followed by "(500)".
        requestParams.addFormDataPart("knight_car_type",tv_need_car.getText().toString()+"("+weightX+")");  // 添加 车型
        getPTcity_order(requestParams);
    }

    /**
     * 下单接口
     */
    private void getPTcity_order(RequestParams requestParams) {
        // Without a network, the order stops here with the HTTP error message. Otherwise the URL
        // and parameters are logged first.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        } else {
            LogUtil.showELog(TAG, "url>>>" + URLManager.getPTcity_order());
            LogUtil.showELog(TAG, "params>>>" + requestParams.toString());
        }
        // Disabled to block duplicate submits while the request runs. onFinish enables it again.
        fillin_xiadan.setEnabled(false);
        HttpRequest.post(URLManager.getPTcity_order(), requestParams, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String orderinfo) {
                try {
                    JSONObject jsonObject = new JSONObject(orderinfo);
                    LogUtil.showELog(TAG, "获取更多公告" + jsonObject.toString());
                    // On "pass", reads the order id from the "orders" object, opens the waiting
                    // screen with "knight" and that id, and closes this form.
                    if (jsonObject.getString("result").equals("pass")) {
                        showMessage("订单已下发 , 请耐心等待");
                        OrderInfo orderInfo = JSON.parseObject(jsonObject.getString("orders"), OrderInfo.class);
                        String orderid = orderInfo.getOrder_id();
                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight",orderid);
                        finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        showMessage(msg);
                    }

                } catch (JSONException e) {
                    // Parse errors are only printed and no message reaches the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                fillin_xiadan.setEnabled(true);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 35dp at density 1.5
        // gives 52.5 + 0.5, which is 53.
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2dip(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Inverse of dip2px, with the same round-to-nearest step.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 手机联系人模块
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker or any other non-OK result is ignored before the request code is
        // checked.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 3:
                uptel(intent, fillincityordSendphone, fillincityordSendname);
                break;
            case 4:
                uptel(intent, fillincityordReceivephone, fillincityordReceivename);
                break;

        }
    }

    /**
     * Reads display_name and _id from the picked contact, then queries the phone table for that
     * contact id. Each phone row overwrites both fields, so the last number listed wins.
     */
    private void uptel(Intent intent, EditText phone, EditText name) {
        if (intent != null) {
            ContentResolver contentResolver = activity.getContentResolver();
            Uri localUri = intent.getData();
            String phoneNumber = null;
            String contactName = null;
            // managedQuery lets the activity manage this cursor's lifecycle. Only its first row is
            // read.
            Cursor cursor = activity.managedQuery(localUri, null, null,
                    null, null);
            cursor.moveToFirst();
            contactName = cursor.getString(cursor.getColumnIndex("display_name"));
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            Cursor phones = contentResolver
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = " + contactId, null, null);
            while (phones.moveToNext()) {
                /**
                 * 过滤“+86” “-”  “空格”
                 */
                phoneNumber = convertNumber(phones.getString(phones.getColumnIndex("data1")));
                phone.setText(phoneNumber);
                name.setText(contactName);
            }
        }
    }

    private String convertNumber(String phone){
        // Removes every literal "+86", space and hyphen, in that order. Example: "+86 12-34"
        // becomes "1234". Other country prefixes are left in place.
        return phone.replace("+86", "").replace(" ", "").replace("-", "");
    }
}

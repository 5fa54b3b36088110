/*
 * Validates the fill-in screen's input and turns it into one of two order types. doBWQDownOrder
 * checks the addresses and weight, asks MainActivity for a matching driver, then posts a type 5
 * order form. On code "200" it opens the waiting screen and closes the form. doBWBDownOrder checks
 * the task, address and time fields and builds a type 6 map with a computed total and two forms of
 * the chosen start time. It then passes the map to the payment screen and sends no request. Both
 * methods read and write fields of the PTFillInActivity2 given to the constructor.
 */
package com.vellalor.client.ui.ptdownorder.presenler;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.ui.ptdownorder.view.PTFillInActivity2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PTFilnActivityCompl implements IPTFilnActivityPresenter {

    private PTFillInActivity2 activity;
    /**
     * Read once at construction from the value stored under "customer_id", then sent as c_id with
     * each type 5 order.
     */
    String customer_id;

    public PTFilnActivityCompl(PTFillInActivity2 ptFillInActivity2) {
        this.activity = ptFillInActivity2;
        customer_id = FutileUtils.getValue(activity, "customer_id");
    }

    @Override
    public void doBWQDownOrder() {
        activity.fillinGoodname.getText().toString().trim();
        String weight = activity.fillinWeight.getText().toString().trim();

        if (activity.sendadd.equals("")) {
            activity.showMessage("请选择取货地址");
            return;
        }
        if (activity.receiveradd.equals("")) {
            activity.showMessage("请选择收货地址");
            return;
        }
        // Only empty text, exactly "0", or text containing a decimal point is rejected here; "12"
        // passes.
        if (weight.equals("") || weight.equals("0") || weight.contains(".")) {
            activity.showMessage("物品重量必须为大于0的整数");
            return;
        }
        DriversInfo driver = null;
        // The driver is looked up only while a MainActivity instance exists; otherwise driver
        // stays null and the no-driver dialog below is shown.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
            driver = ActivityJumpControl.getActivity(MainActivity.class)
                    .paotuigetdriver(weight, activity.is_share_order, "");
        }

        if (driver == null) {
            activity.showMessage("附近没有配送员");
            // Writes the shared Constants field, so once it is set, later dialogs and the dial
            // intent reuse this number.
            if (Constants.DJ_kefuphone.equals(""))
                Constants.DJ_kefuphone = "10000000000";
            activity.dialogdefault("温馨提示", "对不起，您的附近没有符合要求的配送员。" + "\n如需服务请拨打" + Constants.DJ_kefuphone,
                    "拨打", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent dial = new Intent(Intent.ACTION_DIAL);//直接进入拨号而不需要拔号
                            dial.setData(Uri.parse("tel:" + Constants.DJ_kefuphone));
                            activity.startActivity(dial);
                        }
                    }, null);
            return;
        }
        String driverId = driver.getId();
        String real_weight = driver.getReal_weight();

        // The network check comes after driver selection, so a missing driver returns before this
        // is reached.
        if (!NetworkUtil.isNetAvailable(activity)) {
            activity.showMessage(activity.getResources().getString(R.string.httperr));
            return;
        }
        // Most values come from fields on the activity; the driver id and real weight come from
        // the selected driver, and knight_type 5 marks this order type.
        RequestParams params = new RequestParams(activity);
        params.addFormDataPart("c_id", customer_id); //客户ID
        params.addFormDataPart("knight_id", driverId); //骑士ID
        params.addFormDataPart("knight_type", "5");  //订单类型标识位
        params.addFormDataPart("sender_phone", activity.send_phone); //发货人电话
        params.addFormDataPart("reciever_phone", activity.receiver_phone); //收货人电话
        params.addFormDataPart("sender_address", activity.sendadd); //发货人地址
        params.addFormDataPart("sender_latitude", activity.sendlatitude); //寄货地址纬度
        params.addFormDataPart("sender_longitude", activity.sendlongitude); //寄货地址经度
        params.addFormDataPart("reciever_address", activity.receiveradd); //收货地址
        params.addFormDataPart("reciever_latitude", activity.receiverlatitude+""); //收货地址纬度
        params.addFormDataPart("reciever_longitude", activity.receiverlongitude+""); //收货地址经度
        params.addFormDataPart("good_weight", weight); //货物重量
        params.addFormDataPart("distance_charge", activity.distanceMoney); //距离费用
        params.addFormDataPart("weight_charge", activity.weightMoney);       //重量费用
        params.addFormDataPart("knight_charge", activity.subtotal);      //骑士收费
        params.addFormDataPart("subtotal", activity.subtotal); //合计费用
        params.addFormDataPart("distance", activity.distance); //送货距离
        params.addFormDataPart("order_source", "1"); //订单来源
        params.addFormDataPart("remark", activity.fillinBcxx.getText().toString().trim()); //订单备注
        params.addFormDataPart("sender_name", activity.sendname); //发货人
        params.addFormDataPart("reciever_name", activity.receivername); //收货人
        params.addFormDataPart("real_weight", real_weight); //实际重量
        params.addFormDataPart("house_number", activity.house_number); //楼号
        params.addFormDataPart("is_share_order", activity.is_share_order);
        params.addFormDataPart("appname", "二班长跑跑"); //应用名称
        params.addFormDataPart("company", Constants.ComPany); //公司

        params.addFormDataPart("knight_good_type_id", activity.knight_good_type_id);

        // onStart shows the loading indicator; onFinish hides it and sets canxd back to true once
        // the request ends.
        HttpRequest.post(URLManager.order_take(), params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {
                activity.showloading();
            }

            @Override
            protected void onSuccess(String st_paotu) {
                try {
                    JSONObject object = new JSONObject(st_paotu);
                    String code = object.getString("code");
                    // A code of "200" means the order was created: the data field is parsed as
                    // OrderInfo and its order_id goes to the waiting screen. Any other code shows
                    // the server's message field.
                    if (code.equals("200")) {
                        activity.showMessage("订单已下发 , 请耐心等待");
                        String string = object.getString("data");
                        OrderInfo orderinfo = JSON.parseObject(string, OrderInfo.class);
                        String order_id = orderinfo.getOrder_id();
                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight", order_id);
                        activity.finish();
                    } else {
                        String message = object.getString("message");
                        activity.showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                activity.showMessage(activity.getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                activity.dismissloading();
                activity.canxd = true;
            }
        });

    }

    @Override
    public void doBWBDownOrder() {
        String bemen=activity.et_bwb_content.getText().toString().trim();
        if(bemen.equals("")){
            activity.showMessage("请输入代办内容");
            return;
        }
        if(activity.receiveradd.equals("")){
            activity.showMessage("请输入代办地址");
            return;
        }
        // The time label keeps this default text until a time is picked, so a match means no time
        // was chosen.
        if (activity.tv_bwb_time.getText().toString().equals("选择代办时间")){
            activity.showMessage("请输入代办时间");
            return;
        }
        String sm=activity.et_bwb_small_money.getText().toString();
        // The total is the exact sum of the knight charge and the optional extra. For example,
        // "12.8" plus "5.9" gives 18.7. An empty extra counts as 0;
        // other non-numeric text throws NumberFormatException.
        BigDecimal allP=new BigDecimal(activity.knight_charge).add(new BigDecimal(sm.equals("")?"0":sm));
        Map<String,String> map=new HashMap<>();
        map.put("knight_type","6");
        map.put("handel_phone",activity.receiver_phone);
        map.put("handel_address",activity.receiveradd);
        map.put("handel_lat",""+activity.receiverlatitude);
        map.put("handel_lng",""+activity.receiverlongitude);
        // Trailing zeros are dropped without scientific notation, so 18.70 becomes "18.7" and 20.0
        // becomes "20".
        map.put("subtotal",allP.stripTrailingZeros().toPlainString());
        map.put("knight_charge",""+activity.knight_charge);
        // Sent as typed, so an empty extra goes out as "" even though the total counted it as 0.
        map.put("small_charge",activity.et_bwb_small_money.getText().toString());
        map.put("remark",bemen);
        map.put("is_share_order",activity.is_share_order);
        map.put("knight_good_type_id", activity.knight_good_type_id);
        // start_time is the formatted date text and real_time a seconds timestamp, both computed
        // from the same Hour and MINUTE values.
        map.put("start_time",getSpecifiedDayAfter(activity.Hour,activity.MINUTE,false));
        map.put("handel_name",activity.receivername);
        map.put("order_source","1");
        map.put("real_time",getSpecifiedDayAfter(activity.Hour,activity.MINUTE,true));

        activity.finish();
        ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bwb",map);
    }

    // 把"HH点mm分"格式的时间换算到今天或明天；t 为 true 时返回秒级时间戳，否则返回格式化后的日期
    public String getSpecifiedDayAfter(String day,String gotime,boolean t) {
        // day is compared with "明天" (tomorrow), and gotime has the "HH点mm分" form; for example
        // "14点30分" becomes "14:30", giving hour 14 and minute 30.
        gotime = gotime.replace("点",":").replace("分","");

        Calendar c = Calendar.getInstance();
        Date date = new Date();
        String s = activity.MINUTE;
        String[] s1 = gotime.split(":");
        // Only the hour and minute are replaced; the date and seconds stay those of the current
        // moment.
        date.setHours(Integer.parseInt(s1[0]));
        date.setMinutes(Integer.parseInt(s1[1]));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, the exception is printed and the date set above is used unchanged.
        try {
           date =  formatter.parse(date.toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.setTime(date);
        int day_ = c.get(Calendar.DATE);
        // Calendar is lenient by default, so adding a day past the month's end rolls into the next
        // month; for example, 31 March plus one gives 1 April.
        if(day.equals("明天"))
            c.set(Calendar.DATE, day_ + 1);
        else
            c.set(Calendar.DATE, day_);

        // The first 10 digits of the millisecond time are its whole seconds, since current
        // millisecond timestamps have 13 digits. Otherwise the date is formatted with year, month
        // and day, followed by the "HH点mm分" time.
        if(t)
            return  String.valueOf(c.getTime().getTime()).substring(0,10);
        else
            return  new SimpleDateFormat("yyyy年MM月dd日 HH点mm分").format(c.getTime());
    }
}

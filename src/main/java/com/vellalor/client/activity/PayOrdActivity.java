/*
 * Shows an unpaid order's charges, its driver and the customer's coupons, and lets the customer
 * pay with account balance, WeChat Pay, Alipay, or balance plus one of those two. initDatas reads
 * the cached user and the order passed in the intent, picks the endpoints for the order type,
 * subscribes to live order updates and loads vouchers. uporderdata redraws the fee rows and the
 * driver card each time order data arrives. The selected states of the balance, WeChat and Alipay
 * views, together with coupon, ordersub and restmoney, are the shared state that uprest and the
 * confirm click read to split the amount. Confirm goes to getBalancepayorder or
 * getCharge_for_order, and success on either path finishes the screen; carline orders open the
 * waiting-driver screen first.
 */
package com.vellalor.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.vellalor.client.R;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.entity.UserInfo;
import com.vellalor.client.entity.Vouchers;
import com.vellalor.client.presenter.AuthResult;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.PayResult;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.TelteriaController;
import com.vellalor.client.view.CircleImageView;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付
 */
public class PayOrdActivity extends BaseActivity{
    @BindView(R.id.payord_oidll)
    LinearLayout payordOidll;
    @BindView(R.id.payord_model)
    TextView payordModel;
    @BindView(R.id.payord_orderid)
    TextView payordOrderid;
    @BindView(R.id.payord_head)
    CircleImageView payordHead;
    @BindView(R.id.payord_driver_mess)
    TextView payordDriverMess;
    @BindView(R.id.payord_name)
    TextView payordName;
    @BindView(R.id.payord_startsll)
    LinearLayout payordStartsll;
    @BindView(R.id.payord_driverphone)
    ImageView payordDriverphone;
    @BindView(R.id.payord_messll)
    LinearLayout payordMessll;
    /**
     * The selected state of this view is the only record of whether balance is being used. uprest,
     * the WeChat and Alipay guards and the confirm handler all read it.
     */
    @BindView(R.id.payord_payofyue)
    ImageView payordPayofyue;
    @BindView(R.id.payord_wx)
    TextView payordWx;
    @BindView(R.id.payord_alipay)
    TextView payordAlipay;
    @BindView(R.id.recharge_ok)
    TextView rechargeOk;
    @BindView(R.id.payord_yue)
    TextView payordYue;
    @BindView(R.id.payord_couppons)
    TextView payordCouppons;
    @BindView(R.id.payord_subtotal)
    TextView payordSubtotal;
    @BindView(R.id.payord_rest)
    TextView payordRest;
    @BindView(R.id.payord_copewith)
    TextView payordCopewith;
    /**
     * Holds "car", "knight", "carline" or "driver" from the intent. It chooses the sync path, the
     * endpoints, the fee rows, the voucher filter and the request parameters.
     */
    private String action_type = "";
    private String order_id = "";
    /**
     * Set in initDatas for car, carline and driver orders and sent with payment requests.
     * uporderdata uses a local variable of the same name, so this field is not refreshed by order
     * updates.
     */
    private String driver_id = "";
    //默认值
    private String  customer_id = "";
    /**
     * Account balance as text from the cached user JSON. It is parsed with Double.parseDouble
     * wherever the balance is needed, so it must hold a number.
     */
    private String  usercredit = "";
    /**
     * Both URLs stay empty for "knight" orders, because initDatas only assigns them in the car,
     * carline and driver branches.
     */
    private String url_balancepayorder = "";
    private String url_charge_for_order = "";
    //订单信息
    private OrderInfo orderinfo;
    /**
     * The payment-method flags use "0" to mean disabled. Any other value lets the customer pick
     * that method, and uprest also uses them to preselect one.
     */
    private String alipay = "0";
    private String wechat_pay = "0";
    /**
     * Coupon amount in yuan as text, either a fixed amount or the capped discount computed in
     * onActivityResult. "0" means no coupon applies. It is subtracted from the subtotal and is
     * also sent to the server.
     */
    private String coupon = "0";
    /**
     * Voucher id sent with both payment requests. It is reset to "0" when the chosen voucher works
     * out to no reduction.
     */
    private String coupon_id = "0";
    /**
     * Part of the order still to be paid through WeChat or Alipay after coupon and balance, as set
     * by uprest. Zero while balance is selected blocks choosing a third-party method.
     */
    private double restmoney = 0;
    /**
     * Subtotal minus daijin_charge, as set by uporderdata. Readers treat "0" as not loaded and
     * fall back to orderinfo.getSubtotal().
     */
    private String ordersub = "0";
    /**
     * The extra-fee fields keep the first value that is not "0". The live listener writes them
     * before calling uporderdata, so server values replace the ones from the intent.
     */
    private String parking_charge = "0";
    private String road_toll_charge = "0";
    private String remote_charge = "0";
    private String daijin_charge = "0";
    private String customer_sign_order = "0";
    private SyncReference orderwilddog;
    /**
     * Receives live order snapshots. Each one is re-serialized through fastjson into an OrderInfo,
     * the extra fees are copied into the fields, and the screen is rebuilt. The screen closes when
     * the order reaches status "8" with pay_style "0" or "2".
     */
    private ValueEventListener orderListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // Empty or missing snapshots are ignored, so a deleted or not-yet-written order leaves
            // the screen as it is.
            if (null!=snapshot && null!=snapshot.getValue() && !"".equals(snapshot.getValue().toString())) {
                OrderInfo orderinfo = JSON.parseObject(JSON.toJSONString(snapshot.getValue()), OrderInfo.class);
                parking_charge = orderinfo.getParking_charge();
                road_toll_charge = orderinfo.getRoad_toll_charge();
                remote_charge = orderinfo.getRemote_charge();
                daijin_charge = orderinfo.getDaijin_charge();
                //刷新数据
                uporderdata(orderinfo);
                LogUtil.showELog(TAG, "orderinfo.getStatus()>>>" + orderinfo.getStatus());
                LogUtil.showELog(TAG, "orderinfo.getPay_style()>>>" + orderinfo.getPay_style());
                if (orderinfo.getStatus().equals("8") &&( orderinfo.getPay_style().equals("0") || orderinfo.getPay_style().equals("2") )) {
                    finish();
                }
            }
        }

        @Override
        public void onCancelled(SyncError error) {
            // A cancelled subscription only shows a hint and leaves the screen open with the data
            // it already has.
            showMessage("请进入当前订单进行支付");
        }
    };
    /**
     * Driver phone number. Only the "driver" branch of queryDrivermess fills it, so for other
     * order types the dial button does nothing because of the empty-string check.
     */
    private String phone = "";

    /**
     * 初始化界面
     * @param savedInstanceState
     */
    protected void initDatas(Bundle savedInstanceState) {
        // The cached user JSON must exist. userinfo is dereferenced without a null check, and
        // balance and the two payment flags come only from it.
        String userjson = FutileUtils.getValue(context, "json");
        customer_id = FutileUtils.getValue(context, "customer_id");
        UserInfo userinfo = JSON.parseObject(userjson, UserInfo.class);
        usercredit = userinfo.getCredit();
        wechat_pay = userinfo.getWechat_pay();
        alipay = userinfo.getAlipay();
        Intent  intent = this.getIntent();
        // Confirm stays disabled until uporderdata has run once, and uporderdata re-enables it at
        // its end.
        rechargeOk.setEnabled(false);
        action_type = intent.getStringExtra("action_type");
        order_id = intent.getStringExtra("order_id");
        // The order JSON passed with the "ordstr" extra is drawn immediately. This happens before
        // orderwilddog is assigned, so the balance preselection inside uporderdata runs on this
        // first pass.
        orderinfo =  JSON.parseObject(intent.getStringExtra("ordstr"), OrderInfo.class);
        uporderdata(orderinfo);
        LogUtil.showELog(TAG,"action_type>>"+action_type);
        try{
            String userquery = "";
            // "knight" only sets the sync path. Its URLs and driver_id stay empty, and "carline"
            // sets no path, so the live listener below is registered only for car, knight and
            // driver orders.
            switch (action_type){
                case "car":
                    userquery = "beijing/car_orders";
                    driver_id  = orderinfo.getCardriver_id();
                    url_balancepayorder = URLManager.getZCbalance_pay();
                    url_charge_for_order = URLManager.getZCcharge_for_order3();
                    break;
                case "knight":
                    userquery = "beijing/knight_orders";
                    break;
                case "carline" :
                    driver_id  = orderinfo.getCardriver_id();
                    url_balancepayorder = URLManager.getZCbalance_paycity();
                    url_charge_for_order = URLManager.charge_for_car_order2();
                    break;
                case "driver":
                    userquery = "beijing/orders";
                    driver_id  = orderinfo.getDriver_id();
                    url_balancepayorder = URLManager.getBalancepayorder();
                    url_charge_for_order = URLManager.getCharge_for_order3();
                    break;
            }
            if(!userquery.equals("") && !action_type.equals("carline")) {
                orderwilddog = TelteriaController.getInstance().setOrderlistener(userquery,order_id,orderListener);
            }
            // Vouchers are loaded after the switch. An exception thrown inside the try, for
            // example a null action_type in the switch, also skips this call.
            getMyvouchers();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all clickable views. uporderdata also calls it directly with
     * payordPayofyue to toggle balance on when the screen opens.
     */
    @OnClick({R.id.payord_alipay,R.id.payord_back,R.id.payord_coupponsll,R.id.payord_driverphone,R.id.payord_payofyue,
            R.id.payord_wx,R.id.recharge_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payord_back://返回
               finish();
                break;
            case R.id.payord_coupponsll://使用优惠券
                // Opens the coupon list with request code 1, which onActivityResult checks before
                // reading the chosen voucher.
                ActivityJumpControl.getInstance(activity).gotoCouponsActivity(action_type,1);
                break;
            case R.id.payord_driverphone:
                if (!phone.equals("") && !phone.equals("null")) {
                    dialogdefault("温馨提示","是否拨打：" + phone,"确定","取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//拨打电话
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                }
                            }, null);
                }
                break;
                //使用余额
            case R.id.payord_payofyue:
                // Toggles balance use and then recomputes restmoney and the preselected
                // third-party method through uprest.
                if(payordPayofyue.isSelected()){
                    payordPayofyue.setSelected(false);
                }else{
                    payordPayofyue.setSelected(true);
                }
                uprest();
                break;
                //微信支付
            case R.id.payord_wx:
                if(wechat_pay.equals("0")){
                    showMessage("未开通微信支付!");
                    return;
                }
                // When balance alone covers the order, uprest has cleared both third-party
                // selections, and this keeps either from being selected again.
                if(payordPayofyue.isSelected() && restmoney == 0){
                    showMessage("余额足够支付订单!");
                    return;
                }
                payordWx.setSelected(true);
                payordAlipay.setSelected(false);
                break;
                //支付宝
            case R.id.payord_alipay:
                if(alipay.equals("0")){
                    showMessage("未开通支付宝支付!");
                    return;
                }
                if(payordPayofyue.isSelected() && restmoney == 0){
                    showMessage("余额足够支付订单!");
                    return;
                }
                payordWx.setSelected(false);
                payordAlipay.setSelected(true);
                break;
                //确认支付
            case R.id.recharge_ok:
                // cangotopay is false while a payment request is in flight and is restored in that
                // request's onFinish. This blocks a second submission.
                if(!cangotopay){
                    showMessage("正在支付!请稍后...");
                    return;
                }
                // Balance alone counts as a valid choice. If only balance is selected and it falls
                // short, the request below goes out as Alipay, because getCharge_for_order treats
                // anything other than a selected WeChat view as channel "2".
                if(!payordPayofyue.isSelected() && !payordWx.isSelected() && !payordAlipay.isSelected()){
                    dialogdefault("温馨提示","请选择支付方式!","确定",
                            "", null, null);
                    showMessage("请选择支付方式!");
                    return;
                }
                // Trace with subtotal 30, coupon 5 and balance 10 selected: cha is 25, balance
                // falls short, and getCharge_for_order("15.0","10.0") charges 15 by third party.
                // With a balance of 40, getBalancepayorder("25.0") pays it all from balance.
                String substr = ordersub.equals("0") ? orderinfo.getSubtotal() : ordersub;
                //相差
                double cha = 0;
                //余额
                double creditmoney =  payordPayofyue.isSelected() ? Double.parseDouble(usercredit) : 0;
                // cha stays 0 when the coupon is equal to or larger than the subtotal, so the
                // amount requested is never negative.
                if( Double.parseDouble(substr) > Double.parseDouble(coupon)){
                     cha = Double.parseDouble(substr) - Double.parseDouble(coupon);
                }
                //未使用余额，全部走第三方支付
               if(!payordPayofyue.isSelected()){
                    LogUtil.showELog(TAG,"payordPayofyue.isSelected()");
                    getCharge_for_order(""+cha,"0");
                    return;
                }
                //余额不够
                if(creditmoney < cha){
                    if("0".equals(creditmoney)){
                        getBalancepayorder(""+cha);
                        return;
                    }
                    // The shortfall after using the whole balance is charged by third party, and
                    // the full balance is sent alongside it.
                    double jj = cha - creditmoney;
                    getCharge_for_order(""+jj,""+creditmoney);
                    return;
                }
                // Balance covers the amount, so cha is sent as the balance to deduct.
                getBalancepayorder(""+cha);
                break;
        }
    }

    /**
     * 优惠券使用，微信或者剩余部分
     */
    private void uprest() {
        // BigDecimal subtraction from the string values avoids floating error in subtotal minus
        // coupon. The result is converted back to double for the comparisons. Both strings must be
        // numeric.
        BigDecimal b1 = new BigDecimal(ordersub.equals("0") ? orderinfo.getSubtotal():ordersub);
        BigDecimal b2 = new BigDecimal(coupon);
        double ss = b1.subtract(b2).doubleValue();
        if(ss <= 0 ){
            restmoney = 0;
            payordRest.setText("0");
        }else {
            // Example: ss 25 with balance 10 gives restmoney 15. With balance 30, restmoney is 0
            // and neither third-party method stays selected.
            if(payordPayofyue.isSelected()){
                double credmoney = Double.parseDouble(usercredit);
                if(credmoney < ss){
                    restmoney = ss - credmoney;
                    payordRest.setText(""+restmoney);
                }else{
                    restmoney = 0;
                    payordRest.setText("0");
                }
            }else{
                restmoney = ss;
                payordRest.setText(""+ss);
            }
        }
        if(payordPayofyue.isSelected() && restmoney == 0){
            payordWx.setSelected(false);
            payordAlipay.setSelected(false);
            return;
        }
        // Otherwise WeChat is preselected when enabled and Alipay only as a fallback. If neither
        // is enabled, confirm still works through balance only.
        if(!wechat_pay.equals("0")){
            payordWx.setSelected(true);//微信
            payordAlipay.setSelected(false);//支付宝
        }else if(!alipay.equals("0")) {
            payordWx.setSelected(false);//微信
            payordAlipay.setSelected(true);//支付宝
        }else{
            showMessage("第三方支付未开通");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constants.wxpayok is a static flag read when the screen comes back to the front. It is
        // cleared after finishing so later screens do not see a stale true.
        if(Constants.wxpayok) {
            if (action_type.equals("carline")) {//专线
                LogUtil.showELog(TAG, "order_id>>>>" + order_id);
                ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("carline", order_id);
            }
            finish();
            Constants.wxpayok = false;
        }
    }

    /**
     *选择优惠券
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用来判断处理哪个页面返回的数据,整数
        if (resultCode == RESULT_OK
                && requestCode == 1) {
            Bundle extras = data.getExtras();
            // A missing "is_used" extra defaults to "1" and is rejected as unusable.
            String is_used_str = extras.getString("is_used","1");
            if(is_used_str.equals("1")) {//不可用
                showMessage("此优惠券无法使用，请重新选择");
            }else{//可以使用
                coupon_id = extras.getString("voucher_id","0");
                String voucher_type = extras.getString("voucher_type","0");
                // Voucher type "1" takes voucher_money as a fixed reduction. Any other type is a
                // percentage voucher whose reduction is capped at voucher_max_amount.
                if (voucher_type.equals("1")) {//直减券
                    coupon = extras.getString("voucher_money","0");
                } else {//折扣券
                    String voucher_max_amount = extras.getString("voucher_max_amount","0");
                    String voucher_discount = extras.getString("voucher_discount","0");
                    double maxamount = Double.parseDouble(voucher_max_amount);
                    // Example: subtotal 50 and voucher_discount 80 give 50 * 20 / 100 = 10. With
                    // voucher_max_amount 8, coupon becomes "8.0". This uses the order's raw
                    // subtotal, not ordersub.
                    double discount = Double.parseDouble(orderinfo.getSubtotal()) * (100 - Double.parseDouble(voucher_discount)) / 100;
                    if (discount > maxamount) {
                        coupon = ""+maxamount;
                    }else {
                        coupon = ""+discount;
                    }
                }
                // A reduction of zero or less clears the selection so the voucher id sent to the
                // server goes back to "0", and the label returns to the available-count hint.
                if(Double.parseDouble(coupon)  >0){
                    payordCouppons.setText("￥" + coupon);
                    payordCouppons.setTag(coupon_id);
                }else{
                    payordCouppons.setText("");
                    coupon_id = "0";
                    payordCouppons.setTag(coupon_id);
                    upcoupponstv();
                }
                // Payable is subtotal minus coupon, clamped at 0, and uprest then splits it
                // between balance and third party.
                BigDecimal b1 = new BigDecimal(ordersub.equals("0") ? orderinfo.getSubtotal():ordersub);
                BigDecimal b2 = new BigDecimal(coupon);
                double ss = b1.subtract(b2).doubleValue();
                if(ss <= 0 ){
                    payordCopewith.setText("0");
                }else {
                    payordCopewith.setText("" + ss);
                }
                uprest();
            }

        }
    }

    /**
     * 更新订单内容
     * @param orderinfo
     */
    private void uporderdata(OrderInfo orderinfo){
        // Order amounts all flow from here: ordersub is the live subtotal minus daijin_charge.
        // Example: subtotal "60" and daijin_charge "10" give "50.0", which is shown as both
        // subtotal and payable. daijin_charge starts as "0", so the first call subtracts nothing.
        payordYue.setText("(剩余￥"+usercredit+")");
        ordersub = orderinfo.getSubtotal();
        if(daijin_charge.length() > 0){
            ordersub =""+(Double.valueOf(ordersub) - Double.valueOf(daijin_charge));
        }
        payordSubtotal.setText(ordersub);
        payordCopewith.setText(ordersub);
        customer_sign_order = orderinfo.getCustomer_sign_order();
        // The order from the intent supplies a fee only while the field still holds "0", so values
        // already taken from a live snapshot are kept.
        parking_charge = parking_charge.equals("0") ?orderinfo.getParking_charge():parking_charge;
        road_toll_charge = road_toll_charge.equals("0") ? orderinfo.getRoad_toll_charge():road_toll_charge;
        remote_charge = remote_charge.equals("0") ? orderinfo.getRemote_charge():remote_charge;
        try {
            double cm = Double.parseDouble(usercredit);
            // orderwilddog is null only until initDatas registers the listener, or for good on
            // carline orders. Balance is toggled on only when it is positive.
            if (cm > 0 && orderwilddog == null) {//只在打开时预选余额，订单更新时不再切换
                onViewClicked(payordPayofyue);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // All fee rows are rebuilt on each update, so removing the old ones first keeps rows from
        // piling up.
        payordMessll.removeAllViews();
        String driver_id = "";
        String userquery = "";
        switch (action_type){
            case "car":
                driver_id  = orderinfo.getCardriver_id();
                payordOidll.setVisibility(View.VISIBLE);
                payordModel.setVisibility(View.GONE);
                payordOrderid.setText(order_id);
                uporddatatv("起点位置：",orderinfo.getAddress_label(),null,null);
                uporddatatv("终点位置：",orderinfo.getEnd_address(),null,null);
                String waiting_time = "00:00:00";
                try{
                    waiting_time = TimeUtils.FormatTime(Integer.parseInt(orderinfo.getWaiting_time()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // A waiting time that is missing or not an integer shows as "00:00:00" instead of
                // aborting the redraw.
                uporddatatv("等待时间：",waiting_time,"等待费用：",orderinfo.getWaiting_charge()+"元");
                uporddatatv("行驶里程：", FutileUtils.getbignum(orderinfo.getDistance(),1) + "公里", "行驶费用：",
                        orderinfo.getDriving_charge()+"元");
                userquery = "beijing/cardrivers";
                break;
            case "knight":
                break;
            case "carline" ://专线
                driver_id  = orderinfo.getCardriver_id();
                payordOidll.setVisibility(View.GONE);
                uporddatatv("起点位置：",orderinfo.getAddress_label(),null,null);
                uporddatatv("终点位置：",orderinfo.getEnd_address(),null,null);
                uporddatatv("核载人数：",orderinfo.getActual_person()+"人",null,null);
                userquery = "beijing/cardrivers";
                break;
            case "driver":
                driver_id = orderinfo.getDriver_id();
                String is_time_order = orderinfo.getIs_time_order();
                if (is_time_order.equals("1")) {//时间模式
                    payordModel.setText("时间模式");
                } else {//普通模式
                    payordModel.setText("普通模式");
                }
                payordOidll.setVisibility(View.VISIBLE);
                payordModel.setVisibility(View.VISIBLE);
                payordOrderid.setText(order_id);
                String waiting_times = "00:00:00";
                try{
                  waiting_times = TimeUtils.FormatTime(Integer.parseInt(orderinfo.getWaiting_time()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                uporddatatv("等待时间：",waiting_times,"等待费用：",orderinfo.getWaiting_charge()+"元");
                if (is_time_order.equals("1")) {//时间模式
                    // Time-mode orders show driving duration. parseInt here has no fallback, so a
                    // non-numeric driver time throws out of uporderdata.
                    uporddatatv("行驶时长：",
                            TimeUtils.FormatTime(Integer.parseInt(orderinfo.getDriver_time()))
                            , "行驶费用：",orderinfo.getDriving_charge()+"元");
                }else{//普通模式
                    uporddatatv("行驶里程：", FutileUtils.getbignum(orderinfo.getDistance(),1) + "公里", "行驶费用：",
                            orderinfo.getDriving_charge()+"元");
                }
                // The extra-fee block is shown only when at least one of parking, toll or remote
                // fees is numeric and not "0". All three are then listed, with an empty spacer row
                // above.
                int datanum = 0;
                if(FutileUtils.contentisNumer(parking_charge) && !parking_charge.equals("0")){
                    datanum ++;
                }
                if(FutileUtils.contentisNumer(road_toll_charge)&& !road_toll_charge.equals("0")){
                    datanum ++;
                }
                if(FutileUtils.contentisNumer(remote_charge)&& !remote_charge.equals("0")){
                    datanum ++;
                }
                LogUtil.showELog(TAG,"datanum>>"+datanum);
                LogUtil.showELog(TAG,"parking_charge>>"+parking_charge);
                LogUtil.showELog(TAG,"road_toll_charge>>"+road_toll_charge);
                LogUtil.showELog(TAG,"remote_charge>>"+remote_charge);
                if(datanum >0){
                    // Empty strings are not null, so this row keeps all four cells visible and
                    // blank, which works as a spacer.
                    uporddatatv("","","","");
                    uporddatatv("停车费用：",parking_charge+"元",
                            "过路费用：",road_toll_charge + "元");
                    uporddatatv("远程费用：",remote_charge+"元","","" );
                }
                userquery = "beijing/drivers";
                break;
        }
        rechargeOk.setEnabled(true);
        //默认查询司机
            queryDrivermess(userquery,driver_id);
    }

    /**
     * Inflates one two-column fee row into payordMessll. A null second label hides the second
     * pair, so single-value rows span only the first column.
     */
    private void uporddatatv(CharSequence mess1,CharSequence val1,CharSequence mess2,CharSequence val2){
        View _view = LayoutInflater.from(context).inflate(R.layout.payord_activity_item,null);
        TextView mess1_tv = (TextView) _view.findViewById(R.id.payord_mess1);
        TextView val1_tv = (TextView) _view.findViewById(R.id.payord_value1);
        TextView mess2_tv = (TextView) _view.findViewById(R.id.payord_mess2);
        TextView val2_tv = (TextView)_view.findViewById(R.id.payord_value2);
        mess1_tv.setText(mess1);
        val1_tv.setText(val1);
        if(null!=mess2){
            mess2_tv.setVisibility(View.VISIBLE);
            val2_tv.setVisibility(View.VISIBLE);
            mess2_tv.setText(mess2);
            val2_tv.setText(val2);
        }else{
            mess2_tv.setVisibility(View.GONE);
            val2_tv.setVisibility(View.GONE);
        }
        payordMessll.addView(_view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the live order listener so snapshots stop reaching a destroyed activity.
        if(orderwilddog  != null){
            orderwilddog.removeEventListener(orderListener);
            orderwilddog = null;
        }
    }

    /**
     * 根据用户类型，查找用户
     * 查询司机
     * @param linestr
     * @param userid
     */
    private void queryDrivermess(String linestr, String userid){
        //查找头像，姓名，电话，评星，驾龄
        try{
            // A one-shot lookup of the driver record under linestr. Each result is converted to
            // DriversInfo through fastjson, and a null result leaves the card untouched.
            TelteriaController.getInstance().queryDriver(linestr, userid, new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    DriversInfo driversinfo = JSON.parseObject(JSON.toJSONString(snapshot.getValue()), DriversInfo.class);
                    if (driversinfo == null) {
                        return;
                    }
                            switch (action_type){
                                // Carline hides the dial button and then falls through into the
                                // car branch, so both show only photo and name with the star row
                                // hidden.
                                case "carline" :
                                    payordDriverphone.setVisibility(View.GONE);
                                case "car": {
                                    String driver_portrait_url = driversinfo.getDriver_portrait_url();
                                    String name = driversinfo.getName();
                                    // The photo is loaded only for a non-empty URL. A null URL
                                    // would throw here.
                                    if(!driver_portrait_url.equals("")) {
                                        Picasso.with(context).load(driver_portrait_url).into(payordHead);
                                    }
                                    payordName.setText(name);
                                    payordDriverMess.setText("");
                                    payordStartsll.setVisibility(View.GONE);
                                    break;
                                }
                                // Only driver orders show experience and star rating and record
                                // the phone number used by the dial button.
                                case "driver": {
                                    String driver_portrait_url = driversinfo.getDriver_portrait_url();
                                    String name = driversinfo.getName();
                                    String experience = driversinfo.getExperience();//驾龄
                                    String stars = driversinfo.getStars();//评星
                                    phone = driversinfo.getMobile();//电话
                                    if(!driver_portrait_url.equals("")) {
                                        Picasso.with(context).load(driver_portrait_url).into(payordHead);
                                    }
                                    payordName.setText(name);
                                    payordDriverMess.setText("驾龄" + experience + "年");
                                    FutileUtils.getXingji(payordStartsll,stars);
                                    break;
                                }
                            }
                        }
                @Override
                public void onCancelled(SyncError error) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //获取我的优惠券
    private List<Vouchers> actioncoupponslist;
    /**
     * Fetches the customer's vouchers and keeps those not marked used whose business type matches
     * the order type: "跑腿" for knight, "专车" for car and carline, "代驾" for driver. onFinish
     * refreshes the coupon label after success, failure or a parse error.
     */
    private void getMyvouchers(){
        if (!NetworkUtil.isNetAvailable(context)) {//判断网络
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        String url = URLManager.getMyvouchers();
        LogUtil.showELog(TAG,"url>>"+url);
        LogUtil.showELog(TAG,"params>>"+params.toString());
        HttpRequest.post(url, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                 // The list is recreated at the start of every request, so upcoupponstv counts
                 // only this response.
                 actioncoupponslist = new ArrayList<Vouchers>();
            }
            @Override
            protected void onSuccess(String json) {
                try {
                    LogUtil.showELog(TAG,"我的优惠券>>"+json);
                    JSONObject jsonObject = new JSONObject(json);
                    LogUtil.showELog(TAG,"我的优惠券>>"+jsonObject.toString());
                    if(jsonObject.getString("result").equals("pass")) {
                        String msg = jsonObject.getString("msg");
                        // The server reports an empty voucher list through this exact message text
                        // instead of an empty array.
                        if(msg.equals("暂无优惠券！")){
                            upcoupponstv();
                            return;
                        }
                        List<Vouchers> vouchers = JSON.parseArray(jsonObject.getString("vouchers"), Vouchers.class);
                        for (int i = 0; i < vouchers.size (); i++) {
                            Vouchers vouchersinfo = vouchers.get(i);
                            String business_type = vouchersinfo.getBusiness_type();
                            String is_used = vouchersinfo.getIs_used();
                            if(!is_used.equals("1")){
                                if(business_type.equals("跑腿")  && action_type.equals("knight")){
                                    actioncoupponslist.add(vouchersinfo);
                                }else if(business_type.equals("专车")  && action_type.equals("car")){
                                    actioncoupponslist.add(vouchersinfo);
                                }else if(business_type.equals("专车")  && action_type.equals("carline")){
                                    actioncoupponslist.add(vouchersinfo);
                                }else if(business_type.equals("代驾") && action_type.equals("driver")){
                                    actioncoupponslist.add(vouchersinfo);
                                }
                            }
                        }
                    }else{
                        String msg = jsonObject.getString("msg");
                        showMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("未获取到优惠券!");
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }
            @Override
            public void onFinish() {
                     upcoupponstv();
            }
        });
    }
    private void upcoupponstv(){
        // A non-empty list shows a count hint in the highlight colour. Otherwise the text and any
        // chosen amount are cleared and a grey "none available" hint is shown.
        if(null!=actioncoupponslist &&  actioncoupponslist.size() > 0){
            payordCouppons.setHint(actioncoupponslist.size()+"张优惠券可用");
            payordCouppons.setHintTextColor(Color.parseColor("#fc7d45"));
        }else {
            payordCouppons.setText("");
            payordCouppons.setHint("暂无优惠券可用");
            payordCouppons.setHintTextColor(Color.parseColor("#b3b3b3"));
        }
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Object resultabout;
            switch (msg.what){
                // Alipay returns status "9000" for success. As the SDK comments note, the server's
                // asynchronous notice remains the authoritative result, and this only decides
                // whether to leave the screen.
                case  SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    resultabout =  payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showMessage("支付成功");
                        if (action_type.equals("carline")) {//专线
                            LogUtil.showELog(TAG, "order_id>>>>" + order_id);
                            ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("carline", order_id);
                        }
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showMessage("支付失败");
                    }
                    break;
                case SDK_AUTH_FLAG:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus1 = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus1, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessage("授权成功" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        showMessage("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));

                    }
                    break;
                default:
                    break;
            }
        };
    };
    /**
     *  支付宝支付
     * @param order_str
     */
    private void requestAlipay(String order_str) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and sends
        // its result map to mHandler as SDK_PAY_FLAG.
        final String orderInfo = order_str;   // 订单信息
        final boolean isShowPayLoading = true;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, isShowPayLoading);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Submission guard shared by the confirm click and both payment requests. It starts true, is
     * set false before a request is sent, and is reset in onFinish.
     */
    private boolean cangotopay = true;
    /**
     * 余额支付
     */
    private void getBalancepayorder(final String balance){
        if (!NetworkUtil.isNetAvailable(context)) {//判断网络
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
         cangotopay = false;
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        // Driver and car orders identify an existing order. Carline sends line, seat and location
        // data instead, and the server's reply supplies the new order_id.
        switch (action_type) {
            case "driver":
                params.addFormDataPart("order_id", order_id);
                params.addFormDataPart("driver_id",driver_id);
                break;
            case "car"://专车
                params.addFormDataPart("car_order_id", order_id);
                params.addFormDataPart("cardriver_id",driver_id);
                break;
            case "carline"://专线
                params.addFormDataPart("cardriver_id",driver_id);
                params.addFormDataPart("contactphoneno", orderinfo.getCustomer_phone());
                params.addFormDataPart("car_line_id", orderinfo.getLine_id());
                params.addFormDataPart("actual_person", orderinfo.getActual_person());
                params.addFormDataPart("order_type", "2");
                params.addFormDataPart("customer_latitude",orderinfo.getCustomer_latitude());
                params.addFormDataPart("customer_longitude",orderinfo.getCustomer_longitude());
                break;
        }
        params.addFormDataPart("balance", balance);
        params.addFormDataPart("voucher_id", coupon_id);
        params.addFormDataPart("coupon",coupon);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        LogUtil.showELog(TAG,"url_balancepayorder>>"+url_balancepayorder);
        LogUtil.showELog(TAG,"params>>"+params.toString());
        HttpRequest.post(url_balancepayorder, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }
            @Override
            protected void onSuccess(String json) {
                try {
                    LogUtil.showELog(TAG,"余额支付订单>>"+json);
                    JSONObject jsonObject = new JSONObject(json);
                    LogUtil.showELog(TAG,"余额支付订单>>"+jsonObject.toString());
                    if(jsonObject.getString("result").equals("pass")) {
                        showMessage("支付成功!");
                        if (action_type.equals("carline")) {//专线
                            // For carline the order is created by this payment, so the returned id
                            // replaces the field before the waiting-driver screen opens.
                            order_id = jsonObject.getString("order_id");
                            ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("carline", order_id);
                        }
                        finish();
                    }else{
                        String msg = jsonObject.getString("msg");
                        showMessage(""+msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("支付失败...请联系客服");
                }
            }
            @Override
            public void onFailure(int errorCode, String msg) {
                   showMessage(getResources().getString(R.string.httperr));
            }
            @Override
            public void onFinish() {
                dismissloading();
                // Re-enables confirm after success, failure or a parse error alike.
                cangotopay = true;
            }
        });

    }
    /**
     * 资金支付
     * @param amount
     * @param balance
     */
    private void getCharge_for_order( String amount,final String balance){
        if (!NetworkUtil.isNetAvailable(context)) {//判断网络
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        final double am = Double.parseDouble(FutileUtils.getbignum(amount, 2));
        cangotopay = false;
        // Channel "1" means WeChat and is used only when the WeChat view is selected. Every other
        // state sends "2", which is Alipay.
        String  channel = payordWx.isSelected() ? "1" :"2";
        // WeChat amounts go out in fen. Example: am 12.5 becomes price "1250.0", then passes
        // through getbignum with 0, while Alipay keeps "12.5" in yuan.
        final String price = channel.equals("1") ? "" +am * 100 : ""+am;
        amount = channel.equals("1") ? FutileUtils.getbignum(price,0)  : price;
        final String pay_style = channel;
        // When the app name resource equals one specific build name, the charged amount is
        // replaced with a fixed small value for each channel.
        if(getResources().getString(R.string.app_name).equals("麒麟出行(测试版)")){
            amount = channel.equals("1") ? "10"  :"0.1";
        }
        String time = TimeUtils.getnowtimedata();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        switch (action_type) {
            // The default branch covers driver, car and knight orders. Each sends the existing
            // order id with a time-derived md5 token, and the inner switch adds the matching
            // driver id key.
            default:
                params.addFormDataPart("order_id", order_id);
                params.addFormDataPart("total_fee", ""+amount);
                params.addFormDataPart("pay_style", channel);
                params.addFormDataPart("time", time);
                params.addFormDataPart("token", FutileUtils.md5(time));
                params.addFormDataPart("pay_for", "3");
                switch (action_type){//不同订单不同
                    case "driver" :
                        params.addFormDataPart("driver_id",driver_id);
                        break;
                    case "car":
                        params.addFormDataPart("cardriver_id",driver_id);
                        break;
                }
                break;
            case "carline"://专线
                params.addFormDataPart("cardriver_id",driver_id);
                params.addFormDataPart("contactphoneno", orderinfo.getCustomer_phone());
                params.addFormDataPart("car_line_id", orderinfo.getLine_id());
                params.addFormDataPart("actual_person", orderinfo.getActual_person());
                params.addFormDataPart("order_type", "2");
                params.addFormDataPart("customer_latitude",orderinfo.getCustomer_latitude());
                params.addFormDataPart("customer_longitude",orderinfo.getCustomer_longitude());
                params.addFormDataPart("channel",channel);
                params.addFormDataPart("amount", ""+amount);
                break;
        }
        params.addFormDataPart("voucher_id", coupon_id);
        params.addFormDataPart("balance", balance);
        params.addFormDataPart("coupon",coupon);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(url_charge_for_order, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }
            @Override
            protected void onSuccess(String json) {
                try {
                    LogUtil.showELog(TAG,"余额支付订单>>"+json);
                    JSONObject jsonObject = new JSONObject(json);
                    LogUtil.showELog(TAG,"余额支付订单>>"+jsonObject.toString());
                    if(jsonObject.getString("result").equals("pass")) {
                        if (pay_style.equals("1")){//微信
                            // Most WeChat request fields come from the nested "wxpay" object, but
                            // partnerid and prepay_id are read from the top level of the response.
                            // The app id is stored in Constants.WxAppid before the request is
                            // sent.
                            JSONObject  wxpay = jsonObject.getJSONObject("wxpay");
                            String appId = wxpay.getString("appid");
                            String partnerId = jsonObject.getString("partnerid");
                            String prepayId = jsonObject.getString("prepay_id");
                            String sign = wxpay.getString("sign");
                            String nonceStr = wxpay.getString("nonce_str");
                            String packageValue = wxpay.getString("package");
                            String timeStamp = wxpay.getString("timestamp");
                            Constants.WxAppid = appId;
                            IWXAPI api  = WXAPIFactory.createWXAPI(activity, null);
                            api.registerApp(appId);
                            PayReq req = new PayReq();
                            req . appId = appId;
                            req . partnerId = partnerId;
                            req . prepayId = prepayId;
                            req . packageValue = packageValue;
                            req . nonceStr = nonceStr;
                            req . timeStamp = timeStamp;
                            req . sign = sign;
                            // sendReq only opens WeChat, and the screen stays open here. The
                            // result is picked up in onResume through Constants.wxpayok.
                            api.sendReq(req);
                            //后面支付成功后返回
                        }else{//支付宝支付
                            // The "alipay" value is the signed order string from the server,
                            // passed unchanged to PayTask.
                            requestAlipay(jsonObject.getString("alipay"));
                        }
                    }else{
                        // Failures from this endpoint carry their text under "message", unlike the
                        // "msg" key read by the balance endpoint.
                        String msg = jsonObject.getString("message");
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
                cangotopay = true;
            }
        });
    }
    @Override
    protected int bindLayout() {
        // Layout id for BaseActivity, which is expected to inflate it before the ButterKnife views
        // above are used.
        return R.layout.payord_activity;
    }
}

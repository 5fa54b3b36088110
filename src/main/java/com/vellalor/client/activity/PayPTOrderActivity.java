/*
 * Runs the payment screen for errand orders. It works out the total, the coupon deduction, the
 * part covered by account balance and the amount left for online payment. It then posts either a
 * balance-only payment or a combined or online payment to the server. The "actiontype" intent
 * extra, read in creatactiontype, decides four things: where the amount comes from (a map passed
 * in the intent, or live listeners on the order in the sync service), which URL and form fields
 * each request uses, and how each reply is handled. Every listener update, balance toggle, coupon
 * result and mode setup ends in upordpaydata, which recomputes payable and needpay and preselects
 * the online channel. Online replies go to the WeChat SDK, or to the Alipay PayTask on a worker
 * thread whose result comes back through mHandler, and onDestroy detaches whichever sync listeners
 * were attached.
 */
package com.vellalor.client.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.vellalor.client.ui.ptdownorder.view.PTFillInActivity2;
import com.vellalor.client.tools.TelteriaController;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跑腿支付页面
 */
public class PayPTOrderActivity extends BaseActivity {
    /**
     * Value put in Message.what by the Alipay worker thread in requestAlipay; mHandler switches on
     * it, while SDK_AUTH_FLAG selects the authorisation branch of the same switch.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Handles returned by TelteriaController when a listener is attached; each stays null unless
     * creatactiontype attached it for the current mode, and onDestroy only detaches the non-null
     * ones.
     */
    private SyncReference orderStatus;
    private SyncReference orderStatus2;
    private SyncReference wilddogdifference;
    private SyncReference wilddogsubtotal;
    private String customer_id = "";
    private String usercredit = "";
    /**
     * Amounts are held as strings as they arrive from the intent or the sync service and are
     * parsed with Double.parseDouble in upordpaydata and onActivityResult, so each must hold a
     * plain number or parsing throws NumberFormatException.
     */
    private String subtotal = "0";
    private String difference = "0";
    /**
     * payable is the base amount minus any coupon, clamped at 0; needpay is what remains after the
     * balance is subtracted when the balance row is selected, also clamped at 0; upordpaydata
     * rewrites both on every call.
     */
    private double payable = 0;
    private double needpay = 0;
    private String is_share_order = "1";
    private String good_weight = "0";
    private String order_id = "";
    private String knight_id = "";
    /**
     * Mode from the "actiontype" intent extra (bws, bwm, dpd, bwb, bwmdif or dpddif); it drives
     * the switches in creatactiontype, upordpaydata and both payment requests, and a missing extra
     * makes the string switch in creatactiontype throw NullPointerException.
     */
    private String actiontype = "";
    /**
     * coupon is the deduction set by onActivityResult and subtracted in upordpaydata; coupon_id is
     * sent as voucher_id and stays "0" until a coupon is chosen.
     */
    private double coupon = 0;
    private String coupon_id = "0";
    private String url_charge_for_order = "";
    private String url_balancepayorder = "";
    /**
     * Form fields handed over by the previous screen in bwm, dpd and bwb modes; every key is
     * copied as-is into the request body for those modes.
     */
    private Map<String, String> message = new HashMap<>();
    private String real_weight = "";
    private String alipay = "0";
    private String wechat_pay = "0";
    /**
     * Preference key under which a price difference is cached; bwmdif appends the order id, so
     * order 88 uses "difference88", while dpddif keeps the bare key. The cache is read back when a
     * live value drops below 5 and removed after a successful payment.
     */
    String difkey = "difference";
    /**
     * Chosen online channel: "wx" becomes pay_style 1 in getCharge_for_order and anything else 2;
     * upordpaydata resets it to "wx" whenever money is still owed and to "" when nothing is.
     */
    private String zffs = "";
    /**
     * Starts as the literal "0" and is replaced by the cached difference once upordpaydata reads
     * it from preferences; the label branch at the end of upordpaydata looks at it.
     */
    String subto = "0";
    String remark;
    /**
     * Views bound from payptorder_activity; the selected state of the balance, WeChat and Alipay
     * rows is the only record of which payment methods are chosen.
     */
    @BindView(R.id.payord_subtotal)
    TextView payordSubtotal;
    @BindView(R.id.payord_topay)
    TextView payordTopay;
    @BindView(R.id.payord_restpay)
    TextView payordRestpay;
    @BindView(R.id.payord_yue)
    TextView payordYue;
    @BindView(R.id.payord_payofwx)
    TextView payordPayofwx;
    @BindView(R.id.payord_payofzfb)
    TextView payordPayofzfb;
    @BindView(R.id.payord_gotopay)
    TextView payordGotopay;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;

    /**
     * Watches the whole order node for bws and for the "00" branch of bwmdif; each update converts
     * the snapshot through JSON into OrderInfo, reacts to its status, then replaces subtotal and
     * recomputes the figures.
     */
    private ValueEventListener orderStatusListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                OrderInfo orderInfo = JSON.parseObject(JSON.toJSONString(dataSnapshot.getValue()), OrderInfo.class);
                LogUtil.showDLog(TAG, "Status>>>" + orderInfo.getStatus());
                // Statuses 3, 4 and 5 close the page after a toast; 6 enables the pay button only
                // when knight_type is "2"; 7 enables it; 8 closes the page except in bwmdif mode;
                // any other status only refreshes the amounts below.
                switch (orderInfo.getStatus()) {
                    case "3":
                    case "4":
                    case "5":
                        showMessage("配送员取消订单");
                        finish();
                        break;
                    case "6":
                        if(orderInfo.getKnight_type().equals("2")){
                            showMessage("可以支付金额");
                            payordGotopay.setEnabled(true);
                        }else {
                            showMessage("等待配送员确认金额");
                            payordGotopay.setEnabled(false);
                        }
                        break;
                    case "7":
                        showMessage("可以支付金额");
                        payordGotopay.setEnabled(true);
                        break;
                    case "8":
                        if (!actiontype.equals("bwmdif")) {
                            finish();
                        }
                        break;
                }
                // Runs even after finish() above, since finish does not stop this method; a "元"
                // suffix is stripped so "12.5元" becomes "12.5" and can be parsed in upordpaydata.
                subtotal = orderInfo.getSubtotal();
                if (subtotal.contains("元")) {
                    subtotal = subtotal.replaceAll("元", "");
                }
                upordpaydata();
            }
        }

        @Override
        public void onCancelled(SyncError error) {
            showMessage("请进入当前订单进行支付");
        }
    };
    /**
     * Attached only in dpddif mode; it derives the amount owed from knight_charge and front_money
     * and reads the order's price_difference_status and pay_style flags.
     */
    private ValueEventListener orderStatusListener2 = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                OrderInfo orderInfo = JSON.parseObject(JSON.toJSONString(dataSnapshot.getValue()), OrderInfo.class);
                LogUtil.showDLog(TAG, "Status>>>" + orderInfo.getStatus());
                String knight_charge = orderInfo.getKnight_charge();
                String front_money = orderInfo.getFront_money();
                // Both fields must be numeric strings, since a null or non-numeric value makes
                // parseDouble throw inside this callback.
                double knights = Double.parseDouble(knight_charge);
                double frontmoney = Double.parseDouble(front_money);
                // A knight_charge of 25 against a front_money of 20 gives the string "5.0" (a
                // double joined to ""), which becomes the subtotal and is cached under difkey so a
                // later reading below 5 can fall back to it.
                if (knights > frontmoney) {//如果配送员费用大于顾客支付费用,让顾客去补
                    difference = knights - frontmoney + "";
                    subtotal = difference;
                    FutileUtils.saveValue(PayPTOrderActivity.this, difkey, difference);
                    upordpaydata();
                } else {
                    // When nothing is owed the page is closed, but the two flag checks below still
                    // run for this snapshot.
                    finish();
                }
                // A price_difference_status of "0" re-enables the pay button that creatactiontype
                // greyed out for dpddif, and a pay_style of "0" closes the page after showtts.
                if (orderInfo.getPrice_difference_status().equals("0")) {
                    payordGotopay.setEnabled(true);
                    payordGotopay.setBackgroundResource(R.color.color);
                }
                if (orderInfo.getPay_style().equals("0")) {
                    showtts("您已经现金支付");
                    finish();
                }
            }
        }

        @Override
        public void onCancelled(SyncError error) {
            showMessage("请进入当前订单进行支付");
        }
    };
    /**
     * Watches only the subtotal child of the order in the "00" branch of bwmdif; the raw value is
     * turned into a string by concatenation, so a numeric node 12 becomes "12".
     */
    private ValueEventListener subtotaListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                subtotal = dataSnapshot.getValue() + "";
                upordpaydata();
            }
        }

        @Override
        public void onCancelled(SyncError error) {

        }
    };
    /**
     * Watches the price_difference child in both bwmdif branches and caches each value under
     * difkey before recomputing, which is what the below-5 fallback in upordpaydata reads.
     */
    private ValueEventListener price_difference = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                difference = dataSnapshot.getValue().toString();
                FutileUtils.saveValue(PayPTOrderActivity.this, difkey, difference);
                upordpaydata();
            }
        }

        @Override
        public void onCancelled(SyncError error) {

        }
    };
    /**
     * Blocks double submission: it is cleared just before a payment request is posted and set
     * again in onFinish, so taps during a request only show a waiting toast; a request that
     * returns early on the network check never clears it.
     */
    private boolean cangotopay = true;

    @Override
    protected int bindLayout() {
        return R.layout.payptorder_activity;
    }

    @Override
    protected void initDatas(Bundle bundle) {
        // The WeChat and Alipay flags and the credit all come from the user JSON cached in
        // preferences under "json".
        customer_id = FutileUtils.getValue(context, "customer_id");
        UserInfo userInfo = JSON.parseObject(FutileUtils.getValue(context, "json"), UserInfo.class);
        wechat_pay = userInfo.getWechat_pay();
        alipay = userInfo.getAlipay();
        usercredit = userInfo.getCredit();
        // Credit is passed through getbignum with argument 1 before display; the balance row
        // starts selected unless the result is exactly the string "0.00", so that comparison
        // depends on getbignum's output format.
        usercredit = FutileUtils.getbignum(usercredit, 1);
        payordYue.setText(upCharSequencefromHtml("余额支付：<font color='#3b3b3b'>(剩余￥" + usercredit + ")</font>"));
        if (!usercredit.equals("0.00")) {
            payordYue.setSelected(true);
        } else {
            payordYue.setSelected(false);
        }
        // Runs last because it may call upordpaydata, which reads usercredit and the balance row's
        // selected state set above.
        creatactiontype();
    }

    private CharSequence upCharSequencefromHtml(String instr) {
        return Html.fromHtml(instr);
    }

    private void creatactiontype() {
        Intent intent = getIntent();
        actiontype = intent.getStringExtra("actiontype");
        // bws, bwmdif and dpddif learn their amounts from listeners on the order at
        // beijing/knight_orders/order_id, while bwm, dpd and bwb read the serialized "message" map
        // and compute at once; an unknown mode sets nothing up.
        switch (actiontype) {
            case "bws": //普通商家下单情况
                knight_id = intent.getStringExtra("knight_id");
                order_id = intent.getStringExtra("order_id");
                // Payment stays disabled until orderStatusListener reports a status that allows
                // it.
                payordGotopay.setEnabled(false);
                try {
                    // A failure to attach is only printed; the handle then stays null, the button
                    // stays disabled and onDestroy skips detaching.
                    orderStatus = TelteriaController.getInstance().setOrderlistener("beijing/knight_orders", order_id, orderStatusListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "bwm": //普通跑腿
                // The extra is cast unchecked to Map<String, String>; a missing extra leaves
                // message null and the next get throws.
                message = (Map<String, String>) intent.getSerializableExtra("message");
                subtotal = message.get("subtotal");
                good_weight = message.get("good_weight");
                is_share_order = message.get("is_share_order");
                remark =  message.get("remark");
                upordpaydata();
                break;
            case "dpd": //延时支付
                message = (Map<String, String>) intent.getSerializableExtra("message");
                // Delayed payment takes its amount from front_money instead of subtotal;
                // good_weight is forced to "0" here and in bwb.
                subtotal = message.get("front_money");
                good_weight = "0";
                is_share_order = message.get("is_share_order");
                upordpaydata();
                break;
            case "bwb": //比武下单
                message = (Map<String, String>) intent.getSerializableExtra("message");
                subtotal = message.get("subtotal");
                good_weight = "0";
                is_share_order = message.get("is_share_order");
                upordpaydata();
                break;
            case "bwmdif": //补差价
                knight_id = intent.getStringExtra("knight_id");
                order_id = intent.getStringExtra("order_id");
                // Appending the order id gives each order its own cached difference, for example
                // "difference88" for order 88.
                difkey = difkey + order_id;
                try {
                    // actionpaytype "00" attaches three listeners (subtotal, price_difference and
                    // the whole order); any other value watches only price_difference. The same
                    // "00" check in upordpaydata makes difference, not subtotal, the base amount.
                    if (getIntent().getStringExtra("actionpaytype") != null && getIntent().getStringExtra("actionpaytype").equals("00")) {//补差价
                        wilddogsubtotal = TelteriaController.getInstance().setOrdervaluelistener("beijing/knight_orders", order_id, "subtotal", subtotaListener);
                        wilddogdifference = TelteriaController.getInstance().setOrdervaluelistener("beijing/knight_orders", order_id, "price_difference", price_difference);
                        orderStatus = TelteriaController.getInstance().setOrderlistener("beijing/knight_orders", order_id, orderStatusListener);
                    } else {
                        wilddogdifference = TelteriaController.getInstance().setOrdervaluelistener("beijing/knight_orders", order_id, "price_difference", price_difference);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "dpddif": //延时支付补差价
                knight_id = intent.getStringExtra("knight_id");
                order_id = intent.getStringExtra("order_id");
                // The button starts disabled and greyed; orderStatusListener2 enables it when
                // price_difference_status is "0".
                payordGotopay.setEnabled(false);
                payordGotopay.setBackgroundResource(R.color.gray_lldark);
                try {
                    orderStatus2 = TelteriaController.getInstance().setOrderlistener("beijing/knight_orders", order_id, orderStatusListener2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggling the balance row recomputes the amounts; the WeChat and Alipay rows deselect each
     * other and refuse to select when the user's flag for that channel is "0". The pay button
     * chooses a request from the selected rows and needpay.
     */
    @OnClick({R.id.payorder_back, R.id.payord_gotopay, R.id.payord_yue, R.id.payord_payofwx, R.id.payord_payofzfb, R.id.ll_select_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.payorder_back:
                finish();
                break;
            case R.id.payord_yue://余额支付
                if (payordYue.isSelected()) {
                    payordYue.setSelected(false);
                } else {
                    payordYue.setSelected(true);
                }
                upordpaydata();
                break;
            case R.id.payord_payofwx://微信支付
                if (wechat_pay.equals("0")) {
                    showMessage("未开通微信支付!");
                    return;
                }
                zffs = "wx";
                payordPayofwx.setSelected(true);
                payordPayofzfb.setSelected(false);
                break;
            case R.id.payord_payofzfb://支付宝支付
                if (alipay.equals("0")) {
                    showMessage("未开通支付宝支付!");
                    return;
                }
                zffs = "alipay";
                payordPayofzfb.setSelected(true);
                payordPayofwx.setSelected(false);
                break;
            case R.id.payord_gotopay:
                // cangotopay is false only while a payment request is in flight.
                if (!cangotopay) {
                    showMessage("正在支付!请稍后...");
                    return;
                }
                // With no row selected a dialog and a toast are shown and nothing is sent.
                if (!payordYue.isSelected() && !payordPayofwx.isSelected() && !payordPayofzfb.isSelected()) {
                    dialogdefault("温馨提示", "请选择支付方式!", "确定", "", null, null);
                    showMessage("请选择支付方式!");
                    return;
                }
                //如果没有选择余额支付的话余额默认是0
                if (!payordYue.isSelected()) {
                    getCharge_for_order(needpay, "0");
                    return;
                }
                // With balance selected and money still owed, balance and online payment are
                // combined, so the credit is sent as balance. With nothing owed, the balance alone
                // pays payable: payable 25 and credit 30 give needpay 0 and a balance-only request
                // for "25.0".
                if (needpay > 0) {
                    if (payordPayofwx.isSelected() && payordPayofzfb.isSelected()) {
                        showMessage("余额不足!请选择支付方式或添加优惠券");
                        dialogdefault("温馨提示", "余额不足,请选择支付方式或添加优惠券!", "确定", "", null, null);
                        return;
                    }
                    //余额支付+在线支付
                    getCharge_for_order(needpay, usercredit);
                } else {
                    getBalancepayorder(payable + "");
                }
                break;
            case R.id.ll_select_coupon: //优惠券选择
                // The two difference modes refuse coupons; other modes open the coupon list, whose
                // result comes back through onActivityResult.
                if (actiontype.equals("bwmdif") || actiontype.equals("dpddif")) {
                    showMessage("补差价无法使用优惠券");
                    return;
                }
                ActivityJumpControl.getInstance(activity).gotoCouponsActivity("knight", 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; a missing is_used flag defaults to "1"
        // and is rejected, so a coupon must be marked usable explicitly.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Bundle bundle = data.getExtras();
            if (bundle.getString("is_used", "1").equals("1")) {
                showMessage("此优惠券无法使用，请重新选择");
                return;
            }
            coupon_id = bundle.getString("voucher_id", "0");
            // Type "1" deducts voucher_money directly; any other type is a percentage off
            // subtotal, capped at voucher_max_amount.
            String voucher_type = bundle.getString("voucher_type", "0");//优惠券类型(1满减券)
            //满减券
            if (voucher_type.equals("1")) {
                coupon = Double.parseDouble(bundle.getString("voucher_money", "0"));
            } else {//折扣券
                String voucher_max_amount = bundle.getString("voucher_max_amount", "0");//最大金额
                String voucher_discount = bundle.getString("voucher_discount", "0");
                double maxall = Double.parseDouble(voucher_max_amount);
                double discount = Double.parseDouble(voucher_discount);
                // A subtotal of 40 with discount 80 gives 40 × 20 / 100 = 8; with a cap of 5 the
                // coupon becomes 5.
                double needall = Double.parseDouble(subtotal) * (100 - discount) / 100;
                if (needall > maxall) {
                    coupon = maxall;
                } else {
                    coupon = needall;
                }
            }
            // The coupon is shown as its raw double, e.g. "￥5.0"; upordpaydata subtracts it only
            // in bws, bwm, dpd and bwb.
            tvCouponMoney.setText("￥" + coupon);
            tvCouponMoney.setTextColor(Color.parseColor("#fc7d45"));
            upordpaydata();
        }
    }

    @Override
    protected void onResume() {
        // Constants.wxpayok is a shared flag that this class only reads and clears; when it is set
        // on resume the payment counts as done. For bwm and dpd the waiting screen opens for
        // order_id and the order form screen is closed before this page finishes.
        super.onResume();
        if (Constants.wxpayok) {
            if (actiontype.equals("bwm") || actiontype.equals("dpd")) {
                LogUtil.showELog(TAG, "order_id>>>>" + order_id);
                ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight", order_id);
                PTFillInActivity2 fillInActivity = ActivityJumpControl.getActivity(PTFillInActivity2.class);
                if (fillInActivity != null) {
                    fillInActivity.finish();
                }
            }
            // Clearing the flag before finishing keeps a later instance of this page from closing
            // itself on resume.
            Constants.wxpayok = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching stops sync callbacks from touching views after destroy; three listener fields
        // are nulled along with their handles, while subtotaListener is only detached.
        super.onDestroy();
        //不用继续监听了
        if (orderStatus != null) {
            orderStatus.removeEventListener(orderStatusListener);
            orderStatus = null;
            orderStatusListener = null;
        }
        if (wilddogdifference != null) {
            wilddogdifference.removeEventListener(price_difference);
            wilddogdifference = null;
            price_difference = null;
        }
        if (wilddogsubtotal != null) {
            wilddogsubtotal.removeEventListener(subtotaListener);
            wilddogsubtotal = null;
        }
        if (orderStatus2 != null) {
            orderStatus2.removeEventListener(orderStatusListener2);
            orderStatus2 = null;
            orderStatusListener2 = null;
        }
    }

    /**
     * Offers to dial Constants.DJ_kefuphone when no courier is found for bwm or dpd.
     */
    private void shoudialog() {
        // An empty number is replaced with a fixed one, which is written back into the shared
        // constant.
        if (Constants.DJ_kefuphone.equals("")) {
            Constants.DJ_kefuphone = "10000000000";
        }
        dialogdefault("温馨提示", "对不起，您的附近没有符合要求的配送员。\n如需服务请拨打" + Constants.DJ_kefuphone, "拨打", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + Constants.DJ_kefuphone);
                intent.setData(data);
                startActivity(intent);
            }
        }, null);
    }

    /**
     * Recomputes every figure from subtotal, difference, coupon and usercredit and rewrites the
     * three labels. It also resets the online channel, so a user's WeChat or Alipay choice is
     * overwritten on each recompute.
     */
    private void upordpaydata() {
        payordSubtotal.setText(upCharSequencefromHtml("总价：<font color='#3b3b3b'>" + FutileUtils.getbignum("" + subtotal, 1) + "元</font>"));
        double back;
        // In "00" mode the base is difference, otherwise subtotal; whichever is used must parse as
        // a number.
        if (getIntent().getStringExtra("actionpaytype") != null && getIntent().getStringExtra("actionpaytype").equals("00")) {
            back = Double.parseDouble(difference);
        } else {
            back = Double.parseDouble(subtotal);
        }
        // In the two difference modes a base below 5 is replaced by the value cached under difkey;
        // if the read or parse fails the exception is swallowed and back keeps the live value. A
        // live difference of 0 with a cached "5.0" gives back 5.0.
        if (back < 5 && (actiontype.equals("bwmdif") || actiontype.equals("dpddif"))) {
            try {
                subto = FutileUtils.getValue(this, difkey);
                back = Double.parseDouble(subto);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        // payable starts as the full base; the switch below only subtracts the coupon for the four
        // non-difference modes.
        payable = back;
        switch (actiontype) {
            case "bws":
            case "bwm":
            case "dpd":
            case "bwb":
                payable = back - coupon;//折后价格
                break;
            case "bwmdif":
                break;
            case "dpddif":
                break;
        }
        // A coupon larger than the base, such as 8 on 5, would give a negative amount, so it is
        // clamped to 0.
        if (payable < 0) {
            payable = 0;
        }
        // payable is passed through getbignum with argument 2 and parsed back, so later
        // comparisons and the balance request use that value.
        payable = Double.parseDouble(FutileUtils.getbignum("" + payable, 2));
        // payable 25 with credit 10 gives needpay 15, so WeChat is preselected; credit 30 gives
        // -5, which is clamped to 0 below and clears both online rows.
        if (payordYue.isSelected()) {
            payordYue.setSelected(true);
            double uc = Double.parseDouble(usercredit);
            needpay = payable - uc;
        } else {
            needpay = payable;
        }
        if (needpay > 0) {//余额支付+微信支付或支付宝支付
            zffs = "wx";
            payordPayofwx.setSelected(true);
            payordPayofzfb.setSelected(false);
        } else {//不需要支付剩余金额
            needpay = 0;
            zffs = "";
            payordPayofwx.setSelected(false);
            payordPayofzfb.setSelected(false);
        }
        // The first two branches label payable as a difference (差价) and the last as the actual
        // payment (实付); the line after shows needpay, the share the online channel must cover.
        if (getIntent().getStringExtra("actionpaytype") != null && getIntent().getStringExtra("actionpaytype").equals("00")) {
            payordTopay.setText(upCharSequencefromHtml("差价：￥<font color='#36b3a2'><big><big>" + FutileUtils.getbignum("" + payable, 1) + "</big></big></font>"));
        } else if (subto != "0") {
            payordTopay.setText(upCharSequencefromHtml("差价：￥<font color='#36b3a2'><big><big>" + FutileUtils.getbignum("" + payable, 1) + "</big></big></font>"));
        } else {
            payordTopay.setText(upCharSequencefromHtml("实付：￥<font color='#36b3a2'><big><big>" + FutileUtils.getbignum("" + payable, 1) + "</big></big></font>"));
        }
        payordRestpay.setText(upCharSequencefromHtml("￥<font color='#36b3a2'><big><big>" + FutileUtils.getbignum("" + needpay, 1) + "</big></big></font>"));
    }

    /**
     * 纯余额支付
     */
    private void getBalancepayorder(String balance) {
        // Returns before any state changes when offline, so cangotopay stays true and the user can
        // retry.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }

        // For bwm and dpd a courier is looked up through MainActivity before ordering. If
        // MainActivity is not alive or no courier comes back, the support dialog is shown and
        // nothing is posted; otherwise the courier's id and real_weight go into the order.
        if (actiontype.equals("bwm") || actiontype.equals("dpd")) {
            DriversInfo driversInfo = null;
            if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                driversInfo = ActivityJumpControl.getActivity(MainActivity.class).paotuigetdriver(good_weight, is_share_order,"");
            }
            if (driversInfo == null) {
                showMessage("附近没有配送员");
                shoudialog();
                return;
            }
            knight_id = driversInfo.getId();
            real_weight = driversInfo.getReal_weight();
        }

        // Fields common to every balance payment; the branches below add the mode-specific ones
        // and choose the URL.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("balance", balance);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);

        // Maps the mode to a branch (bws 0, bwmdif 1, dpddif 2, bwb 3); bwm and dpd stay -1 and
        // use the default branch, which copies the message map and picks the URL by mode.
        int actionposi = -1;
        switch (actiontype) {
            case "bws":
                actionposi = 0;
                break;
            case "bwb": //比武
                actionposi = 3;
                break;
            case "bwmdif":
                actionposi = 1;
                break;
            case "dpddif":
                actionposi = 2;
                break;
        }
        switch (actionposi) {
            case 0:
                url_balancepayorder = URLManager.getPTBalancepayorder();
                params.addFormDataPart("knight_id", knight_id);
                params.addFormDataPart("remark", remark);
                params.addFormDataPart("order_id", order_id);
                params.addFormDataPart("coupon", "");
                params.addFormDataPart("voucher_id", coupon_id);
                params.addFormDataPart("voucher_credit", coupon);
                break;
            case 1:
            case 2:
                url_balancepayorder = URLManager.getPTbalance_pay_difference();
                params.addFormDataPart("knight_id", knight_id);
                params.addFormDataPart("remark", remark);
                params.addFormDataPart("order_id", order_id);
                break;
            case 3://比武
                // Copies every key of the previous screen's form before adding the voucher fields.
                for (String key : message.keySet()) {
                    params.addFormDataPart("" + key, message.get(key));
                }
                params.addFormDataPart("voucher_id", coupon_id);
                params.addFormDataPart("voucher_credit", coupon);
                url_balancepayorder = URLManager.balance_pay_create_handel();
                break;
            default:
                for (String key : message.keySet()) {
                    params.addFormDataPart("" + key, message.get(key));
                }
                params.addFormDataPart("knight_id", knight_id);
                params.addFormDataPart("remark", remark);
                params.addFormDataPart("voucher_id", coupon_id);
                params.addFormDataPart("voucher_credit", coupon);
                // Only bwm adds real_weight; a mode not listed here leaves url_balancepayorder at
                // its previous value.
                switch (actiontype) {
                    case "bwm":
                        params.addFormDataPart("real_weight", real_weight);
                        url_balancepayorder = URLManager.getPtbalance_pay_create_order();
                        break;
                    case "dpd":
                        url_balancepayorder = URLManager.getPtbalance_pay_create_list();
                        break;
                }
                break;
        }

        // Cleared only after every check has passed; onFinish sets it again whatever the outcome.
        cangotopay = false;
        LogUtil.showELog(TAG, "余额支付>>url:" + url_balancepayorder);
        LogUtil.showELog(TAG, "params:" + params.toString());
        // onFinish hides the loading view and re-enables paying after either success or failure.
        HttpRequest.post(url_balancepayorder, params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String s) {
                // A reply missing an expected key throws JSONException, which shows the failure
                // toast and keeps the page open.
                try {
                    LogUtil.showELog(TAG, "余额支付订单>>" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.showELog(TAG, "余额支付订单>>" + jsonObject.toString());
                    // This mapping differs from the request one (bwm 0, dpd 1, bwb 2, dpddif 3);
                    // bws and bwmdif fall to the default branch, which checks "result" and reads
                    // errors from "msg".
                    int actionposi = -1;
                    switch (actiontype) {
                        case "bwm"://普通跑腿
                            actionposi = 0;
                            break;
                        case "dpd"://延迟支付
                            actionposi = 1;
                            break;
                        case "bwb"://比武
                            actionposi = 2;
                            break;
                        case "dpddif":
                            actionposi = 3;
                            break;
                    }
                    switch (actionposi) {
                        case 0://普通跑腿
                        case 1://延时支付
                            // The order id is replaced by the one in the returned orders object so
                            // the waiting screen opens the new order; the order form screen is
                            // then closed along with this page.
                            if (jsonObject.getString("result").equals("pass")) {
                                showMessage("订单已下发 , 请耐心等待");
                                OrderInfo orderInfo = JSON.parseObject(jsonObject.getString("orders"), OrderInfo.class);
                                order_id = orderInfo.getOrder_id();
                                LogUtil.showELog(TAG, "order_id>>" + order_id);
                                ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight", order_id);
                                PTFillInActivity2 ptFillInActivity = ActivityJumpControl.getActivity(PTFillInActivity2.class);
                                if (ptFillInActivity != null) {
                                    ptFillInActivity.finish();
                                }
                                finish();
                            } else {
                                String msg = jsonObject.getString("message");
                                showMessage(msg);
                            }
                            break;
                        case 2://比武
                            // bwb replies use "code" equal to "200" and pass the "data" string
                            // straight to the bwb waiting screen.
                            if (jsonObject.getString("code").equals("200")) {
                                showMessage("订单已下发 , 请耐心等待");
                                String data = jsonObject.getString("data");
                                ActivityJumpControl.getInstance(activity).gotoWaitingBWBDriverActivity(data);
                                PTFillInActivity2 ptFillInActivity = ActivityJumpControl.getActivity(PTFillInActivity2.class);
                                if (ptFillInActivity != null) {
                                    ptFillInActivity.finish();
                                }
                                finish();
                            } else {
                                String msg = jsonObject.getString("message");
                                showMessage(msg);
                            }
                            break;
                        case 3://延时支付补差价
                            // On success the order's price_difference_status is written as "1" in
                            // the sync service and the cached difference is removed; if that
                            // update throws, the page stays open.
                            if (!jsonObject.getString("result").equals("pass")) {
                                showMessage("" + jsonObject.getString("msg"));
                                break;
                            }
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("price_difference_status", "1");
                            try {
                                TelteriaController.getInstance().updatafreshOrder("beijing/knight_orders", order_id, map);
                                showtts("在线支付完成!");
                                FutileUtils.romveValue(PayPTOrderActivity.this, difkey);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            // Reached for bws and bwmdif; on success the page finishes and the
                            // cached difference under difkey is removed.
                            if (jsonObject.getString("result").equals("pass")) {
                                showMessage("支付成功!");
                                finish();
                                FutileUtils.romveValue(PayPTOrderActivity.this, difkey);
                            } else {
                                String msg = jsonObject.getString("msg");
                                showMessage("" + msg);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage("支付失败...请联系客服");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A network failure keeps the page open; only the error code is logged.
                showMessage(getResources().getString(R.string.httperr));
                LogUtil.showELog(TAG, "errorCode>>" + errorCode);
            }

            @Override
            public void onFinish() {
                dismissloading();
                cangotopay = true;
            }
        });
    }

    /**
     * 组合支付&在线支付
     */
    private void getCharge_for_order(double needpay, String balance) {
        // The needpay parameter shadows the field and is normalised locally, so the field is left
        // as upordpaydata set it.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // Any channel other than "wx", including "", is sent as pay_style 2 and handled as Alipay
        // on reply.
        String pay_style = "2";
        if (zffs.equals("wx")) {
            pay_style = "1";
        }
        // Passing through getbignum with argument 2 and parsing back gives the amount both
        // channels start from.
        needpay = Double.parseDouble(FutileUtils.getbignum(needpay + "", 2));
        String npy = needpay + "";
        // WeChat amounts go in the smallest currency unit: 12.34 is multiplied to 1234.0 before
        // getbignum with argument 0. Alipay keeps the decimal string, e.g. "12.34".
        if (pay_style.equals("1")) {
            npy = FutileUtils.getbignum((needpay * 100) + "", 0);
        }
        // When the app name resource equals one particular test build name, the amount is
        // overridden to "10" for WeChat or "0.1" for Alipay.
        if (getResources().getString(R.string.app_name).equals("麒麟出行(测试版)")) {
            npy = pay_style.equals("1") ? "10" : "0.1";
        }
        // Same courier lookup as in the balance request; without a courier for bwm or dpd nothing
        // is posted.
        if (actiontype.equals("bwm") || actiontype.equals("dpd")) {
            DriversInfo driversInfo = null;
            if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                driversInfo = ActivityJumpControl.getActivity(MainActivity.class).paotuigetdriver(good_weight, is_share_order,"");
            }
            if (driversInfo == null) {
                showMessage("附近没有配送员");
                shoudialog();
                return;
            }
            knight_id = driversInfo.getId();
            real_weight = driversInfo.getReal_weight();
        }
        RequestParams params = new RequestParams(this);
        // The token is the md5 of the same timestamp sent as "time", so both fields must come from
        // this one value.
        String timenow = TimeUtils.getnowtimedata();
        params.addFormDataPart("time", timenow);
        params.addFormDataPart("token", FutileUtils.md5(timenow));
        params.addFormDataPart("pay_style", pay_style);
        params.addFormDataPart("knight_id", knight_id);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("amount", npy);//实际需要支付的金额
        params.addFormDataPart("balance", balance);//自己的余额
        // pay_for is always "3" on this screen; balance carries the user's credit for combined
        // payment or "0" for online only.
        params.addFormDataPart("pay_for", "3");
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        // Same mode mapping as the balance request: bwm and dpd use the default branch, which
        // copies the message map and picks the URL by mode.
        int actionposi = -1;
        switch (actiontype) {
            case "bws": //普通商家下单
                actionposi = 0;
                break;
            case "bwb": //比武
                actionposi = 3;
                break;
            case "bwmdif": //补差价
                actionposi = 1;
                break;
            case "dpddif": //延时支付补差价
                actionposi = 2;
                break;
        }
        switch (actionposi) {
            case 0:
                params.addFormDataPart("remark", remark);
                url_charge_for_order = URLManager.getPTCharge_for_order3();
                params.addFormDataPart("order_id", order_id);
                params.addFormDataPart("coupon", coupon);
                params.addFormDataPart("voucher_id", coupon_id);
                break;
            case 1:
            case 2:
                params.addFormDataPart("remark", remark);
                url_charge_for_order = URLManager.getPTcharge_for_difference3();
                params.addFormDataPart("order_id", order_id);
                break;
            case 3://比武
                for (String key : message.keySet()) {
                    params.addFormDataPart("" + key, message.get(key));
                }
                params.addFormDataPart("voucher_id", coupon_id);
                params.addFormDataPart("voucher_credit", coupon);
                url_charge_for_order = URLManager.charge_for_create_handel();
                break;
            default:
                params.addFormDataPart("remark", remark);
                for (String key : message.keySet()) {
                    params.addFormDataPart("" + key, message.get(key));
                }
                params.addFormDataPart("voucher_id", coupon_id);
                params.addFormDataPart("voucher_credit", coupon);
                switch (actiontype) {
                    case "bwm":
                        params.addFormDataPart("real_weight", real_weight);
                        url_charge_for_order = URLManager.getPtcharge_for_create_order3();
                        break;
                    case "dpd":
                        url_charge_for_order = URLManager.getPtcharge_for_create_list3();
                        break;
                }
                break;
        }
        // As in the balance request, the flag is cleared only once all checks have passed and is
        // restored in onFinish.
        cangotopay = false;
        LogUtil.showELog(TAG, "在线支付>>url:" + url_charge_for_order);
        LogUtil.showELog(TAG, "params:" + url_charge_for_order);
        // Copied into a final local so the anonymous callback can read it.
        final String pay_style_final = pay_style;
        HttpRequest.post(url_charge_for_order, params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.showELog(TAG, "在线支付订单>>" + jsonObject.toString());

                    // bwb replies are checked under "code" and others under "result"; either
                    // "pass" or "200" counts as success.
                    String jsonKey = "";
                    if (actiontype.equals("bwb")) {
                        jsonKey = "code";
                    } else {
                        jsonKey = "result";
                    }
                    if (jsonObject.getString(jsonKey).equals("pass") || jsonObject.getString(jsonKey).equals("200")) {
                        // The cached difference is removed as soon as the server accepts, before
                        // the SDK payment has run.
                        FutileUtils.romveValue(PayPTOrderActivity.this, difkey);
                        // For WeChat the signed fields come from "wxpay" (nested under "data" for
                        // bwb) and are copied into a PayReq. The appid is stored in
                        // Constants.WxAppid and registered before sendReq. The outcome does not
                        // come back through this callback; onResume acts on Constants.wxpayok
                        // instead.
                        if (pay_style_final.equals("1")) {
                            JSONObject json;
                            if (actiontype.equals("bwb")) {
                                json = jsonObject.getJSONObject("data").getJSONObject("wxpay");
                            } else {
                                json = jsonObject.getJSONObject("wxpay");
                            }
                            final String appid = json.getString("appid");
                            final String prepay_id = json.getString("prepay_id");
                            final String mch_id = json.getString("mch_id");
                            final String mysign = json.getString("sign");
                            final String noncestr = json.getString("nonce_str");
                            final String packages = json.getString("package");
                            final String timestamp = json.getString("timestamp");
                            Constants.WxAppid = appid;
                            final IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                            api.registerApp(appid);
                            PayReq req = new PayReq();
                            req.appId = appid;
                            req.partnerId = mch_id;
                            req.prepayId = prepay_id;
                            req.packageValue = packages;
                            req.nonceStr = noncestr;
                            req.timeStamp = timestamp;
                            req.sign = mysign;
                            api.sendReq(req);
                        } else {
                            // For Alipay the order string comes from "alipay" (inside "data" for
                            // bwb) and is handed to requestAlipay; this local shadows the alipay
                            // field.
                            String alipay = "";
                            if (actiontype.equals("bwb")) {
                                alipay = JSON.parseObject(jsonObject.getString("data")).getString("alipay");
                            } else {
                                alipay = jsonObject.getString("alipay");
                            }
                            requestAlipay(alipay);
                        }
                    } else {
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

    /**
     * 调用支付宝支付
     */
    private void requestAlipay(final String payinfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result map is sent to mHandler so toasts and finish run on the thread that owns the
        // handler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payinfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built in a field initializer with the no-argument constructor, so it is bound to the looper
     * of the thread that constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only resultStatus decides the outcome. On success in bwm or dpd the waiting
                // screen opens for order_id and the order form screen closes, as in onResume.
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("支付成功");
                        if (actiontype.equals("bwm") || actiontype.equals("dpd")) {
                            LogUtil.showELog(TAG, "order_id>>>>" + order_id);
                            ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("knight", order_id);
                            PTFillInActivity2 ptFillInActivity = ActivityJumpControl.getActivity(PTFillInActivity2.class);
                            if (ptFillInActivity != null) {
                                ptFillInActivity.finish();
                            }
                        }
                        finish();
                    } else {
                        showMessage("支付失败");
                    }
                    break;
                }
                // Wraps the result in AuthResult and shows the auth code for both outcomes.
                case SDK_AUTH_FLAG: {

                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessage("授权成功" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        showMessage("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}

/*
 * Lets a logged-in customer top up their account balance through WeChat Pay or Alipay. initDatas
 * reads the enabled channels, the minimum charge and the cached balance, preselects a channel, and
 * enables the confirm button only while an amount is typed. Tapping confirm validates the amount
 * in cangotopay, then getCharge posts it to the server and hands the returned payment parameters
 * to the WeChat SDK or, on a background thread, to the Alipay PayTask. Alipay results come back
 * through mHandler and WeChat completion through the shared Constants.wxpayok flag checked in
 * onResume, and both add the paid amount to the displayed balance.
 */
package com.vellalor.client.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.vellalor.client.R;
import com.vellalor.client.entity.UserInfo;
import com.vellalor.client.presenter.AuthResult;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.PayResult;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.recharge_yue)
    TextView rechargeYue;
    @BindView(R.id.recharge_money)
    EditText rechargeMoney;
    @BindView(R.id.recharge_wx)
    TextView rechargeWx;
    @BindView(R.id.recharge_alipay)
    TextView rechargeAlipay;
    @BindView(R.id.recharge_ok)
    TextView rechargeOk;

    /**
     * Read from stored preferences in initDatas; an empty value means no logged-in user and skips
     * all further setup.
     */
    private String customer_id = "";
    private String pay_style = "1";//	1微信2支付宝
    /**
     * Minimum top-up in whole yuan, compared as an integer against the typed amount in cangotopay.
     */
    private String mini_charge = "0";
    private String wechat_pay = "0";//是否开通微信支付  0未开通
    private String alipay = "0";//是否开通支付宝0未开通
    /**
     * Balance kept as a decimal string; each successful payment parses it, adds the paid amount
     * and writes it back as a string.
     */
    private String credit = "0";//用户账户余额
    /**
     * False while a charge request is in flight (cleared in onStart, set again in onFinish), so
     * further taps on confirm are refused.
     */
    private boolean cangotopay = true;
    /**
     * Holds the typed amount after validation; for WeChat it is then replaced by the value in fen
     * (yuan × 100), for Alipay it stays in yuan, and the two balance updates divide by 100 or not
     * to match.
     */
    private String amount = "";

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        if (!customer_id.equals("")) {
            Intent intent = getIntent();
            pay_style = "1";
            wechat_pay = getIntent().getStringExtra("wechat_pay");
            alipay = getIntent().getStringExtra("alipay");
            // Passing a channel's view to onViewClicked reuses the click logic to set pay_style
            // and the selected state; if neither channel is enabled nothing is preselected and
            // pay_style stays "1".
            if (!wechat_pay.equals("0") && !alipay.equals("0")) {//都开通
                onViewClicked(rechargeWx);
            } else if (!wechat_pay.equals("0") && alipay.equals("0")) {//仅开通微信
                onViewClicked(rechargeWx);
                rechargeAlipay.setVisibility(View.GONE);
            } else if (wechat_pay.equals("0") && !alipay.equals("0")) {//仅开通支付宝
                onViewClicked(rechargeAlipay);
                rechargeWx.setVisibility(View.GONE);
            }

            mini_charge = intent.getStringExtra("mini_charge");
            // The balance comes from the user JSON cached under the "json" key, not from the
            // intent, and is shown via FutileUtils.getbignum.
            UserInfo userInfo= JSON.parseObject(FutileUtils.getValue(context,"json"),UserInfo.class);
            credit = userInfo.getCredit();
            rechargeYue.setText(FutileUtils.getbignum(credit, 2));

            // Confirm starts disabled and the watcher below enables it exactly when the field is
            // non-empty, so an empty amount can't be submitted; a typed "0" is still rejected in
            // cangotopay.
            rechargeOk.setEnabled(false);
            rechargeMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    rechargeOk.setEnabled(!(s.length() == 0));
                }
            });
        } else {
            showMessage("无法获取用户信息,请先登录!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs each time this screen is shown again, so the WeChat flag is checked here.
        // amount holds fen at this point, e.g. "5000" / 100 adds 50.0 yuan; clearing the flag
        // keeps the same payment from being added on a later resume.
        if (Constants.wxpayok) {
            credit = (Double.parseDouble(credit) + (Double.parseDouble(amount) / 100)) + "";
            rechargeYue.setText(FutileUtils.getbignum(credit, 2));
            Constants.wxpayok = false;
        }
    }

    @OnClick({R.id.recharge_money, R.id.recharge_wx, R.id.recharge_alipay, R.id.recharge_back, R.id.recharge_ok, R.id.rechargell})
    public void onViewClicked(View view) {
        // Hides the keyboard on every tap first; the amount field's case then reopens it after a
        // delay.
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.recharge_alipay://支付宝
                if (!alipay.equals("0")) {
                    pay_style = "2";
                    rechargeWx.setSelected(false);
                    rechargeAlipay.setSelected(true);
                } else {
                    showMessage("未开通支付宝支付!");
                }
                break;
            case R.id.recharge_wx://微信
                if (!wechat_pay.equals("0")) {
                    pay_style = "1";
                    rechargeWx.setSelected(true);
                    rechargeAlipay.setSelected(false);
                } else {
                    showMessage("未开通微信支付!");
                }
                break;
            case R.id.recharge_back:
                finish();
                break;
            case R.id.rechargell:
                showKeyboard(false);
                break;
            case R.id.recharge_money:
                showKeyboardDelayed(rechargeMoney);
                break;
            case R.id.recharge_ok:
                // Confirm proceeds if at least one channel is enabled; the channel used is
                // whatever pay_style currently holds.
                if (!wechat_pay.equals("0") || !alipay.equals("0")) {
                    if (cangotopay()) {
                        if (pay_style.equals("1")) {
                            // cangotopay has just re-read amount from the input field, so the ×100
                            // applies to the fresh input, e.g. 50 yuan becomes "5000" fen, and is
                            // not compounded across taps.
                            amount = "" + Integer.parseInt(amount) * 100;
                        }
                        getCharge(pay_style, amount);
                    }
                } else {
                    showMessage("未开通支付渠道!");
                }
                break;
        }
    }

    /**
     * Validates the typed amount and stores it in the amount field as a side effect. Returns false
     * with a message while a request is running, when the field is empty or "0", or when the
     * amount is below mini_charge; e.g. mini_charge "10" with input "5" shows the minimum-charge
     * message.
     */
    private boolean cangotopay() {
        if (cangotopay) {
            amount = rechargeMoney.getText().toString().trim();
            if (!amount.equals("") && !amount.equals("0")) {//输入金额
                if (Integer.parseInt(amount) < Integer.parseInt(mini_charge)) {
                    showMessage("最低充值" + mini_charge + "元!");
                    return false;
                } else {
                    return true;
                }
            } else {
                showMessage("请输入充值金额!");
                return false;
            }
        } else {
            showMessage("正在充值。请稍后...");
            return false;
        }
    }

    /**
     * 获取支付参数
     */
    private void getCharge(String pay_style, String amount) {
        // Without a network connection nothing is sent and cangotopay is left unchanged.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        // On the test build, recognised by its app_name string, a fixed small amount in the
        // channel's unit is sent instead; only this parameter is overridden, while the amount
        // field keeps the typed value.
        if (getResources().getString(R.string.app_name).equals("麒麟出行(测试版)")) {//测试版本使用固定小额充值
            if (pay_style.equals("1")) {//微信
                amount = "10";//单位，分
            } else {//支付宝
                amount = "0.1";
            }
        }
        String time = TimeUtils.getnowtimedata();
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("pay_style", pay_style);
        params.addFormDataPart("total_fee", amount);
        params.addFormDataPart("pay_for", "1");
        params.addFormDataPart("time", time);
        // The token is derived via FutileUtils.md5 from the same time value sent alongside it.
        params.addFormDataPart("token", FutileUtils.md5(time));
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getCharge3(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // Blocks further submissions until onFinish.
                cangotopay = false;
                showloading();
            }

            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.showELog(TAG, "充值>>" + jsonObject.toString());
                    // Only a "pass" result carries payment parameters; any other result shows the
                    // server's message.
                    if (jsonObject.getString("result").equals("pass")) {
                        if (pay_style.equals("1")) {//微信
                            JSONObject jsonObject_wx = jsonObject.getJSONObject("wxpay");
                            String WxAppid = jsonObject_wx.getString("appid");
                            // partnerid and prepay_id are read from the top-level response, while
                            // the other WeChat fields come from the nested wxpay object.
                            String partnerid = jsonObject.getString("partnerid");
                            String prepay_id = jsonObject.getString("prepay_id");
                            String sign = jsonObject_wx.getString("sign");
                            String nonce_str = jsonObject_wx.getString("nonce_str");
                            String packageValue = jsonObject_wx.getString("package");
                            String timestamp = jsonObject_wx.getString("timestamp");
                            // The app id is also stored in the shared Constants.WxAppid, and the
                            // SDK is registered with the same id before the request is sent.
                            Constants.WxAppid = WxAppid;//标记APPid
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
                            msgApi.registerApp(WxAppid);
                            PayReq req = new PayReq();
                            req.appId = WxAppid;
                            req.partnerId = partnerid;
                            req.prepayId = prepay_id;
                            req.packageValue = packageValue;
                            req.nonceStr = nonce_str;
                            req.timeStamp = timestamp;
                            req.sign = sign;
                            // sendReq only hands the order to WeChat; a completed payment is
                            // picked up later in onResume through Constants.wxpayok.
                            msgApi.sendReq(req);
                        } else {//支付宝
                            String alipay = jsonObject.getString("alipay");
                            // Inside this callback the local alipay shadows the field of the same
                            // name; it holds the single order string from the response's "alipay"
                            // key.
                            requestAlipay(alipay);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response, or one missing any key read above, lands here because
                    // getString throws JSONException.
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                // Reverses onStart: hides the loading view and allows the next submission.
                dismissloading();
                cangotopay = true;
            }
        });
    }

    /**
     * Message codes that mHandler switches on: payment results and authorization results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * 支付宝返回处理
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the handler, the one constructing the activity, so
            // views can be updated here even though the Alipay result is produced on a worker
            // thread.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showMessage("支付成功");
                        // For Alipay amount was never multiplied, so it is added as yuan, e.g.
                        // "50" raises the balance by 50.0.
                        credit = (Double.parseDouble(credit) + Double.parseDouble(amount)) + "";
                        rechargeYue.setText(FutileUtils.getbignum(credit, 2));
                    } else {
                        showMessage("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showMessage("授权成功" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        showMessage("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
            }
        }
    };


    /**
     * 支付宝支付
     */
    private void requestAlipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 returns the result map when the payment flow ends; the map is posted as an
                // SDK_PAY_FLAG message for mHandler to parse.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected int bindLayout() {
        return R.layout.recharge_activity;
    }
}

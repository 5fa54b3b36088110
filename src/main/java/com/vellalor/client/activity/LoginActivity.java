/*
 * Drives a phone-number login screen. The user enters an 11-character number, requests a code
 * through getAccount, and submits the number and code through login. login posts them with the
 * current location and, on a "pass" result, saves the account, code, customer_id, radius and raw
 * reply through FutileUtils, then finishes. Location comes from MainActivity when it exists and
 * from the application-wide listener registered in initDatas, and each caller of login or
 * getAccount first stops while gdlocation is null. An SMS content observer fills the code field
 * and runs the same checks as the login button, and a 60-second TimeCount locks the code button
 * after each accepted request.
 */
package com.vellalor.client.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.location.AMapLocation;
import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.presenter.MyApplication;
import com.vellalor.client.presenter.RequestPermissionsListener;
import com.vellalor.client.service.SmsContent;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.view.GifView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_phone)
    EditText    loginPhone;
    @BindView(R.id.login_yzm)
    EditText    loginYzm;
    @BindView(R.id.login_getyzm)
    TextView    loginGetyzm;
    @BindView(R.id.login_lg)
    TextView    loginLogin;
    @BindView(R.id.login_phone_clear)
    ImageView   login_phone_clear;
    @BindView(R.id.gif_view)
    GifView     gif_view;
    @BindView(R.id.tail_titel)
    TextView    tail_titel;
    @BindView(R.id.iv_login_logo)
    ImageView   iv_login_logo;
    /**
     * Assigned only after the server accepts a code request, so it stays null until then.
     */
    private TimeCount timeCount;
    /**
     * Last saved login number, read in initDatas; it prefills the phone field and blocks a code
     * request for that same number.
     */
    private String account = "";
    /**
     * Latest usable location, taken from MainActivity or from fixes with error code 0; login and
     * getAccount read its latitude and longitude, so it must be non-null before either is called.
     */
    private AMapLocation   gdlocation  = null;
    /**
     * phone and yzm mirror the two fields through the text watchers, so setviewvis can decide the
     * login button state without reading the views; clicks also overwrite them with the trimmed
     * text.
     */
    private String phone = "";
    private String yzm   = "";

    @Override
    protected int bindLayout() {
        return R.layout.login_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // login saves customer_id on success; a non-empty value here hides the code request
        // button.
        String  customer_id = FutileUtils.getValue(context, "customer_id");
        String  password = FutileUtils.getValue(context, "password");
        account = FutileUtils.getValue(context, "account");
        // The code field accepts at most 6 characters, passing the FutileUtils filter first and
        // then the length limit.
        loginYzm.setFilters(new InputFilter[]{FutileUtils.getEnglishNumberInput(), new InputFilter.LengthFilter(6)});
        if (!customer_id.equals("")) {
            loginGetyzm.setVisibility(View.GONE);
        } else {
            loginGetyzm.setVisibility(View.VISIBLE);
        }
        // Borrows a location MainActivity already holds, so login can proceed without waiting for
        // the first fix.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
            gdlocation = ActivityJumpControl.getActivity(MainActivity.class).getGeolocation();
        }
        // A refused READ_SMS only produces a warning; the SMS observer below is registered either
        // way.
        permissionRequests(Manifest.permission.READ_SMS, new RequestPermissionsListener() {
            @Override
            public void PermissionRationale(boolean isConfirm) {
                if (!isConfirm) {
                    showMessage("自动获取短信已禁止!");
                }
            }
        });
        setsmslistener();
        loginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
                if (phone.length() > 0) {
                    login_phone_clear.setVisibility(View.VISIBLE);
                } else {
                    login_phone_clear.setVisibility(View.INVISIBLE);
                }
                // The code button is enabled only at exactly 11 characters; for example, 10 or 12
                // characters disable it.
                if (phone.length() == 11) {
                    loginGetyzm.setEnabled(true);
                } else {
                    loginGetyzm.setEnabled(false);
                }
                // Rechecks the login button after every change to the number.
                setviewvis();
            }
        });
        loginYzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                yzm = editable.toString();
                setviewvis();
            }
        });
        // The watchers are attached before these prefills, so setting the saved account and code
        // runs through them and sets both buttons for the saved values.
        loginPhone.setText(account);
        loginYzm.setText(password);

        // Switches to fullscreen, then registers locationListener with the application under a tag
        // built from TAG, so later fixes can update gdlocation.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((MyApplication)getApplicationContext()).setLocChangerLis(locationListener,TAG+"initDatas");
    }

    /**
     * Receives fixes from the application. A null fix shows a message, a fix with error code 0
     * replaces gdlocation, and a fix with any other error code is ignored, so the previous
     * location is kept.
     */
    private LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void LocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation == null) {
                showMessage("定位失败!请开启gps与定位权限");
            } else {
                if (aMapLocation.getErrorCode() == 0) {
                    gdlocation = aMapLocation;
                }
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Enables login only for exactly 11 number characters and a non-empty code. For example, an
     * 11-digit number with code "1234" enables it, while the same number with an empty code does
     * not.
     */
    private void setviewvis() {
        if (phone.length() == 11 && !yzm.equals("")) {
            loginLogin.setEnabled(true);
        } else {
            loginLogin.setEnabled(false);
        }
    }

    @OnClick({R.id.login_back, R.id.login_getyzm, R.id.login_lg, R.id.login_phone_clear})
    public void onViewClicked(View view) {
        // Hides the keyboard before handling any of the four bound clicks.
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.login_getyzm:
                // The code request runs inside the permission callback and continues even when the
                // callback reports a refusal, so a refusal only adds a warning.
                permissionRequests(Manifest.permission.READ_SMS, new RequestPermissionsListener() {
                    @Override
                    public void PermissionRationale(boolean isConfirm) {
                        if (!isConfirm) {
                            showMessage("自动获取短信已禁止!");
                        }
                        phone = loginPhone.getText().toString().trim();
                        if (!FutileUtils.contentisphone(phone)) {
                            showMessage(context.getResources().getString(R.string.phonehint1));
                        } else if (!account.equals("") && phone.equals(account)) {
                            showMessage("当前账号已登录");
                        } else if (gdlocation == null) {
                            showMessage(context.getResources().getString(R.string.zzdwqsh));
                            if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                                MainActivity activity = ActivityJumpControl.getActivity(MainActivity.class);
                                gdlocation = activity.getGeolocation();
                            }
                        } else {
                            getAccount(phone);
                        }
                    }
                });
                break;
            case R.id.login_lg:
                phone = loginPhone.getText().toString().trim();
                yzm = loginYzm.getText().toString().trim();

                // The number 12345678901 skips the phone-format check; any other number must pass
                // FutileUtils.contentisphone.
                if (!phone.equals("12345678901") && !FutileUtils.contentisphone(phone)) {
                    showMessage(context.getResources().getString(R.string.phonehint1));
                } else if (yzm.equals("")) {
                    showMessage(context.getResources().getString(R.string.yzmhint1));
                } else if (gdlocation == null) {
                    showMessage(context.getResources().getString(R.string.zzdwqsh));
                    if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                        MainActivity activity = ActivityJumpControl.getActivity(MainActivity.class);
                        gdlocation = activity.getGeolocation();
                    }
                } else {
                    login(phone, yzm);
                }
                break;
            case R.id.login_phone_clear:
                loginPhone.setText("");
                break;
        }
    }

    /**
     * Sends the number, code, coordinates, device info and fixed client fields to the login URL.
     * The caller must ensure gdlocation is non-null, because its coordinates are read without a
     * check.
     */
    private void login(String loginaccount, String pwd) {
        // Returns early with the network error message, so no request is made and no loading
        // indicator is shown.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(LoginActivity.this);
        params.addFormDataPart("phoneno", loginaccount);
        params.addFormDataPart("smscode", pwd);
        params.addFormDataPart("latitude", "" + gdlocation.getLatitude());
        params.addFormDataPart("longitude", "" + gdlocation.getLongitude());
        params.addFormDataPart("device_info", FutileUtils.getDevice_info(context));
        params.addFormDataPart("requset", "requestsmscode");
        params.addFormDataPart("client", "android");
        params.addFormDataPart("version_number", "5.6.8");
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getLogin(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // onStart shows the loading indicator and onFinish below dismisses it.
                showloading();
            }

            @Override
            protected void onSuccess(final String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.showELog(TAG, "登录>>" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    // Only a "pass" result counts as success; any other value shows the server's
                    // message field. A missing field throws JSONException and shows the JSON error
                    // text instead.
                    if (result.equals("pass")) {
                        String customer_id = jsonObject.getString("customer_id");
                        String radius = jsonObject.getString("search_radius");
                        //保存入缓存
                        FutileUtils.saveValue(context, "account", loginaccount);
                        // The code is saved under "password", and initDatas puts it back into the
                        // code field on the next launch.
                        FutileUtils.saveValue(context, "password", pwd);
                        FutileUtils.saveValue(context, "customer_id", customer_id);
                        FutileUtils.saveValue(context, Constants.radius, radius);
                        // The whole raw reply is also kept under "json".
                        FutileUtils.saveValue(context, "json", s);
                        finish();
                    } else {
                        String message = jsonObject.getString("message");
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int i, String s) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }

    /**
     * Asks the server to send a code to the number, with the location and a time-based token. The
     * caller must ensure gdlocation is non-null.
     */
    private void getAccount(String phone) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        String time = TimeUtils.getnowtimedata();
        RequestParams params = new RequestParams(LoginActivity.this);
        params.addFormDataPart("phoneno", phone);
        params.addFormDataPart("latitude", "" + gdlocation.getLatitude());
        params.addFormDataPart("longitude", "" + gdlocation.getLongitude());
        params.addFormDataPart("requset", "requestsmscode");
        params.addFormDataPart("client", "android");
        params.addFormDataPart("version", "1.0");
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        params.addFormDataPart("time", time);
        // The token is the FutileUtils.md5 of the same time string sent in "time", so both come
        // from the single call above.
        params.addFormDataPart("token", FutileUtils.md5(time));
        HttpRequest.post(URLManager.getAccount(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(final String s) {
                try {
                    LogUtil.showELog(TAG, "获取验证码>>" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    String result = jsonObject.getString("result");
                    if (result.equals("pass")) {
                        // Locks the code button for 60000 ms, updating it every 1000 ms; each
                        // accepted request starts a new timer.
                        timeCount = new TimeCount(60000, 1000);
                        timeCount.start();
                    } else {
                        String message = jsonObject.getString("message");
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    showMessage(getResources().getString(R.string.jsonerr));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }

    /**
     * Keeps the code button disabled with a countdown label and, when time runs out, re-enables it
     * with retry text.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            loginGetyzm.setEnabled(true);
            loginGetyzm.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            loginGetyzm.setEnabled(false);
            // Integer division truncates the remaining time; for example, 45900 ms left shows 45.
            loginGetyzm.setText(millisUntilFinished / 1000 + "s后重发");
        }
    }

    private SmsContent smsContent;

    private void setsmslistener() {

        smsContent = new SmsContent(activity, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        String smsBody = msg.obj.toString();
                        LogUtil.showELog(TAG, "smsBody received");
                        // Setting the text fires the code watcher, so yzm and the login button
                        // update first. The local phone and yzm below shadow the fields.
                        loginYzm.setText(smsBody);
                        String phone = loginPhone.getText().toString().trim();
                        String yzm = loginYzm.getText().toString().trim();

                        // Repeats the login button's checks, so a received code logs in without a
                        // tap once number and location are valid.
                        if (!phone.equals("12345678901") && !FutileUtils.contentisphone(phone)) {
                            showMessage(context.getResources().getString(R.string.phonehint1));
                        } else if (yzm.equals("")) {
                            showMessage(context.getResources().getString(R.string.yzmhint1));
                        } else if (gdlocation == null) {
                            showMessage(context.getResources().getString(R.string.zzdwqsh));
                            if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                                MainActivity activity = ActivityJumpControl.getActivity(MainActivity.class);
                                gdlocation = activity.getGeolocation();
                            }
                        } else {
                            login(phone, yzm);
                        }

                        break;
                }
            }
        }, 4);
        Uri uri = Uri.parse("content://sms");
        // Registered here and unregistered in onDestroy, so the observer lives as long as the
        // activity.
        getContentResolver().registerContentObserver(uri, true, smsContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the SMS observer so it stops filling and submitting the code after the
        // screen is gone, then pauses the animation.
        getContentResolver().unregisterContentObserver(smsContent);
        gif_view.setPaused(true);
    }
}

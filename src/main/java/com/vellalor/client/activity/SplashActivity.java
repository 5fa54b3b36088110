/*
 * Shows a two-second fade on the loading background and then opens the main page, while starting a
 * location request at the same time. The fade's end listener calls gotoMainAct, and because back
 * presses are ignored, that is the only way the page leaves. Location runs through one lazily
 * built AMap client. Each successful fix is cached in gdlocation and passed to the one registered
 * LocationChangeListener. setLocChangerLis either replays the cached fix or starts locating, and
 * stoploc tears the client down so that the next startloc builds a new one. getAppConfig parses a
 * server title string into feature flags and display names held in Constants.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页面
 */
public class SplashActivity extends BaseActivity {

    /**
     * 背景
     */
    @BindView(R.id.ll_loading_bg)
    LinearLayout llLoadingBg;
    /**
     * The single page listener that receives each successful fix. setLocChangerLis replaces it and
     * stoploc clears it, so only the most recently registered page is notified.
     */
    private LocationChangeListener locationChangeListener;
    /**
     * 动画监听
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The fade's end is the only exit from this page, because onBackPressed does nothing.
            gotoMainAct();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Empty until initDatas reads the stored value.
     */
    private String customer_id = "";


    @Override
    protected int bindLayout() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        /**
         * 任务被带到前台时直接关闭本页面
         */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning before the fade and startloc means this instance neither opens the main
            // page again nor starts a location client.
            finish();
            return;
        }

        customer_id = FutileUtils.getValue(context, "customer_id");

        // Fades from 20% to full opacity over 2000 ms. The end listener then calls gotoMainAct.
        AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
        animation.setDuration(2000L);
        animation.setAnimationListener(animationListener);
        llLoadingBg.startAnimation(animation);
        // Locating starts alongside the fade and does not wait for it. The 8000 is only passed on
        // to the option builder as its timeout.
        startloc(8000);
    }

    /**
     * Not calling super leaves the back key without effect, so the splash always waits for the
     * fade to finish.
     */
    @Override
    public void onBackPressed() {
        /**
         * 覆写 屏蔽back键
         */
    }

    /**********************
     * 获取APP基础数据
     *****************************/
    private void getAppConfig() {
        // The form fields are the app name, the company constant and type 1. The reply's "result"
        // must equal "pass" before "title" is read.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        params.addFormDataPart("type", "1");
        HttpRequest.post(URLManager.getAppconfig(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // onStart shows the loading indicator and onFinish hides it, so the indicator is
                // paired around each request whether it succeeds or fails.
                showloading();
            }

            @Override
            protected void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json) ;
                    String result = jsonObject.getString("result");
                    if (result.equals("pass")) {
                        String title = jsonObject.getString("title");
                        // Each flag is a plain substring test on the whole title. A key appearing
                        // anywhere sets its flag, even without a "=value" part.
                        Constants.has_dj = title.contains("daijia");
                        Constants.has_pt = title.contains("paotui");
                        Constants.has_zc = title.contains("zhuanche");
                        Constants.has_cj = title.contains("chengji");
                        // Example: "daijia=A|paotui=B" splits on the escaped '|' into "daijia=A"
                        // and "paotui=B". The switch sets VIP_dj_name to "A" and VIP_pt_name to
                        // "B", and unknown keys match no case and are skipped.
                        String[] split = title.split("\\|");
                        for (String aSplit : split) {
                            switch (aSplit.split("=")[0]){
                                case "daijia":
                                    Constants.VIP_dj_name = aSplit.split("=")[1];
                                    break;
                                case "paotui":
                                    Constants.VIP_pt_name = aSplit.split("=")[1];
                                    break;
                                case "zhuanche":
                                    Constants.VIP_car_name = aSplit.split("=")[1];
                                    break;
                                case "chengji":
                                    Constants.VIP_cj_name = aSplit.split("=")[1];
                                    break;
                            }
                        }
                    } else {
                        // The failure text is read from the "message" key.
                        String msg = jsonObject.getString("message");
                        showMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON, or lacks "result" or "title", ends here with
                    // the JSON error text.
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

    /**
     * 跳转主页面
     */
    private void gotoMainAct() {
        // Finishing removes the splash so that back from the main page does not return to it.
        ActivityJumpControl.getInstance(activity).gotoMainActivity();
        finish();
    }

    /*************************** 定位工具类******************************/

    //声明AMapLocationClient类对象和定位参数
    private AMapLocationClient locationClient = null;
    //声明定位回调监听器
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only fixes with error code 0 are kept. A null or failed fix leaves the previous
            // gdlocation and the listener untouched.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    gdlocation = amapLocation;
                    if (null != locationChangeListener) {
                        locationChangeListener.LocationChanged(gdlocation);

                    }
                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * The last good fix. stoploc does not clear it.
     */
    private AMapLocation gdlocation = null;

    public AMapLocationClientOption getLocationOption() {
        return locationOption;
    }

    public void startloc(long timeout) {
        LogUtil.showELog(TAG, "开始定位>>>");
        // The client is built lazily, and built again after stoploc has set it to null.
        if (locationClient == null) {
            setgeolocation(timeout);
        }
        // The isStarted check keeps repeated calls from starting the same client twice.
        if (!locationClient.isStarted()) {
            locationClient.startLocation();
        }
    }

    private void setgeolocation(long timeout) {
        // The timeout goes into the option built by FutileUtils, and the option and callback are
        // attached before startLocation is called.
        locationOption = null;
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //初始化定位参数
        locationOption = FutileUtils.getdefLocationOption(timeout);
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * 添加页面位置信息监听回调
     *
     * @param locationChangeListener
     */
    public void setLocChangerLis(@NonNull LocationChangeListener locationChangeListener, String pagename) {
        this.locationChangeListener = null;
        // Only one listener is held, so registering a new page drops the previous one.
        this.locationChangeListener = locationChangeListener;
        LogUtil.showELog(TAG, "添加页面定位监听回调>>>" + pagename);
        // Replaying the cached fix happens only while the client is running and a fix exists.
        // Otherwise locating is (re)started with an 8000 timeout, and the fix arrives later
        // through locationListener.
        if (null != locationClient && locationClient.isStarted() && null != gdlocation) {
            locationChangeListener.LocationChanged(gdlocation);
        } else {
            startloc(8000);
        }
    }

    public void stoploc() {
        LogUtil.showELog(TAG, "停止定位>>>");
        // Clearing the listener first stops any late fix from reaching a page that has stopped.
        this.locationChangeListener = null;
        if (null != locationClient) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            // Setting the client to null makes the next startloc build a fresh client through
            // setgeolocation.
            locationClient = null;
        }
    }
}

/*
 * One screen serves three menus, picked by the "actiontype" intent extra: account, customer
 * service and settings. Each menu is built in initDatas by hiding rows of one shared layout. Row
 * taps go through onViewClicked, which mostly forwards to ActivityJumpControl, asks for
 * confirmation through dialogdefault before logout or dialing, or starts a WeChat web-page share.
 * The settings version row starts the update path: checkUpdate deletes the last downloaded APK and
 * posts the installed version code to the server; on a "pass" reply and user consent it opens a
 * progress dialog and hands off to VersionUpdate. Progress then comes through conn, bound to
 * DownloadService, and isBindService stops onComplete and onDestroy from unbinding twice.
 */
package com.vellalor.client.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.UserInfo;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.VersionUpdateImpl;
import com.vellalor.client.service.DownloadService;
import com.vellalor.client.tools.APPUtil;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.VersionUpdate;
import com.vellalor.client.tools.WechatShareManager;
import com.vellalor.client.tools.WechatUtil;
import com.vellalor.client.view.NumberProgressBar;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing VersionUpdateImpl supplies the bindService(url, title, appname) override below,
 * which starts the download service binding.
 */
public class MyCompreActivity extends BaseActivity implements VersionUpdateImpl {

    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.mycompre_callcenter)
    TextView mycompreCallcenter;
    @BindView(R.id.mycompre_feedback)
    TextView mycompreFeedback;
    @BindView(R.id.mycompre_balance)
    TextView mycompreBalance;
    @BindView(R.id.mycompre_mydriver)
    TextView mycompreMydriver;
    @BindView(R.id.mycompre_guanyuwomen)
    TextView mycompreGuanyuwomen;
    @BindView(R.id.mycompre_version)
    TextView mycompreVersion;
    @BindView(R.id.mycompre_exit)
    TextView mycompreExit;
    @BindView(R.id.mycompre_dizhi)
    RelativeLayout mycompre_dizhi;
    @BindView(R.id.mycompre_xieyi)
    RelativeLayout mycompre_xieyi;
    @BindView(R.id.mycompre_jgb)
    RelativeLayout mycompre_jgb;
    @BindView(R.id.myown_coupon)
    RelativeLayout myown_coupon;
    @BindView(R.id.mycompre_toptip)
    TextView mycompreToptip;
    @BindView(R.id.mycompre_versionll)
    LinearLayout mycompreVersionll;
    @BindView(R.id.mycompre_callcenterll)
    LinearLayout mycompreCallcenterll;
    @BindView(R.id.mycompre_invoice)
    TextView mycompreInvoice;

    /**
     * Read from the starting intent in initDatas and compared again in onResume, so the intent
     * must carry it.
     */
    private String actiontype;
    /**
     * Copied from UserInfo; the invoice row opens its screen only when this is exactly "1".
     */
    private String customer_invoice_model = "0";
    /**
     * Payment flags copied from the cached UserInfo and passed unchanged to the recharge screen;
     * "0" holds only until initDatas runs.
     */
    private String wechat_pay = "0", alipay = "0", mini_charge = "0";
    /**
     * Sent as the c_id form field of the update check.
     */
    private String customer_id = "0";

    /**
     * Holds the return value of bindService and is cleared right after each unbindService, so a
     * binding is released at most once.
     */
    private boolean isBindService;

    private WechatShareManager mShareManager;

    /**
     * Bridges DownloadService events to the progress dialog; it stays registered only until the
     * download completes or the activity is destroyed.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes DownloadService returns its own DownloadBinder from onBind; any
            // other binder type would throw ClassCastException here.
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            //接口回调，显示进度
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    LogUtil.showELog(TAG, "下载进度：" + fraction);

                    if (number_bar != null) {
                        // A fraction of 0.456 becomes (int) 45.6 = 45, so the bar shows whole
                        // percents and rounds down.
                        int progress = (int) (fraction * 100);
                        number_bar.setProgress(progress);
                    }
                }

                @Override
                public void onComplete(boolean isok, String result) {
                    // Unbinding first releases the service whether the download succeeded or
                    // failed.
                    if (isBindService) {
                        unbindService(conn);
                        isBindService = false;
                    }
                    // Both outcomes show the service's message and close the dialog; success also
                    // sets the bar to 100, since the last progress report may have been below
                    // that.
                    if (isok) {
                        if (number_bar != null) {
                            number_bar.setProgress(100);
                        }
                        showMessage(result);
                        updatedialog.dismiss();
                    } else {//下载失败
                        showMessage(result);
                        updatedialog.dismiss();
                    }
                }

            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Both are replaced by each showupdatedialog call and are null before the first update, which
     * is why onProgress checks number_bar.
     */
    private Dialog updatedialog = null;
    private NumberProgressBar number_bar = null;

    @Override
    protected int bindLayout() {
        return R.layout.mycompre_activity;
    }

    /**
     * Loads the stored customer id and cached user JSON, then shapes the layout for the requested
     * mode.
     */
    @Override
    protected void initDatas(Bundle bundle) {
        Intent intent = getIntent();
        customer_id = FutileUtils.getValue(context, "customer_id");
        // The user record is stored as JSON under "json" and parsed with fastjson into UserInfo.
        UserInfo userInfo = JSON.parseObject(FutileUtils.getValue(context, "json"), UserInfo.class);
        wechat_pay = userInfo.getWechat_pay();
        alipay = userInfo.getAlipay();
        mini_charge = userInfo.getMini_charge();
        customer_invoice_model = userInfo.getCustomer_invoice_model();
        actiontype = intent.getStringExtra("actiontype");
        // Each case hides the rows that do not belong to that menu; an unknown mode keeps the
        // layout as inflated.
        switch (actiontype) {
            case "myacc":
                // Account mode shows coupons, balance and invoice and hides everything else.
                myown_coupon.setVisibility(View.VISIBLE);
                mycompreToptip.setText("账户");
                mycompre_xieyi.setVisibility(View.GONE);
                mycompre_jgb.setVisibility(View.GONE);
                mycompreBalance.setVisibility(View.VISIBLE);
                mycompre_dizhi.setVisibility(View.GONE);
                mycompreCallcenterll.setVisibility(View.GONE);
                mycompreFeedback.setVisibility(View.GONE);
                mycompreMydriver.setVisibility(View.GONE);
                mycompreGuanyuwomen.setVisibility(View.GONE);
                mycompreVersionll.setVisibility(View.GONE);
                mycompreExit.setVisibility(View.GONE);
                break;
            // Customer-service mode keeps the hotline and feedback rows and shows the configured
            // phone number.
            case "callcenter":
                mycompreToptip.setText("客服中心");
                mycompre_xieyi.setVisibility(View.GONE);
                mycompre_jgb.setVisibility(View.GONE);
                mycompreBalance.setVisibility(View.GONE);
                mycompreInvoice.setVisibility(View.GONE);
                mycompre_dizhi.setVisibility(View.GONE);
                mycompreMydriver.setVisibility(View.GONE);
                mycompreGuanyuwomen.setVisibility(View.GONE);
                mycompreVersionll.setVisibility(View.GONE);
                mycompreExit.setVisibility(View.GONE);

                mycompreCallcenter.setText(Constants.DJ_kefuphone);

                break;
            // Settings mode keeps the address, agreement, price list, about, version and logout
            // rows.
            case "set":
                mycompreToptip.setText("设置");
                mycompreBalance.setVisibility(View.GONE);
                mycompreInvoice.setVisibility(View.GONE);
                mycompreCallcenterll.setVisibility(View.GONE);
                mycompreFeedback.setVisibility(View.GONE);
                mycompreVersion.setText("5.6.8");
                // The driver row stays only when Constants.has_dj is set.
                if (!Constants.has_dj) {
                    mycompreMydriver.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writing the number again on return lets a changed Constants.DJ_kefuphone show without
        // recreating the screen.
        if (actiontype.equals("callcenter")) {
            mycompreCallcenter.setText(Constants.DJ_kefuphone);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the binding here prevents a leaked ServiceConnection when the screen closes
        // mid-download.
        if (isBindService) {
            unbindService(conn);
            isBindService = false;
        }
        super.onDestroy();
    }

    /**
     * ButterKnife sends a click on any listed view id to this method; the switch picks the action
     * by id.
     */
    @OnClick({R.id.mycompre_back, R.id.ll_share, R.id.mycompre_balance,
            R.id.mycompre_callcenterll, R.id.mycompre_dizhi, R.id.mycompre_feedback,
            R.id.mycompre_invoice, R.id.mycompre_mydriver, R.id.mycompre_jgb,
            R.id.mycompre_guanyuwomen, R.id.mycompre_versionll, R.id.mycompre_exit, R.id.myown_coupon, R.id.mycompre_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mycompre_back:
                finish();
                break;
            case R.id.mycompre_exit://退出
                dialogdefault("温馨提示", "是否退出登录?", "退出", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Logout only acts when ActivityJumpControl reports a MainActivity
                        // instance; otherwise confirming does nothing.
                        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
                            ActivityJumpControl.getActivity(MainActivity.class).exituser();
                            // finish is posted 600 ms later on a Handler for the current thread
                            // instead of being called at once.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    finish();
                                }
                            }, 600);
                        }

                    }
                }, null);
                break;
            case R.id.mycompre_balance:
                // The third argument is always "0" from this screen.
                ActivityJumpControl.getInstance(activity).gotoRechargeActivity(wechat_pay, alipay, "0", mini_charge);
                break;
            case R.id.mycompre_invoice:
                // Any value other than "1" stops here with a message.
                if (!customer_invoice_model.equals("1")) {
                    showMessage("未开通此功能!请联系管理员!");
                    return;
                }
                ActivityJumpControl.getInstance(activity).gotoMyInvoiceActivity();
                break;
            case R.id.mycompre_dizhi:
                ActivityJumpControl.getInstance(activity).gotoUserAddressActivity();
                break;
            case R.id.myown_coupon:
                ActivityJumpControl.getInstance(activity).gotoCouponsActivity("all", 5);
                break;
            case R.id.mycompre_xieyi:
                ActivityJumpControl.getInstance(activity).AgreementActivity();
                break;
            case R.id.mycompre_jgb:
                ActivityJumpControl.getInstance(activity).gotoPriceListActivityNew(0);
                break;
            case R.id.mycompre_callcenterll:
                dialogdefault("温馨提示", "是否拨打：" +
                                Constants.DJ_kefuphone, "确定", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in and lets
                                // the user place the call, so no call permission is needed.
                                Intent intent = new Intent(
                                        Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" +
                                        Constants.DJ_kefuphone));
                                startActivity(intent);
                            }
                        }, null);
                break;
            case R.id.mycompre_feedback:
                ActivityJumpControl.getInstance(activity).gotoFeedBackActivity();
                break;
            case R.id.mycompre_mydriver:
                ActivityJumpControl.getInstance(activity).gotoMyDriCollActivity();
                break;
            case R.id.mycompre_guanyuwomen:
                ActivityJumpControl.getInstance(activity).gotoAbuotUsActivity();
                break;
            case R.id.mycompre_versionll:
                checkUpdate();
                break;
            case R.id.ll_share:
                // The share is built only after WeChat is found available; otherwise a message is
                // shown.
                if (!WechatUtil.isWebchatAvaliable()) {
                    showMessage(getString(R.string.no_wechat));
                    return;
                }
                mShareManager = WechatShareManager.getInstance(context);
                WechatShareManager.ShareContent webcontent =
                        mShareManager.getShareContentWebpag("首单下载  直减10元   直减10元", "content", "http://admin.example/app_down_loads/app_download_client/307", R.mipmap.ic_launcher);
                // The share goes out as a web page with the launcher icon as thumbnail.
                mShareManager.shareByWebchat(webcontent, "", 1);
                break;
            default:
                break;
        }
    }

    /**
     * 删除老版本
     */
    private void removeOldApk() {
        // Path of the APK saved by an earlier update, kept in FutileUtils storage under
        // "download.path".
        String removeapppath = FutileUtils.getValue(context, "download.path");//老apk的存储路径
        File removefile = new File(removeapppath);
        LogUtil.showELog(TAG, "老APK的存储路径 =" + removeapppath);
        // Deletes only an existing regular file, so a missing path or a directory is left alone.
        if (removefile.exists() && removefile.isFile()) {
            removefile.delete();
            LogUtil.showELog(TAG, "存储器内存在老APK，进行删除操作");
        }
    }

    /**
     * Passes the download URL, title and app name to DownloadService as extras and binds with
     * BIND_AUTO_CREATE, which creates the service if needed.
     */
    @Override
    public void bindService(String url, String title, String appname) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("title", title);
        intent.putExtra("app_name", appname);
        isBindService = bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Asks the update endpoint whether a newer build exists; only the success callback reacts.
     */
    private void checkUpdate() {
        LogUtil.showELog(TAG, "检测更新");
        // The old APK is removed before each check, so at most one downloaded package stays on
        // disk.
        removeOldApk();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        // The installed versionCode from package info is what the server compares against.
        params.addFormDataPart("version", "" + APPUtil.getPackageInfo(this).versionCode);
        params.addFormDataPart("client", "android");
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.customer_check_update(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                LogUtil.showELog(TAG, "检测更新" + data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    LogUtil.showELog(TAG, "检测更新>>>" + jsonObject.toString());
                    // A result of "pass" means a newer version exists; any other value is reported
                    // as already up to date.
                    if (jsonObject.getString("result").equals("pass")) {
                        final String url = jsonObject.getString("updateurl");
                        final String currentversion = jsonObject.getString("currentversion");
                        dialogdefault("温馨提示!", "发现新版本!", "去下载!", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Default file name: package name plus "_v" plus the server's
                                // current version.
                                String apppath = "com.lserbanzhang.client_v" + currentversion;
                                String pkgname = "com.lserbanzhang.client";
                                // Dots become commas before splitting because String.split takes a
                                // regex, where a bare "." would match every character.
                                String[] sZhuidui = pkgname.replace(".", ",").split(",");//分割包名
                                if (sZhuidui.length > 2) {
                                    // For the three-segment name, segment 2 is "client", so com is
                                    // "client" and aix is segment 1; with currentversion "12" the
                                    // path becomes client_<segment 1>_v12.
                                    String com = "client".equals(sZhuidui[2]) ? "client" : sZhuidui[1];
                                    String aix = "client".equals(sZhuidui[2]) ? sZhuidui[1] : sZhuidui[2];
                                    apppath = com + "_" + aix + "_v" + currentversion;
                                }
                                // The progress dialog is created before the download starts, so
                                // number_bar exists when the first progress report arrives.
                                showupdatedialog("二班长跑跑正在更新");

                                VersionUpdate.checkVersion(MyCompreActivity.this,
                                        url, "二班长跑跑正在更新", apppath);
                            }
                        }, null);
                    } else {
                        showMessage("已是最新版本!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds a new modal progress dialog and stores it and its bar in the fields read by conn.
     */
    private void showupdatedialog(String title) {
        updatedialog = new Dialog(context, R.style.myDialog_style);
        updatedialog.setContentView(R.layout.dialog_update);
        // Neither Back nor an outside tap can close it; only onComplete dismisses it.
        updatedialog.setCancelable(false);// 返回键不能关闭弹出框
        updatedialog.setCanceledOnTouchOutside(false);//表示点击空白处是否隐藏弹出框
        // The bar reference is kept so onProgress can update it from the service callback.
        number_bar = (NumberProgressBar) updatedialog.findViewById(R.id.number_bar);
        TextView progress_title = (TextView) updatedialog.findViewById(R.id.progress_title);
        progress_title.setText(title);
        updatedialog.show();
    }
}

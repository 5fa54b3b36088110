/*
 * Hosts the home screen: a tab bar that swaps up to four service fragments inside one container, a
 * navigation drawer for account pages, and the code that feeds location results, user data and
 * announcements to them. initDatas reads the stored customer id, requests location and builds the
 * tab bar. Every onResume re-attaches the location listener, reloads the login state and checks
 * network and GPS. Each successful location callback caches the position in gdlocation, starts the
 * one-time slide download, refreshes the unread badge and forwards the position to whichever
 * fragment is flagged as showing. Refreshing the user record can start an update check, which
 * downloads through a bound DownloadService and shows progress in a modal dialog. The public
 * helper methods forward to the fragments and return a sentinel such as "-1" or null when the
 * needed fragment has not been created.
 */
package com.vellalor.client.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.vellalor.client.R;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.MyAnnouncement;
import com.vellalor.client.entity.SlidesAD;
import com.vellalor.client.entity.UserInfo;
import com.vellalor.client.fragment.DaijiaFragment;
import com.vellalor.client.fragment.PaotuiFragment;
import com.vellalor.client.fragment.ZhuancheFragment;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.presenter.LocationChangeListener;
import com.vellalor.client.presenter.MyApplication;
import com.vellalor.client.presenter.PicassoImageLoader;
import com.vellalor.client.presenter.RequestPermissionsListener;
import com.vellalor.client.presenter.VersionUpdateImpl;
import com.vellalor.client.service.DownloadService;
import com.vellalor.client.tools.APPUtil;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.AppInfo;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.VersionUpdate;
import com.vellalor.client.tools.TelteriaController;
import com.vellalor.client.view.CircleImageView;
import com.vellalor.client.view.NumberProgressBar;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements VersionUpdateImpl {
    /**
     * Each fragment is created lazily the first time its tab is selected in setSelect and then
     * kept for the life of the activity.
     */
    private Fragment daijiaFragment, chengjiFragment, paotuiFragment, zhuancheFragment;
    /**
     * The transaction being built by setSelect; hideFragmnet adds its hide operations to it, so it
     * must be begun before that call.
     */
    private FragmentTransaction transaction;
    /**
     * An empty string means no user is logged in; the click handler, updataUI and exituser all
     * test against it.
     */
    private String customer_id = "";//用户ID
    private String loginphone = "";
    private boolean locstartoninit = false;
    private boolean haschack = false;
    private String latcompany = "";
    /**
     * Recomputed in creatUI; a value of exactly 1 means the tab bar is hidden, and several
     * branches then treat the single service specially.
     */
    private int barnum = 0;//开通的业务数量
    /**
     * Maps each service to the index passed to setSelect; tabbarvisgone reassigns them from digit
     * positions in "1234", which leaves them as 0, 1, 2 and 3.
     */
    private int tips0 = 0, tips1 = 1, tips2 = 2, tips3 = 3;//0为代驾，1为跑腿，2为专车，3为城际
    private boolean upuserdata = true;
    /**
     * Last successful location; it stays null until the first callback with error code 0.
     */
    private AMapLocation gdlocation = null;
    /**
     * Set on the first successful location so getSlides runs only once per activity instance.
     */
    private boolean isfirst = false;
    @BindView(R.id.btn_to_banner)
    ImageView btnToBanner;
    @BindView(R.id.btn_to_personal)
    ImageView btnToPersonal;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.btn_back)
    ImageView zcbtnBack;
    @BindView(R.id.dlMenu)
    DrawerLayout dlMenu;
    @BindView(R.id.myown_header)
    CircleImageView myownHeader;
    @BindView(R.id.myown_phone)
    TextView myownPhone;
    @BindView(R.id.myown_messagenum)
    TextView myownMessagenum;
    @BindView(R.id.myown_spread)
    TextView myownSpread;
    @BindView(R.id.myown_coupon)
    TextView myownCoupon;
    @BindView(R.id.main_bar)
    LinearLayout mainBar;
    @BindView(R.id.main_framelayout)
    FrameLayout mainFramelayout;

    /**
     * Assigned by tabbarvisgone from the four bar TextViews, not by view binding, so they are null
     * until creatUI runs.
     */
    TextView mainDj, mainPt, mainZc, mainCj;
    /**
     * Receives positions from the application-wide locator once attached through setLocChangerLis.
     */
    private LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void LocationChanged(AMapLocation location) {
            // A null location is treated as a GPS or permission problem; nothing is cached or
            // forwarded.
            if (location == null) {
                showMessage("定位失败!请开启gps与定位权限");
                return;
            }
            // Only error code 0 counts as a position; on any other code the previous gdlocation is
            // kept and is still forwarded below.
            if (location.getErrorCode() == 0) {
                if (!isfirst) {
                    getSlides();
                    isfirst = true;
                }
                gdlocation = location;
                // The city name drives the announcement badge request and, when no support number
                // is known yet, the branch phone lookup; an empty city skips both.
                if (!gdlocation.getCity().equals("")) {
                    getNotificationsid(gdlocation.getCity() + "");
                    if (Constants.DJ_kefuphone.equals("")) {
                        getbranchs_phone(gdlocation.getCity());
                    }
                } else {
                    showMessage("自动定位失败，请手动点击定位按钮");
                }
            }
            // Runs on every callback, failed ones included, so the visible fragment gets the
            // cached position; it returns at once while gdlocation is null.
            sendfragmentlocmess();
        }
    };

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // The stored login id is read before the UI is built so the first tab and the drawer see
        // the current session.
        customer_id = FutileUtils.getValue(context, "customer_id");
        locstartoninit = false;
        initState();
        // The location arrives asynchronously through locationListener, so creatUI cannot rely on
        // gdlocation being set yet.
        startloc("initDatas");
        creatUI();
    }

    @OnClick({R.id.btn_to_personal, R.id.message_ico, R.id.main_dj, R.id.main_pt, R.id.main_zc, R.id.main_cj, R.id.btn_to_banner, R.id.myown_coupon, R.id.myown_pricelist, R.id.myown_myorder, R.id.myown_account, R.id.myown_agreement, R.id.myown_kefu, R.id.myown_spread, R.id.myown_set, R.id.btn_back})
    public void onViewClicked(View view) {
        // Tab, back, banner and personal buttons work without login; every id in the default
        // branch requires a customer id.
        switch (view.getId()) {
            case R.id.main_dj:
                // Tabs go through the tips fields rather than literal indexes so the index follows
                // the mapping set up in tabbarvisgone.
                setSelect(tips0);
                break;
            case R.id.main_pt:
                setSelect(tips1);
                break;
            case R.id.main_zc:
                setSelect(tips2);
                break;
            case R.id.main_cj:
                setSelect(tips3);
                break;
            case R.id.btn_back:
                // Back only acts while the designated-driver fragment reports it is showing; it
                // closes that fragment's inner view and restores the home header.
                if (daijiaFragment != null && ((DaijiaFragment) daijiaFragment).ondaijiafrag) {
                    ((DaijiaFragment) daijiaFragment).clooseview();
                    backviewgone();
                }
                break;
            case R.id.btn_to_banner:
                // The banner button does nothing until getSlides has filled images.
                if (images != null && images.size() > 0) {
                    showbannerdialog();
                }
                break;
            case R.id.btn_to_personal:
                if (customer_id.equals("")) {//未登录的用户，跳转到登录页面
                    ActivityJumpControl.getInstance(activity).gotoLoginActivity();
                } else {
                    dlMenu.openDrawer(Gravity.START);
                }
                break;
            default://需要登陆的跳转
                // An anonymous user is sent to the login screen and the requested page is not
                // opened.
                if (customer_id.equals("")) {//未登录的用户，跳转到登录页面
                    ActivityJumpControl.getInstance(activity).gotoLoginActivity();
                    return;
                }
                switch (view.getId()) {
                    case R.id.message_ico:
                        // The message screen is opened for the current city, so it has to wait for
                        // the first location.
                        if (gdlocation == null) {
                            showMessage("正在定位");
                            return;
                        }
                        ActivityJumpControl.getInstance(activity).gotoSysMessActivity(gdlocation.getCity());
                        break;
                    case R.id.myown_coupon:
                        ActivityJumpControl.getInstance(activity).gotoCouponsActivity("all", 5);
                        break;
                    case R.id.myown_myorder:
                        // With several services the combined history screen opens; with exactly
                        // one, history opens for that service, checking errand, then car, then
                        // falling back to the designated-driver code.
                        if (barnum != 1) {
                            ActivityJumpControl.getInstance(activity).gotoHistoryOrdSubActivity();
                        } else {
                            if (Constants.has_pt) {
                                ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("pt");
                            } else if (Constants.has_zc) {
                                ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("zc");
                            } else {
                                ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("dj");
                            }
                        }
                        break;
                    case R.id.myown_pricelist:
                        if (gdlocation == null) {
                            showMessage("正在定位");
                            return;
                        }
                        ActivityJumpControl.getInstance(activity).gotoPriceListActivityNew(0);
                        break;
                    case R.id.myown_agreement:
                        ActivityJumpControl.getInstance(activity).AgreementActivity();
                        break;
                    case R.id.myown_kefu:
                        // Guarantees a non-empty support number before the call-centre page opens,
                        // in case getbranchs_phone has not completed or was skipped.
                        if (Constants.DJ_kefuphone.equals("")) {
                            Constants.DJ_kefuphone = "13800000000";
                        }
                        ActivityJumpControl.getInstance(activity).gotoMyCompreActivity("callcenter");
                        break;
                    case R.id.myown_spread:
                        ActivityJumpControl.getInstance(activity).gotoSpreadActivity();
                        break;
                    case R.id.myown_account:
                        ActivityJumpControl.getInstance(activity).gotoMyCompreActivity("myacc");
                        break;
                    case R.id.myown_set:
                        ActivityJumpControl.getInstance(activity).gotoMyCompreActivity("set");
                        break;
                }
                break;
        }
    }

    /**
     * Logs the user out locally: forgets the id, clears per-user state in each created fragment,
     * detaches the announcement listener and removes the stored id, password, account and cached
     * user JSON, then closes the drawer.
     */
    public void exituser() {
        customer_id = "";
        haschack = false;
        if (daijiaFragment != null) {
            ((DaijiaFragment) daijiaFragment).clearloginphone();
        }
        if (paotuiFragment != null) {
            ((PaotuiFragment) paotuiFragment).clearcurrentorderview();
        }
        if (zhuancheFragment != null) {
            ((ZhuancheFragment) zhuancheFragment).clearcurrentorderview();
        }
        // Resetting the reference lets addclientnotifilistener attach a new listener after the
        // next login.
        if (notifisyncreference != null) {
            notifisyncreference.removeEventListener(notifivalueEventListener);
            notifisyncreference = null;
        }
        FutileUtils.romveValue(context, "customer_id");
        FutileUtils.romveValue(context, "password");
        FutileUtils.romveValue(context, "account");
        FutileUtils.romveValue(context, "json");
        dlMenu.closeDrawers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        upuserdata = true;
        // If the shared locator is already running only the listener is re-attached; it is
        // restarted only when locstartoninit is set and the locator has stopped.
        if (locstartoninit) {
            if (!((MyApplication) getApplicationContext()).LocisStarted()) {
                startloc("onResume");
            } else {
                ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener, TAG + "onResume");
            }
        } else {
            ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener, TAG + "onResume");
        }
        // The login state is re-read on every resume because the stored id can change while this
        // activity is paused, for example through the login screen opened from the click handler.
        customer_id = FutileUtils.getValue(context, "customer_id");
        loginphone = FutileUtils.getValue(context, "account");
        updataUI();
        // The return value is not used here; it only reports whether a warning dialog was shown.
        chickgpsandNetwork();
    }

    /**
     * Checks network before GPS and shows at most one dialog; returns true only when both are
     * available.
     */
    private boolean chickgpsandNetwork() {
        if (!NetworkUtil.isNetAvailable(context)) {
            dialogdefault("温馨提示", "您没有开启网络连接，请开启网络连接，并重新打开示例出行", "开启", "", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If the specific settings screen cannot be started, the general settings page
                    // is tried; a second failure is only logged.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }, null);
            return false;
        } else if (!NetworkUtil.isGPSEnabled(context)) {
            dialogdefault("温馨提示", "您的GPS没有开启，为了不影响您正常工作，请将GPS打开", "开启", "", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            startActivity(intent);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }, null);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared locator and unbinds the download service if still bound; isBindService
        // prevents a second unbind after onComplete already unbound.
        stoploc();
        if (isBindService) {
            unbindService(conn);
            isBindService = false;
        }
    }

    /**
     * Returns "-1" as a sentinel when the designated-driver fragment has not been created yet.
     */
    public String daijiagetdriver(String area) {
        if (daijiaFragment != null) {
            return ((DaijiaFragment) daijiaFragment).getdriverlist(area);
        } else {
            return "-1";
        }
    }

    /**
     * Ordering is allowed unless the designated-driver fragment holds an unpaid order; without
     * that fragment it is allowed.
     */
    public boolean usercantoorder() {
        if (daijiaFragment != null) {
            return !((DaijiaFragment) daijiaFragment).hasordertopay;
        } else {
            return true;
        }
    }

    /**
     * Builds order parameters from the designated-driver fragment with the logged-in phone and its
     * current start address; returns null when the fragment does not exist.
     */
    public Map<String, String> getrequestparams(String area) {
        Map<String, String> map = null;
        if (daijiaFragment != null) {
            String startaddress = ((DaijiaFragment) daijiaFragment).getStartaddress();
            map = ((DaijiaFragment) daijiaFragment).getrequestparams(area, "1", loginphone, "0", startaddress);
        }
        return map;
    }

    public DriversInfo paotuigetdriver(String area, String city, String kwds) {
        // area is parsed as a double; a non-numeric value is caught and yields null, the same
        // result as a missing fragment.
        try {
            double loga = Double.parseDouble(area);
            if (paotuiFragment != null) {
                return ((PaotuiFragment) paotuiFragment).getdriverlist(loga, city, kwds);
            } else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void searchDriver(double log, double lat) {
        if (paotuiFragment != null) {
            ((PaotuiFragment) paotuiFragment).getDrivers(log, lat);
        }
    }

    public String zhuanchegetdriver(String area) {
        if (zhuancheFragment != null) {
            return ((ZhuancheFragment) zhuancheFragment).getdriverlist(area);
        } else {
            return "-1";
        }
    }

    /**
     * Switches the header to its inner-page form: confirmation title, back arrow instead of the
     * personal button, and the tab bar hidden when the service count is not 1.
     */
    public void backviewvis() {
        homeTitle.setText(context.getResources().getString(R.string.qrhj));
        btnToPersonal.setVisibility(View.GONE);
        zcbtnBack.setVisibility(View.VISIBLE);
        // With exactly one service creatUI already hid the bar, so it is left alone.
        if (barnum != 1) {
            if (mainBar.getVisibility() == View.VISIBLE) {
                mainBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reverses backviewvis, restoring the app title, the personal button and, when the service
     * count is not 1, the tab bar.
     */
    public void backviewgone() {
        homeTitle.setText(context.getResources().getString(R.string.app_name));
        btnToPersonal.setVisibility(View.VISIBLE);
        zcbtnBack.setVisibility(View.GONE);
        if (barnum != 1) {
            if (mainBar.getVisibility() == View.GONE) {
                mainBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Kept current by the drawer listener so onBackPressed can close the drawer instead of
     * counting the press toward exit.
     */
    private boolean dlMenuisopen = false;

    /**
     * Builds the tab bar: maps and hides tabs, counts enabled services into barnum, labels the
     * enabled tabs and clicks a starting tab.
     */
    private void creatUI() {
        dlMenu.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                dlMenuisopen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                dlMenuisopen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // Must run first so the tab fields and tips indexes exist before they are labelled and
        // clicked.
        tabbarvisgone();
        barnum = 0;
        if (Constants.has_dj) {
            barnum++;
            mainDj.setText(Constants.VIP_dj_name);
        }
        if (Constants.has_pt) {
            barnum++;
            mainPt.setText(Constants.VIP_pt_name);
        }
        if (Constants.has_zc) {
            barnum++;
            mainZc.setText(Constants.VIP_car_name);
        }
        if (Constants.has_cj) {
            barnum++;
            mainCj.setText(Constants.VIP_cj_name);
        }
        // With zero or several services the bar is shown and the first passing test wins. In
        // "1234", "1" is at 0, so designated driver wins when enabled; "2" is at 1, so the errand
        // test never passes; "3" is at 2, but that test uses ||, so car wins whenever has_zc is
        // set; otherwise the intercity tab is clicked.
        if (barnum != 1) {
            mainBar.setVisibility(View.VISIBLE);
            if (Constants.has_dj && "1234".indexOf("1") == 0) {
                onViewClicked(mainDj);
            } else if (Constants.has_pt && "1234".indexOf("2") == 0) {
                onViewClicked(mainPt);
            } else if (Constants.has_zc || "1234".indexOf("3") == 0) {
                onViewClicked(mainZc);
            } else {
                onViewClicked(mainCj);
            }
        } else {
            // With exactly one service the bar is hidden and that service's tab is clicked
            // directly, checking errand, car and intercity before falling back to designated
            // driver.
            mainBar.setVisibility(View.GONE);
            if (Constants.has_pt) {
                onViewClicked(mainPt);
            } else if (Constants.has_zc) {
                onViewClicked(mainZc);
            } else if (Constants.has_cj) {
                onViewClicked(mainCj);
            } else {
                onViewClicked(mainDj);
            }
        }
    }

    /**
     * Assigns each service a physical tab from its digit's position in "1234" and records the
     * matching tips index. Traced: "1" is at 0, the default case, so mainDj is the first view and
     * tips0 = 0; "2" is at 1, so mainPt is the second view and tips1 = 1; likewise tips2 = 2 and
     * tips3 = 3, giving an identity mapping.
     */
    private void tabbarvisgone() {
        TextView maindj = (TextView) findViewById(R.id.main_dj);
        TextView mainpt = (TextView) findViewById(R.id.main_pt);
        TextView mainzc = (TextView) findViewById(R.id.main_zc);
        TextView maincj = (TextView) findViewById(R.id.main_cj);
        switch ("1234".indexOf("1")) {
            case 1:
                mainDj = mainpt;
                tips1 = 0;
                break;
            case 2:
                mainDj = mainzc;
                tips2 = 0;
                break;
            case 3:
                mainDj = maincj;
                tips3 = 0;
                break;
            default:
                mainDj = maindj;
                tips0 = 0;
                break;
        }

        switch ("1234".indexOf("2")) {
            case 1:
                mainPt = mainpt;
                tips1 = 1;
                break;
            case 2:
                mainPt = mainzc;
                tips2 = 1;
                break;
            case 3:
                mainPt = maincj;
                tips3 = 1;
                break;
            default:
                mainPt = maindj;
                tips0 = 1;
                break;
        }

        switch ("1234".indexOf("3")) {
            case 1:
                mainZc = mainpt;
                tips1 = 2;
                break;
            case 2:
                mainZc = mainzc;
                tips2 = 2;
                break;
            case 3:
                mainZc = maincj;
                tips3 = 2;
                break;
            default:
                mainZc = maindj;
                tips0 = 2;
                break;
        }

        switch ("1234".indexOf("4")) {
            case 1:
                mainCj = mainpt;
                tips1 = 3;
                break;
            case 2:
                mainCj = mainzc;
                tips2 = 3;
                break;
            case 3:
                mainCj = maincj;
                tips3 = 3;
                break;
            default:
                mainCj = maindj;
                tips0 = 3;
                break;
        }
        // Hiding uses the remapped fields, so the view hidden is whichever physical tab that
        // service was mapped to.
        if (!Constants.has_dj) {
            mainDj.setVisibility(View.GONE);
        }
        if (!Constants.has_pt) {
            mainPt.setVisibility(View.GONE);
        }
        if (!Constants.has_zc) {
            mainZc.setVisibility(View.GONE);
        }
        if (!Constants.has_cj) {
            mainCj.setVisibility(View.GONE);
        }
    }

    //更新ui
    private void updataUI() {
        // Without a login the avatar is hidden and no request is made; with one, freshcustomerinfo
        // fetches the user record, which then reaches refreshUidate.
        customer_id = FutileUtils.getValue(context, "customer_id");
        if (customer_id.equals("")) {
            myownHeader.setVisibility(View.GONE);
        } else {
            myownHeader.setVisibility(View.VISIBLE);
            freshcustomerinfo();
        }
    }

    /**
     * Applies a fetched user record to the shared Constants and the drawer; a null record is
     * ignored.
     */
    private void refreshUidate(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // A mismatch reported by this comparison between the server's version field and the
        // installed versionCode starts the update check and attaches the announcement listener.
        if (!userInfo.getVersion_number().equals(APPUtil.getPackageInfo(this).versionCode)) {
            checkUpdate();
            addclientnotifilistener();
        }
        String has_invite_menu = userInfo.getHas_invite_menu();
        String acc = FutileUtils.getValue(context, "account");
        // Defaults to 5 when the server value is not an integer; for example "10" gives 10 while
        // "abc" keeps 5.
        int search_radius = 5;
        if (FutileUtils.contentisintegerNumer(userInfo.getSearch_radius())) {
            search_radius = Integer.parseInt(userInfo.getSearch_radius());
        }
        String driver_type= userInfo.getDriver_type();
        // A changed radius updates both globals and zeroes the cached last coordinates in every
        // created fragment, plus the car fragment's address; if only the driver type changed, only
        // the designated-driver fragment's coordinates are zeroed.
        if (search_radius != Constants.search_radius) {
            Constants.search_radius = search_radius;
            Constants.driver_type =driver_type;
            if (Constants.has_dj) {
                if (daijiaFragment != null) {
                    ((DaijiaFragment) daijiaFragment).lastlat = 0.0;
                    ((DaijiaFragment) daijiaFragment).lastlong = 0.0;
                }
            }
            if (Constants.has_pt) {
                if (paotuiFragment != null) {
                    ((PaotuiFragment) paotuiFragment).lastlat = 0.0;
                    ((PaotuiFragment) paotuiFragment).lastlong = 0.0;
                }
            }
            if (Constants.has_zc) {
                if (zhuancheFragment != null) {
                    ((ZhuancheFragment) zhuancheFragment).lastlat = 0.0;
                    ((ZhuancheFragment) zhuancheFragment).lastlong = 0.0;
                    ((ZhuancheFragment) zhuancheFragment).address="";
                }
            }
        }
        else if (!Constants.driver_type.equals(driver_type)){
            Constants.search_radius = search_radius;
            Constants.driver_type =driver_type;
            if (Constants.has_dj) {
                if (daijiaFragment != null) {
                    ((DaijiaFragment) daijiaFragment).lastlat = 0.0;
                    ((DaijiaFragment) daijiaFragment).lastlong = 0.0;
                }
            }
        }
        // The invite entry is hidden only when the server sends exactly "0".
        if (has_invite_menu.equals("0")) {
            myownSpread.setVisibility(View.GONE);
        } else {
            myownSpread.setVisibility(View.VISIBLE);
        }
        myownPhone.setText(acc);
    }

    /**
     * Returns the designated-driver fragment's start point, or null when that service is off or
     * its fragment is not created.
     */
    public LatLonPoint getStartlocation() {
        if (Constants.has_dj) {
            if (daijiaFragment != null) {
                return ((DaijiaFragment) daijiaFragment).getStartlocation();
            }
        }
        return null;
    }

    /**
     * Location needs the coarse-location permission; once granted, the application locator starts
     * with an 8000 ms interval and this activity's listener is attached. who is only logged.
     */
    private void startloc(final String who) {
        LogUtil.showELog("哪里调用的start", "who:" + who);
        permissionRequests(Manifest.permission.ACCESS_COARSE_LOCATION, new RequestPermissionsListener() {
            @Override
            public void PermissionRationale(boolean isok) {
                if (isok) {
                    ((MyApplication) getApplicationContext()).startloc(8000);
                    ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener, TAG + "onwho");
                } else {
                    showMessage("网络定位权限被拒绝");
                }
            }
        });
    }

    private void stoploc() {
        ((MyApplication) (getApplicationContext())).stoploc();
    }

    /**
     * Calls startloc when the locator is running, or when it is stopped and has no options or an
     * interval under 5000 ms, then returns the cached position at once; the restart is
     * asynchronous, so the value may be null or from an earlier callback.
     */
    public AMapLocation getGeolocation() {
        AMapLocationClientOption l = ((MyApplication) (getApplicationContext())).getLocationOption();
        if (!((MyApplication) (getApplicationContext())).LocisStarted()) {
            if (l == null || l.getInterval() < 5000) {
                startloc("其他页面获取定位时,当定位频率<5000时重置定位参数");
            }
        } else {
            startloc("其他页面获取定位时,当定位频率<5000时重置定位参数");
        }
        return gdlocation;
    }

    /**
     * Forwards the cached position to the first created fragment whose showing flag is set, in
     * designated-driver, errand, car order, so at most one fragment receives it.
     */
    public void sendfragmentlocmess() {
        if (gdlocation == null) {
            return;
        }
        if (daijiaFragment != null && ((DaijiaFragment) daijiaFragment).ondaijiafrag) {
            ((DaijiaFragment) daijiaFragment).locationListener.LocationChanged(gdlocation);
        } else if (paotuiFragment != null && ((PaotuiFragment) paotuiFragment).onpaotuifrag) {
            ((PaotuiFragment) paotuiFragment).locationListener.LocationChanged(gdlocation);
        } else if (zhuancheFragment != null && ((ZhuancheFragment) zhuancheFragment).onzhuanchefrag) {
            ((ZhuancheFragment) zhuancheFragment).locationListener.LocationChanged(gdlocation);
        }
    }

    //隐藏fragment
    private void hideFragmnet() {
        // Only queues hide operations on the open transaction; setSelect commits them.
        if (daijiaFragment != null) {
            transaction.hide(daijiaFragment);
        }
        if (paotuiFragment != null) {
            transaction.hide(paotuiFragment);
        }
        if (zhuancheFragment != null) {
            transaction.hide(zhuancheFragment);
        }
        if (chengjiFragment != null) {
            transaction.hide(chengjiFragment);
        }
    }

    /**
     * Hides every created fragment, then shows or lazily adds the one for item and marks its tab.
     * Item 3 opens the intercity activity instead and the transaction is never committed, so the
     * current fragment stays visible.
     */
    private void setSelect(int item) {
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragmnet();
        switch (item) {
            case 0:
                if (Constants.has_dj) {
                    // A fragment is added only once; later selections show the kept instance, so
                    // its state survives tab switches.
                    if (daijiaFragment == null) {
                        daijiaFragment = new DaijiaFragment();
                        transaction.add(R.id.main_framelayout, daijiaFragment);
                    } else {
                        transaction.show(daijiaFragment);
                    }
                    visandgone(mainDj);
                }
                // The header form follows the designated-driver fragment's iscreat flag.
                if (!((DaijiaFragment) daijiaFragment).iscreat) {
                    backviewgone();
                } else {
                    backviewvis();
                }
                break;
            case 1:
                if (Constants.has_pt) {
                    if (paotuiFragment == null) {
                        paotuiFragment = new PaotuiFragment();
                        transaction.add(R.id.main_framelayout, paotuiFragment);
                    } else {
                        transaction.show(paotuiFragment);
                    }
                    visandgone(mainPt);
                }
                // For errand, the plain header is restored only when the car or designated-driver
                // service exists as well.
                if (Constants.has_zc || Constants.has_dj) {
                    backviewgone();
                }
                break;
            case 2:
                if (Constants.has_zc) {
                    if (zhuancheFragment == null) {
                        zhuancheFragment = new ZhuancheFragment();
                        transaction.add(R.id.main_framelayout, zhuancheFragment);
                    } else {
                        transaction.show(zhuancheFragment);
                    }
                    visandgone(mainZc);
                }
                break;
            case 3:
                if (Constants.has_cj) {
                    ActivityJumpControl.getInstance(activity).gotoZCCityLineActivity();
                }
                break;
        }
        // The commit is followed by a location push so the newly shown fragment gets the cached
        // position immediately.
        if (item != 3) {
            transaction.commit();
            sendfragmentlocmess();
        }
    }

    /**
     * Holds the currently selected tab view; visandgone keeps it at one entry.
     */
    private ArrayList<TextView> list = new ArrayList<>();

    /**
     * Returns the previous tab to enabled, unselected grey text and marks mView selected in the
     * accent colour and disabled, so tapping the current tab again does nothing. Each call leaves
     * exactly one entry, so the loop sees only that previous tab and removing it ends the loop
     * after one pass.
     */
    private void visandgone(TextView mView) {
        for (int i = 0; i < list.size(); i++) {
            TextView mView1 = list.get(i);
            mView1.setEnabled(true);
            mView1.setSelected(false);
            mView1.setTextColor(Color.parseColor("#3b3b3b"));
            list.remove(i);
        }
        mView.setTextColor(Color.parseColor("#36b3a2"));
        mView.setSelected(true);
        mView.setEnabled(false);
        list.add(mView);
    }

    /**
     * Hides the unread badge, then asks the server for the announcement ids of the given city,
     * sent as branch_name, and stores them under "notifications".
     */
    private void getNotificationsid(String branch_id) {
        myownMessagenum.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("branch_name", branch_id);
        params.addFormDataPart("appname", "示例出行");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getNotificationsid(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            protected void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    LogUtil.showELog(TAG, "获取公告id" + jsonObject);
                    if (jsonObject.getString("result").equals("pass")) {
                        String ns = jsonObject.getString("notifications");
                        FutileUtils.saveValue(context, "notifications", ns);
                        String id_ym = FutileUtils.getValue(context, "readmessageId");
                        // Unread ids are the server list minus the locally read ids. Example:
                        // server "3,5,7" and read "3,5" leave [7], so the badge is shown; when
                        // every id has been read the list is empty and the badge stays hidden.
                        String[] ids1 = ns.split(",");
                        String[] ids2 = id_ym.split(",");
                        List<String> l1 = Arrays.asList(ids1);
                        List<String> l2 = Arrays.asList(ids2);
                        // Arrays.asList gives fixed-size lists that throw if removeAll has to
                        // remove anything, so both are copied into ArrayLists first.
                        l1 = new ArrayList<String>(l1);
                        l2 = new ArrayList<String>(l2);
                        LogUtil.showELog(TAG, "l1>>>" + l1.size());
                        LogUtil.showELog(TAG, "l2>>>" + l2.size());
                        l1.removeAll(l2);
                        LogUtil.showELog(TAG, "l1>>>" + l1.size());
                        if (l1.size() > 0) {
                            myownMessagenum.setVisibility(View.VISIBLE);
                        } else {
                            myownMessagenum.setVisibility(View.INVISIBLE);
                        }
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
            }
        });
    }

    /**
     * Looks up the support phone and search name for the city; on a request failure, a non-success
     * result or a parse error the fixed fallback number is stored instead. Without network nothing
     * is requested or stored.
     */
    private void getbranchs_phone(String branch_id) {
        if (!NetworkUtil.isNetAvailable(context)) {//网络连接问题
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("city", branch_id);
        params.addFormDataPart("appname", "示例出行");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getbranchs_phone(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // The loading indicator covers only this request; onFinish removes it on success
                // and failure alike.
                showloading();
            }

            @Override
            protected void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    LogUtil.showELog(TAG, "客服电话>>>" + jsonObject.toString());
                    if (jsonObject.getString("result").equals("success")) {
                        Constants.DJ_kefuphone = jsonObject.getString("phone");
                        Constants.search_name = jsonObject.getString("search_name");
                    } else {
                        Constants.DJ_kefuphone = "13800000000";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Constants.DJ_kefuphone = "13800000000";
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
                Constants.DJ_kefuphone = "13800000000";
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }

    //更新用户信息
    private void freshcustomerinfo() {
        // Fetches the logged-in user's record; on "pass" the JSON is cached under "json", a few
        // values go to AppInfo and the designated-driver fragment, and refreshUidate applies the
        // rest. Request failures are ignored silently.
        if (!NetworkUtil.isNetAvailable(context)) {//网络连接问题
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "示例出行");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.freshcustomerinfo(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            protected void onSuccess(String t) {
                try {
                    LogUtil.showELog(TAG, "获取用户信息>>>" + t);
                    JSONObject jsonObject = new JSONObject(t);
                    LogUtil.showELog(TAG, "获取用户信息>>>" + jsonObject.toString());
                    if (jsonObject.getString("result").equals("pass")) {
                        FutileUtils.saveValue(activity, "json", jsonObject.toString());
                        // fastjson maps the same JSON onto UserInfo; the org.json object serves
                        // only for the result check and the cached copy.
                        UserInfo userInfo = JSON.parseObject(jsonObject.toString(), UserInfo.class);
                        AppInfo.getInstance().knight_telteria_busy = userInfo.getKnight_telteria_busy();
                        if (daijiaFragment != null) {
                            ((DaijiaFragment) daijiaFragment).max_appointment_time = userInfo.getMax_appointment_time();
                        }
                        refreshUidate(userInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Banner image URLs and slide records share indexes: images.get(i) belongs to
     * slidesADs.get(i).
     */
    private List<String> images = new ArrayList<>();
    private List<SlidesAD> slidesADs = new ArrayList<>();

    /**
     * Downloads the advertising slides; on finish it shows the banner button and opens the banner
     * dialog unless an update prompt is pending.
     */
    private void getSlides() {
        if (!NetworkUtil.isNetAvailable(context)) {//网络连接问题
            showMessage(getResources().getString(R.string.httperr));
            latcompany = "";
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("appname", "示例出行");
        params.addFormDataPart("company", Constants.ComPany);
        LogUtil.showELog(TAG, "params>>>" + params.toString());
        HttpRequest.post(URLManager.getSlides(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // The button stays hidden while loading and is shown again in onFinish only when
                // at least one image arrived.
                btnToBanner.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    LogUtil.showELog(TAG, "获取广告图>>>" + jsonObject.toString());
                    if (jsonObject.getString("result").equals("pass")) {
                        slidesADs.clear();
                        images.clear();
                        String str = jsonObject.getString("slides");
                        // A value of two characters or fewer, such as an empty JSON array "[]",
                        // leaves both lists empty.
                        if (str.length() > 2) {
                            // parseArray returns a new list, so slidesADs is replaced rather than
                            // filled; the banner click handler reads the field at click time and
                            // sees the new list.
                            slidesADs = JSON.parseArray(str, SlidesAD.class);
                            for (SlidesAD sa : slidesADs) {
                                images.add(sa.getImg());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    latcompany = "";
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.showELog(TAG, "errorCode>>>" + errorCode);
                latcompany = "";
            }

            @Override
            public void onFinish() {
                if (images != null && images.size() > 0) {
                    btnToBanner.setVisibility(View.VISIBLE);
                    // needup is set when the update check returned "pass", so the advert does not
                    // cover the update prompt.
                    if (!needup) {
                        showbannerdialog();
                    }
                } else {
                    latcompany = "";
                }
            }
        });
    }

    //更新
    private boolean needup = false;

    /**
     * Deletes a previously downloaded APK whose path was stored under "download.path", if that
     * path names an existing file.
     */
    private void removeOldApk() {
        String file = FutileUtils.getValue(context, "download.path");
        File f = new File(file);
        LogUtil.showELog(TAG, "老APK的存储路径 =" + file);
        if (f.exists() && f.isFile()) {
            f.delete();
            LogUtil.showELog(TAG, "存储器内存在老APK，进行删除操作");
        }
    }

    /**
     * Holds the result of bindService; true means conn still has to be unbound, which onComplete
     * and onDestroy check.
     */
    private boolean isBindService;

    @Override
    public void bindService(String url, String app_name, String apk_name) {
        // Called through VersionUpdateImpl to start a download: the URL and names go to
        // DownloadService as extras, and BIND_AUTO_CREATE creates the service if needed.
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", url);
        intent.putExtra("title", app_name);
        intent.putExtra("app_name", apk_name);
        isBindService = bindService(intent, conn, BIND_AUTO_CREATE);
    }

    /**
     * Progress bar inside the update dialog; null until showupdatedialog runs, so progress
     * reported before that is dropped.
     */
    private NumberProgressBar number_bar = null;

    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // On connect, this subscribes to the service's progress; fraction runs from 0 to 1 and
            // is scaled to percent, so 0.42 becomes 42.
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    LogUtil.showELog(TAG, "下载进度：" + (fraction));
                    if (number_bar != null) {
                        number_bar.setProgress((int) (fraction * 100));
                    }
                }

                @Override
                public void onComplete(boolean success, String msg) {
                    // Completion unbinds once and dismisses the update dialog on both outcomes,
                    // showing the service's message; it relies on showupdatedialog having run
                    // before the download began, as the update click handler does.
                    if (isBindService) {
                        unbindService(conn);
                        isBindService = false;
                    }
                    if (success) {
                        if (number_bar != null) {
                            number_bar.setProgress(100);
                        }
                        showMessage(msg);
                        updatedialog.dismiss();
                    } else {
                        showMessage(msg);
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
     * Asks the server about a newer build for this user and installed versionCode after deleting
     * any old APK. On "pass" with a non-empty URL it closes the banner and offers the download;
     * cancelling clears needup so later banners may open.
     */
    private void checkUpdate() {
        LogUtil.showELog(TAG, "检测更新");
        needup = false;
        removeOldApk();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("version_number", APPUtil.getPackageInfo(this).versionCode);
        params.addFormDataPart("client", "android");
        params.addFormDataPart("appname", "示例出行");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.customer_check_update(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            protected void onSuccess(String t) {
                LogUtil.showELog(TAG, "检测更新" + t);
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    LogUtil.showELog(TAG, "检测更新>>>" + jsonObject.toString());
                    if (jsonObject.getString("result").equals("pass")) {
                        needup = true;
                        if (bannerdialog != null) {
                            bannerdialog.dismiss();
                        }
                        final String updateurl = jsonObject.getString("updateurl");
                        final String currentversion = jsonObject.getString("currentversion");
                        if (!updateurl.equals("")) {
                            dialogdefault("温馨提示!", "发现新版本!", "去下载!", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds the APK name from the package string:
                                    // "com.example.client" splits into com, example and client;
                                    // the third part is "client", so the name is client_example_v
                                    // plus the version, for example "client_example_v12" for
                                    // version 12.
                                    String packname = "com.example.client", apkname;
                                    String[] strs = packname.replace(".",",").split(",");
                                    if (strs.length > 2) {
                                        if (strs[2].equals("client")) {
                                            apkname = strs[2] + "_" + strs[1] + "_v" + currentversion;
                                        } else {
                                            apkname = strs[1] + "_" + strs[2] + "_v" + currentversion;
                                        }
                                    } else {
                                        apkname = packname + "_v" + currentversion;
                                    }
                                    // The progress dialog is created before the download starts so
                                    // number_bar exists when progress arrives.
                                    showupdatedialog("示例出行正在更新");
                                    VersionUpdate.checkVersion(MainActivity.this, updateurl, "示例出行正在更新", apkname);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    needup = false;
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    haschack = false;
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                haschack = false;
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private Dialog bannerdialog = null;
    private Dialog updatedialog = null;

    /**
     * Creates a new non-cancellable progress dialog on each call and points number_bar at its bar;
     * only the download completion handler dismisses it.
     */
    private void showupdatedialog(String title) {
        updatedialog = new Dialog(context, R.style.myDialog_style);
        updatedialog.setContentView(R.layout.dialog_update);
        updatedialog.setCancelable(false);
        updatedialog.setCanceledOnTouchOutside(false);
        number_bar = (NumberProgressBar) updatedialog.findViewById(R.id.number_bar);
        TextView progress_title = (TextView) updatedialog.findViewById(R.id.progress_title);
        progress_title.setText(title);
        updatedialog.show();
    }

    /**
     * Builds the advert dialog once and reuses it; the banner keeps the images list object, and a
     * click opens the slide's redirect URL in the web view unless it is empty.
     */
    private void showbannerdialog() {
        if (bannerdialog == null) {
            bannerdialog = new Dialog(context, R.style.myDialog_style);
            bannerdialog.setContentView(R.layout.dialog_adver);
            bannerdialog.setCancelable(true);
            bannerdialog.setCanceledOnTouchOutside(true);
            ImageView banner_dismiss = (ImageView) bannerdialog.findViewById(R.id.banner_dismiss);
            Banner banner = (Banner) bannerdialog.findViewById(R.id.banner);
            banner.setImageLoader(new PicassoImageLoader());
            banner.setImages(images);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    String urlrd = slidesADs.get(position).getRedirect();
                    if (!urlrd.equals("")) {
                        ActivityJumpControl.getInstance(activity).gotoWebViewActivity("广告", urlrd);
                    }
                }
            });
            banner_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerdialog.dismiss();
                }
            });
        }
        bannerdialog.show();
    }

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    /**
     * On KitKat and later the status bar becomes translucent, so the ll_bar spacer is sized to the
     * status bar height to keep content below it; if the height lookup fails the spacer is 0
     * pixels high.
     */
    private void initState() {//透明状态栏
        if (Build.VERSION.SDK_INT >=
                Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout ll_bar = (LinearLayout) findViewById(R.id.ll_bar);
            ll_bar.setVisibility(View.VISIBLE);
            int height = getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_bar.getLayoutParams();
            layoutParams.height = height;
            ll_bar.setLayoutParams(layoutParams);
        }
    }

    //通过反射读取系统状态栏高度，失败时返回0
    private int getStatusBarHeight() {
        int sbar = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, not a size; getDimensionPixelSize turns it into
            // pixels for this display.
            int x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; otherwise a second press within 2000 ms of the hint
        // exits. Example: hint at t = 10000, a press at 11500 exits, a press at 12500 shows the
        // hint again.
        if (dlMenuisopen) {
            dlMenu.closeDrawers();
            dlMenuisopen = false;
        } else if (System.currentTimeMillis() - mExitTime > 2000) {
            showMessage("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
        } else {
            exitact();
        }
    }

    public void exitact() {
        // Closes every activity tracked by ActivityJumpControl before ending this process.
        ActivityJumpControl.removeAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
        System.exit(0);
    }

    /**
     * Non-null while the announcement listener is attached; exituser detaches it and resets this.
     */
    private SyncReference notifisyncreference = null;

    /**
     * Attaches the announcement listener at most once per login; a failure is only logged and
     * leaves the reference null, so a later call tries again.
     */
    private void addclientnotifilistener() {
        if (notifisyncreference == null) {
            try {
                notifisyncreference = TelteriaController.getInstance().addUsernotifilisvalue(notifivalueEventListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each pushed announcement not yet read, appends its id to the stored "notifications" list
     * and posts a system notification. The read check looks for the id wrapped in commas, so id 7
     * counts as read only if ",7," appears in the stored read ids.
     */
    private ValueEventListener notifivalueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                // The snapshot value is serialised back to JSON and parsed by fastjson into
                // MyAnnouncement.
                MyAnnouncement myAnnouncement = JSON.parseObject(JSON.toJSONString(dataSnapshot.getValue()), MyAnnouncement.class);
                if (myAnnouncement != null) {
                    String id_ym = FutileUtils.getValue(context, "readmessageId");
                    if (!id_ym.contains("," + myAnnouncement.getId() + ",")) {
                        String ns = FutileUtils.getValue(context, "notifications");
                        ns = ns + "," + myAnnouncement.getId();
                        FutileUtils.saveValue(context, "notifications", ns);
                        getnoti(myAnnouncement.getTitle(), myAnnouncement.getId());
                    }
                }
            }
        }

        @Override
        public void onCancelled(SyncError syncError) {
        }
    };

    /**
     * Posts a notification that opens SysMessActivity, using the numeric announcement id as the
     * notification id so a repeat of the same id replaces the earlier one; non-numeric ids and API
     * levels below 16, where Notification.Builder.build does not exist, post nothing.
     */
    private void getnoti(String content, String nid) {
        if (FutileUtils.contentisintegerNumer(nid)) {
            int id_int = Integer.parseInt(nid);
            if (Build.VERSION.SDK_INT >= 16) {
                Intent gotoIntent = new Intent(context, SysMessActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
                // PendingIntent, updated in place.
                PendingIntent pt = PendingIntent.getActivity(context, 0, gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification.Builder builder = new Notification.Builder(this)
                        .setContentTitle("您有一条新公告!")
                        .setContentText(content)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(pt);
                Notification notify = builder.build();
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(id_int, notify);
            }
        }
    }
}

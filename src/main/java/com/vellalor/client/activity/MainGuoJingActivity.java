/*
 * Hosts the home screen: a horizontal bar of service titles switches between three lazily created
 * fragments or opens placeholder screens, and a side drawer holds account entries. App-wide
 * location updates flow through locationListener into gdlocation, which triggers one-time fetches
 * (slides, announcement ids, service phone) and is forwarded to whichever fragment reports itself
 * active. On every resume, stored login data is re-read and, for a logged-in user, customer info
 * is fetched; a version mismatch there starts the update check, the download service binding and
 * the announcement listener. Shared state such as search radius, driver type and service phone
 * lives in static Constants fields that this activity both reads and overwrites.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Also acts as the VersionUpdateImpl callback target, so VersionUpdate can ask it to bind the
 * download service, and as the click listener for the inflated title views.
 */
public class MainGuoJingActivity extends BaseActivity implements VersionUpdateImpl, View.OnClickListener {
    /**
     * Empty string means no logged-in customer; the drawer, order and account actions all branch
     * on that empty value.
     */
    private String customer_id = "";
    /**
     * Phone number of the logged-in account, re-read from storage in onResume and passed into the
     * request parameters built by the daijia fragment.
     */
    private String loginphone = "";

    /**
     * When true, onResume starts location again if the application reports it stopped; otherwise
     * onResume only re-registers the listener.
     */
    private boolean locstartoninit = false;
    /**
     * Shared by setSelect and hideFragmnet: setSelect must begin a new transaction before
     * hideFragmnet queues hides on it.
     */
    private FragmentTransaction transaction;

    @BindView(R.id.btn_to_personal)
    ImageView btnToPersonal;
    @BindView(R.id.btn_back)
    ImageView zcbtnBack;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.btn_to_banner)
    ImageView btnToBanner;
    @BindView(R.id.main_framelayout)
    FrameLayout mainFramelayout;
    @BindView(R.id.dlMenu)
    DrawerLayout dlMenu;

    @BindView(R.id.main_bar)
    LinearLayout mainBar;
    /**
     * Not assigned anywhere in this class; the title views actually used are the seven fields
     * below.
     */
    TextView mainZc;
    TextView mainDj;
    TextView mainPt;
    TextView mainCj;

    private LinearLayout mGallexy;
    private LayoutInflater mInflater;
    /**
     * Parallel to titleId: entry i is the label set on the view that receives id titleId[i], so
     * both arrays must keep the same length and order (seven each).
     */
    private String[] titles = new String[]{
            "国警骑兵", "国警代驾",
            "国警专车", "国警专线", "国警押运", "国警救援",
            "国警宾馆"
    };
    /**
     * Ids are assigned at runtime to the inflated title views so that findViewById in initView and
     * the switch in onClick can locate them.
     */
    private int[] titleId = new int[]{
            R.id.guojing_qibing,
            R.id.guojing_daijia, R.id.guojing_zhuanche,
            R.id.guojing_suyun, R.id.guojing_yayun, R.id.guojing_jiuyuan,
            R.id.guojing_binguan
    };
    TextView qibing;
    TextView daijia;
    TextView zhuanche;
    TextView suyun;
    TextView yayun;
    TextView jiuyuan;
    TextView binguan;
    /**
     * Not read or filled anywhere in this class.
     */
    private ArrayList<TextView> list = new ArrayList<>();

    /**
     * Cleared on logout and when the update check fails; it is not read anywhere in this class.
     */
    private boolean haschack = false;
    /**
     * Reset to empty whenever slide loading fails or yields no images; it is not read anywhere in
     * this class.
     */
    private String latcompany = "";
    /**
     * Compared with 1 to decide whether the title bar hides with the back button and which order
     * history screen opens; nothing in this class assigns it, so it stays 0.
     */
    private int barnum = 0;
    /**
     * Indices understood by setSelect: 0 the daijia fragment, 1 the paotui fragment, 2 the
     * zhuanche fragment, 3 the city line activity.
     */
    private int tips0 = 0, tips1 = 1, tips2 = 2, tips3 = 3;

    /**
     * Set to true on each resume and cleared after the first fix with a city, so announcement ids
     * and the service phone are fetched once per resume.
     */
    private boolean upuserdata = true;

    @Override
    protected int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // An empty value here means the user is not logged in.
        customer_id = FutileUtils.getValue(context, "customer_id");
        locstartoninit = false;
        // initView must run first: it selects the default fragment and creates the title views
        // that later code looks up by id.
        initView();
        // Widens the status bar placeholder before location starts, since the permission prompt
        // can appear at that point.
        initState();
        startloc("initDatas");
    }


    /**
     * Builds the service title bar by inflating one item per titles entry into main_bar, gives
     * each its runtime id, looks the views up again and registers this activity as their click
     * listener.
     */
    private void initView() {
        mGallexy = (LinearLayout) findViewById(R.id.main_bar);


        mInflater = LayoutInflater.from(this);
        // Shows the paotui fragment (index 1) by default, matching the first title being
        // highlighted below.
        setSelect(tips1);
        for (int i = 0; i < titles.length; i++) {
            View view = mInflater.inflate(R.layout.item_guojing_title, mGallexy, false);
            TextView titletext = (TextView) view.findViewById(R.id.main_title);
            // Replaces the layout id main_title so each of the seven inflated items can be told
            // apart; without it all would share one id and findViewById would return only the
            // first.
            titletext.setId(titleId[i]);
            titletext.setText(titles[i]);
            mGallexy.addView(view);

        }
        binguan = (TextView) findViewById(R.id.guojing_binguan);
        daijia = (TextView) findViewById(R.id.guojing_daijia);
        jiuyuan = (TextView) findViewById(R.id.guojing_jiuyuan);
        qibing = (TextView) findViewById(R.id.guojing_qibing);
        suyun = (TextView) findViewById(R.id.guojing_suyun);
        yayun = (TextView) findViewById(R.id.guojing_yayun);
        zhuanche = (TextView) findViewById(R.id.guojing_zhuanche);
        // The first title starts highlighted in the accent colour; the other six keep the layout's
        // colour until a click repaints them.
        qibing.setTextColor(Color.parseColor("#36b3a2"));

        //监听

        binguan.setOnClickListener(this);
        daijia.setOnClickListener(this);
        jiuyuan.setOnClickListener(this);
        qibing.setOnClickListener(this);
        suyun.setOnClickListener(this);
        yayun.setOnClickListener(this);
        zhuanche.setOnClickListener(this);

    }

    /**
     * Repaints all seven titles so that only the clicked one has the accent colour #36b3a2 and the
     * rest have #3b3b3b. Four titles open QiDaiActivity with their own label as the "title" extra;
     * the other three switch the embedded fragment through setSelect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())

        {


            case R.id.guojing_binguan:
                // Shares the intent field rather than a local variable; each case that starts an
                // activity overwrites it.
                intent = new Intent(this, QiDaiActivity.class);
                intent.putExtra("title", "国警宾馆");
                startActivity(intent);
                qibing.setTextColor(Color.parseColor("#3b3b3b"));
                daijia.setTextColor(Color.parseColor("#3b3b3b"));
                jiuyuan.setTextColor(Color.parseColor("#3b3b3b"));
                binguan.setTextColor(Color.parseColor("#36b3a2"));
                suyun.setTextColor(Color.parseColor("#3b3b3b"));
                yayun.setTextColor(Color.parseColor("#3b3b3b"));
                zhuanche.setTextColor(Color.parseColor("#3b3b3b"));

                break;
            case R.id.guojing_daijia:
                qibing.setTextColor(Color.parseColor("#3b3b3b"));
                daijia.setTextColor(Color.parseColor("#36b3a2"));
                jiuyuan.setTextColor(Color.parseColor("#3b3b3b"));
                binguan.setTextColor(Color.parseColor("#3b3b3b"));
                suyun.setTextColor(Color.parseColor("#3b3b3b"));
                yayun.setTextColor(Color.parseColor("#3b3b3b"));
                zhuanche.setTextColor(Color.parseColor("#3b3b3b"));
                // Index 0 shows the daijia fragment and, depending on its iscreat flag, the back
                // button state.
                setSelect(tips0);
                break;
            case R.id.guojing_jiuyuan:
                intent = new Intent(this, QiDaiActivity.class);
                intent.putExtra("title", "国警救援");
                startActivity(intent);
                qibing.setTextColor(Color.parseColor("#3b3b3b"));
                daijia.setTextColor(Color.parseColor("#3b3b3b"));
                jiuyuan.setTextColor(Color.parseColor("#36b3a2"));
                binguan.setTextColor(Color.parseColor("#3b3b3b"));
                suyun.setTextColor(Color.parseColor("#3b3b3b"));
                yayun.setTextColor(Color.parseColor("#3b3b3b"));
                zhuanche.setTextColor(Color.parseColor("#3b3b3b"));


                break;
            case R.id.guojing_qibing:
                qibing.setTextColor(Color.parseColor("#36b3a2"));
                daijia.setTextColor(Color.parseColor("#3b3b3b"));
                jiuyuan.setTextColor(Color.parseColor("#3b3b3b"));
                binguan.setTextColor(Color.parseColor("#3b3b3b"));
                suyun.setTextColor(Color.parseColor("#3b3b3b"));
                yayun.setTextColor(Color.parseColor("#3b3b3b"));
                zhuanche.setTextColor(Color.parseColor("#3b3b3b"));
                // Index 1 shows the paotui fragment.
                setSelect(tips1);
                break;
            case R.id.guojing_suyun:
                intent = new Intent(this, QiDaiActivity.class);
                intent.putExtra("title", "国警专线");
                startActivity(intent);
                qibing.setTextColor(Color.parseColor("#3b3b3b"));
                daijia.setTextColor(Color.parseColor("#3b3b3b"));
                jiuyuan.setTextColor(Color.parseColor("#3b3b3b"));
                binguan.setTextColor(Color.parseColor("#3b3b3b"));
                suyun.setTextColor(Color.parseColor("#36b3a2"));
                yayun.setTextColor(Color.parseColor("#3b3b3b"));
                zhuanche.setTextColor(Color.parseColor("#3b3b3b"));

                break;
            case R.id.guojing_yayun:
                intent = new Intent(this, QiDaiActivity.class);
                intent.putExtra("title", "国警押运");
                startActivity(intent);
                qibing.setTextColor(Color.parseColor("#3b3b3b"));
                daijia.setTextColor(Color.parseColor("#3b3b3b"));
                jiuyuan.setTextColor(Color.parseColor("#3b3b3b"));
                binguan.setTextColor(Color.parseColor("#3b3b3b"));
                suyun.setTextColor(Color.parseColor("#3b3b3b"));
                yayun.setTextColor(Color.parseColor("#36b3a2"));
                zhuanche.setTextColor(Color.parseColor("#3b3b3b"));

                break;
            case R.id.guojing_zhuanche:
                qibing.setTextColor(Color.parseColor("#3b3b3b"));
                daijia.setTextColor(Color.parseColor("#3b3b3b"));
                jiuyuan.setTextColor(Color.parseColor("#3b3b3b"));
                binguan.setTextColor(Color.parseColor("#3b3b3b"));
                suyun.setTextColor(Color.parseColor("#3b3b3b"));
                yayun.setTextColor(Color.parseColor("#3b3b3b"));
                zhuanche.setTextColor(Color.parseColor("#36b3a2"));

                // Index 2 shows the zhuanche fragment; setSelect leaves the back button state
                // unchanged for this index.
                setSelect(tips2);
                break;

            default:
                break;

        }


    }

    /**
     * Butter Knife binds these ids after layout inflation. The guojing_* cases further down are
     * never registered here, so in practice the title views route through onClick instead.
     */
    @OnClick({R.id.btn_to_personal, R.id.btn_back, R.id.btn_to_banner, R.id.message_ico, R.id.myown_pricelist,
            R.id.myown_account, R.id.myown_coupon, R.id.myown_set, R.id.myown_myorder, R.id.myown_agreement,
            R.id.myown_spread, R.id.myown_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The back button only does something while the daijia fragment is the active one;
                // it closes that fragment's inner view and restores the normal header.
                if (daijiaFragment != null && ((DaijiaFragment) daijiaFragment).ondaijiafrag) {
                    ((DaijiaFragment) daijiaFragment).clooseview();
                    backviewgone();

                }

                break;
            case R.id.btn_to_banner:
                // Opens the slide dialog only once getSlides has filled images; an empty list
                // ignores the tap.
                if (images != null && images.size() > 0) {
                    showbannerdialog();
                }
                break;
            case R.id.btn_to_personal:
                // Without a stored customer id the drawer is not opened; the user is sent to login
                // instead.
                if (customer_id.equals("")) {
                    ActivityJumpControl.getInstance(activity).gotoLoginActivity();
                } else {
                    dlMenu.openDrawer(Gravity.START);
                }
                break;
            case R.id.guojing_qibing:
                setSelect(tips1);
                break;
            case R.id.guojing_daijia:
                setSelect(tips0);
                break;

            case R.id.guojing_zhuanche:
                setSelect(tips2);
                break;


            case R.id.guojing_suyun:
                setSelect(tips3);
                break;


            case R.id.guojing_jiuyuan:
                Toast.makeText(context, "尚未开通", Toast.LENGTH_SHORT).show();
                break;


            case R.id.guojing_yayun:
                Toast.makeText(context, "尚未开通", Toast.LENGTH_SHORT).show();
                break;


            case R.id.guojing_binguan:
                Toast.makeText(context, "尚未开通", Toast.LENGTH_SHORT).show();
                break;

            default:
                // Every drawer entry requires login; when customer_id is empty, each of them leads
                // to the login screen.
                if (customer_id.equals("")) {
                    ActivityJumpControl.getInstance(activity).gotoLoginActivity();
                } else {
                    switch (view.getId()) {
                        case R.id.myown_spread:
                            ActivityJumpControl.getInstance(activity).gotoSpreadActivity();
                            break;
                        case R.id.myown_coupon:
                            ActivityJumpControl.getInstance(activity).gotoCouponsActivity("all", 5);
                            break;
                        case R.id.myown_myorder:
                            // With barnum at 1 the history type follows which service is enabled,
                            // checked in the order pt, zc, dj; for example has_pt false and has_zc
                            // true opens "zc".
                            if (barnum == 1) {
                                if (Constants.has_pt) {
                                    ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("pt");
                                } else if (Constants.has_zc) {
                                    ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("zc");
                                } else {
                                    ActivityJumpControl.getInstance(activity).gotoHistoryOrdActivity("dj");
                                }
                            } else {
                                ActivityJumpControl.getInstance(activity).gotoHistoryOrdSubActivity();
                            }
                            break;
                        case R.id.myown_pricelist:
                            // The price list waits for the first location fix; until gdlocation is
                            // set only a notice is shown.
                            if (gdlocation == null) {
                                showMessage("正在定位");
                            } else {

                                ActivityJumpControl.getInstance(activity).gotoPriceListActivityNew(0);
                            }
                            break;
                        case R.id.message_ico:
                            if (gdlocation == null) {
                                showMessage("正在定位");
                            } else {
                                // Passes the city of the last fix so the message screen can show
                                // that city's announcements.
                                ActivityJumpControl.getInstance(activity).gotoSysMessActivity(gdlocation.getCity());
                            }
                            break;
                        case R.id.myown_agreement:
                            ActivityJumpControl.getInstance(activity).AgreementActivity();
                            break;
                        case R.id.myown_account:
                            ActivityJumpControl.getInstance(activity).gotoMyCompreActivity("myacc");
                            break;

                        case R.id.myown_kefu:
                            // Guarantees a non-empty service number before the call centre screen
                            // opens, in case getbranchs_phone has not yet answered.
                            if (Constants.DJ_kefuphone.equals(""))
                                Constants.DJ_kefuphone = "13800000000";
                            ActivityJumpControl.getInstance(activity).gotoMyCompreActivity("callcenter");
                            break;
                        case R.id.myown_set:
                            ActivityJumpControl.getInstance(activity).gotoMyCompreActivity("set");
                            break;
                    }

                }

                break;
        }

    }


    /**
     * Logs the user out locally: each existing fragment drops its order or login state, the
     * announcement listener is detached so it stops raising notifications, and the stored id,
     * password, account and customer JSON are removed before the drawer closes.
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
        if (notifisyncreference != null) {
            notifisyncreference.removeEventListener(notifivalueEventListener);
            // Nulled so addclientnotifilistener can register a fresh listener after the next
            // login.
            notifisyncreference = null;
        }
        FutileUtils.romveValue(context, "customer_id");
        FutileUtils.romveValue(context, "password");
        FutileUtils.romveValue(context, "account");
        FutileUtils.romveValue(context, "json");
        dlMenu.closeDrawers();
    }

    /**
     * Runs on first show and on every return to this screen, so the login state and drawer are
     * always rebuilt from stored values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Lets the next successful fix refetch announcement ids and the service phone.
        upuserdata = true;

        if (locstartoninit && !((MyApplication) getApplicationContext()).LocisStarted()) {
            startloc("onResume");
        } else {
            ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener, TAG + "onResume");
        }

        customer_id = FutileUtils.getValue(context, "customer_id");
        loginphone = FutileUtils.getValue(context, "account");
        // updataUI reads customer_id again and, when logged in, starts the customer info request.
        updataUI();
        chickgpsandNetwork();


    }

    /**
     * Checks network first and GPS second, showing at most one prompt; it returns false as soon as
     * either is off, so a device with both off only sees the network prompt.
     */
    private boolean chickgpsandNetwork() {
        if (!NetworkUtil.isNetAvailable(context)) {
            dialogdefault("温馨提示", "您没有开启网络连接", "开启", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The settings action may not exist on every device, so a failed start falls
                    // back to the general settings screen and any second failure is only logged.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            startActivity(intent);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }, null);
            // Returns early so the GPS prompt is not stacked on top of the network prompt.
            return false;
        }
        if (!NetworkUtil.isGPSEnabled(context)) {
            dialogdefault("温馨提示", "您的GPS没有开启，为了不影响您正常工作，请将GPS打开", "开启", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        intent.setAction(Settings.ACTION_SETTINGS);
                        try {
                            startActivity(intent);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }, null);

            return false;
        }
        return true;
    }

    /**
     * Stops app-wide location and unbinds the download service if it is still bound, so the
     * connection does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here ends location for the whole application, not only for this screen.
        stoploc();
        if (isBindService) {
            unbindService(conn);
            isBindService = false;
        }
    }

    /**
     * Lets other screens ask the daijia fragment for drivers near an address; "-1" is returned
     * when that fragment has never been created.
     */
    public String daijiagetdriver(String address) {
        if (daijiaFragment != null) {
            return ((DaijiaFragment) daijiaFragment).getdriverlist(address);
        } else {
            return "-1";
        }

    }

    /**
     * Ordering is blocked only while the daijia fragment has an unpaid order; when that fragment
     * is absent ordering is allowed.
     */
    public boolean usercantoorder() {
        if (daijiaFragment != null) {
            return !((DaijiaFragment) daijiaFragment).hasordertopay;
        }
        return true;
    }

    /**
     * Returns null when the daijia fragment does not exist; otherwise the fragment builds the map
     * with fixed values "1" and "0" and the stored login phone and start address.
     */
    public Map<String, String> getrequestparams(String address) {
        Map<String, String> map = null;
        if (daijiaFragment != null) {
            String start = ((DaijiaFragment) daijiaFragment).getStartaddress();
            map = ((DaijiaFragment) daijiaFragment).getrequestparams(address, "1", loginphone, "0", start);
        }
        return map;
    }

    /**
     * A latitude that does not parse as a double, or a null one, throws inside the try; the
     * exception is only printed and null is returned, as it is when the paotui fragment is absent.
     */
    public DriversInfo paotuigetdriver(String latitude, String address, String city) {
        DriversInfo driversInfo = null;
        try {
            double lat = Double.parseDouble(latitude);
            if (paotuiFragment != null) {
                driversInfo = ((PaotuiFragment) paotuiFragment).getdriverlist(lat, address, city);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return driversInfo;
    }

    /**
     * Same pattern as daijiagetdriver, returning "-1" when the zhuanche fragment has not been
     * created.
     */
    public String zhuanchegetdriver(String address) {
        if (zhuancheFragment != null) {
            return ((ZhuancheFragment) zhuancheFragment).getdriverlist(address);
        } else {
            return "-1";
        }

    }

    /**
     * Switches the header to its confirm state: the title string changes, the personal button is
     * replaced by the back button and, unless barnum is 1, the service title bar is hidden.
     */
    public void backviewvis() {
        homeTitle.setText(context.getResources().getString(R.string.qrhj));
        btnToPersonal.setVisibility(View.GONE);
        zcbtnBack.setVisibility(View.VISIBLE);
        if (barnum != 1 && mainBar.getVisibility() == View.VISIBLE) {
            mainBar.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses backviewvis: restores the app name title and personal button and, unless barnum is
     * 1, shows the title bar again.
     */
    public void backviewgone() {
        homeTitle.setText(context.getResources().getString(R.string.app_name));
        btnToPersonal.setVisibility(View.VISIBLE);
        zcbtnBack.setVisibility(View.GONE);
        if (barnum != 1 && mainBar.getVisibility() == View.GONE) {
            mainBar.setVisibility(View.VISIBLE);
        }
    }

    //更新侧拉栏ui
    private void updataUI() {
        // Re-reads the stored id so the drawer reflects a login or logout done on another screen.
        customer_id = FutileUtils.getValue(context, "customer_id");
        if (customer_id.equals("")) {
            myownHeader.setVisibility(View.GONE);
        } else {
            myownHeader.setVisibility(View.VISIBLE);
            freshcustomerinfo();
        }
    }

    /**
     * Applies a fetched UserInfo: starts the update check on a version mismatch, stores the search
     * radius and driver type in Constants, and zeroes the last coordinates held by the enabled
     * fragments whenever those values change.
     */
    private void refreshUidate(UserInfo userInfo) {
        if (userInfo == null) return;
        // A version_number that does not equal the installed versionCode starts the update check
        // and the announcement listener; without a mismatch the listener is not registered from
        // here.
        if (!userInfo.getVersion_number().equals(APPUtil.getPackageInfo(this).versionCode)) {
            checkUpdate();
            addclientnotifilistener();
        }
        String showspread = userInfo.getHas_invite_menu();
        String phone = FutileUtils.getValue(context, "account");
        // Defaults to 5 and is replaced only when the server value is an integer, so a missing or
        // non-numeric radius keeps 5.
        int searchradius = 5;
        if (FutileUtils.contentisintegerNumer(userInfo.getSearch_radius())) {
            searchradius = Integer.parseInt(userInfo.getSearch_radius());
        }
        String driver_type = userInfo.getDriver_type();
        // A changed radius resets the last coordinates of every enabled fragment; for example a
        // radius moving from 5 to 8 zeroes daijia, paotui and zhuanche and also clears the
        // zhuanche address.
        if (searchradius != Constants.search_radius) {
            Constants.search_radius = searchradius;
            Constants.driver_type = driver_type;
            if (Constants.has_dj && daijiaFragment != null) {
                ((DaijiaFragment) daijiaFragment).lastlat = 0;
                ((DaijiaFragment) daijiaFragment).lastlong = 0;
            }
            if (Constants.has_pt && paotuiFragment != null) {
                ((PaotuiFragment) paotuiFragment).lastlat = 0;
                ((PaotuiFragment) paotuiFragment).lastlong = 0;
            }
            if (Constants.has_zc && zhuancheFragment != null) {
                ((ZhuancheFragment) zhuancheFragment).lastlat = 0;
                ((ZhuancheFragment) zhuancheFragment).lastlong = 0;
                ((ZhuancheFragment) zhuancheFragment).address = "";
            }

        } else {
            // With the radius unchanged, a new driver type resets only the daijia fragment's
            // coordinates.
            if (!Constants.driver_type.equals(driver_type)) {
                Constants.search_radius = searchradius;
                Constants.driver_type = driver_type;
                if (Constants.has_dj && daijiaFragment != null) {
                    ((DaijiaFragment) daijiaFragment).lastlat = 0;
                    ((DaijiaFragment) daijiaFragment).lastlong = 0;
                }
            }
        }
        // The invite entry is hidden only for the exact value "0"; any other value, including an
        // empty string, shows it.
        if (showspread.equals("0")) {
            myownSpread.setVisibility(View.GONE);
        } else {
            myownSpread.setVisibility(View.VISIBLE);
        }
        myownPhone.setText(phone);
    }

    /**
     * Created lazily by setSelect and then only hidden or shown, so each fragment keeps its state
     * while the user switches tabs; chengjiFragment is never created in this class.
     */
    private Fragment chengjiFragment, daijiaFragment, zhuancheFragment, paotuiFragment;
    /**
     * Time of the last back press that showed the exit notice, compared against in onBackPressed.
     */
    private long mExitTime;

    private Intent intent;
    /**
     * True only while bound to DownloadService; checked before every unbind so the connection is
     * released once.
     */
    private boolean isBindService;
    /**
     * Most recent successful location fix; null until the first one, which several drawer actions
     * wait for.
     */
    private AMapLocation gdlocation = null;
    @BindView(R.id.myown_header)
    CircleImageView myownHeader;
    @BindView(R.id.myown_messagenum)
    TextView myownMessagenum;
    @BindView(R.id.myown_spread)
    TextView myownSpread;
    @BindView(R.id.myown_phone)
    TextView myownPhone;
    @BindView(R.id.myown_coupon)
    TextView myownCoupon;

    /**
     * Returns null unless daijia is enabled and its fragment exists.
     */
    public LatLonPoint getStartlocation() {
        if (Constants.has_dj && daijiaFragment != null) {
            return ((DaijiaFragment) daijiaFragment).getStartlocation();
        }
        return null;
    }

    //获取地图信息

    private LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public void LocationChanged(AMapLocation aMapLocation) {
            // A null location shows a notice asking for GPS and permission and is otherwise
            // ignored.
            if (null == aMapLocation) {
                showMessage("定位失败!请开启gps与定位权限");
                return;
            }
            // Only error code 0 counts as a fix; any other code leaves gdlocation at its previous
            // value.
            if (aMapLocation.getErrorCode() == 0) {
                //获取位置成功
                if (!isfirst) {
                    getSlides();
                    isfirst = true;
                }


                gdlocation = aMapLocation;
                // An empty city skips the data fetches but upuserdata stays true, so they are
                // retried on the next fix that has a city.
                if (upuserdata && !gdlocation.getCity().equals("")) {
                    //满足登录进入页面之后的第一条定位成功之后获取数据条件
                    upuserdata = false;
                    getNotificationsid(gdlocation.getCity() + "");
                    if (Constants.DJ_kefuphone.equals("")) {
                        getbranchs_phone(gdlocation.getCity());
                    }
                }
                sendfragmentlocmess();
            }


        }
    };


    /**
     * Asks for coarse location permission first; only when it is granted does the application
     * start updates at an 8000 ms interval and register locationListener. The who argument is only
     * logged.
     */
    private void startloc(String who) {
        LogUtil.showELog("哪里调用的start", "who:" + who);
        permissionRequests(Manifest.permission.ACCESS_COARSE_LOCATION, new RequestPermissionsListener() {
            @Override
            public void PermissionRationale(boolean success) {
                if (success) {
                    ((MyApplication) getApplicationContext()).startloc(8000);
                    ((MyApplication) getApplicationContext()).setLocChangerLis(locationListener, TAG + "onwho");
                } else {
                    showMessage("网络定位权限被拒绝");
                }
            }
        });

    }

    /**
     * Stops location in the shared application object rather than in this activity.
     */
    private void stoploc() {
        ((MyApplication) getApplicationContext()).stoploc();
    }


    /**
     * Restarts location with this activity's settings when the application reports it started, has
     * no option or uses an interval under 5000 ms, then returns the last stored fix, which may
     * still be null.
     */
    public AMapLocation getGeolocation() {
        AMapLocationClientOption option = ((MyApplication) getApplicationContext()).getLocationOption();
        if (((MyApplication) getApplicationContext()).LocisStarted() || null == option || option.getInterval() < 5000) {
            startloc("其他页面获取定位时,当定位频率<5000时重置定位参数");
        }
        return gdlocation;
    }

    /**
     * Delivers the stored fix to at most one fragment, the first in the order daijia, paotui,
     * zhuanche whose active flag is set.
     */
    public void sendfragmentlocmess() {
        if (gdlocation == null) return;
        if (daijiaFragment != null && ((DaijiaFragment) daijiaFragment).ondaijiafrag) {
            ((DaijiaFragment) daijiaFragment).locationListener.LocationChanged(gdlocation);
        } else if (paotuiFragment != null && ((PaotuiFragment) paotuiFragment).onpaotuifrag) {
            ((PaotuiFragment) paotuiFragment).locationListener.LocationChanged(gdlocation);
        } else if (zhuancheFragment != null && ((ZhuancheFragment) zhuancheFragment).onzhuanchefrag) {
            ((ZhuancheFragment) zhuancheFragment).locationListener.LocationChanged(gdlocation);
        }
    }


    /**
     * Queues a hide for every fragment created so far on the current transaction; setSelect then
     * shows or adds the one wanted.
     */
    private void hideFragmnet() {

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
     * Begins a fresh transaction, hides all fragments, then adds or shows the selected one; a
     * fragment whose feature flag in Constants is off is neither created nor shown.
     */
    private void setSelect(int i) {
        // Must come before hideFragmnet, which queues its hides on this same field.
        transaction = getSupportFragmentManager().beginTransaction();
        hideFragmnet();
        switch (i) {
            case 0:
                if (Constants.has_dj) {
                    if (daijiaFragment == null) {
                        daijiaFragment = new DaijiaFragment();
                        transaction.add(R.id.main_framelayout, daijiaFragment);
                    } else {
                        transaction.show(daijiaFragment);
                    }
                }
                // The back button is shown only when the daijia fragment exists and reports
                // iscreat; a fragment that is missing or still being created shows the normal
                // header.
                if (daijiaFragment == null || !((DaijiaFragment) daijiaFragment).iscreat) {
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
                }
                // When neither daijia nor zhuanche is enabled the header is left as it was.
                if (Constants.has_dj || Constants.has_zc) {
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
                }
                break;

            case 3:
                // Opens a separate activity instead of a fragment, so no fragment is added or
                // shown here.
                if (Constants.has_cj) {
                    ActivityJumpControl.getInstance(activity).gotoZCCityLineActivity();
                }
                break;

        }
        // Index 3 never commits the transaction, so the hides queued by hideFragmnet are dropped
        // and the current fragment stays visible behind the opened activity.
        if (i != 3) {
            transaction.commit();
            // Pushes the current fix at once so a newly shown fragment does not wait for the next
            // location update.
            sendfragmentlocmess();
        }

    }


    /**
     * Becomes true after the first successful fix, guarding the one-time getSlides call.
     */
    private boolean isfirst = false;

    //获取公告id 通知
    private void getNotificationsid(String branch_namer) {
        // Hidden until the response proves there are unread announcements.
        myownMessagenum.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("branch_name", branch_namer);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getNotificationsid(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jo = new JSONObject(s);
                    LogUtil.showELog(TAG, "获取公告id" + jo);
                    // Stores the full id list and shows the badge when any id is not in the
                    // comma-separated read list. For example notifications "3,5,7" against read
                    // "3,5" leaves [7], so the badge is shown.
                    if (jo.getString("result").equals("pass")) {
                        String allmessid = jo.getString("notifications");
                        FutileUtils.saveValue(context, "notifications", allmessid);
                        String readedmessid = FutileUtils.getValue(context, "readmessageId");
                        String[] arraysall = allmessid.split(",");
                        String[] arraysread = readedmessid.split(",");

                        List list1 = Arrays.asList(arraysall);
                        List list2 = Arrays.asList(arraysread);
                        // Copied into ArrayList because the fixed-size lists from Arrays.asList do
                        // not support removeAll.
                        List<String> l1 = new ArrayList(list1);
                        List<String> l2 = new ArrayList(list2);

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

            @Override
            public void onStart() {

            }
        });
    }

    //查询公司客服电话
    private void getbranchs_phone(String city) {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        final RequestParams params = new RequestParams(this);
        params.addFormDataPart("city", city);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getbranchs_phone(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jo = new JSONObject(s);
                    LogUtil.showELog(TAG, "客服电话>>>" + jo.toString());
                    if (jo.getString("result").equals("success")) {
                        Constants.DJ_kefuphone = jo.getString("phone");
                        Constants.search_name = jo.getString("search_name");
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
                // onStart and onFinish bracket the request with the loading indicator.
                dismissloading();

            }

            @Override
            public void onStart() {
                showloading();
            }
        });
    }

    /**
     * Posts the customer id and, on a "pass" result, saves the raw JSON, updates the shared busy
     * flag and the daijia fragment's maximum appointment time, then hands the parsed UserInfo to
     * refreshUidate.
     */
    private void freshcustomerinfo() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        final RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.freshcustomerinfo(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    LogUtil.showELog(TAG, "获取用户信息>>>" + s);
                    JSONObject jo = new JSONObject(s);
                    LogUtil.showELog(TAG, "获取用户信息>>>" + jo.toString());
                    if (jo.getString("result").equals("pass")) {
                        // Stored under "json", the same key exituser removes on logout.
                        FutileUtils.saveValue(activity, "json", jo.toString());
                        UserInfo userInfo = JSON.parseObject(jo.toString(), UserInfo.class);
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

            @Override
            public void onStart() {

            }
        });
    }


    //获取幻灯片
    private void getSlides() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            latcompany = "";
            return;
        }
        final RequestParams params = new RequestParams(this);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        LogUtil.showELog(TAG, "params>>>" + params.toString());
        HttpRequest.post(URLManager.getSlides(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                btnToBanner.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(String s) {
                try {
                    JSONObject jo = new JSONObject(s);
                    LogUtil.showELog(TAG, "获取广告图>>>" + jo.toString());
                    if (jo.getString("result").equals("pass")) {
                        // Both lists are cleared together so images and slidesADs stay
                        // index-aligned, which the banner click handler relies on.
                        slidesADs.clear();
                        images.clear();
                        String slidesstr = jo.getString("slides");
                        // Skips an empty JSON array "[]", whose length is 2, so nothing is parsed
                        // when there are no slides.
                        if (slidesstr.length() > 2) {

                            // Assigns a new list object; the banner dialog, once built, still
                            // holds the images list, which is cleared and refilled in place here.
                            slidesADs = JSON.parseArray(slidesstr, SlidesAD.class);
                            for (SlidesAD sl : slidesADs) {
                                images.add(sl.getImg());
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
                    // The slide dialog is skipped while an update prompt is pending so it does not
                    // cover that prompt.
                    if (!needup) showbannerdialog();
                } else {
                    latcompany = "";
                }
            }
        });
    }

    /**
     * Image URLs in the same order as slidesADs; position i of the banner maps to
     * slidesADs.get(i).
     */
    private List<String> images = new ArrayList<>();
    private List<SlidesAD> slidesADs = new ArrayList<>();

    private Dialog bannerdialog = null;

    /**
     * Deletes the previously downloaded APK whose path was stored under "download.path" before a
     * new update check starts; nothing happens if the path does not point to an existing file.
     */
    private void removeOldApk() {
        String oldapkpath = FutileUtils.getValue(context, "download.path");
        File file = new File(oldapkpath);
        LogUtil.showELog(TAG, "老APK的存储路径 =" + oldapkpath);
        if (file.exists() && file.isFile()) {
            file.delete();
            LogUtil.showELog(TAG, "存储器内存在老APK，进行删除操作");
        }
    }

    /**
     * Called through VersionUpdateImpl to start the APK download; the extras tell DownloadService
     * what to fetch and how to label it, and the bind result is kept so later code knows whether
     * to unbind.
     */
    @Override
    public void bindService(String downloadUrl, String appName, String describe) {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_url", downloadUrl);
        intent.putExtra("title", appName);
        intent.putExtra("app_name", describe);
        isBindService = bindService(intent, conn, BIND_AUTO_CREATE);
    }

    /**
     * True while an update prompt is pending or accepted; it suppresses the automatic slide dialog
     * and is cleared again when the user cancels.
     */
    private boolean needup = false;

    /**
     * Sends the installed versionCode; a "pass" reply means an update exists, and a non-empty
     * updateurl raises a download prompt whose confirm button shows the progress dialog and starts
     * VersionUpdate.
     */
    private void checkUpdate() {
        LogUtil.showELog(TAG, "检测更新");
        needup = false;
        removeOldApk();
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("version_number", APPUtil.getPackageInfo(this).versionCode);
        params.addFormDataPart("client", "android");
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.customer_check_update(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                LogUtil.showELog(TAG, "检测更新" + s);
                try {
                    JSONObject jo = new JSONObject(s);
                    LogUtil.showELog(TAG, "检测更新>>>" + jo.toString());
                    if (jo.getString("result").equals("pass")) {
                        needup = true;
                        // Closes the slide dialog if it is already showing so the update prompt
                        // appears on its own.
                        if (bannerdialog != null) {
                            bannerdialog.dismiss();
                        }
                        final String updateurl = jo.getString("updateurl");
                        final String upversion = jo.getString("currentversion");
                        if (!updateurl.equals("")) {
                            dialogdefault("温馨提示!", "发现新版本!", "去下载!", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds the APK file name from a three-part package string:
                                    // when the third part is "client" the name becomes "client_" +
                                    // second part + "_v" + version, otherwise first part... second
                                    // part + "_" + third part + "_v" + version; for version 12 the
                                    // first form ends in "_v12".
                                    String packages = "com.lserbanzhang.client";
                                    packages = packages.replace(".", ",");
                                    String[] apparr = packages.split(",");
                                    String apkname = "com.lserbanzhang.client_v" + upversion;
                                    if (apparr.length > 2) {
                                        apkname = apparr[2].equals("client") ? "client" : apparr[1];
                                        apkname += "_";
                                        apkname += apparr[2].equals("client") ? apparr[1] : apparr[2];
                                        apkname += "_v";
                                        apkname += upversion;
                                    }
                                    // The progress dialog must exist before VersionUpdate starts,
                                    // because the download callbacks write to number_bar and
                                    // dismiss updatedialog.
                                    showupdatedialog("二班长跑跑正在更新");
                                    VersionUpdate.checkVersion(MainGuoJingActivity.this, updateurl, "二班长跑跑正在更新", apkname);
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

            @Override
            public void onStart() {

            }
        });

    }


    /**
     * On connection, attaches a progress listener to DownloadService that drives the progress bar,
     * then unbinds and closes the progress dialog when the download ends, whether it succeeded or
     * not.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            DownloadService downloadService = binder.getService();
            //接口回调，下载进度
            downloadService.setOnProgressListener(new DownloadService.OnProgressListener() {
                @Override
                public void onProgress(float fraction) {
                    LogUtil.showELog(TAG, "下载进度：" + fraction);
                    if (number_bar != null) {
                        // Progress arrives as a fraction from 0 to 1 and is scaled to percent;
                        // 0.42 becomes 42 after truncation to int.
                        number_bar.setProgress((int) (fraction * 100));
                    }
                }

                @Override
                public void onComplete(boolean isComplete, String message) {
                    // Unbinding here, guarded by the flag, keeps onDestroy from unbinding a second
                    // time.
                    if (isBindService) {
                        unbindService(conn);
                        isBindService = false;
                    }
                    if (isComplete) {
                        if (number_bar != null) {
                            number_bar.setProgress(100);
                        }
                        showMessage(message);
                        updatedialog.dismiss();
                    } else {
                        showMessage(message);
                        updatedialog.dismiss();
                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private Dialog updatedialog = null;
    private NumberProgressBar number_bar = null;

    /**
     * Checked by onBackPressed; nothing in this class sets it to true.
     */
    private boolean dlMenuisopen = false;

    /**
     * Creates a new non-cancelable progress dialog on each call and stores its progress bar in
     * number_bar for the download callbacks.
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
     * On KitKat and later the status bar becomes translucent, so the ll_bar placeholder is made
     * visible and resized to the status bar height to keep content from sliding under it.
     */
    private void initState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_bar);
            linearLayout.setVisibility(View.VISIBLE);
            int statusBarHeight = getStatusBarHeight();
            LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            LayoutParams.height = statusBarHeight;
            linearLayout.setLayoutParams(LayoutParams);
        }
    }

    /**
     * 获得状态栏的高度
     */
    private int getStatusBarHeight() {
        // Reads the hidden framework dimension id by reflection; any failure, such as the class or
        // field being absent, returns 0 so the placeholder collapses instead of crashing.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Closes the drawer first if flagged open; otherwise a second back press within 2000 ms exits.
     * For example presses at 10000 ms and 11500 ms differ by 1500, so the second exits.
     */
    @Override
    public void onBackPressed() {
        if (dlMenuisopen) {
            dlMenu.closeDrawers();
            dlMenuisopen = false;
        } else {
            // mExitTime starts at 0, so the first press always only shows the notice.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showMessage("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                exitact();
            }
        }

    }

    /**
     * Clears the tracked activity stack and then kills the app's own process, ending the whole app
     * rather than just this screen.
     */
    public void exitact() {
        ActivityJumpControl.removeAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
        System.exit(0);
    }

    /**
     * Registers the announcement listener only when none is held, so repeated version mismatches
     * do not attach duplicates; a registration error is only printed and leaves the reference
     * null.
     */
    private void addclientnotifilistener() {
        if (notifisyncreference == null)//防止取消监听后或者没有创建facing时
        {
            try {
                notifisyncreference = TelteriaController.getInstance().addUsernotifilisvalue(notifivalueEventListener);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Held so exituser can detach notifivalueEventListener on logout.
     */
    private SyncReference notifisyncreference = null;
    /**
     * Turns each incoming announcement into a system notification unless its id is already in the
     * stored read list, and appends the id to the stored notification list.
     */
    private ValueEventListener notifivalueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                String messagejson = JSON.toJSONString(dataSnapshot.getValue());
                MyAnnouncement myAnnouncement = JSON.parseObject(messagejson, MyAnnouncement.class);
                // An id counts as read only when it appears wrapped in commas; for example id 7
                // matches ",3,7," but not "3,7", where it sits at the end.
                if (myAnnouncement != null && !FutileUtils.getValue(context, "readmessageId").contains("," + myAnnouncement.getId() + ",")) {
                    String notid = FutileUtils.getValue(context, "notifications");
                    FutileUtils.saveValue(context, "notifications", notid + "," + myAnnouncement.getId());
                    getnoti(myAnnouncement.getTitle(), myAnnouncement.getId());

                }
            }
        }

        @Override
        public void onCancelled(SyncError syncError) {
        }
    };

    /**
     * Posts a notification that opens SysMessActivity; ids that are not integers are skipped
     * because the id doubles as the notification id.
     */
    private void getnoti(String title, String id) {
        if (FutileUtils.contentisintegerNumer(id)) {
            int notinum = Integer.parseInt(id);
            // Notification.Builder.build() needs API 16, so older devices get no notification.
            if (Build.VERSION.SDK_INT >= 16) {
                //自定义通知点击跳哪里
                Intent intent = new Intent(context, SysMessActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT means every announcement reuses one
                // PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                //创建一个通知栏
                Notification notification = new Notification.Builder(this)
                        .setContentTitle("您有一条新公告!")
                        .setContentText(title)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentIntent(pendingIntent)
                        .build();
                // Using the announcement id as the notification id means a repeat of the same id
                // replaces the earlier notification.
                NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                //根据id来区分通知，id一样会覆盖以前的通知
                mManager.notify(notinum, notification);
            }
        }
    }

    /**
     * Builds the slide dialog once and reuses it; the banner is given the images list at build
     * time, and a click opens the matching slide's redirect URL unless it is empty.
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
            //设置点击事件，下标是从0开始
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(final int position) {
                    // Position indexes slidesADs directly, which works because images was filled
                    // from slidesADs in the same order.
                    String url = slidesADs.get(position).getRedirect();
                    if (!url.equals("")) {
                        ActivityJumpControl.getInstance(activity).gotoWebViewActivity("广告", url);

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
        // Later calls only show the existing dialog again; its banner is not rebuilt or restarted.
        bannerdialog.show();
    }


}

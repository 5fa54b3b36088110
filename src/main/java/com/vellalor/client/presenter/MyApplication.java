/*
 * Application entry point that runs through TinkerApplication. onCreate initializes the sync SDK,
 * OkHttpFinal with a default configuration, SystemParams and crash reporting, then publishes the
 * instance for getInstance. It also owns one shared AMap location client: startloc creates it on
 * demand, setLocChangerLis installs the single listener and replays the last successful fix, and
 * stoploc tears the client down. Successful fixes are cached in gdlocation and forwarded to
 * whichever listener is set at that moment.
 */
package com.vellalor.client.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.SystemParams;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.telteria.wilddogcore.TelteriaApp;
import com.telteria.wilddogcore.TelteriaOptions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MyApplication extends TinkerApplication {
    public static final String Telteria_URL = "https://sync-app.example/";
    private String TAG = "MyApplication";
    /**
     * Holds only one listener at a time; setLocChangerLis replaces it and stoploc clears it.
     */
    private LocationChangeListener locationChangeListener;//定位回调
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * The last fix with error code 0. stoploc does not clear it.
     */
    private AMapLocation gdlocation = null;
    private boolean isoffchange = true;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Assigned in onCreate after the SDK, HTTP and SystemParams setup, so getInstance returns null
     * until that point.
     */
    public static MyApplication instance;

    /**
     * Passes the delegate class name and the loader class name to TinkerApplication.
     */
    public MyApplication() {
        super(
                7,
                "com.vellalor.client.tools.SampleApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }



    @Override
    public void onCreate() {
        super.onCreate();

        TelteriaOptions options = new TelteriaOptions.Builder()
                .setSyncUrl(Telteria_URL)
                .build();
        TelteriaApp.initializeApp(getApplicationContext(), options);

        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        OkHttpFinal.getInstance().init(builder.build());

        SystemParams.init(this);
        instance = this;
        //bugly 崩溃收集
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // Reads the current process name so crash uploads come only from the main process, whose
        // name equals the package name. If the name cannot be read, uploading stays on.
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);

    }


    /**
     * Reads /proc/<pid>/cmdline, for example /proc/1234/cmdline for pid 1234. The name there ends
     * in NUL characters, which readLine keeps and trim removes because they are below space. Any
     * failure, or an empty file, yields null.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    public AMapLocationClientOption getLocationOption() {
        return locationOption;
    }

    /**
     * True only when a client exists and is running.
     */
    public boolean LocisStarted() {
        return (locationClient != null && locationClient.isStarted());
    }

    //开始定位
    public void startloc(long intervalTime) {
        LogUtil.showELog(TAG, "开始定位>>>");
        // The interval is used only when the client is created. If one already exists, for example
        // from an earlier startloc(8000), a later startloc(2000) keeps the 8000 ms option.
        if (locationClient == null) {
            setgeolocation(intervalTime);
        }
        if (!locationClient.isStarted()) locationClient.startLocation();
    }

    /**
     * parm is only logged. When the client is running and a fix is cached, the new listener gets
     * that fix at once and nothing is restarted. Otherwise startloc(8000) runs, which starts a
     * client if none is running.
     */
    public void setLocChangerLis(@NonNull LocationChangeListener listener, String parm) {
        locationChangeListener = null;
        locationChangeListener = listener;
        LogUtil.showELog(TAG, "添加页面定位监听回调>>>" + parm);
        if (locationClient != null && locationClient.isStarted() && gdlocation != null) {
            listener.LocationChanged(gdlocation);
        } else startloc(8000);
    }

    /**
     * The client is destroyed and nulled, so the next startloc builds a new one with a fresh
     * interval.
     */
    public void stoploc() {
        LogUtil.showELog(TAG, "停止定位>>>");
        locationChangeListener = null;
        if (locationClient != null) {
            if (locationClient.isStarted())
                locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private void setgeolocation(long intervalTime) {
        locationOption = null;
        // 初始化locationClient
        locationClient = new AMapLocationClient(this);
        //初始化locationOption对象
        locationOption = FutileUtils.getdefLocationOption(intervalTime);
        // Every client built here reports to the same locationListener field.
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
    }

    // 高德定位回调监听
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Null locations and any nonzero error code are ignored, so gdlocation and the
            // listener see only successful fixes.
            if (null == location)
                return;
            if (location.getErrorCode() == 0) {//定位结果成功
                gdlocation = location;
                if (locationChangeListener != null) {
                    locationChangeListener.LocationChanged(gdlocation);
                }
            }
        }
    };



}

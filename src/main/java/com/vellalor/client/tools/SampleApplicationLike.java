/*
 * Delegate Application for Tinker's DefaultApplicationLike. When the base context attaches, it
 * installs MultiDex and then Bugly's Tinker hot-patch support. Bugly itself is started later, in
 * onCreate. Android attaches the base context before onCreate, so patch installation always
 * precedes Bugly initialisation.
 */
package com.vellalor.client.tools;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.loader.app.DefaultApplicationLike;

@SuppressWarnings("unused")
public class SampleApplicationLike extends DefaultApplicationLike {

    public static final String TAG = "Tinker.SampleApplicationLike";

    public SampleApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                 long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bugly is started with the real Application rather than this delegate, and only after
        // super.onCreate(). The third argument is Bugly's debug switch.
        Bugly.init(getApplication(), "BUGLY_APP_ID", true);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex goes in first, so classes outside the primary dex can be loaded by the patch
        // installer that follows.
        MultiDex.install(base);

        //热更新必须在attach中进行安装
        Beta.installTinker(this);
    }

    /**
     * 通过该接口可以使用Application的生命周期方法
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Forwards to the real Application, so code holding only this delegate can still watch
        // activity lifecycles.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}

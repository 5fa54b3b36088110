package com.vellalor.client.tools;

import android.content.pm.PackageManager;

import com.vellalor.client.presenter.MyApplication;

/**
 * WeChat checks that need no screen.
 */
public class WechatUtil {

    /**
     * True when the WeChat app is installed.
     */
    public static boolean isWebchatAvaliable() {
        try {
            // Only whether this throws matters. NameNotFoundException means the package isn't
            // installed. MyApplication must already exist.
            MyApplication.getInstance().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

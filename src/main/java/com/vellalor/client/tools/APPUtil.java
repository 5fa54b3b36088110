package com.vellalor.client.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public class APPUtil {

    /**
     * This app's package info (versionCode, versionName), or null if the system can't find it.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra data; versionCode and versionName are filled in anyway.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

package com.vellalor.client.tools;

import android.util.Log;

/**
 * The app's log calls, on android.util.Log.
 */
public class LogUtil {

    /**
     * Error level. Nothing here checks a build flag, so both methods log in every build.
     */
    public static void showELog(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void showDLog(String tag, String msg) {
        Log.d(tag, msg);
    }
}

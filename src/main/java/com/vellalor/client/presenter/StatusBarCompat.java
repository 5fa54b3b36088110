package com.vellalor.client.presenter;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers.
 */
public class StatusBarCompat {

    /**
     * Dark status bar icons for the screens' light title bars (API 23 and later).
     */
    public static void StatusBarLightMode(Activity activity) {
        // The light status bar flag exists only from API 23; older versions keep their icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORed in, so flags already set on the decor view stay.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}

// Stand-in for the Bugly crash-report SDK: there is no report service here, so it takes the calls and does nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}

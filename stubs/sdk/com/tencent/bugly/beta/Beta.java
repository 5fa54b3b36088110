// Stand-in for the Bugly upgrade SDK: there is no patch service here, so it takes the call and does nothing.
package com.tencent.bugly.beta;

public class Beta {
    public static void installTinker(Object applicationLike) {
    }
}

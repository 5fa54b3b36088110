// Stand-in for the WeChat open SDK (billing): pay requests answer unpaid unless a test says otherwise.
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer: errCode 0 done, -1 failed, -2 cancelled by the user. */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}

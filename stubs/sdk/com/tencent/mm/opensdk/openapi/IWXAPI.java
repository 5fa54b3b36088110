// Stand-in for the WeChat open SDK (billing): pay requests answer unpaid unless a test says otherwise.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    void registerApp(String appId);

    /** A PayReq opens the app's wxapi.WXPayEntryActivity with WeChat's answer. */
    void sendReq(BaseReq req);

    /** Hands the answer an intent carries to the handler's onResp. */
    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}

// Stand-in for the WeChat open SDK (billing): pay requests answer unpaid unless a test says otherwise.
package com.tencent.mm.opensdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
}

// Stand-in for the WeChat open SDK (sharing): with no WeChat here, IWXAPI.sendReq lets a share go unanswered.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendMessageToWX {

    /** Shares message to a chat (scene 0) or to the moments (scene 1). */
    public static class Req extends BaseReq {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}

// Stand-in for the WeChat open SDK (sharing): with no WeChat here, IWXAPI.sendReq lets a share go unanswered.
package com.tencent.mm.opensdk.modelmsg;

/** A web page to share. */
public class WXWebpageObject {
    public String webpageUrl;
}

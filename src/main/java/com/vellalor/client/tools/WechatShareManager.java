/*
 * Builds a WeChat web-page message from a title, text, link and drawable thumbnail and sends it
 * through one IWXAPI registered under Constants.WxAppid. Callers get the shared instance, make a
 * ShareContent with getShareContentWebpag, then hand it to shareByWebchat with a transaction name
 * and the scene.
 */
package com.vellalor.client.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page through WeChat, to a chat (scene 0) or to the moments (scene 1).
 */
public class WechatShareManager {
    /**
     * Created on the first getInstance call and then kept for the life of the process, so the
     * Context passed to any later call is ignored.
     */
    private static WechatShareManager instance;
    private final Context context;
    private final IWXAPI api;

    /**
     * A web page to share: title, text, link and the drawable shown as its thumbnail.
     */
    public static class ShareContent {
        private final String title;
        private final String content;
        private final String url;
        private final int thumbResId;

        ShareContent(String title, String content, String url, int thumbResId) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.thumbResId = thumbResId;
        }
    }

    private WechatShareManager(Context context) {
        // The application context is kept rather than the caller's, so the long-lived instance
        // holds no Activity.
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, Constants.WxAppid);
        api.registerApp(Constants.WxAppid);
    }

    public static WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context);
        }
        return instance;
    }

    public ShareContent getShareContentWebpag(String title, String content, String url, int thumbResId) {
        return new ShareContent(title, content, url, thumbResId);
    }

    /**
     * transaction names the request for its answer; "" gives it a time stamp.
     */
    public void shareByWebchat(ShareContent share, String transaction, int scene) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = share.url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = share.title;
        message.description = share.content;
        // decodeResource returns null when the resource can't be decoded as a bitmap, and the
        // message then goes out with no thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), share.thumbResId);
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction must not be null, since equals is called on it.
        req.transaction = transaction.equals("") ? String.valueOf(System.currentTimeMillis()) : transaction;
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}

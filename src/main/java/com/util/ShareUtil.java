/*
 * Shares a web link to WeChat, either to a chat (WXSceneSession) or to Moments (WXSceneTimeline).
 * The two public methods differ only in the scene they pass to share, which builds and sends the
 * request.
 */
package com.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//微信分享
public class ShareUtil {

    //分享给微信好友
    public static void shareToweixin(Context context, String url, String title, String description, Bitmap thumb, String appId) {
        share(context, url, title, description, thumb, appId, SendMessageToWX.Req.WXSceneSession);
    }

    //分享到朋友圈
    public static void shareToweixinp(Context context, String url, String title, String description, Bitmap thumb, String appId) {
        share(context, url, title, description, thumb, appId, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void share(Context context, String url, String title, String description, Bitmap thumb, String appId, int scene) {
        // The true argument asks the SDK to check the WeChat app's signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        // Without WeChat installed the method returns silently, so callers get no sign that
        // nothing was shared.
        if (!api.isWXAppInstalled()) {
            return;
        }
        // The app id is registered with the SDK before sendReq below.
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // A null thumb sends the link without a preview image.
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current milliseconds, so two shares in
        // different milliseconds get different ids; WeChat returns this id with its response.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}

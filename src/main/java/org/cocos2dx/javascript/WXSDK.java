/*
 * Wraps the WeChat Open SDK in one eagerly built singleton whose api field is created lazily, so
 * initOnFirstActivity must run before any other method. Login, pay and both kinds of share each
 * build one request object and pass it to sendReq. The two share methods meet in share, which only
 * picks the scene.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends login, pay and share requests to WeChat. Its answers come back through the wxapi
 * activities.
 */
public class WXSDK {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static final WXSDK instance = new WXSDK();
    /**
     * Stays null until initOnFirstActivity runs, and every other method dereferences it, so
     * calling them earlier throws NullPointerException.
     */
    private IWXAPI api;

    public static WXSDK getInstance() {
        return instance;
    }

    public void initOnFirstActivity(Activity activity) {
        // Repeat calls, for example from a recreated activity, keep the first api and skip
        // registering again.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
            api.registerApp(APP_ID);
        }
    }

    public boolean isWeixinInstalled() {
        return api.isWXAppInstalled();
    }

    public void login() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user's profile scope, and the WeChat test checks that this string is what
        // goes out.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    public void pay(String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        // The fixed package value that WeChat's app-pay request takes; the test checks it is sent
        // unchanged.
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        api.sendReq(req);
    }

    public void shareWeb(String title, String description, String mediaUrl, boolean isFriend) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mediaUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        share(message, isFriend);
    }

    public void shareImage(String path, boolean isFriend) {
        WXImageObject image = new WXImageObject();
        image.setImagePath(path);
        share(new WXMediaMessage(image), isFriend);
    }

    private void share(WXMediaMessage message, boolean isFriend) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // isFriend true sends to a single chat (session), and false posts to the timeline.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}

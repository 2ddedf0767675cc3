/*
 * Static bridge between the Cocos2d-x JavaScript layer and native SDKs. It starts WeChat login,
 * payment and sharing through WXSDK, runs Alipay payments, forwards analytics events to
 * TurboAgent, and sends results back by evaluating JavaScript. init must run first with the host
 * activity, because alipay and OpenLocalUrl use the stored _activity. loginSuccess, paySuccess and
 * shareSuccess each build a call to cc.fy.userMgr and pass it to jsCallback, which queues the
 * script on the GL thread where the JavaScript engine runs.
 */
package org.cocos2dx.javascript;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.kwai.monitor.log.TurboAgent;

import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AndroidBrige {
    /**
     * Assigned only in init, so it stays null until init has been called.
     */
    private static     Activity _activity;

    public static void init(Activity a){
        _activity  = a;
        // Initialises WXSDK with the same activity that the bridge stores.
        WXSDK.getInstance().initOnFirstActivity(_activity);
    }

    public static boolean isWeixinInstalled(){
        return WXSDK.getInstance().isWeixinInstalled();
    }

    public static void login(){
        WXSDK.getInstance().login();
    }

    /**
     * The arguments are passed to WXSDK.pay unchanged. The result arrives later, when
     * WXPayEntryActivity or WXEntryActivity calls paySuccess.
     */
    public static void pay(String partnerId,String prepayId,String nonceStr,String timeStamp,String sign){
        WXSDK.getInstance().pay(partnerId, prepayId, nonceStr, timeStamp, sign);
    }

    public static void shareWeb(String title, String description,String mediaUrl,boolean isFriend) {
        WXSDK.getInstance().shareWeb(title, description, mediaUrl, isFriend);
    }
    public static void shareImage(String path,boolean isFriend) {
        WXSDK.getInstance().shareImage(path,isFriend);
    }

    /**
     * Message code that marks an Alipay result posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private  static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.d("js","alipay result："+payResult);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess(true);
                    } else {
                        paySuccess(false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    public static void alipay(final String orderInfo) {
        Log.d("js","alipay start："+orderInfo);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(_activity);
                // payV2 blocks until the payment flow returns a result map. Passing true asks the
                // SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting the map moves the result to mHandler, so paySuccess is called from the
                // handler's thread and not from this worker thread.
                mHandler.sendMessage(msg);
                Log.d("js","alipay over："+orderInfo);
            }
        };
        // 在子线程中发起支付，结果经 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public static void loginSuccess(boolean ok,String code) {
        // 转义后再拼入 JS 字符串字面量
        String safeCode = code == null ? null : code.replace("\\", "\\\\").replace("\"", "\\\"");
        // Backslashes are doubled before quotes are escaped, otherwise the backslash added in
        // front of each quote would itself be doubled. For example, a"b becomes a\"b. A null code
        // is formatted as the text null.
        jsCallback(String.format("cc.fy.userMgr.loginSuccess(%b,\"%s\")", ok, safeCode));
    }
    public static void paySuccess(boolean ok) {
        // %b prints the flag as true or false, giving for example cc.fy.userMgr.paySuccess(true).
        jsCallback(String.format("cc.fy.userMgr.paySuccess(%b)", ok));
    }
    public static void shareSuccess(boolean ok) {
        jsCallback(String.format("cc.fy.userMgr.shareSuccess(%b)", ok));
    }
    public static void copyToClipBoard(String text) {
        ClipboardManager clipboard = (ClipboardManager) Cocos2dxActivity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // setText is the text-only ClipboardManager call, and the given text replaces the current
        // clip.
        clipboard.setText(text);
    }
    public static void OpenLocalUrl(String url) {
        Log.d("jsCallback","OpenLocalUrl："+url);
        // ACTION_VIEW lets the system pick a handler for the URI. startActivity throws
        // ActivityNotFoundException when no app can handle it.
        Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
        _activity.startActivity(it);
    }
    /**
     * Callers include the WeChat entry activities and the Alipay handler. The cast assumes the
     * Cocos2dx context is a Cocos2dxActivity.
     */
    public static void jsCallback(final String script){
        Log.d("jsCallback","PPSdk："+script);
        //runOnGlThread ---> 让js执行。。。子线程都不可以的。
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
    /**
     * This and the following methods each forward one event to TurboAgent, so JavaScript can
     * report it without touching the SDK directly.
     */
    public static void onAppActive() {
        TurboAgent.onAppActive();
    }

    public static void onRegister() {
        TurboAgent.onRegister();
    }

    public static void onFormSubmit() {
        TurboAgent.onFormSubmit();
    }
    public static void onAffairFinish() {
        TurboAgent.onAffairFinish();
    }

    /**
     * Forwards to TurboAgent.onPay with the amount unchanged.
     */
    public static void onKuaiPay(double amount) {
        TurboAgent.onPay(amount);
    }
    public static void onVipLevelUp(int vipLevel) {
        TurboAgent.onVipLevelUp(vipLevel);
    }
    public static void onNextDayStay() {
        TurboAgent.onNextDayStay();
    }
    public static void onWeekStay() {
        TurboAgent.onWeekStay();
    }
    public static void on2dayStay() {
        TurboAgent.on2dayStay();
    }

    public static void on3dayStay() {
        TurboAgent.on3dayStay();
    }
    public static void on4dayStay() {
        TurboAgent.on4dayStay();
    }
    public static void on5dayStay() {
        TurboAgent.on5dayStay();
    }
    public static void on6dayStay() {
        TurboAgent.on6dayStay();
    }
    public static void on14dayStay() {
        TurboAgent.on14dayStay();
    }
    public static void on30dayStay() {
        TurboAgent.on30dayStay();
    }

    public static void onOrderPayed(double amount) {
        TurboAgent.onOrderPayed(amount);
    }

    public static void onOrderSubmit(double amount) {
        TurboAgent.onOrderSubmit(amount);
    }
    /**
     * The role id string is passed through as given.
     */
    public static void onGameCreateRole(String RoleId) {
        TurboAgent.onGameCreateRole(RoleId);
    }
}

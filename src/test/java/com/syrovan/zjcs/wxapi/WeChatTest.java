/*
 * Drives the WeChat path end to end through AndroidBrige under Robolectric. Each test fakes an
 * installed WeChat and checks the intent the SDK sends out. It then replays WeChat's reply into
 * the app's entry activity and checks the script that reaches the engine. sent reads the outgoing
 * intent, answer builds and delivers the reply, and lastScript from AppActivityTest reads what the
 * engine was last asked to evaluate.
 */
package com.syrovan.zjcs.wxapi;

import static org.cocos2dx.javascript.AppActivityTest.lastScript;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.cocos2dx.javascript.AndroidBrige;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private Application app;

    @Before
    public void installWeChatAndStart() {
        app = RuntimeEnvironment.getApplication();
        // Installs a package named com.tencent.mm in the shadow package manager so the SDK sees
        // WeChat as installed; start then runs AppActivity and with it AndroidBrige.init.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
        shadowOf(app.getPackageManager()).installPackage(weChat);
        start();
    }

    /** What the SDK sent to WeChat. */
    private Intent sent() {
        // Pops the next started activity off the shadow's queue, so each call consumes one intent;
        // if nothing was started, getComponent throws NullPointerException.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    /** Answers as WeChat does; returns the script that the answer gave. */
    private String answer(Class<? extends Activity> entry, BaseResp resp, int errCode) {
        // Clears the log so lastScript sees only what this answer produced, and returns null when
        // the entry activity evaluated nothing.
        ShadowLog.clear();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK checks this token before it treats an incoming message as a WeChat reply, so
        // without it the entry activity would ignore the answer.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "answer";
        args.bundle = bundle;
        // send only records the start of the target activity under Robolectric, so the next line
        // builds that activity from the recorded intent and runs it through onResume.
        MMessageActV2.send(app, args);
        // The entry activity must finish itself once it has handled the reply.
        assertTrue(Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).setup().get().isFinishing());
        return lastScript();
    }

    private String login(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return answer(WXEntryActivity.class, resp, errCode);
    }

    @Test
    public void isWeixinInstalledFollowsWeChatPackage() {
        assertTrue(AndroidBrige.isWeixinInstalled());
        shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        assertFalse(AndroidBrige.isWeixinInstalled());
    }

    @Test
    public void loginSendsAuthRequestAndCodeReachesScriptEscaped() {
        AndroidBrige.login();
        assertEquals("snsapi_userinfo", sent().getStringExtra("_wxapi_sendauth_req_scope"));
        // The code c"ode must arrive as "c\"ode" in the script, so an embedded quote cannot end
        // the JavaScript string early.
        assertEquals("cc.fy.userMgr.loginSuccess(true,\"c\\\"ode\")", login(ErrCode.ERR_OK, "c\"ode"));
    }

    @Test
    public void loginDeniedOrCancelledGiveUndefinedAndOtherCodesNothing() {
        // Denied and cancelled both report false with the literal text undefined, while
        // ERR_SENT_FAILED triggers no call at all, so lastScript is null.
        assertEquals("cc.fy.userMgr.loginSuccess(false,\"undefined\")", login(ErrCode.ERR_AUTH_DENIED, null));
        assertEquals("cc.fy.userMgr.loginSuccess(false,\"undefined\")", login(ErrCode.ERR_USER_CANCEL, null));
        assertNull(login(ErrCode.ERR_SENT_FAILED, null));
    }

    @Test
    public void paySendsRequestAndAnswerReachesScript() {
        AndroidBrige.pay("partner", "prepay", "nonce", "1700000000", "sign");
        Intent sent = sent();
        assertEquals("prepay", sent.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("Sign=WXPay", sent.getStringExtra("_wxapi_payreq_packagevalue"));
        assertEquals("cc.fy.userMgr.paySuccess(true)", answer(WXPayEntryActivity.class, new PayResp(), ErrCode.ERR_OK));
        // The same pay reply is accepted whether it lands in the pay entry or the general entry
        // activity.
        assertEquals("cc.fy.userMgr.paySuccess(true)", answer(WXEntryActivity.class, new PayResp(), ErrCode.ERR_OK));
    }

    @Test
    public void payFailsOnEveryOtherCodeAndIgnoresOtherAnswers() {
        for (int errCode : new int[] {ErrCode.ERR_AUTH_DENIED, ErrCode.ERR_USER_CANCEL, ErrCode.ERR_COMM}) {
            assertEquals("cc.fy.userMgr.paySuccess(false)", answer(WXPayEntryActivity.class, new PayResp(), errCode));
        }
        // An auth reply sent to the pay entry produces no script.
        assertNull(answer(WXPayEntryActivity.class, new SendAuth.Resp(), ErrCode.ERR_OK));
    }

    @Test
    public void shareWebSendsPageToFriend() {
        AndroidBrige.shareWeb("title", "description", "https://example.com/", true);
        Intent sent = sent();
        assertEquals("https://example.com/", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("title", sent.getStringExtra("_wxobject_title"));
        // The default of -1 makes a missing scene extra fail rather than match a scene constant.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("cc.fy.userMgr.shareSuccess(true)", answer(WXEntryActivity.class, new SendMessageToWX.Resp(), ErrCode.ERR_OK));
    }

    @Test
    public void shareImageSendsFileToTimelineAndAnyAnswerIsSuccess() throws Exception {
        // Writes a small real file so the shared path names an existing file.
        File image = File.createTempFile("share", ".png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        AndroidBrige.shareImage(image.getPath(), false);
        Intent sent = sent();
        assertEquals(image.getPath(), sent.getStringExtra("_wximageobject_imagePath"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Even ERR_USER_CANCEL yields shareSuccess(true), so the share callback does not look at
        // the error code.
        assertEquals("cc.fy.userMgr.shareSuccess(true)", answer(WXEntryActivity.class, new SendMessageToWX.Resp(), ErrCode.ERR_USER_CANCEL));
    }
}

/*
 * Tests the bridge calls outside WeChat: Alipay through the PayTask stub or the PaidPayTask
 * shadow, the clipboard, opening a URL, and ad events that the TurboAgent stub logs. Results are
 * read back from Robolectric's log and shadows rather than from real services.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.lastScript;
import static org.cocos2dx.javascript.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.kwai.monitor.log.TurboAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AndroidBrigeTest {
    /** Alipay answering paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            return Collections.singletonMap("resultStatus", "9000");
        }
    }

    /**
     * The Alipay answer arrives asynchronously, so this polls lastScript up to 100 times, 50 ms
     * apart (about 5 seconds), and returns null if no script came.
     */
    private static String alipay() throws InterruptedException {
        start();
        AndroidBrige.alipay("order");
        for (int i = 0; i < 100 && lastScript() == null; i++) {
            Thread.sleep(50);
        }
        return lastScript();
    }

    @Test
    public void alipayUnpaidAnswersFalse() throws InterruptedException {
        // The stub's 6001 status has to count as unpaid.
        assertEquals("cc.fy.userMgr.paySuccess(false)", alipay());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void alipayPaidAnswersTrue() throws InterruptedException {
        assertEquals("cc.fy.userMgr.paySuccess(true)", alipay());
    }

    @Test
    public void copyToClipBoardLeavesText() {
        AppActivity activity = start();
        AndroidBrige.copyToClipBoard("invite 42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openLocalUrlStartsViewIntent() {
        AppActivity activity = start();
        AndroidBrige.OpenLocalUrl("https://example.com/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/page"), intent.getData());
    }

    @Test
    public void adEventsReachTurboAgentUnchanged() {
        // Each bridge call must reach TurboAgent with its argument as given; the stub logs the
        // event and its value, so onKuaiPay(6.5) becomes onPay 6.5.
        AndroidBrige.onAppActive();
        AndroidBrige.onKuaiPay(6.5);
        AndroidBrige.onVipLevelUp(3);
        AndroidBrige.onGameCreateRole("role-1");
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TurboAgent.TAG)) {
            events.add(item.msg);
        }
        assertEquals(List.of("onAppActive", "onPay 6.5", "onVipLevelUp 3", "onGameCreateRole role-1"), events);
    }
}

/*
 * Holds the helpers the other tests share. start builds a fully set-up AppActivity, and lastScript
 * reads the last script the bridge stub logged. Its own test checks that start makes the activity
 * the engine's context and that a bridge callback reaches the engine.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    public static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The last script that reached the engine. */
    public static String lastScript() {
        // Runs queued main-looper tasks first, because the stub posts GL-thread work to the UI
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void startRegistersActivityAndScriptCallbacksReachEngine() {
        AppActivity activity = start();
        assertSame(activity, Cocos2dxActivity.getContext());
        AndroidBrige.paySuccess(true);
        assertEquals("cc.fy.userMgr.paySuccess(true)", lastScript());
    }
}

package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the Cocos2d-x script evaluator: no script engine runs here, so the script is logged. */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String script) {
        // Only logs; Cocos2d-x evaluates the script in its JavaScript engine.
        Log.d(TAG, script);
    }
}

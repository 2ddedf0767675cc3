/*
 * Launches the game: the engine's own startup in super.onCreate runs first, and only then is this
 * activity handed to AndroidBrige.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The launcher: starts the engine and registers this activity with AndroidBrige. */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBrige.init(this);
    }
}

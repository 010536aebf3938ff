package org.cocos2dx.lib;

import android.util.Log;

/** Stand-in for the Cocos2d-x engine's JS bridge: nothing runs JS here; it logs the script and its thread. */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("evalString", Thread.currentThread().getName() + ": " + value);
    }
}

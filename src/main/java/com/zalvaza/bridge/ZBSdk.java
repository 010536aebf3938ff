/*
 * Turns events into cc.game.emit script lines for one registered callback. Lines emitted before a
 * callback is set are queued, and onJSEvent replays them in order when it sets one. Both methods
 * lock the class, so a replay and an emit never interleave.
 */
package com.zalvaza.bridge;

import com.zalvaza.bridge.listener.JSEvalCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Hands JS code for the game to the registered callback, holding what comes before it. */
public class ZBSdk {
    private static JSEvalCallback callback;
    private static final List<String> pending = new ArrayList<>();

    public static synchronized void onJSEvent(JSEvalCallback jsEvalCallback) {
        callback = jsEvalCallback;
        pending.forEach(callback::onCallJS);
        pending.clear();
    }

    public static synchronized void emit(String event, String data) {
        // quote escapes both strings, so JSON passed as data reaches the script as a string
        // literal, not an object.
        String jsCode = "cc.game.emit(" + JSONObject.quote(event) + ", " + JSONObject.quote(data) + ");";
        if (callback == null) {
            pending.add(jsCode);
        } else {
            callback.onCallJS(jsCode);
        }
    }
}

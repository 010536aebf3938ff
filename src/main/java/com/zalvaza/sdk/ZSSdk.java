/*
 * Launch handshake: the app emits afterPermission and appLoadResult to the script through ZBSdk.
 * The script's load report sets a sticky flag, so a listener registered after it still fires at
 * once.
 */
package com.zalvaza.sdk;

import com.zalvaza.bridge.ZBSdk;

/** The launch handshake between the app and the game's script. */
public class ZSSdk {
    public interface OnLoadListener {
        void onLoad();
    }

    private static OnLoadListener loadListener;
    private static boolean gameLoaded;

    public static void afterPermission() {
        ZBSdk.emit("afterPermission", "");
    }

    public static void appLoadResult() {
        ZBSdk.emit("appLoadResult", "");
    }

    public static synchronized void onGameLoadResult(OnLoadListener listener) {
        loadListener = listener;
        // Only the latest listener is kept; it fires here if the game already reported, and again
        // on any later report.
        if (gameLoaded) {
            listener.onLoad();
        }
    }

    /** The game's script calls it, through the engine's Java reflection bridge, once it has loaded. */
    public static synchronized void gameLoadResult() {
        gameLoaded = true;
        if (loadListener != null) {
            loadListener.onLoad();
        }
    }
}

package org.cocos2dx.javascript;

import android.app.Activity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Stand-in for the Cocos2d-x engine's activity: no engine, only its one GLThread. */
public class AppActivity extends Activity {
    /**
     * Shared by every instance, unlike Cocos2d-x's per-view queue.
     */
    private static final Executor glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}

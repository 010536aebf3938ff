/*
 * Takes each finished script line from ZBSdk, called on the emitting thread while ZBSdk's class
 * lock is held.
 */
package com.zalvaza.bridge.listener;

public interface JSEvalCallback {
    void onCallJS(String jsCode);
}

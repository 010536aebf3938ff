package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Stand-in for TalkingData's agent (no registry serves it): logs each call. */
public class TCAgent {
    /**
     * The context is ignored here; TalkingData's init needs it to start.
     */
    public static void init(Context context, String appKey, String channel) {
        Log.i("TCAgent", "init " + appKey + " " + channel);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.i("TCAgent", "onPageStart " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i("TCAgent", "onPageEnd " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, Object> data) {
        Log.i("TCAgent", "onEvent " + eventId + " " + label + " " + data);
    }
}

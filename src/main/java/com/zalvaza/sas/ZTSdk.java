/*
 * Forwards page and event analytics to TCAgent only after initSdk has initialised it. initSdk sets
 * the static flag a.a only when both the app key and the channel are non-empty. Until then every
 * forwarding call is dropped.
 */
package com.zalvaza.sas;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;
import com.zalvaza.sdk.i1.Helper;
import com.zalvaza.sdk.j1.a;

import java.util.HashMap;

public class ZTSdk {
    public static final Helper helper = new Helper();
    public static void initSdk(Application app, ZTConfig config) {
        String appKey = config.getUnitId().a;
        String channel = config.getChannel();
        // TextUtils.isEmpty counts null as empty. If either value is empty, TCAgent is not
        // initialised and the flag is left unchanged.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(channel)) {
            TCAgent.init(app, appKey, channel);
            a.a = true;
        }
    }
    public static void onPageStart(Context context, String pageName) {
        // Forwards to TCAgent only while a.a is true. Only initSdk sets it.
        if (a.a) {
            TCAgent.onPageStart(context, pageName);
        }
    }
    public static void onPageEnd(Context context, String pageName) {
        if (a.a) {
            TCAgent.onPageEnd(context, pageName);
        }
    }

    public static void onEvent(Context context, String eventId, HashMap<String, Object> data) {
        if (a.a) {
            // The event label is passed as null, and the data map is forwarded as given.
            TCAgent.onEvent(context, eventId, null, data);
        }
    }
}

package com.zalvaza.ad;

import android.app.Activity;

/** Stand-in for the ad service's client: see ZUSplashAd. */
public class ZUSdk {
    public static ZUSplashAd createSplashAd(Activity activity, ZUAdSlot adSlot) {
        return new ZUSplashAd(activity, adSlot);
    }
}

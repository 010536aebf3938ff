package com.zalvaza.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the ad service's splash ad: a plain view over the slot for 3 s. */
public class ZUSplashAd {
    public interface ZUSplashAdLoadListener {
        void onSplashAdLoadSuccess();
        void onSplashAdLoadError(int code, String message);
    }

    public interface ZUSplashAdListener {
        void onSplashAdShow();
        void onSplashAdShowError(int code, String message);
        void onSplashAdClose();
    }

    private final Activity activity;
    private final ZUAdSlot adSlot;

    ZUSplashAd(Activity activity, ZUAdSlot adSlot) {
        this.activity = activity;
        this.adSlot = adSlot;
    }

    public void load(ZUSplashAdLoadListener listener) {
        if (adSlot.width > 0 && adSlot.height > 0) {
            listener.onSplashAdLoadSuccess();
        } else {
            listener.onSplashAdLoadError(1, "ad slot has no size");
        }
    }

    public void show(ZUSplashAdListener listener) {
        if (activity.isFinishing()) {
            listener.onSplashAdShowError(2, "activity is finishing");
            return;
        }
        View view = new View(activity);
        view.setBackgroundColor(0xFFE65100);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(adSlot.width, adSlot.height);
        params.setMargins(adSlot.left, adSlot.top, 0, 0);
        activity.addContentView(view, params);
        listener.onSplashAdShow();
        new Handler().postDelayed(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            listener.onSplashAdClose();
        }, 3000);
    }
}

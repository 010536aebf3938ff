/*
 * Runs the launch flow that covers the game while start-up work finishes. onCreate shows a
 * full-screen cover image and, on Android 6.0 and later, asks for missing permissions first.
 * fetchSplashAD then either skips the splash ad on the first launch or loads it, and showSplash
 * displays it. Every outcome ends in jump, which waits for ZSSdk to report the game loaded and
 * then calls hideBg. A 5-second timer also calls hideBg, so the cover is removed by whichever
 * comes first. JavaScript from ZBSdk is evaluated on the Cocos GL thread, and lifecycle events are
 * forwarded to ThirdSDK.
 */
package com.zalvaza.game;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvaza.ad.ZUAdSlot;
import com.zalvaza.ad.ZUSdk;
import com.zalvaza.ad.ZUSplashAd;
import com.zalvaza.bridge.ZBSdk;
import com.zalvaza.bridge.listener.JSEvalCallback;
import com.zalvaza.sdk.ZSSdk;
import com.zalvaza.third.ThirdSDK;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Set true in onPause and at the end of onResume, so onResume calls jump only when the
 * activity comes back after a pause.
 */
public class MainActivity extends AppActivity {
    private boolean canJump = false;
    /**
     * Makes jump act once per instance, because jump can be reached from the first-launch path, a
     * load error, a show error, the ad closing and onResume.
     */
    private boolean isJump = false;
    /**
     * Makes ZSSdk.appLoadResult fire once, although hideBg runs from both the timer and the
     * game-load callback.
     */
    private boolean isHide = false;

    /**
     * Assigned in fetchSplashAD and read by showSplash, which is only called after a successful
     * load.
     */
    private ZUSplashAd splashAd;

    private ImageView bgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-root instance returns before the cover, timer, JS bridge and ThirdSDK.onCreate are
        // set up, but the onStart, onStop and onDestroy forwards still run.
        if (!this.isTaskRoot()) {
            return;
        }
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bgView = new ImageView(this);
        bgView.setImageResource(R.drawable.tip);
        bgView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.addContentView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Below API 23 the fetch starts at once; otherwise checkAndRequestPermission decides
        // whether it starts now or after the permission result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fetchSplashAD();
        } else {
            checkAndRequestPermission();
        }

        // postDelayed counts in milliseconds, so the cover is hidden after 5 seconds even if the
        // game-load callback has not arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideBg();

            }
        }, 5000);
        ZBSdk.onJSEvent(new JSEvalCallback() {
            @Override
            public void onCallJS(final String jsCode) {
                // The code is posted to the Cocos GL thread instead of running on whichever thread
                // delivered the callback.
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(jsCode);
                    }
                });
            }
        });
        ThirdSDK.onCreate(this);
    }

    /**
     * Synchronized on the activity, like jump, because the timer and the OnLoadListener can both
     * call it.
     */
    private synchronized void hideBg(){
        if (!isHide) {
            isHide = true;
            ZSSdk.appLoadResult();
        }

        // The view change is posted to the UI thread, and the visibility check makes a second call
        // do nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bgView.getVisibility() == View.VISIBLE) {
                    bgView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            this.jump();
        }
        canJump = true;
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // On API 29 and later READ_PHONE_STATE counts as present and is never requested.
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        //获取位置信息
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD();
        } else {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 is the value onRequestPermissionsResult checks.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * 处理权限申请的回调。
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not checked, so the ad fetch goes ahead even when permissions are
        // denied.
        if (requestCode == 1024) {
            fetchSplashAD();
        }
    }


    public void fetchSplashAD() {
        ZSSdk.afterPermission();

        //检测是否第一次进入游戏，第一次启动时，不播放开屏，启动时的图片覆盖即可
        SharedPreferences sharedPreferences = getSharedPreferences("app_info", MODE_PRIVATE);
        // A missing key counts as a first launch. The flag is cleared with apply, which writes in
        // the background, and the ad is skipped.
        boolean isFirstEnter = sharedPreferences.getBoolean("is_first_enter", true);
        if (isFirstEnter) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("is_first_enter", false);
            edit.apply();
            this.jump();
            return;
        }

        // Below API 17 getRealMetrics is not called, so width and height stay 0 in the slot.
        // Otherwise they are the full physical display, system bars included.
        DisplayMetrics realMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        }

        ZUAdSlot adSlot = new ZUAdSlot.Builder()
                .setAdUnitId("")
                .setLeft(0)
                .setTop(0)
                .setWidth(realMetrics.widthPixels)
                .setHeight(realMetrics.heightPixels)
                .build();

        splashAd = ZUSdk.createSplashAd(this, adSlot);
        // A successful load goes on to showSplash, and a load error goes straight to jump.
        splashAd.load(new ZUSplashAd.ZUSplashAdLoadListener() {
            @Override
            public void onSplashAdLoadSuccess() {
                showSplash();
            }

            @Override
            public void onSplashAdLoadError(int code, String message) {
                jump();
            }
        });


    }

    private void showSplash() {
        // A show error and the ad closing both end in jump, and the show callback does nothing.
        splashAd.show(new ZUSplashAd.ZUSplashAdListener() {
            @Override
            public void onSplashAdShow() {}

            @Override
            public void onSplashAdShowError(int code, String message) {
                jump();
            }

            @Override
            public void onSplashAdClose() {
                jump();
            }
        });
    }


    /**
     * Besides the ad callbacks, onResume calls this after any pause, so pausing and resuming while
     * the ad is showing also moves on. Whichever call comes first wins.
     */
    private synchronized void jump() {
        if (isJump) {
            return;
        }
        isJump = true;

        // The cover is hidden once ZSSdk reports the game loaded.
        ZSSdk.onGameLoadResult(new ZSSdk.OnLoadListener() {
            @Override
            public void onLoad() {
                hideBg();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always ignored
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ThirdSDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ThirdSDK.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ThirdSDK.onDestroy();
    }
}

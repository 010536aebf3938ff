/*
 * Keeps the game activity from onCreate to onDestroy and drives analytics with it. onCreate starts
 * ZTSdk with the TD_APP_ID and TD_CHANNEL_ID meta-data values, and onStart and onStop report page
 * start and end under the activity's simple class name. The page calls do nothing before onCreate
 * or after onDestroy.
 */
package com.zalvaza.third;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zalvaza.sas.ZTConfig;
import com.zalvaza.sas.ZTSdk;

/** Third-party SDKs that follow the game activity: TalkingData analytics. */
public class ThirdSDK {
    private static Activity activity;

    public static void onCreate(Activity gameActivity) {
        activity = gameActivity;
        ZTSdk.initSdk(activity.getApplication(),
                new ZTConfig(getMetaData(activity, "TD_APP_ID"), getMetaData(activity, "TD_CHANNEL_ID")));
    }

    public static void onStart() {
        if (activity != null) {
            ZTSdk.onPageStart(activity, activity.getClass().getSimpleName());
        }
    }

    public static void onStop() {
        if (activity != null) {
            ZTSdk.onPageEnd(activity, activity.getClass().getSimpleName());
        }
    }

    public static void onDestroy() {
        activity = null;
    }

    public static String getMetaData(Context context, String name) {
        try {
            // A key missing from the meta-data gives null, which is returned unchanged.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

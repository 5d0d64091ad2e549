/*
 * Checks whether the Play Store's asset browser activity resolves and is exported, then opens this
 * app's detail page there from the current activity. If the store is not available, it shows a
 * toast asking the user to install it.
 */
package com.meta.common.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.meta.common.R;
import com.meta.common.manager.ActivityManager;
import com.meta.core.utils.AppUtils;
import com.meta.core.utils.Utils;

public class AppStoreUtils {

    public static boolean isGooglePlayInstalled() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.vending","com.android.vending.AssetBrowserActivity"));
        ActivityInfo info = intent.resolveActivityInfo(Utils.getApp().getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
        // A null result means the component does not resolve under MATCH_DEFAULT_ONLY. An
        // unexported activity cannot be started by this app, so it counts as not installed.
        return info!=null && info.exported;
    }


    /**
     * Returns true only after launchAppDetail returns normally. It returns false after showing the
     * toast, and false when any exception is thrown.
     */
    public static boolean openGooglePlayStore() {
        try {

            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if(isGooglePlayInstalled()){
                AppUtils.launchAppDetail(activity, com.meta.core.utils.AppUtils.getAppPackageName(), "com.android.vending");
                return true;
            }else{
                Toast.makeText(activity, R.string.tips_please_install_google_store,Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }



}

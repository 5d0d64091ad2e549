package com.meta.common.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

import java.util.Locale;

/** SIM operator, locale and display facts of this phone. */
public class PhoneUtils {

    private static TelephonyManager tm() {
        return (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static Locale getLocale() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Utils.getApp().getResources().getConfiguration().getLocales().get(0)
                : Utils.getApp().getResources().getConfiguration().locale;
    }

    /** ISO country of the SIM, lower case as the platform gives it; "" without a SIM. */
    public static String getSimCountryCode() {
        TelephonyManager tm = tm();
        String iso = tm == null ? null : tm.getSimCountryIso();
        return iso == null ? "" : iso;
    }

    private static String simOperator() {
        TelephonyManager tm = tm();
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getMcc() {
        String op = simOperator();
        return op.length() >= 3 ? op.substring(0, 3) : "";
    }

    public static String getMnc() {
        String op = simOperator();
        return op.length() > 3 ? op.substring(3) : "";
    }

    public static float getDisplayRefreshRate() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm == null ? null : wm.getDefaultDisplay();
        return display == null ? 60f : display.getRefreshRate();
    }
}

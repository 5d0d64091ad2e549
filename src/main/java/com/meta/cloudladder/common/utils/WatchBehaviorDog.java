/*
 * A single check that returns true when a debugger is attached or the secure accessibility setting
 * is 1, and returns def if reading the setting throws.
 */
package com.meta.cloudladder.common.utils;

import android.content.Context;
import android.provider.Settings;

/** Whether the device is watched by a debugger or accessibility automation (risk flag). */
public class WatchBehaviorDog {
    public static boolean isEnabled(Context context, boolean def) {
        try {
            if (android.os.Debug.isDebuggerConnected()) {
                return true;
            }
            // The setting is read with 0 as the default, so a missing key counts as off.
            return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
        } catch (Exception e) {
            return def;
        }
    }
}

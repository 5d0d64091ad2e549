/*
 * Returns the package part of the default input method id from secure settings, or null when none
 * is set.
 */
package com.meta.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class InputMethodUtils {

    public static String getInputMethodPackageName(Context context) {
        String currentInputMethod = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);

        Log.d("InputMethodPackageName", "Current Input Method: " + currentInputMethod);

        if (currentInputMethod != null) {
            // Ids have the form package/class, so "pkg.ime/.ImeService" gives "pkg.ime".
            return currentInputMethod.split("/")[0];
        } else {
            return null;
        }
    }

}

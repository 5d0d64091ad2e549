/*
 * Resolves messages by resource name at run time, so adding a string named net_code_ plus the code
 * is enough to translate a code. Every public method here goes through resId.
 */
package com.meta.core.network.api.converter;

import android.content.Context;

import com.meta.core.utils.Utils;

/** Maps a server/client error code to its localized text, the string resource "net_code_<code>". */
public final class NetCodeConverter {
    private NetCodeConverter() {
    }

    private static int resId(int code) {
        Context c = Utils.getApp();
        // Code 404 looks up the string net_code_404 in the app's package; 0 means no such string,
        // or no Application yet.
        return c == null ? 0 : c.getResources().getIdentifier("net_code_" + code, "string", c.getPackageName());
    }

    public static boolean isKnownCode(int code) {
        return resId(code) != 0;
    }

    public static boolean isDoTranslate(int code) {
        return isKnownCode(code);
    }

    /** The localized text for code, or message when the code has none. */
    public static String convert(int code, String message) {
        int id = resId(code);
        // A non-zero id means the Application was present in resId, so this second getApp runs
        // only in that case.
        return id == 0 ? message : Utils.getApp().getString(id);
    }

    public static String convertMessage(int code, String message) {
        return convert(code, message);
    }

    public static String getMsg(int code, String message) {
        return convert(code, message);
    }

    public static String getErrorMessage(int code, String message) {
        return convert(code, message);
    }
}

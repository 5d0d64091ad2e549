package com.meta.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import java.util.regex.Pattern;

/** Clipboard access and command-code format check. */
public class SystemUtils {
    private static final Pattern CODE = Pattern.compile("[FZH]-[0-9A-Za-z]{1,10}");

    /** True when the whole text is one F-/H-/Z- code. */
    public static boolean isValidDeviceCode(String code) {
        return code != null && CODE.matcher(code).matches();
    }

    private static ClipboardManager cm(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static String getClipboardContent(Context context) {
        ClipboardManager cm = cm(context);
        if (cm == null || !cm.hasPrimaryClip()) return "";
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return "";
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        reserved(context, "", text);
    }

    /** Copies text under the given clip label. */
    public static void reserved(Context context, String label, String text) {
        ClipboardManager cm = cm(context);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public static void clearClipboard(Context context) {
        ClipboardManager cm = cm(context);
        if (cm == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) cm.clearPrimaryClip();
        else cm.setPrimaryClip(ClipData.newPlainText("", ""));
    }
}

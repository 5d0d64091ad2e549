/*
 * Every helper in this package reads the Application through getApp here, so init sets the one
 * instance they all share.
 */
package com.meta.cloudladder.common.utils;

import android.app.Application;

/** The application the uploader works in (blankj's Utils finds it when none was given). */
public class Utils {
    public static void init(Application app) {
        com.blankj.utilcode.util.Utils.init(app);
    }

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }
}

/*
 * Static holder for the Application. Every getter returns the same instance, or null until init
 * runs; ResUtils, SizeUtils and NetCheckUtils all read it.
 */
package com.meta.core.utils;

import android.app.Application;
import android.content.Context;

/** Holds the Application that CommonApplication passes to init. */
public final class Utils {
    private static Application app;

    private Utils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Application getApplication() {
        return app;
    }

    public static Context getContext() {
        return app;
    }

    public static Application d() {
        return app;
    }
}

// Stand-in for the NotchFit library (not served by any registry): notch (display cutout) info from the
// platform's DisplayCutout, and laying the window out into the cutout.
package com.utils.notch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.utils.notch.args.NotchPosition;

public class NotchFit {
    public interface NotchInfoCallback {
        void onNotchInfo(String info, boolean isNotchScreen, int notchHeight, int notchWidth, NotchPosition position);
    }

    private final Activity activity;

    public NotchFit(Activity activity) {
        this.activity = activity;
    }

    /** Lets the window draw into the cutout (short edges) when fitCutout is true, else keeps it out. */
    public static void fit(Activity activity, boolean fitCutout) {
        if (Build.VERSION.SDK_INT < 28) return;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = fitCutout ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        activity.getWindow().setAttributes(lp);
    }

    /** Reports the first cutout once the window is laid out; info is the device maker. */
    public void fetchNotchInfo(NotchInfoCallback callback) {
        View decor = activity.getWindow().getDecorView();
        decor.post(() -> {
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = Build.VERSION.SDK_INT >= 28 && insets != null ? insets.getDisplayCutout() : null;
            if (cutout == null || cutout.getBoundingRects().isEmpty()) {
                callback.onNotchInfo(Build.MANUFACTURER, false, 0, 0, NotchPosition.NONE);
                return;
            }
            Rect r = cutout.getBoundingRects().get(0);
            NotchPosition p = cutout.getSafeInsetTop() > 0 ? NotchPosition.TOP : cutout.getSafeInsetLeft() > 0 ? NotchPosition.LEFT
                    : cutout.getSafeInsetRight() > 0 ? NotchPosition.RIGHT : NotchPosition.BOTTOM;
            callback.onNotchInfo(Build.MANUFACTURER, true, r.height(), r.width(), p);
        });
    }
}

package com.meta.common.widget.round.core;

import android.content.Context;

/** dp to px with the context's display density. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

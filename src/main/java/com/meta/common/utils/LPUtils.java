/*
 * Builds several kinds of layout params from raw sizes or from dimension resources, and changes an
 * existing view's margins, size or rounded background in place. Each FromRes variant passes both
 * resource ids through ResUtils.e before building. The setters change only non-null arguments,
 * write the params back with setLayoutParams, and return quietly when the view or its params are
 * null.
 */
package com.meta.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meta.core.utils.ResUtils;

public class LPUtils {
    /**
     * These sentinel sizes can be passed to the raw-size builders and to setSize alongside pixel
     * values.
     */
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    public static ConstraintLayout.LayoutParams newConstraintLayoutParams(int width, int height) {
        return new ConstraintLayout.LayoutParams(width, height);
    }

    /**
     * In the FromRes builders, width and height are dimension resource ids, not pixel sizes.
     */
    public static ConstraintLayout.LayoutParams newConstraintLayoutParamsFromRes(@DimenRes int width, @DimenRes int height) {
        return new ConstraintLayout.LayoutParams(ResUtils.e(width), ResUtils.e(height));
    }

    public static LinearLayout.LayoutParams newLinearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams newLinearLayoutParamsFromRes(@DimenRes int width, @DimenRes int height) {
        return new LinearLayout.LayoutParams(ResUtils.e(width), ResUtils.e(height));
    }

    public static ViewGroup.LayoutParams newLayoutParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }

    public static ViewGroup.LayoutParams newLayoutParamsFromRes(@DimenRes int width, @DimenRes int height) {
        return new ViewGroup.LayoutParams(ResUtils.e(width), ResUtils.e(height));
    }


    public static ViewGroup.MarginLayoutParams newMarginLayoutParams(int width, int height) {
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    public static ViewGroup.MarginLayoutParams newMarginLayoutParamsFromRes(@DimenRes int width, @DimenRes int height) {
        return new ViewGroup.MarginLayoutParams(ResUtils.e(width), ResUtils.e(height));
    }

    /**
     * The arguments run top, start, bottom, end. Start and end follow the layout direction, so in
     * right-to-left layouts start is the right edge. The cast throws ClassCastException when the
     * view's params are not MarginLayoutParams.
     */
    public static void setMargins(View view, Integer top, Integer start, Integer bottom, Integer end) {
        if (view == null) {
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        if (top != null) {
            layoutParams.topMargin = top;
        }

        if (start != null) {
            layoutParams.setMarginStart(start);
        }

        if (bottom != null) {
            layoutParams.bottomMargin = bottom;
        }

        if (end != null) {
            layoutParams.setMarginEnd(end);
        }
        // Setting the params back, even as the same object, makes the view request a new layout so
        // the change takes effect.
        view.setLayoutParams(layoutParams);
    }

    /**
     * A null width or height keeps the current value, so setSize(v, 200, null) changes only the
     * width. MATCH_PARENT and WRAP_CONTENT are also accepted.
     */
    public static void setSize(View view, Integer width, Integer height) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        if (width != null) {
            layoutParams.width = width;
        }

        if (height != null) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /** Clips the view to corners of radius px over a fill of bgColor (transparent when null); a negative radius changes nothing. */
    public static void setCornerRadius(View view, Integer bgColor, int radius) {
        // A radius of 0 still replaces the background and clips, which gives square corners.
        if (view == null || radius < 0) return;
        android.graphics.drawable.GradientDrawable bg = new android.graphics.drawable.GradientDrawable();
        // The new drawable fully replaces any existing background.
        bg.setColor(bgColor != null ? bgColor : android.graphics.Color.TRANSPARENT);
        bg.setCornerRadius(radius);
        view.setBackground(bg);
        // Clipping follows the background's outline, so the view's own content is rounded as well.
        view.setClipToOutline(true);
    }
}

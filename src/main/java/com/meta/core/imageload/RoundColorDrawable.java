/*
 * Draws its bounds as a rounded rectangle filled with one anti-aliased color. A positive radius
 * passed to the constructor is used as is; otherwise the radius is recomputed from the bounds each
 * time they are set.
 */
package com.meta.core.imageload;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class RoundColorDrawable extends Drawable {

    private Paint paint = new Paint();

    private RectF bounds;

    private int fixedRadius;

    private int autoRadius;

    public RoundColorDrawable(int color) {
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    public RoundColorDrawable(int color, int radius) {
        paint.setAntiAlias(true);
        paint.setColor(color);

        this.fixedRadius = radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // A fixed radius of 0 or less, including the one-argument constructor's default, selects
        // the auto radius.
        if (fixedRadius <= 0) {
            canvas.drawRoundRect(bounds, autoRadius, autoRadius, paint);
        } else {
            canvas.drawRoundRect(bounds, fixedRadius, fixedRadius, paint);
        }
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since the corners outside the rounded shape stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        bounds = new RectF(left, top, right, bottom);
        // The auto radius is 7/30 of the smaller of right and bottom, truncated; e.g. bounds (0,
        // 0, 300, 150) give 150 * 7 / 30 = 35.
        autoRadius = (int) (Math.min(right, bottom) * 7f / 30f);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}

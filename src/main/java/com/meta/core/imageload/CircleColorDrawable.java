/*
 * Drawable that fills the largest circle that fits its bounds with one colour. When borderWidth is
 * positive, it also strokes a ring of borderColor inside that circle. Alpha applies to both
 * paints, but a colour filter only to the fill.
 */
package com.meta.core.imageload;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/** A solid colour circle, optionally ringed by a border (width in px), as a placeholder for circle crops. */
public class CircleColorDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderWidth;

    public CircleColorDrawable(int color) {
        this(color, 0, 0);
    }

    public CircleColorDrawable(int color, int borderWidth, int borderColor) {
        paint.setColor(color);
        this.borderWidth = borderWidth;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect b = getBounds();
        // The radius comes from the shorter side: bounds of 100x60 give r = 30, centred in the
        // bounds.
        float r = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, paint);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the fill: width 4 on r = 30 draws at 28 and covers 26 to 30.
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r - borderWidth / 2f, borderPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the circle are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}

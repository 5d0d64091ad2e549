/*
 * Crops to a circle through Glide's TransformationUtils, then strokes a ring over the outer edge
 * of the crop on the same bitmap. The border width is converted to px once, at construction.
 */
package com.meta.core.imageload.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.meta.core.utils.SizeUtils;

/** A circle crop ringed by a border of widthDp in color. */
public class CircleCropBorder extends KeyedTransformation {
    private final int borderWidth;
    private final int borderColor;

    public CircleCropBorder(int widthDp, int color) {
        borderWidth = SizeUtils.dp2px(widthDp);
        borderColor = color;
    }

    /** Border width in px. */
    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    @Override
    String id() {
        // The key holds the px width and the raw colour int, so the same dp on screens of
        // different density produces different cache entries.
        return "CircleCropBorder" + borderWidth + "," + borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap out = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(borderWidth);
        p.setColor(borderColor);
        float r = Math.min(out.getWidth(), out.getHeight()) / 2f;
        // A stroke straddles its path, so the circle is drawn at r minus half the width. On a 200
        // px output with a 4 px border the ring spans radius 96 to 100, inside the crop.
        new Canvas(out).drawCircle(out.getWidth() / 2f, out.getHeight() / 2f, r - borderWidth / 2f, p);
        return out;
    }
}

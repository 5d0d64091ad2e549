/*
 * The shared rounding pipeline. The constructor converts dp sizes to px, subclasses choose the
 * radius for each image through radiusFor, and transform paints the source through a shader into a
 * rounded box. RoundedCorners keeps a fixed radius, while AutoRoundedCorners derives it from the
 * image size.
 */
package com.meta.core.imageload.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.meta.core.utils.SizeUtils;

import com.meta.core.imageload.transformation.RoundedCorners.CornerType;

/**
 * Rounds the corners named by cornerType with radiusDp, inset by marginDp; when modifyWidthDp and
 * modifyHeightDp are set the image is first centre-cropped to that size.
 */
abstract class RoundBase extends KeyedTransformation {

    /**
     * All four sizes are in px after construction.
     */
    private final int radius;
    private final int margin;
    private final int modifyWidth;
    private final int modifyHeight;
    private final CornerType cornerType;

    RoundBase(int radiusDp, int marginDp, int modifyWidthDp, int modifyHeightDp, CornerType cornerType) {
        radius = SizeUtils.dp2px(radiusDp);
        margin = SizeUtils.dp2px(marginDp);
        modifyWidth = SizeUtils.dp2px(modifyWidthDp);
        modifyHeight = SizeUtils.dp2px(modifyHeightDp);
        this.cornerType = cornerType;
    }

    /** Radius in px. */
    public int getRadius() {
        return radius;
    }

    /**
     * Called with the px size of the bitmap being drawn, after any centre crop.
     */
    abstract int radiusFor(int width, int height);

    @Override
    String id() {
        // The class name keeps subclasses with the same numbers apart in the disk key, which
        // hashes only this string.
        return getClass().getSimpleName() + radius + "," + margin + "," + modifyWidth + "," + modifyHeight + "," + cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Both modify sizes must be positive; if either is 0, the source is used at its own size.
        Bitmap src = modifyWidth > 0 && modifyHeight > 0
                ? TransformationUtils.centerCrop(pool, toTransform, modifyWidth, modifyHeight) : toTransform;
        int w = src.getWidth();
        int h = src.getHeight();
        // The output matches the source size; margin shrinks the drawn area, not the bitmap.
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        out.setHasAlpha(true);
        // Starts fully transparent, so the margin and the cut corners stay clear.
        out.eraseColor(0);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader maps source pixels at their own coordinates, so shapes drawn with p
        // reveal the image in place rather than scaling it.
        p.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas c = new Canvas(out);
        float r = radiusFor(w, h);
        // For 200×100 px with a 10 px margin, the box runs from 10,10 to 190,90.
        RectF box = new RectF(margin, margin, w - margin, h - margin);
        c.drawRoundRect(box, r, r, p);
        // Square off the corners this type leaves sharp.
        boolean top = cornerType == CornerType.ALL || cornerType == CornerType.TOP;
        boolean bottom = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM;
        boolean left = cornerType == CornerType.ALL || cornerType == CornerType.LEFT;
        boolean right = cornerType == CornerType.ALL || cornerType == CornerType.RIGHT;
        // A corner stays round only if one of its sides is named. TOP squares both bottom corners,
        // LEFT squares both right ones, and ALL squares none.
        if (!(top || left)) c.drawRect(box.left, box.top, box.left + r, box.top + r, p);
        if (!(top || right)) c.drawRect(box.right - r, box.top, box.right, box.top + r, p);
        if (!(bottom || left)) c.drawRect(box.left, box.bottom - r, box.left + r, box.bottom, p);
        if (!(bottom || right)) c.drawRect(box.right - r, box.bottom - r, box.right, box.bottom, p);
        return out;
    }
}

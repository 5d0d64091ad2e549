/*
 * Holds the crop frame in view coordinates and draws it. setupCropBounds recomputes the frame when
 * the ratio is set or layout changes the view's bounds. UCropView reads the same rectangle through
 * getCropViewRect and hands it to the image view, so the drawn frame and the cropped area match.
 * The freestyle flag is only stored and read back.
 */
package com.meta.common.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the crop frame over the picture: the area outside the frame is dimmed, the frame is
 * stroked and an optional 3x3 grid is drawn. The frame keeps the target aspect ratio, centred
 * with a padding.
 */
public class OverlayView extends View {
    /**
     * getCropViewRect returns this instance and setupCropBounds overwrites it in place;
     * GestureCropImageView.setCropRect copies its values.
     */
    private final RectF cropViewRect = new RectF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A path around the frame rectangle, used to clip the frame out while dimming.
     */
    private final Path outside = new Path();
    private float targetAspectRatio = 1f;
    private boolean showCropGrid = true;
    private boolean freestyleCropEnabled;
    private int dimmedColor = 0x8C000000;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths follow density: 1 dp for the frame, half a dp for the grid.
        float d = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(d);
        framePaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(d / 2);
        gridPaint.setColor(0x80FFFFFF);
    }

    public RectF getCropViewRect() {
        return cropViewRect;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        setupCropBounds();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    public void setFreestyleCropEnabled(boolean enabled) {
        freestyleCropEnabled = enabled;
    }

    public boolean isFreestyleCropEnabled() {
        return freestyleCropEnabled;
    }

    public void setDimmedColor(int color) {
        dimmedColor = color;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change in bounds refits the frame.
        if (changed) setupCropBounds();
    }

    /** Fits the largest frame of the target ratio inside the padded view, centred. */
    public void setupCropBounds() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or with a ratio of 0 or less, the previous frame stays; at first it is
        // empty, and onDraw then draws nothing.
        if (w <= 0 || h <= 0 || targetAspectRatio <= 0) return;
        // Fits by width first, then by height: in a 1000x800 padded area with ratio 1 the frame
        // would be 1000 tall, so it becomes 800x800 with a 100 px left offset.
        float fw = w, fh = w / targetAspectRatio;
        if (fh > h) {
            fh = h;
            fw = h * targetAspectRatio;
        }
        float l = getPaddingLeft() + (w - fw) / 2, t = getPaddingTop() + (h - fh) / 2;
        cropViewRect.set(l, t, l + fw, t + fh);
        outside.reset();
        outside.addRect(cropViewRect, Path.Direction.CW);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) return;
        canvas.save();
        // With the frame clipped out, drawColor dims only the area around it.
        canvas.clipOutPath(outside);
        canvas.drawColor(dimmedColor);
        canvas.restore();
        if (showCropGrid) {
            // i = 1 and 2 give the two inner lines in each direction, cutting the frame into
            // thirds.
            for (int i = 1; i < 3; i++) {
                float x = cropViewRect.left + cropViewRect.width() * i / 3;
                float y = cropViewRect.top + cropViewRect.height() * i / 3;
                canvas.drawLine(x, cropViewRect.top, x, cropViewRect.bottom, gridPaint);
                canvas.drawLine(cropViewRect.left, y, cropViewRect.right, y, gridPaint);
            }
        }
        canvas.drawRect(cropViewRect, framePaint);
    }
}

/*
 * Keeps one Matrix mapping bitmap pixels to view coordinates and a crop rectangle in view
 * coordinates supplied by UCropView. fitToCrop resets the matrix to the smallest covering scale
 * whenever the bitmap or the frame changes. Pinch, drag, wheel rotation and wheel zoom each post a
 * change to the matrix and then call keepCovered, which enlarges and shifts it so the frame stays
 * inside the picture. cropImage replays the same matrix onto a canvas shifted to the frame, so the
 * result matches what is on screen. scale mirrors the matrix's zoom and must follow every scaling
 * step.
 */
package com.meta.common.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the picture to crop under the crop frame: it always covers the frame, can be moved,
 * pinch-zoomed (up to 10x the covering scale) and rotated; cropImage() renders the framed part.
 */
public class GestureCropImageView extends AppCompatImageView {
    /**
     * Edited in place by every gesture; setImageMatrix pushes each change to the view.
     */
    private final Matrix matrix = new Matrix();
    private final RectF cropRect = new RectF();
    private Bitmap bitmap;
    private float rotation;
    /**
     * scale is what zoomImage and cropImage divide by; minScale is the covering scale set by
     * fitToCrop.
     */
    private float scale = 1f;
    private float minScale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector moveDetector;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the matrix passed to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                zoomImage(scale * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        moveDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // GestureDetector reports the previous minus the current position, so the
                // distances are negated to move the picture with the finger.
                postTranslate(-dx, -dy);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitToCrop();
    }

    public Bitmap getViewBitmap() {
        return bitmap;
    }

    /** The crop frame, in this view's coordinates. */
    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        fitToCrop();
    }

    public float getCurrentScale() {
        return scale;
    }

    public float getCurrentAngle() {
        return rotation;
    }

    /** Scales and centres the picture so it just covers the crop frame. */
    private void fitToCrop() {
        // Without a bitmap or a frame nothing is fitted; whichever of setImageBitmap and
        // setCropRect comes last does the fit.
        if (bitmap == null || cropRect.isEmpty()) return;
        // Example: a 300x200 frame over a 1200x1200 bitmap gives max(0.25, 0.1667) = 0.25, a
        // 300x300 image that covers the frame both ways.
        minScale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        scale = minScale;
        // Rotation is reset too, so any frame change discards the user's moves, zoom and rotation.
        rotation = 0;
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    public void zoomImage(float newScale, float px, float py) {
        // Clamped to minScale..10 * minScale; the matrix is scaled by the ratio to the current
        // scale, e.g. going from 0.5 to 0.75 posts 1.5 about (px, py).
        newScale = Math.max(minScale, Math.min(minScale * 10, newScale));
        matrix.postScale(newScale / scale, newScale / scale, px, py);
        scale = newScale;
        keepCovered();
    }

    public void postRotate(float deltaAngle) {
        matrix.postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
        // Java's % keeps the sign, so rotation stays strictly between -360 and 360.
        rotation = (rotation + deltaAngle) % 360;
        keepCovered();
    }

    public void postTranslate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        keepCovered();
    }

    /** Enlarges and moves the picture as needed so no part of the crop frame is left uncovered. */
    private void keepCovered() {
        if (bitmap != null) {
            // Mapping the frame through the inverse matrix gives its bounding box in bitmap
            // pixels, which is then compared with the bitmap's size.
            Matrix inv = new Matrix();
            matrix.invert(inv);
            RectF frame = new RectF(cropRect);
            inv.mapRect(frame);
            // Example: a box 1500 wide over a 1200-wide bitmap gives grow 1.25; the picture is
            // enlarged about the frame centre and the box is mapped again.
            float grow = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
            if (grow > 1f) {
                matrix.postScale(grow, grow, cropRect.centerX(), cropRect.centerY());
                scale *= grow;
                matrix.invert(inv);
                frame.set(cropRect);
                inv.mapRect(frame);
            }
            float dx = 0, dy = 0;
            // Offsets are in bitmap pixels: a box with left -40 gives dx -40, and preTranslate
            // applies it before scale and rotation, so the box's left lands on 0.
            if (frame.left < 0) dx = frame.left;
            else if (frame.right > bitmap.getWidth()) dx = frame.right - bitmap.getWidth();
            if (frame.top < 0) dy = frame.top;
            else if (frame.bottom > bitmap.getHeight()) dy = frame.bottom - bitmap.getHeight();
            matrix.preTranslate(dx, dy);
        }
        // Runs even without a bitmap, so the matrix still reaches the view.
        setImageMatrix(matrix);
    }

    /** Renders the framed part at the picture's resolution, at most maxWidth x maxHeight. */
    public Bitmap cropImage(int maxWidth, int maxHeight) {
        if (bitmap == null || cropRect.isEmpty()) return null;
        // Dividing by scale gives the frame in bitmap pixels, e.g. a 300x200 frame at scale 0.25
        // gives 1200x800.
        float outScale = 1f / scale;
        float w = cropRect.width() * outScale, h = cropRect.height() * outScale;
        // With limits 1000x1000, the 1200x800 size shrinks by 0.8333 to 1000x667, and outScale
        // shrinks by the same factor.
        if (maxWidth > 0 && maxHeight > 0 && (w > maxWidth || h > maxHeight)) {
            float f = Math.min(maxWidth / w, maxHeight / h);
            outScale *= f;
            w *= f;
            h *= f;
        }
        // Rounded sizes never go below 1, so a tiny frame still yields a valid bitmap.
        Bitmap out = Bitmap.createBitmap(Math.max(1, Math.round(w)), Math.max(1, Math.round(h)), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        // A bitmap pixel goes through the matrix, then the shift to the frame's origin, then the
        // output scale: the on-screen mapping, cut to the frame.
        c.scale(outScale, outScale);
        c.translate(-cropRect.left, -cropRect.top);
        c.concat(matrix);
        c.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        return true;
    }
}

/*
 * Displays tall images fitted to the view width with vertical drag scrolling. setImage decodes the
 * bitmap synchronously with a power-of-two sample size, resets the scroll offset and fits it. fit
 * scales the drawable to the view width, clamps the offset to the scrollable range and applies
 * both through the image matrix. It runs on each new image, size change and scroll, and skips
 * while the view is unmeasured or empty.
 */
package io.rong.imkit.picture.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a possibly very tall image: decoded with an inSampleSize that keeps it near the view (or
 * screen) width, drawn fitted to the width, and panned vertically by dragging.
 */
public class SubsamplingScaleImageView extends AppCompatImageView {
    /**
     * Cap on the decoded height in pixels; sampling continues until the image fits under it.
     */
    private static final int MAX_HEIGHT = 8192;
    private final GestureDetector gestures;
    private float offsetY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix set by fit takes effect only in MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the following move events coming, so scrolls are
                // detected.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distance is positive when the finger moves up, which raises the offset and
                // shows lower parts of the image.
                offsetY += dy;
                fit();
                return true;
            }
        });
    }

    public void setImage(ImageSource source) {
        Bitmap bitmap = null;
        try {
            bitmap = decode(source.getUri());
        } catch (IOException | RuntimeException e) {
            // On failure the bitmap stays null, so the view is cleared rather than keeping the
            // previous image.
            android.util.Log.w("SubsamplingScaleImage", "decode " + source.getUri(), e);
        }
        offsetY = 0;
        setImageBitmap(bitmap);
        fit();
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The first pass reads only the dimensions, which consumes the stream, so the full decode
        // opens the uri again.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        // Before layout the width is 0, so the screen width is used.
        int reqWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int sample = 1;
        // Doubles while half the sampled width still reaches the target or the sampled height
        // exceeds the cap: a 4000x20000 image for 1080 px gives 2 on width, then 4 on height,
        // decoding 1000x5000.
        while (o.outWidth / (sample * 2) >= reqWidth || o.outHeight / sample > MAX_HEIGHT) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Images set before layout are fitted here, once the view has a size.
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void fit() {
        if (getDrawable() == null || getWidth() == 0 || getDrawable().getIntrinsicWidth() <= 0) {
            return;
        }
        // Example: a 1000x5000 bitmap in a 1080x1920 view scales by 1.08 to 5400 px tall, so the
        // offset is clamped to 0..3480.
        float scale = getWidth() / (float) getDrawable().getIntrinsicWidth();
        float range = Math.max(0, getDrawable().getIntrinsicHeight() * scale - getHeight());
        offsetY = Math.max(0, Math.min(offsetY, range));
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(0, -offsetY);
        setImageMatrix(m);
    }
}

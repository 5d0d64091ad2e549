/*
 * Turns horizontal finger movement into steps reported to one ScrollingListener, with start on
 * down and end on up or cancel. totalDistance adds up the opposite of all finger motion across
 * drags and is never reset. onDraw uses it to slide the ticks with the finger while the middle
 * line stays fixed.
 */
package com.meta.common.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.meta.common.R;

/** A horizontal tick wheel; dragging it reports the distance, e.g. to rotate or scale. */
public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint middlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollingListener listener;
    private float lastX;
    private float totalDistance;
    /**
     * 8 dp between ticks.
     */
    private final float spacing;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        spacing = 8 * d;
        linePaint.setStrokeWidth(d);
        linePaint.setColor(ContextCompat.getColor(context, R.color.ucrop_color_widget));
        middlePaint.setStrokeWidth(2 * d);
        middlePaint.setColor(ContextCompat.getColor(context, R.color.ucrop_color_widget_active));
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    public void setMiddleLineColor(int color) {
        middlePaint.setColor(color);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (listener != null) listener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastX;
                // Zero-length moves are dropped, so listeners never get an empty step; lastX
                // advances only on real motion.
                if (delta != 0) {
                    lastX = event.getX();
                    totalDistance -= delta;
                    invalidate();
                    // The listener gets the negated step: a 10 px drag to the right reports -10,
                    // and totalDistance drops by 10.
                    if (listener != null) listener.onScroll(-delta, totalDistance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onScrollEnd();
                break;
        }
        // Consumes every event, even without a listener, so the view keeps the whole gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: spacing 16 px and totalDistance -20 give -20 % 16 = -4, so offset 4 and the
        // first tick sits 4 px in; since % keeps the sign, offset lies between -spacing and
        // spacing.
        float h = getHeight(), offset = -(totalDistance % spacing);
        for (float x = offset; x < getWidth(); x += spacing) {
            // Ticks span the middle half of the height; the full-height middle line is drawn last,
            // over them.
            canvas.drawLine(x, h / 4, x, h * 3 / 4, linePaint);
        }
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, h, middlePaint);
    }
}

/*
 * Draws a colored pill or circle badge behind a centered count. Every setText passes through
 * formatText. It keeps digit strings from 0 to 99, swaps larger numbers for an overflow label
 * chosen by dotType, and clears anything else. onMeasure then sizes the view as a plain dot when
 * the text is empty, or as a pill at least as wide as it is tall. It also fills the two rects that
 * onDraw strokes and fills before the text is painted on top.
 */
package com.meta.common.widget.dotview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.meta.common.R;

public class DotView extends AppCompatTextView {

    /**
     * Default dot radius in dp, converted to pixels with the display density; at density 2.0 it
     * becomes 6px.
     */
    private static final int DEFAULT_RADIUS_DP = 3;
    /**
     * Inclusive upper bound for counts shown as typed; 100 and above get the overflow label.
     */
    private static final int MAX_COUNT = 99;

    /**
     * Radius in pixels of the empty dot; onMeasure makes the view a square whose side is twice
     * this.
     */
    private int dotRadius;

    /**
     * Picks the overflow label; stays PLUS unless setDotType changes it.
     */
    private DotType dotType = DotType.PLUS;

    private Paint fillPaint;
    /**
     * Both rects are set by onMeasure and reused by onDraw, so nothing is allocated while drawing.
     */
    private final RectF fillRect = new RectF();
    private Paint borderPaint;
    private final RectF borderRect = new RectF();
    private boolean hasBorder = true;

    public DotView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotView, 0, 0);
        int dotColor = a.getColor(R.styleable.DotView_dotColor, Color.RED);
        hasBorder = a.getBoolean(R.styleable.DotView_hasBorder, true);
        // The cast truncates to whole pixels, e.g. density 2.75 gives 8.25, which becomes 8.
        int ex = (int) (getResources().getDisplayMetrics().density * DEFAULT_RADIUS_DP);
        dotRadius = a.getDimensionPixelSize(R.styleable.DotView_dotRadius, ex);
        a.recycle();

        fillPaint = new Paint();
        fillPaint.setColor(dotColor);
        fillPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);

        setGravity(Gravity.CENTER);

        // In the layout editor the radius from attributes is dropped and the default radius is
        // used.
        if (isInEditMode()) {
            dotRadius = ex;
        }
    }

    /**
     * This constructor uses the default attributes for the paints and radius.
     */
    public DotView(final Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Corner radii equal to the rect height round the ends fully, giving a circle for a square
        // view and a pill for a wider one.
        canvas.drawRoundRect(fillRect, fillRect.height(), fillRect.height(), fillPaint);
        if (hasBorder) {
            canvas.drawRoundRect(borderRect, borderRect.height(), borderRect.height(), borderPaint);
        }
        if (hasBorder) {
            canvas.drawRoundRect(borderRect, borderRect.height(), borderRect.height(), borderPaint);
        }
        // Called last so the text is painted over the filled shape and border.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With text, measure normally; if the result is narrower than tall, measure again with the
        // width forced to the height, so a single digit still yields a circle rather than a tall
        // oval.
        if (getText().length() > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (getMeasuredWidth() < getMeasuredHeight()) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        } else {
            // Empty text measures as an exact square of side 2 × dotRadius, e.g. 12 × 12 px for a
            // 6px radius, whatever the parent specs ask.
            final int size = MeasureSpec.makeMeasureSpec(dotRadius * 2, MeasureSpec.EXACTLY);
            super.onMeasure(size, size);
        }
        // Insetting 1px on each side keeps the 2px border stroke, which is centered on the rect
        // edge, inside the view bounds.
        fillRect.top = 1;
        fillRect.left = 1;
        fillRect.right = getMeasuredWidth() - 1;
        fillRect.bottom = getMeasuredHeight() - 1;
        borderRect.top = 1;
        borderRect.left = 1;
        borderRect.right = getMeasuredWidth() - 1;
        borderRect.bottom = getMeasuredHeight() - 1;
    }

    private String formatText(CharSequence src) {
        String text = TextUtils.isEmpty(src) ? "" : src.toString();

        // Empty or non-digit input such as "-3" or "abc" becomes empty text, which onMeasure turns
        // into a plain dot.
        if (TextUtils.isEmpty(src) || !text.matches("\\d+")) {
            return "";
        }
        // Leading zeros survive: "007" parses as 7, is in range, and is shown as "007".
        if (isInRange(text)) {
            return text;
        }
        DotType type = dotType;
        // setDotType(null) leaves dotType null, so it falls back to PLUS here.
        if (type == null) {
            type = DotType.PLUS;
        }
        // For example "120" becomes "99+" with PLUS or "..." with ELLIPSIS.
        switch (type) {
            case ELLIPSIS:
                text = "...";
                break;
            case PLUS:
            default:
                text = "99+";
                break;
        }
        return text;
    }

    private boolean isInRange(String text) {
        try {
            // A digit string too long for an int, such as "99999999999", throws here and returns
            // false, so it gets the overflow label.
            int i = Integer.parseInt(text);
            return i >= 0 && i <= MAX_COUNT;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Does not reformat the current text; the new type applies from the next setText.
     */
    public void setDotType(DotType type) {
        dotType = type;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The view stores only the formatted form, e.g. "" for "abc" or "99+" for "250".
        super.setText(formatText(text), type);
    }
}

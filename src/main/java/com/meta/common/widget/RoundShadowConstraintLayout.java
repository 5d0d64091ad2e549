/*
 * Lays out children inside a margin equal to shadowRadius, paints a soft shadow behind them as a
 * background bitmap, and clips them to a rounded rectangle with an optional stroke. The
 * constructor reads the radii, stroke and shadow settings from XML into cornerRadii and the paint
 * fields. onMeasure and onLayout reserve the shadow margin. onSizeChanged and setShadowStyle
 * rebuild the shadow bitmap. dispatchDraw draws the children into a layer, which drawStroke and
 * applyRoundClip then edit. Child positions come only from margins and padding, so
 * ConstraintLayout constraints do not place children here.
 */
package com.meta.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meta.common.R;

/**
 * 功能
 * - 圆角
 * - 描边
 * - 阴影效果
 */
public class RoundShadowConstraintLayout extends ConstraintLayout {
    /**
     * Eight floats holding x/y radius pairs in the order Path.addRoundRect expects: top-left,
     * top-right, bottom-right, bottom-left. The constructor and setTopRadius both write each pair
     * with a single value.
     */
    private float[] cornerRadii = new float[8];

    private Paint fillPaint;
    private Path clipPath;
    private RectF clipRect;
    private RectF shadowRect;
    private Path shadowPath;
    private Paint shadowPaint;
    private Paint strokePaint;

    /**
     * Shadow blur in pixels. It is also the inset on every side where children are placed and
     * clipped, and layout casts it to int.
     */
    private float shadowRadius = 0;
    private float shadowOffsetY;
    private float shadowOffsetX;
    private int shadowColor;
    private int strokeColor;
    private float strokeWidth = 0;

    public RoundShadowConstraintLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundShadowConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundShadowConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float topLeftRadius = 0;
        float topRightRadius = 0;
        float bottomLeftRadius = 0;
        float bottomRightRadius = 0;
        // Each corner falls back to the shared radius attribute, so radius=8dp with
        // topLeftRadius=0 rounds every corner except the top-left. Stroke width and shadow radius
        // are read as whole pixels, and the offsets as fractional dimensions. Without attributes
        // every value stays zero, which means no rounding, stroke or shadow.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundShadowConstraintLayout);
            float radius = a.getDimension(R.styleable.RoundShadowConstraintLayout_radius, 0);
            topLeftRadius = a.getDimension(R.styleable.RoundShadowConstraintLayout_topLeftRadius, radius);
            topRightRadius = a.getDimension(R.styleable.RoundShadowConstraintLayout_topRightRadius, radius);
            bottomLeftRadius = a.getDimension(R.styleable.RoundShadowConstraintLayout_bottomLeftRadius, radius);
            bottomRightRadius = a.getDimension(R.styleable.RoundShadowConstraintLayout_bottomRightRadius, radius);
            strokeWidth = a.getDimensionPixelSize(R.styleable.RoundShadowConstraintLayout_strokeWidth, 0);
            strokeColor = a.getColor(R.styleable.RoundShadowConstraintLayout_strokeColor, 0x88000000);
            shadowRadius = a.getDimensionPixelSize(R.styleable.RoundShadowConstraintLayout_shadowRadius, 0);
            shadowColor = a.getColor(R.styleable.RoundShadowConstraintLayout_shadowColor, 0x88757575);
            shadowOffsetX = a.getDimension(R.styleable.RoundShadowConstraintLayout_shadow_xOffset, 0);
            shadowOffsetY = a.getDimension(R.styleable.RoundShadowConstraintLayout_shadow_yOffset, 0);
            a.recycle();
        }
        cornerRadii[0] = cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = cornerRadii[3] = topRightRadius;
        cornerRadii[4] = cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = cornerRadii[7] = bottomLeftRadius;

        fillPaint = new Paint();
        clipPath = new Path();
        clipRect = new RectF();
        shadowRect = new RectF();
        shadowPath = new Path();
        shadowPaint = new Paint();
        strokePaint = new Paint();

    }

    /**
     * Removes every pixel of the current layer that lies outside clipPath. Up to API 27, a white
     * fill of the path in DST_IN keeps only what lies under it. From API 28, the view rectangle
     * minus the path is filled in DST_OUT, which erases the outside instead.
     */
    private void applyRoundClip(Canvas canvas) {
        fillPaint.setColor(Color.WHITE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk <= Build.VERSION_CODES.O_MR1) {
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, fillPaint);
        } else { // API level >= 28 （Android 9.0+）
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path out = new Path();
            out.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (sdk >= Build.VERSION_CODES.KITKAT) {
                out.op(clipPath, Path.Op.DIFFERENCE);
            }
            canvas.drawPath(out, fillPaint);
        }
    }

    @NonNull
    private Bitmap createShadowBitmap(int width, int height, float radius, float offsetX, float offsetY, int shadowColor) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        shadowRect.set(radius, radius, width - radius, height - radius);

        if (offsetY > 0) {
            shadowRect.top += offsetY;
            shadowRect.bottom -= offsetY;
        } else if (offsetY < 0) {
            shadowRect.top += Math.abs(offsetY);
            shadowRect.bottom -= Math.abs(offsetY);
        }
        if (offsetX > 0) {
            shadowRect.left += offsetX;
            shadowRect.right -= offsetX;
        } else if (offsetX < 0) {
            shadowRect.left += Math.abs(offsetX);
            shadowRect.right -= Math.abs(offsetX);
        }
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(shadowColor);
        // 预览状态下不设置阴影层
        if (!isInEditMode()) {
            shadowPaint.setShadowLayer(radius, offsetX, offsetY, shadowColor);
        }

        shadowPath.reset();
        shadowPath.addRoundRect(shadowRect, cornerRadii, Path.Direction.CW);
        canvas.drawPath(shadowPath, shadowPaint);

        return bitmap;
    }

    /**
     * Does nothing unless strokeWidth is positive. The path is stroked at twice the width,
     * centered on the edge, so strokeWidth falls inside the inner area while the outer half is cut
     * away. The first pass erases the children under that band with DST_OUT, and the second paints
     * strokeColor over it, so a translucent color does not blend with child pixels.
     */
    private void drawStroke(Canvas canvas) {
        if (strokeWidth > 0) {
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth * 2);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);

            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, strokePaint);
        }
    }

    /**
     * Replaces the view background with a fresh shadow bitmap, so any background set in XML or
     * code is overwritten whenever this runs.
     */
    private void updateBackground(int w, int h) {
        Bitmap bitmap = createShadowBitmap(w, h, shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }


    /**
     * 设置阴影样式。
     *
     * @param color 阴影颜色
     * @param size  阴影尺寸 px
     */
    public void setShadowStyle(int color, int size) {
        // size becomes shadowRadius, which sets the blur, the child inset and the clip margin
        // together.
        shadowColor = color;
        shadowRadius = size;
        // A laid-out view gets its shadow rebuilt now and its margin applied by a new layout.
        if (getWidth() > 0 && getHeight() > 0 && shadowRadius > 0) {
            updateBackground(getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The inner rectangle excludes the shadow margin on every side. The layer, the stroke and
        // the clip all use it, so children stay off the shadow.
        clipRect.set(shadowRadius, shadowRadius, getWidth() - shadowRadius, getHeight() - shadowRadius);
        // 保存绘制区域，并在当前图层绘制
        canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);
        // Children are drawn into the offscreen layer, so the erase modes in drawStroke and
        // applyRoundClip affect only them and not the shadow background beneath.
        super.dispatchDraw(canvas);
        // 创建圆角路径
        clipPath.reset();
        // The path is rebuilt on every draw from the current size, so a size or radius change only
        // needs invalidate.
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        // 绘制描边
        drawStroke(canvas);
        // 圆角裁剪
        if (cornerRadii[0] != 0 || cornerRadii[2] != 0 || cornerRadii[4] != 0 || cornerRadii[6] != 0) {
            // 圆角裁剪
            applyRoundClip(canvas);
        }
        // restore composites the edited layer onto the canvas, on top of the shadow background.
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places each child at the top-left of the inner area, offset by shadowRadius, the padding
        // and its own left and top margins. Constraints and right or bottom margins play no part,
        // so several children overlap. With shadowRadius 10, paddingLeft 8 and leftMargin 4, a
        // child's left edge is 22.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childLeft = (int) shadowRadius + lp.leftMargin;
            int childTop = (int) shadowRadius + lp.topMargin;
            childLeft += getPaddingLeft();
            childTop += getPaddingTop();

            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ConstraintLayout measures first, but the loop and setMeasuredDimension below override
        // its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();

            // Subtracting from the packed spec lowers its size by twice the shadow and keeps its
            // mode, as long as the size is at least that large. measureChild then derives the
            // child's final spec from it, taking off this view's padding.
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec - (int) shadowRadius * 2, 0, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec - (int) shadowRadius * 2, 0, lp.height);
            measureChild(child, childWidthSpec, childHeightSpec);

            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;

            maxWidth = Math.max(maxWidth, childWidth);
            maxHeight = Math.max(maxHeight, childHeight);
        }
        // Wrapped, the result is the largest child plus margins, plus padding, plus the shadow on
        // both sides. A 200px child with 8px padding each side and shadowRadius 10 measures 200 +
        // 16 + 20 = 236px. An exact size from the parent is kept, and an at-most size caps it.
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();

        maxWidth += 2 * ((int) shadowRadius);
        maxHeight += 2 * ((int) shadowRadius);

        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With no shadow the background is left as it is. Otherwise each new size gets a bitmap
        // that matches it.
        if (w > 0 && h > 0 && shadowRadius > 0) {
            updateBackground(w, h);
        }
    }

    /**
     * Stroke settings change only the drawing and not the size, so a repaint is enough.
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * Sets the x and y radii of the two top corners.
     */
    public void setTopRadius(int radius) {
        // The bottom corners keep their values, and clipping stays on while any corner is rounded.
        // invalidate is enough because clipPath is rebuilt in every dispatchDraw.
        cornerRadii[0] = cornerRadii[1] = cornerRadii[2] = cornerRadii[3] = radius;
        invalidate();
    }
}

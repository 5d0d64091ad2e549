package com.meta.common.widget.round.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meta.common.R;

/**
 * Keeps the four corner radii (top-left, top-right, bottom-right, bottom-left), clips the canvas to
 * them before the view draws and strokes the outline afterwards. Radii and stroke come from the
 * RoundShadowConstraintLayout attributes when given.
 */
public class RoundHelperImpl implements RoundHelper {
    private View view;
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth;
    private int strokeColor = Color.TRANSPARENT;
    private int shadowColor = 0x33000000;

    @Override
    public void init(Context context, AttributeSet attrs, View view) {
        this.view = view;
        view.setWillNotDraw(false);
        strokePaint.setStyle(Paint.Style.STROKE);
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundShadowConstraintLayout);
        float r = a.getDimension(R.styleable.RoundShadowConstraintLayout_radius, 0f);
        setRadius(a.getDimension(R.styleable.RoundShadowConstraintLayout_topLeftRadius, r),
                a.getDimension(R.styleable.RoundShadowConstraintLayout_topRightRadius, r),
                a.getDimension(R.styleable.RoundShadowConstraintLayout_bottomRightRadius, r),
                a.getDimension(R.styleable.RoundShadowConstraintLayout_bottomLeftRadius, r));
        strokeWidth = a.getDimension(R.styleable.RoundShadowConstraintLayout_strokeWidth, 0f);
        strokeColor = a.getColor(R.styleable.RoundShadowConstraintLayout_strokeColor, strokeColor);
        shadowColor = a.getColor(R.styleable.RoundShadowConstraintLayout_shadowColor, shadowColor);
        a.recycle();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        rect.set(0, 0, width, height);
        updatePath();
    }

    private void updatePath() {
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        if (view != null) view.invalidate();
    }

    @Override
    public void preDraw(Canvas canvas) {
        if (!rect.isEmpty()) canvas.clipPath(path);
    }

    @Override
    public void drawPath(Canvas canvas, int[] drawableState) {
        if (strokeWidth <= 0 || strokeColor == Color.TRANSPARENT || rect.isEmpty()) return;
        strokePaint.setStrokeWidth(strokeWidth * 2);
        strokePaint.setColor(strokeColor);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public int getShadowColor() {
        return shadowColor;
    }

    private void set(int corner, float radius) {
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    @Override
    public void setRadius(float radius) {
        setRadius(radius, radius, radius, radius);
    }

    @Override
    public void setRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        set(0, topLeft);
        set(1, topRight);
        set(2, bottomRight);
        set(3, bottomLeft);
        updatePath();
    }

    @Override
    public void setRadiusTop(float radius) {
        setRadius(radius, radius, radii[4], radii[6]);
    }

    @Override
    public void setRadiusBottom(float radius) {
        setRadius(radii[0], radii[2], radius, radius);
    }

    @Override
    public void setRadiusLeft(float radius) {
        setRadius(radius, radii[2], radii[4], radius);
    }

    @Override
    public void setRadiusRight(float radius) {
        setRadius(radii[0], radius, radius, radii[6]);
    }

    @Override
    public void setRadiusTopLeft(float radius) {
        setRadius(radius, radii[2], radii[4], radii[6]);
    }

    @Override
    public void setRadiusTopRight(float radius) {
        setRadius(radii[0], radius, radii[4], radii[6]);
    }

    @Override
    public void setRadiusBottomLeft(float radius) {
        setRadius(radii[0], radii[2], radii[4], radius);
    }

    @Override
    public void setRadiusBottomRight(float radius) {
        setRadius(radii[0], radii[2], radius, radii[6]);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        if (view != null) view.invalidate();
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (view != null) view.invalidate();
    }

    @Override
    public void setStrokeWidthColor(float strokeWidth, int strokeColor) {
        this.strokeWidth = strokeWidth;
        setStrokeColor(strokeColor);
    }
}

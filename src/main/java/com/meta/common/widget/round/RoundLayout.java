/*
 * A ConstraintLayout that hands all corner rounding and stroke drawing to a RoundHelper. The
 * helper is initialised from the layout's attributes during construction and is given the view's
 * size whenever it changes. Each draw pass is placed between the helper's preDraw and drawPath
 * calls. Every radius and stroke setter forwards directly to the helper, so the corner and stroke
 * state lives there and not in the layout.
 */
package com.meta.common.widget.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meta.common.widget.round.core.RoundHelper;
import com.meta.common.widget.round.core.RoundHelperImpl;
import com.meta.common.widget.round.core.RoundMethodInterface;

/**
 * 圆角布局
 * 1. 四边的圆角设置，+描边+颜色
 * 2. 四个角的圆角设置，+描边+颜色
 */
public class RoundLayout extends ConstraintLayout implements RoundMethodInterface {
    /**
     * Created as a field initialiser, after the super constructor and before init, so it exists
     * before the constructor body and the draw overrides use it.
     */
    private final RoundHelper roundHelper = new RoundHelperImpl();
    private Paint paint;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundHelper.init(context, attrs, this);
    }

    @Override
    public void draw(Canvas canvas) {
        // The order matters: preDraw prepares the canvas before the background and children are
        // drawn, and drawPath draws over them using the current drawable state.
        roundHelper.preDraw(canvas);
        super.draw(canvas);
        roundHelper.drawPath(canvas, getDrawableState());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The helper learns the new width and height after the framework's own handling.
        roundHelper.onSizeChanged(w, h);
    }

    @Override
    public void setRadius(float radius) {
        // Applies one radius to all corners; the overloads below set a single side or corner.
        roundHelper.setRadius(radius);
    }

    @Override
    public void setRadiusBottom(float radius) {
        roundHelper.setRadiusBottom(radius);
    }

    @Override
    public void setRadiusBottomLeft(float radius) {
        roundHelper.setRadiusBottomLeft(radius);
    }

    @Override
    public void setRadiusBottomRight(float radius) {
        roundHelper.setRadiusBottomRight(radius);
    }

    @Override
    public void setRadiusLeft(float radius) {
        roundHelper.setRadiusLeft(radius);
    }

    @Override
    public void setRadiusRight(float radius) {
        roundHelper.setRadiusRight(radius);
    }

    @Override
    public void setRadiusTop(float radius) {
        roundHelper.setRadiusTop(radius);
    }

    @Override
    public void setRadiusTopLeft(float radius) {
        roundHelper.setRadiusTopLeft(radius);
    }

    @Override
    public void setRadiusTopRight(float radius) {
        roundHelper.setRadiusTopRight(radius);
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        roundHelper.setStrokeColor(strokeColor);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        roundHelper.setStrokeWidth(strokeWidth);
    }

    @Override
    public void setStrokeWidthColor(float strokeWidth, int strokeColor) {
        roundHelper.setStrokeWidthColor(strokeWidth, strokeColor);
    }

    @Override
    public void setRadius(float RadiusTopLeft, float RadiusTopRight, float RadiusBottomRight, float RadiusBottomLeft) {
        roundHelper.setRadius(RadiusTopLeft, RadiusTopRight, RadiusBottomRight, RadiusBottomLeft);
    }

}

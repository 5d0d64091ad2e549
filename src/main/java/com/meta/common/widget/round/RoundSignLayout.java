/*
 * A ConstraintLayout with the same RoundHelper-driven rounding and stroke as the other round
 * layouts, plus an optional translucent cover. draw wraps the whole pass in the helper's preDraw
 * and drawPath. dispatchDraw paints the cover colour after the children when fillCover is on, so
 * the cover lands above the children and below the helper's drawPath output. The constructor also
 * prepares a filled, anti-aliased paint that uses the helper's shadow colour and has a shadow
 * layer.
 */
package com.meta.common.widget.round;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.meta.common.R;
import com.meta.common.widget.round.core.RoundHelper;
import com.meta.common.widget.round.core.RoundHelperImpl;
import com.meta.common.widget.round.core.RoundMethodInterface;
import com.meta.core.utils.SizeUtils;

public class RoundSignLayout extends ConstraintLayout implements RoundMethodInterface {

    private final RoundHelper roundHelper = new RoundHelperImpl();
    private Paint shadowPaint;
    private Bitmap bitmap;
    /**
     * When true, the cover colour is drawn over all children; it starts off.
     */
    private boolean fillCover = false;

    public RoundSignLayout(Context context) {
        this(context, null);
    }

    public RoundSignLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RoundSignLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundHelper.init(context, attrs, this);
        // init must run before this, because the paint's colour and shadow colour are read from
        // the helper. The shadow has a 5dp blur radius and is offset 10 pixels right and 10 pixels
        // down.
        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(roundHelper.getShadowColor());
        shadowPaint.setShadowLayer(SizeUtils.dp2px(5.0F), 10, 10, roundHelper.getShadowColor());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (fillCover) {
            // drawColor fills the canvas's whole current clip, covering every child drawn just
            // before it.
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF_50));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        roundHelper.preDraw(canvas);
        super.draw(canvas);
        // super.draw calls dispatchDraw, so the cover is painted inside this pass, between preDraw
        // and drawPath.
        roundHelper.drawPath(canvas, getDrawableState());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the helper's size in step with the view after the framework's own handling.
        roundHelper.onSizeChanged(w, h);
    }

    public void setFillCover(boolean fillCover) {
        this.fillCover = fillCover;
        // invalidate makes the cover appear or disappear on the next frame.
        invalidate();
    }

    @Override
    public void setRadius(float radius) {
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

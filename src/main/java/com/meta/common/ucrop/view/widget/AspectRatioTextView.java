/*
 * A text view that holds a width:height pair and their quotient, shows either a configured title
 * or the pair as "x:y", and draws a filled dot when it is selected. Values come from XML
 * attributes at construction or from setAspectRatio, and getRatio(true) flips the pair and
 * relabels before it returns. The text colour switches between the active colour and a default
 * colour through a selected-state ColorStateList, and setActiveColor recolours both the text and
 * the dot.
 */
package com.meta.common.ucrop.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.meta.common.R;
import com.meta.common.ucrop.model.AspectRatio;

import java.util.Locale;

/**
 * 显示宽高比的文本控件，选中时在文字下方绘制一个圆点
 */

public class AspectRatioTextView extends AppCompatTextView {

    /**
     * Quotient ratioX / ratioY, kept at 0 whenever either axis is 0; for example 16 and 9 give
     * about 1.778.
     */
    private float ratio;
    private float ratioX;
    private float ratioY;
    private String title;
    private int dotSize;
    private Paint paint;
    /**
     * Multiplier on dotSize for how far above cy the dot's centre sits.
     */
    private final float scaleFactor = 1.5f;
    /**
     * Reused on each draw to receive the canvas clip bounds, so onDraw allocates no Rect.
     */
    private final Rect clipBounds = new Rect();


    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The TypedArray obtained here is recycled by readAttributes once all values are read.
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }
    /** 从 view的style属性集合中读取各个属性值*/
    private void readAttributes(@NonNull TypedArray attributes) {
        setGravity(Gravity.CENTER_HORIZONTAL);

        // A non-empty title later wins over the numeric label in updateTitleText.
        title = attributes.getString(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        /** 默认情况下（未设置属性值），ratioX = ratio = 0.0f*/
        ratioX = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0);
        ratioY = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0);
        // Both axes must be non-zero before dividing, so a missing attribute gives ratio 0 rather
        // than an infinite or NaN value.
        if(ratioX != 0 && ratioY != 0)
            ratio = ratioX / ratioY;
        else ratio = 0;

        // Dot diameter in pixels, used for both the radius and the vertical offset in onDraw.
        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // Text is set before the colour, and paint already exists here, so applyActiveColor tints
        // the dot as well as the text.
        updateTitleText();
        applyActiveColor(getResources().getColor(R.color.ucrop_color_widget_active));
        // Recycled last, because no value may be read from the array after this.
        attributes.recycle();
    }

    /**
     * 设置view中的显示文本字符串 默认完成比率显示 x:y特殊比例显示特定的
     * Sets the text view's text with either the provided title or using the
     * ratio string respectively.
     */
    private void updateTitleText() {
        if (!TextUtils.isEmpty(title)) {
            setText(title);
        } else {
            // Axes are truncated to int, so 16.0 and 9.0 give "16:9" and 1.5 would show as 1;
            // Locale.US keeps ASCII digits.
            setText(String.format(Locale.US, "%d:%d", (int) ratioX, (int) ratioY));
        }
    }

    /** 交换x与y，并重新计算比率 */
    private void swapRatioAxes() {
        // With ratio 0 the axes are left as they are, so a zero axis never becomes the divisor;
        // 4:3 becomes 3:4 with ratio 0.75.
        if (ratio != 0)  {
            float tempRatioX = ratioX;
            ratioX = ratioY;
            ratioY = tempRatioX;
            ratio = ratioX / ratioY;
        }
    }

    /**
     * With current true, each call swaps the axes and relabels, so consecutive calls alternate
     * between, for example, 16:9 (about 1.778) and 9:16 (0.5625); with false, the stored ratio is
     * returned unchanged.
     */
    public float getRatio(boolean current) {
        if (current){
            swapRatioAxes();
            updateTitleText();
        }
        return ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            // The horizontal centre is taken as half the clip width.
            float cx = (clipBounds.right - clipBounds.left) / 2.0f;
            float cy = clipBounds.bottom - clipBounds.top / 2.0f;
            // The centre is raised dotSize * 1.5 above cy and the radius is half of dotSize, so
            // dotSize 10 gives a 5 px dot 15 px above cy.
            canvas.drawCircle(cx, cy - dotSize * scaleFactor, dotSize / 2.0f, paint);
        }
    }

    public void setActiveColor(@ColorInt int color) {
        applyActiveColor(color);
        // Schedules a redraw so that the dot in onDraw picks up the new paint colour.
        invalidate();
    }

    /**
     * 设置文本颜色和圆点颜色
     */
    private void applyActiveColor(@ColorInt int color) {
        // Guard for a paint not yet created; the text colour below is set either way.
        if (paint != null) {
            paint.setColor(color);
        }
        // State lists match in order, so the selected entry must come first; the second entry is
        // the fallback for every other state and uses ucrop_color_widget.
        setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{0}
                },
                new int[]{
                        color,
                        ContextCompat.getColor(getContext(), R.color.ucrop_color_widget)
                }
        ));
    }

    public void setAspectRatio(@NonNull AspectRatio aspectRatio) {
        title = aspectRatio.getAspectRatioTitle();
        ratioX = aspectRatio.getAspectRatioX();
        ratioY = aspectRatio.getAspectRatioY();

        // Uses the same zero guard as readAttributes, then relabels from the new title and axes.
        if(ratioX != 0 && ratioY != 0)
            ratio = ratioX / ratioY;
        else ratio = 0;

        updateTitleText();
    }

}

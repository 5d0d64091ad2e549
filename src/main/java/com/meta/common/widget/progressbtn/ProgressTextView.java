/*
 * Turns the view's background into a horizontal progress bar behind a single line of text. When
 * the view has both a background and a progress drawable, getBackground replaces the background
 * with a two-layer LayerDrawable: the original background at the bottom and the progress drawable
 * wrapped in a ClipDrawable on top. setProgress and setProgressBackground both call getBackground
 * first, so whichever runs first may install the layered background. Progress is kept as an int
 * and multiplied by 100 to give the clip level.
 */
package com.meta.common.widget.progressbtn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meta.common.R;
import com.meta.core.utils.SizeUtils;

public class ProgressTextView extends AppCompatTextView {

    /**
     * Percentage of progress; times 100 it becomes the ClipDrawable level, whose full range is 0
     * to 10000, so 100 reveals the whole progress drawable.
     */
    private int progress;
    /**
     * Corner radius in pixels, read back through getShapeRadiusSize.
     */
    private int shapeRadiusSize;


    /**
     * Fill drawn over the background; while it is null, getBackground returns the background
     * unwrapped.
     */
    private Drawable progressDrawable;

    private int status;

    private boolean hasStarted = false;

    public ProgressTextView(Context context) {
        this(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgressTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before reading attributes so getDimensionPixelSize falls back to 20dp when
        // shape_radius is absent.
        shapeRadiusSize = SizeUtils.dp2px(20.0F);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressTextView);
            if (typedArray != null) {
                progressDrawable = typedArray.getDrawable(R.styleable.ProgressTextView_progressDrawable);
                progress = typedArray.getInt(R.styleable.ProgressTextView_progress, 0);
                shapeRadiusSize = typedArray.getDimensionPixelSize(R.styleable.ProgressTextView_shape_radius, shapeRadiusSize);
                typedArray.recycle();
            }
        }
        setLines(1);
    }

    @NonNull
    private LayerDrawable buildLayerDrawable(Drawable drawableBg, Drawable progressDrawable) {
        // Clips horizontally from the start edge; for example, progress 30 gives level 3000 of
        // 10000, so 30% of the width is revealed.
        ClipDrawable mClipDrawable = new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        mClipDrawable.setLevel(progress * 100);
        Drawable[] drawables = new Drawable[2];
        drawables[0] = drawableBg;
        drawables[1] = mClipDrawable;
        return new LayerDrawable(drawables);
    }

    @Override
    public Drawable getBackground() {
        // A background that is not yet a LayerDrawable gets wrapped once, and the wrapped copy is
        // set on the view and returned.
        Drawable back = super.getBackground();
        if (back != null && progressDrawable != null) {
            if (!(back instanceof LayerDrawable)) {
                back = buildLayerDrawable(back, progressDrawable);
                super.setBackground(back);
            }
        }
        return back;
    }

    public int getProgress() {
        return progress;
    }

    public int getShapeRadiusSize() {
        return shapeRadiusSize;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns early when the value is unchanged, with no redraw. Because getBackground is called
     * here, a first call can also perform the initial wrap before the level is set.
     */
    public void setProgress(int update) {
        if (progress == update) {
            return;
        }
        progress = update;
        Drawable background = getBackground();
        // Layer 1 is updated only when it is the ClipDrawable that buildLayerDrawable placed there.
        if (background instanceof LayerDrawable && ((LayerDrawable) background).getNumberOfLayers() > 1
                && ((LayerDrawable) background).getDrawable(1) instanceof ClipDrawable) {
            ((ClipDrawable) ((LayerDrawable) background).getDrawable(1)).setLevel(progress * 100);
        }
        invalidate();
    }

    /**
     * If getBackground has just wrapped the existing background with the progressDrawable field,
     * these arguments are ignored. They are used only while the background is null or not yet
     * layered, and the progress drawable passed in is not stored in the field.
     */
    public void setProgressBackground(Drawable drawableBg, Drawable progressDrawable) {
        Drawable background = getBackground();
        if (background == null || !(background instanceof LayerDrawable)) {
            super.setBackground(buildLayerDrawable(drawableBg, progressDrawable));
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

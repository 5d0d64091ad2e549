package com.meta.common.widget.blurview;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture blurred, as a frosted background behind the room-entrance
 * title and close button. The blur radius is 20px unless set.
 */
public class BlurBgImageView extends AppCompatImageView {
    private float blurRadius = 20f;

    public BlurBgImageView(Context context) {
        this(context, null);
    }

    public BlurBgImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurBgImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBlur();
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
        applyBlur();
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    private void applyBlur() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setRenderEffect(blurRadius > 0
                    ? RenderEffect.createBlurEffect(blurRadius, blurRadius, Shader.TileMode.CLAMP) : null);
        }
    }
}

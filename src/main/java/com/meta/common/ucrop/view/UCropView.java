/*
 * Inflates the image view and the overlay from one binding into this FrameLayout. It copies the
 * overlay's frame into the image view whenever the ratio is set or this layout's bounds change, so
 * the picture is fitted to the frame being drawn.
 */
package com.meta.common.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meta.common.databinding.UcropViewBinding;

/** The picture (GestureCropImageView) under its crop frame (OverlayView), kept in step. */
public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        UcropViewBinding binding = UcropViewBinding.inflate(LayoutInflater.from(context), this);
        cropImageView = binding.imageViewCrop;
        overlayView = binding.viewOverlay;
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    public void setTargetAspectRatio(float ratio) {
        overlayView.setTargetAspectRatio(ratio);
        // The overlay computes its frame first, then the image view copies it and refits, which
        // also clears any zoom or rotation.
        cropImageView.setCropRect(overlayView.getCropViewRect());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout lays out the children first, so the overlay's onLayout has already
        // recomputed the frame before it is copied.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) cropImageView.setCropRect(overlayView.getCropViewRect());
    }
}

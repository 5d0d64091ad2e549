/*
 * Binds a crop view's two children, a `GestureCropImageView` and an `OverlayView`. Unlike the
 * other bindings, `inflate` always adds the layout's views into the given parent and then binds
 * the parent itself, so `getRoot()` returns the caller's container.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.ucrop.view.GestureCropImageView;
import com.meta.common.ucrop.view.OverlayView;

public final class UcropViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GestureCropImageView imageViewCrop;

  @NonNull
  public final OverlayView viewOverlay;

  private UcropViewBinding(@NonNull View rootView, @NonNull GestureCropImageView imageViewCrop,
      @NonNull OverlayView viewOverlay) {
    this.rootView = rootView;
    this.imageViewCrop = imageViewCrop;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null `parent` is rejected up front, because the layout is inflated directly into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null root, the two-argument `LayoutInflater.inflate` attaches the inflated views
    // to `parent`. The return value is not needed because `bind` searches `parent`.
    inflater.inflate(R.layout.ucrop_view, parent);
    return bind(parent);
  }

  @NonNull
  public static UcropViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image_view_crop;
      GestureCropImageView imageViewCrop = ViewBindings.findChildViewById(rootView, id);
      if (imageViewCrop == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      OverlayView viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // `rootView` is stored without a cast, so any view with both ids beneath it can be bound.
      return new UcropViewBinding(rootView, imageViewCrop, viewOverlay);
    }
    // If `image_view_crop` is found but `view_overlay` is not, `id` holds `R.id.view_overlay` and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

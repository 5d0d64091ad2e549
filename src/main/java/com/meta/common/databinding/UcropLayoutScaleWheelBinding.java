/*
 * Binds the scale wheel layout, either inflated alone or bound from an include by
 * `UcropControlsBinding`. `bind` requires a `HorizontalProgressWheelView` and then a `TextView`,
 * and throws a `NullPointerException` naming whichever is found missing first. The root is cast to
 * `RelativeLayout` and exposed only through `getRoot()`.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.ucrop.view.widget.HorizontalProgressWheelView;

public final class UcropLayoutScaleWheelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalProgressWheelView scaleScrollWheel;

  @NonNull
  public final TextView textViewScale;

  private UcropLayoutScaleWheelBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalProgressWheelView scaleScrollWheel, @NonNull TextView textViewScale) {
    this.rootView = rootView;
    this.scaleScrollWheel = scaleScrollWheel;
    this.textViewScale = textViewScale;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropLayoutScaleWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropLayoutScaleWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` only lends layout params; attaching is done below when `attachToParent` is true,
    // which requires a non-null `parent`.
    View root = inflater.inflate(R.layout.ucrop_layout_scale_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropLayoutScaleWheelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.scale_scroll_wheel;
      // The assignment casts to `HorizontalProgressWheelView`, so a view with this id but another
      // type throws `ClassCastException` instead of being reported as missing.
      HorizontalProgressWheelView scaleScrollWheel = ViewBindings.findChildViewById(rootView, id);
      if (scaleScrollWheel == null) {
        break missingId;
      }

      id = R.id.text_view_scale;
      TextView textViewScale = ViewBindings.findChildViewById(rootView, id);
      if (textViewScale == null) {
        break missingId;
      }

      // The root cast throws `ClassCastException` unless the layout or include root is a
      // `RelativeLayout`.
      return new UcropLayoutScaleWheelBinding((RelativeLayout) rootView, scaleScrollWheel,
          textViewScale);
    }
    // When this binding is reached through `UcropControlsBinding`, this exception propagates out
    // of that outer `bind`, so the reported id is the inner one, such as `text_view_scale`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

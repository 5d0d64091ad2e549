/*
 * Binds the crop controls layout. `inflate` builds `R.layout.ucrop_controls`, attaches it to a
 * parent only on request, and hands the root to `bind`. `bind` resolves sixteen required views by
 * id in a fixed order. Two of them are included layouts, which are passed to
 * `UcropLayoutRotateWheelBinding.bind` and `UcropLayoutScaleWheelBinding.bind` so that their inner
 * views are checked and exposed as nested bindings. The first absent id stops the lookup and is
 * named in a `NullPointerException`, while a view missing inside an include fails in that nested
 * `bind` instead. `controlsRoot` and `getRoot()` are the same `RelativeLayout`.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.widget.DrawableTextView;

public final class UcropControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawableTextView controlsSave;

  @NonNull
  public final ImageView controlsShadow;

  @NonNull
  public final ImageView imageViewStateAspectRatio;

  @NonNull
  public final ImageView imageViewStateRotate;

  @NonNull
  public final ImageView imageViewStateScale;

  @NonNull
  public final LinearLayout layoutAspectRatio;

  /**
   * Nested binding for the included rotate wheel; its `getRoot()` is the view found under
   * `R.id.layout_rotate_wheel`, so the wheel's inner views are reached through this field.
   */
  @NonNull
  public final UcropLayoutRotateWheelBinding rotateWheel;

  /**
   * Nested binding for the included scale wheel, rooted at the view found under
   * `R.id.layout_scale_wheel`.
   */
  @NonNull
  public final UcropLayoutScaleWheelBinding scaleWheel;

  /**
   * Same object as `rootView`, exposed publicly, whereas `rootView` is reachable only through
   * `getRoot()`.
   */
  @NonNull
  public final RelativeLayout controlsRoot;

  @NonNull
  public final LinearLayout stateAspectRatio;

  @NonNull
  public final LinearLayout stateRotate;

  @NonNull
  public final LinearLayout stateScale;

  @NonNull
  public final TextView textViewCrop;

  @NonNull
  public final TextView textViewRotate;

  @NonNull
  public final TextView textViewScale;

  @NonNull
  public final FrameLayout wrapperControls;

  @NonNull
  public final LinearLayout wrapperStates;

  private UcropControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull DrawableTextView controlsSave, @NonNull ImageView controlsShadow,
      @NonNull ImageView imageViewStateAspectRatio, @NonNull ImageView imageViewStateRotate,
      @NonNull ImageView imageViewStateScale, @NonNull LinearLayout layoutAspectRatio,
      @NonNull UcropLayoutRotateWheelBinding rotateWheel,
      @NonNull UcropLayoutScaleWheelBinding scaleWheel, @NonNull RelativeLayout controlsRoot,
      @NonNull LinearLayout stateAspectRatio, @NonNull LinearLayout stateRotate,
      @NonNull LinearLayout stateScale, @NonNull TextView textViewCrop,
      @NonNull TextView textViewRotate, @NonNull TextView textViewScale,
      @NonNull FrameLayout wrapperControls, @NonNull LinearLayout wrapperStates) {
    this.rootView = rootView;
    this.controlsSave = controlsSave;
    this.controlsShadow = controlsShadow;
    this.imageViewStateAspectRatio = imageViewStateAspectRatio;
    this.imageViewStateRotate = imageViewStateRotate;
    this.imageViewStateScale = imageViewStateScale;
    this.layoutAspectRatio = layoutAspectRatio;
    this.rotateWheel = rotateWheel;
    this.scaleWheel = scaleWheel;
    this.controlsRoot = controlsRoot;
    this.stateAspectRatio = stateAspectRatio;
    this.stateRotate = stateRotate;
    this.stateScale = stateScale;
    this.textViewCrop = textViewCrop;
    this.textViewRotate = textViewRotate;
    this.textViewScale = textViewScale;
    this.wrapperControls = wrapperControls;
    this.wrapperStates = wrapperStates;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows `parent` for layout params here; the view is added below only when
    // `attachToParent` is true, which requires a non-null `parent`.
    View root = inflater.inflate(R.layout.ucrop_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.controls_save;
      // The generic result is cast to `DrawableTextView` on assignment, so a view with this id but
      // another type throws `ClassCastException` instead of taking the missing-view path.
      DrawableTextView controlsSave = ViewBindings.findChildViewById(rootView, id);
      if (controlsSave == null) {
        break missingId;
      }

      id = R.id.controls_shadow;
      ImageView controlsShadow = ViewBindings.findChildViewById(rootView, id);
      if (controlsShadow == null) {
        break missingId;
      }

      id = R.id.image_view_state_aspect_ratio;
      ImageView imageViewStateAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStateAspectRatio == null) {
        break missingId;
      }

      id = R.id.image_view_state_rotate;
      ImageView imageViewStateRotate = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStateRotate == null) {
        break missingId;
      }

      id = R.id.image_view_state_scale;
      ImageView imageViewStateScale = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStateScale == null) {
        break missingId;
      }

      id = R.id.layout_aspect_ratio;
      LinearLayout layoutAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAspectRatio == null) {
        break missingId;
      }

      id = R.id.layout_rotate_wheel;
      // Fetched as a plain `View`, because only the nested binding knows the include's inner
      // structure. This null check reports the include itself as missing.
      View layoutRotateWheel = ViewBindings.findChildViewById(rootView, id);
      if (layoutRotateWheel == null) {
        break missingId;
      }
      // The nested `bind` runs immediately. If `rotate_scroll_wheel`, `text_view_rotate`,
      // `wrapper_reset_rotate` or `wrapper_rotate_by_angle` is absent inside the include, it
      // throws from `UcropLayoutRotateWheelBinding` with that inner id before any later id here is
      // checked.
      UcropLayoutRotateWheelBinding rotateWheel = UcropLayoutRotateWheelBinding.bind(layoutRotateWheel);

      id = R.id.layout_scale_wheel;
      View layoutScaleWheel = ViewBindings.findChildViewById(rootView, id);
      if (layoutScaleWheel == null) {
        break missingId;
      }
      // Same pattern for the scale wheel, whose `bind` requires `scale_scroll_wheel` and
      // `text_view_scale` inside the included view.
      UcropLayoutScaleWheelBinding scaleWheel = UcropLayoutScaleWheelBinding.bind(layoutScaleWheel);

      // The root is cast before the state and text lookups. A root of the wrong type therefore
      // throws `ClassCastException` even when a later view is also missing.
      RelativeLayout controlsRoot = (RelativeLayout) rootView;

      id = R.id.state_aspect_ratio;
      LinearLayout stateAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (stateAspectRatio == null) {
        break missingId;
      }

      id = R.id.state_rotate;
      LinearLayout stateRotate = ViewBindings.findChildViewById(rootView, id);
      if (stateRotate == null) {
        break missingId;
      }

      id = R.id.state_scale;
      LinearLayout stateScale = ViewBindings.findChildViewById(rootView, id);
      if (stateScale == null) {
        break missingId;
      }

      id = R.id.text_view_crop;
      TextView textViewCrop = ViewBindings.findChildViewById(rootView, id);
      if (textViewCrop == null) {
        break missingId;
      }

      id = R.id.text_view_rotate;
      TextView textViewRotate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRotate == null) {
        break missingId;
      }

      id = R.id.text_view_scale;
      TextView textViewScale = ViewBindings.findChildViewById(rootView, id);
      if (textViewScale == null) {
        break missingId;
      }

      id = R.id.wrapper_controls;
      FrameLayout wrapperControls = ViewBindings.findChildViewById(rootView, id);
      if (wrapperControls == null) {
        break missingId;
      }

      id = R.id.wrapper_states;
      LinearLayout wrapperStates = ViewBindings.findChildViewById(rootView, id);
      if (wrapperStates == null) {
        break missingId;
      }

      return new UcropControlsBinding((RelativeLayout) rootView, controlsSave, controlsShadow,
          imageViewStateAspectRatio, imageViewStateRotate, imageViewStateScale, layoutAspectRatio,
          rotateWheel, scaleWheel, controlsRoot, stateAspectRatio, stateRotate, stateScale,
          textViewCrop, textViewRotate, textViewScale, wrapperControls, wrapperStates);
    }
    // For example, if every view up to `state_scale` is found but `text_view_crop` is not, `id`
    // still holds `R.id.text_view_crop` here and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

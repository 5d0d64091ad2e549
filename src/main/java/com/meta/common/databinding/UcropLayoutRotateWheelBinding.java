/*
 * Binds the rotate wheel layout, either inflated on its own or bound from an include by
 * `UcropControlsBinding`. `bind` requires four views in order: the `HorizontalProgressWheelView`,
 * the `TextView` and two `FrameLayout` wrappers. It throws a `NullPointerException` naming the
 * first id it cannot find. The root is cast to `RelativeLayout` and exposed only through
 * `getRoot()`.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.ucrop.view.widget.HorizontalProgressWheelView;

public final class UcropLayoutRotateWheelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalProgressWheelView rotateScrollWheel;

  @NonNull
  public final TextView textViewRotate;

  @NonNull
  public final FrameLayout wrapperResetRotate;

  @NonNull
  public final FrameLayout wrapperRotateByAngle;

  private UcropLayoutRotateWheelBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalProgressWheelView rotateScrollWheel, @NonNull TextView textViewRotate,
      @NonNull FrameLayout wrapperResetRotate, @NonNull FrameLayout wrapperRotateByAngle) {
    this.rootView = rootView;
    this.rotateScrollWheel = rotateScrollWheel;
    this.textViewRotate = textViewRotate;
    this.wrapperResetRotate = wrapperResetRotate;
    this.wrapperRotateByAngle = wrapperRotateByAngle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropLayoutRotateWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropLayoutRotateWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` only supplies layout params here; the view is added afterwards only when
    // `attachToParent` is true, which needs a non-null `parent`.
    View root = inflater.inflate(R.layout.ucrop_layout_rotate_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropLayoutRotateWheelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rotate_scroll_wheel;
      // The assignment casts the found view to `HorizontalProgressWheelView`, so a view with this
      // id but another type throws `ClassCastException` rather than taking the missing-view path.
      HorizontalProgressWheelView rotateScrollWheel = ViewBindings.findChildViewById(rootView, id);
      if (rotateScrollWheel == null) {
        break missingId;
      }

      id = R.id.text_view_rotate;
      TextView textViewRotate = ViewBindings.findChildViewById(rootView, id);
      if (textViewRotate == null) {
        break missingId;
      }

      id = R.id.wrapper_reset_rotate;
      FrameLayout wrapperResetRotate = ViewBindings.findChildViewById(rootView, id);
      if (wrapperResetRotate == null) {
        break missingId;
      }

      id = R.id.wrapper_rotate_by_angle;
      FrameLayout wrapperRotateByAngle = ViewBindings.findChildViewById(rootView, id);
      if (wrapperRotateByAngle == null) {
        break missingId;
      }

      // The root has no public field of its own. The `RelativeLayout` cast here throws
      // `ClassCastException` for any other root type, including an include root passed in by
      // `UcropControlsBinding`.
      return new UcropLayoutRotateWheelBinding((RelativeLayout) rootView, rotateScrollWheel,
          textViewRotate, wrapperResetRotate, wrapperRotateByAngle);
    }
    // For example, when `UcropControlsBinding` binds an include lacking `wrapper_reset_rotate`,
    // this line names that id and the outer `bind` never reaches `layout_scale_wheel`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
